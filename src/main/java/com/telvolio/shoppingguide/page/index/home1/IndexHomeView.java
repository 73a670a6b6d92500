/*
 * Lets the home presenter reach the home screen's host activity and fragment and its widgets, from
 * the tabs and pager to the sign-in area, error view and floating ad, without knowing the layout.
 * HotSearchCache makes every view change through these getters.
 */
package com.telvolio.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolio.shoppingguide.ui.widget.HackyViewPager;
import com.telvolio.shoppingguide.ui.widget.MyGridView;
import com.telvolio.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface IndexHomeView {

    Activity getHostActivity();

    /**
     * Its child fragment manager holds the home tab pages.
     */
    Fragment getFragment();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    MyGridView getCategoryGrid();

    TextView getSearchRecommendText();

    RelativeLayout getSignBaseRelative();

    LinearLayout getNotSignBase();

    LinearLayout getSignBase();

    LinearLayout getErrorReloadView();

    View getPlaceholderView();

    LinearLayout getStrategyContainer();

    LinearLayout getStrategyBtn();

    LinearLayout getFloatAdView();

    LinearLayout getFloatCloseView();

    ImageView getFloatContentImage();
}
