/*
 * Defines what a rush-buy list page exposes: its host activity, round data, list widgets, and its
 * loading, error and empty layouts. IndexDdqNewListFragment implements it and hands itself to
 * IndexDdqNewListPresenter. The float-button, coordinator and app-bar getters are answered there
 * from static state held by IndexDdqNewFragment.
 */
package com.telvolio.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.telvolio.shoppingguide.model.RushBuyRoundBean;
import com.telvolio.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    Activity getFragmentActivity();

    BetterRecyclerView getRecyclerView();

    RushBuyRoundBean getRoundBean();

    String getRoundTitle();

    String getRoundSubtitle();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    /**
     * Can be null when the containing page's view is not alive, since the implementation forwards
     * to a static field cleared on view destruction.
     */
    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatNumLayout();

    LinearLayout getFloatToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

}
