/*
 * Shows one rush-buy round's goods list inside the pager of IndexDdqNewFragment. The round bean
 * and page index come from the fragment arguments, and the first load runs once the fragment is
 * both prepared and visible. Pull-to-refresh and the initial load both go through
 * IndexDdqNewListPresenter, which reads the widgets through the IndexDdqListView getters. A touch
 * listener compares drag direction with the app bar offset published by IndexDdqNewFragment, so
 * pulling down expands a collapsed header before refresh is allowed.
 */
package com.telvolio.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.model.RushBuyRoundBean;
import com.telvolio.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.telvolio.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenter;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.recycler.SpaceItemDecoration;
import com.telvolio.shoppingguide.util.statistics.StatisticsUtil;

public class IndexDdqNewListFragment extends BaseChildFragment implements OnRefreshListener,
        OnItemClickListener, IndexDdqListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;

    private LinearLayoutManager layoutManager;
    int lastTouchX = 0;
    int lastTouchY = 0;


    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    private String roundShow;
    private int pageIndex;
    private int pageState = 0;

    private IndexDdqListPresenter presenter;
    /**
     * This flag is static and shared by all instances: it is 1 after any instance's onResume and 0
     * after any instance's onPause, so it reflects the latest call.
     */
    public static int isResumed = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex) {
        Bundle arg = new Bundle();
        arg.putSerializable("page_obj", roundBean);
        // The index is stored as a boxed Integer and read back with getInt in inflateView and
        // onFirstVisible.
        arg.putSerializable("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
        // Replaces the default empty bean with the one passed to newInstance; the argument must be
        // present, or getRound_show throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");

    }

    @Override
    protected void initView() {
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));

        // Marking the fragment prepared and calling onVisible here can start the first load before
        // the refresh and touch listeners below are registered.
        isPrepared = true;
        onVisible();
        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used so the deltas are not affected by the view's own
                // movement.
                int curTouchX = (int) event.getRawX();
                int curTouchY = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchX = curTouchX;
                        lastTouchY = curTouchY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = curTouchX - lastTouchX;// X轴移动的距离
                        int offsetY = curTouchY - lastTouchY;// Y轴移动的距离
                        lastTouchX = curTouchX;
                        lastTouchY = curTouchY;
                        // A positive offsetY means the finger moved down. For example, a last Y of
                        // 300 and a current Y of 320 give 20. If scrollOffset is -50 the header is
                        // partly collapsed, so it is expanded and refresh is disabled for this
                        // move. At 0 refresh is re-enabled. Upward moves leave the refresh setting
                        // as it was.
                        if (offsetY > 0) {
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.log("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);
                        break;

                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the gesture itself.
                return false;
            }
        });

    }

    @Override
    public void createPresenter() {
        presenter = new IndexDdqNewListPresenter(this);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstLoad && roundBean.getRound_show() != null) {

        }
    }

    @Override
    protected void onVisible() {
        if (isVisibleToUser && isPrepared) {
            // The position is reset to 1 first. With no adapter yet, the list is built and loaded,
            // but only while the fragment is attached to an activity. With an adapter, the
            // position becomes the first visible row, so the presenter can keep the float counter
            // in step.
            presenter.setCurrentPosition(1);
            if (null == recyclerGoodsList.getAdapter()) {
                if (null != activity) {
                    presenter.initList();
                    presenter.loadData(70004);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (isFirstLoad) {
            // If roundBean is null, the arguments are read again before roundShow is used for
            // statistics.
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }
            StatisticsUtil.recordPage(getContext(), "" + roundShow);
            // The page index is reported one-based, so index 0 is recorded as "1".
            StatisticsUtil.recordEvent(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Refresh reuses the presenter's load path with the refresh type, instead of rebuilding
        // the list the way onVisible does.
        presenter.loadData(GoodsListController.TYPE_REFRESH);
    }

    @Override
    public Activity getFragmentActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getRoundTitle() {
        // No title or subtitle is provided by this page; both getters return null.
        return null;
    }

    @Override
    public String getRoundSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // The float-button, coordinator and app-bar getters forward to the static fields of
        // IndexDdqNewFragment, so they return null while that fragment has no live view.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexDdqNewFragment.getFloatNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause toggle the shared static flag rather than per-instance state.
        isResumed = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = 0;
    }

}
