/*
 * Gives the gathered goods list presenter its host activity, pull-to-refresh layout, recycler,
 * floating button parts with current and total counters, and the loading and error views.
 * GatherGoodsListPresenterImpl passes these straight to a GoodsListController.
 */
package com.telvolio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface GatherGoodsListView {

    Activity getActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerGoodsList();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();
}
