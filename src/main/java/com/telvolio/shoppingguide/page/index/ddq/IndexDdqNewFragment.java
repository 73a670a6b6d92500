/*
 * Hosts the rush-buy section: a tab strip and pager whose content is loaded by
 * IndexDdqNewPresenter once the fragment is both visible and prepared. Float-button views, the
 * coordinator and the app bar are stored in static fields in inflateView, so the list fragments
 * inside the pager can reach them through static getters. The app bar's scroll offset is also
 * published statically for their touch handling. onDestroyView cancels the presenter and clears
 * every static view reference.
 */
package com.telvolio.shoppingguide.page.index.ddq;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.ddq.presenter.IndexDdqNewPresenter;
import com.telvolio.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.HackyViewPager;
import com.telvolio.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.statistics.StatisticsUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;


    /**
     * These static fields are shared by every instance of this class. The last inflated view wins,
     * and the fields stay null from onDestroyView until the next inflateView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static TextView floatNumTotal;
    private static TextView floatNumCurrent;
    private IndexDdqPresenter presenter;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Holds the app bar's latest vertical offset: 0 when fully expanded and negative while
     * collapsed. IndexDdqNewListFragment reads it to decide whether a downward drag should expand
     * the header or allow pull-to-refresh.
     */
    public static int scrollOffset = 0;

    /**
     * Returns false only for the back key; every other key code returns true.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /*抢购页浮动按钮*/
    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * Stores the tag string under the "tag" argument key.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here, and the static view references are captured from it.
        // initView depends on appBarLayout being set by this point.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void initView() {
        // Records each offset change into scrollOffset, so readers see the most recent value
        // without holding a reference to this fragment.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                scrollOffset = i;
            }
        });

        // isPrepared has to be set before calling onVisible, because onVisible does nothing until
        // both the prepared and visible-to-user flags are true.
        isPrepared = true;
        onVisible();
    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqNewPresenter(this);
    }

    @Override
    protected void onVisible() {
        // Loading starts only while the pager has no adapter, so the data is fetched once per view
        // rather than on every visibility change. Any exception is logged instead of rethrown.
        if (isVisibleToUser && isPrepared) {
            try {
                if (null == viewpager.getAdapter() && null != viewpager) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        StatisticsUtil.recordPage(getContext(),"");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstLoad) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending presenter work before the views it would update are released.
        presenter.cancel();
        ButterKnife.unbind(this);
        // Clearing the statics keeps the destroyed view hierarchy from being held. List fragments
        // calling the static getters then receive null.
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatNumLayout = null;
        floatToTopLayout = null;
        floatNumTotal = null;
        floatNumCurrent = null;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The child fragment manager is returned so the pager's pages are owned by this fragment.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }


    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

}
