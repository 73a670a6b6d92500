/*
 * Defines the views a rush-buy container page gives its presenter: the host activity, a fragment
 * manager for the pager, the tab strip and indicator, and the loading and error layouts.
 * IndexDdqNewFragment implements it and passes itself to IndexDdqNewPresenter.
 */
package com.telvolio.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvolio.shoppingguide.ui.widget.HackyViewPager;
import com.telvolio.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    Activity getActivity();

    FragmentManager getSupportFragmentManager();

    RelativeLayout getTabBackground();

    RecyclerIndicatorView getRecyclerIndicator();

    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getErrorReloadButton();

}
