/*
 * Gives IndexNinePresenter the 9.9 page's host activity and fragment manager, the tab layout and
 * pager for the goods tabs, the horizontal navigation recycler, the pull-to-refresh layout, app
 * bar, indicator container, and the loading and error views.
 */
package com.telvolio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.telvolio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexNineView {

    Activity getPageActivity();

    /**
     * Holds the goods tab pages that the presenter creates.
     */
    FragmentManager getSupportFragmentManager();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RecyclerView getRecyclerNavigation();

    AppBarLayout getAppBarLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();
}
