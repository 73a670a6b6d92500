/*
 * A child fragment that shows a top navigation list, a tab indicator and a view pager, with
 * loading and network-error panels; IndexNinePresenter does the data work and reads these views
 * back through the IndexNineView getters. inflateView inflates the layout and stores the swipe,
 * coordinator and app bar views in static fields. initView then adds the tab layout, finds the
 * float button views, lets pull-to-refresh work only while the app bar is fully expanded, and
 * marks the fragment prepared. onVisible loads the first page only when the pager has no adapter
 * yet. Because the static fields are shared by every instance, onDestroyView cancels the presenter
 * and clears them.
 */
package com.telvolio.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.aapush.bean.IntentDataBean;
import com.telvolio.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.HackyViewPager;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;
import com.telvolio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.telvolio.shoppingguide.util.intent.IntentJumper;
import com.telvolio.shoppingguide.util.common.LogUtil;

public class IndexNineNewFragment extends BaseChildFragment
        implements View.OnClickListener,
        OnRefreshListener,
        IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    /**
     * Not bound by ButterKnife; it is found inside the indicator layout that initView inflates, so
     * it stays null until initView has run.
     */
    private CustomTabLayout tabLayout;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;

    /**
     * Static, so any class can reach these three views and a new instance overwrites them;
     * inflateView sets them and onDestroyView sets them back to null.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    public static AppBarLayout appBarLayout;

    /*AppBar 偏移量*/
    public static int appBarOffset = 0;

    /**
     * Looked up from rootView in initView and handed out by the static getters below; they are
     * null before initView runs and again after onDestroyView.
     */
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    private IndexNinePresenter presenter;

    /**
     * Returns false for KEYCODE_BACK and true for every other key code.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Filled by onNewIntent from a push intent's bean.
     */
    private String pendingJumpUrl = "";
    private boolean hasPendingJump = false;

    public IndexNineNewFragment() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The tag is stored under the "tag" key of the arguments bundle, which keeps it when the
     * framework recreates the fragment.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Acts only when the intent carries both the INTENT_FROM_TYPE extra and a serializable
     * "intentBean". It hands the bean's URL to presenter.jumpPage, so createPresenter must have
     * run first.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");

        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);

        if (intentFromType != null && intentDataBean != null) {
            pendingJumpUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + pendingJumpUrl);
            // The jump runs at once and the flag is cleared in the same call, so hasPendingJump is
            // false again after every call.
            if (hasPendingJump) {
                presenter.jumpPage(pendingJumpUrl);
                hasPendingJump = false;
            }
        }
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    /**
     * Both inherited flags must be true. A pager that already has an adapter means data was
     * loaded, so coming back to the page does not reload it. An exception is caught and ignored,
     * which leaves the adapter null, so the next call tries again.
     */
    @Override
    protected void onVisible() {
        if (this.isVisibleToUser && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(GoodsListController.TYPE_FIRST);
                }
            } catch (Exception e) {
            }

        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Records the page with an empty page name.
        com.telvolio.shoppingguide.util.statistics.StatisticsUtil.recordPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstLoad) {

        }

    }

    /**
     * Only the "go to settings" text gets a listener here; the reload button is handed out through
     * getBtnErrorReload.
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getPageActivity() {
        return activity;
    }

    @Override
    protected void initView() {
        // Passing indicatorBase with attachToRoot false gives the tab view the container's layout
        // params; addView then attaches it once.
        indicatorBase.addView(LayoutInflater
                .from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // Must follow the inflation above, because the tab layout lives inside the indicator view
        // just added.
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        /*设置Indicator 区域文本大小*/
        tabLayout.setTextSize(14.0F, 14.0F);
        // Sets the tab layout's scroll offset to 5.
        tabLayout.setScrollOffset(5);

        // Refresh starts disabled; the offset listener below switches it on once the app bar
        // reports full expansion.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);


        // rootView comes from inflateView, so these lookups depend on it having run.
        relativeFloatBtn = rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        // With offset 0 (fully expanded) pull-to-refresh is enabled; any negative offset, for
        // example -120 while collapsing, disables it. A downward pull therefore starts a refresh
        // only when the app bar is fully shown.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                appBarOffset = verticalOffset;
                if (appBarOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // Must be set before onVisible is called, because onVisible does nothing unless isPrepared
        // is true.
        isPrepared = true;
        /*fragment view 创建完毕后调用获取数据*/
        onVisible();

        // Needs tvNetErrorGoNetSetting, so it only works once the ButterKnife fields are bound.
        setNetErrorListener();
    }


    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the base class decides where rootView is placed.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, parent, false);
        // These static views are what initView and the presenter getters read.
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);

        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);

        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void createPresenter() {
        // The presenter gets this fragment as its view; onVisible, onNewIntent, onRefresh and
        // onDestroyView all call it, so it must exist before any of them.
        presenter = new IndexNinePresenter(this);
    }

    @Override
    public void onRefresh() {
        // Reached only while the swipe layout has refresh enabled, which the app bar listener
        // restricts to the fully expanded state.
        presenter.refresh();
    }


    @Override
    public FragmentManager getSupportFragmentManager() {
        // Returns the child fragment manager, so pages the presenter creates are nested in this
        // fragment.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels presenter work before the views are released.
        presenter.cancel();
        // Nulls the seven ButterKnife fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
        // Clearing the statics stops the shared fields from holding the destroyed view tree; the
        // static getters return null from here on.
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
    }

    /**
     * The view getters below return fields without checks, so they return null before binding and
     * after onDestroyView.
     */
    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /*Indicator 所在容器*/
    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
