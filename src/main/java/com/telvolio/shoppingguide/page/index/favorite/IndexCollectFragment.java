/*
 * Shows the favorites goods list as a child fragment and hands almost all list work to a
 * CollectPresenter. inflateView loads the layout into rootView, createPresenter builds the
 * presenter around this fragment, onCreateView binds the view fields, and initView starts the
 * presenter and the first load. The presenter reaches widgets only through the CollectView
 * getters, which return the bound fields. Loads come from initView with TYPE_FIRST, and from
 * onVisible and pull-to-refresh with TYPE_REFRESH. On the first visible onVisible, a login screen
 * opens if the user is not logged in.
 */
package com.telvolio.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.favorite.CollectView;
import com.telvolio.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.telvolio.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.telvolio.shoppingguide.page.personal.login.UserLoginActivity;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.common.LoginUtil;
import com.telvolio.shoppingguide.util.statistics.StatisticsUtil;
import common.helper.ContentHelper;

/**
 * 页面:我的收藏
 * 可收藏商品列表
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {
    protected ContentHelper contentHelper;
    /**
     * Null until createPresenter runs. initView, onVisible and onRefresh all dereference it, so
     * createPresenter has to be called before any of them.
     */
    private CollectPresenter presenter;
    /**
     * initView overwrites this with an empty string before showing it, so this initial value never
     * reaches the title view.
     */
    private String title = "Title";
    /**
     * The first checkLogin call sets this to true whatever the outcome, which limits the login
     * prompt to once per fragment instance.
     */
    private boolean loginChecked = false;

    /**
     * Returns null while the fragment is not attached to an activity, as Fragment.getActivity
     * does.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * The id goes in through setArguments, so it is kept when the fragment is recreated from saved
     * state.
     */
    public static IndexCollectFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("tag", id);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    //删除
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    //返回顶部按钮
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    //错误视图，加载框视图
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    //未登录
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    /**
     * These getters, and those at the end of the class, implement CollectView so the presenter can
     * change widgets without reaching into fields. After onDestroyView they return null.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }


    @Override

    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }


    /**
     * Binding happens only after super.onCreateView returns. Any code that super runs before that
     * point still sees null view fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * Runs at most once per fragment instance. It returns early unless isPrepared is set (initView
     * sets it) and isDataLoaded is still false, then marks the data as loaded. The list itself is
     * fetched by the presenter, not here.
     */
    @Override
    protected void onLazyLoad() {
        if (isDataLoaded || !isPrepared) {
            return;
        }
        try {
            isDataLoaded = true;
        } catch (Exception e) {
            LogUtil.error("IndexFragments-error-->" + e.toString());
        }
    }

    /**
     * Each time the fragment becomes visible to the user, it asks the presenter for a TYPE_REFRESH
     * reload and runs the one-time login check. Switching back to this page therefore always
     * refetches the list.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser) {
            presenter.loadData(GoodsListController.TYPE_REFRESH);
            LogUtil.log("IndexPersonalFragment-onVisible->");
            checkLogin();
            StatisticsUtil.recordPage(getContext(), "");
        }
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.log("IndexPersonalFragment-onInvisible->");
        }
    }

    /**
     * isPrepared is set first so that the onLazyLoad call at the end passes its guard.
     * presenter.init runs before the TYPE_FIRST load, the only first-load request made in this
     * class.
     */
    @Override
    protected void initView() {
        isPrepared = true;
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);

        presenter.init();
        presenter.loadData(GoodsListController.TYPE_FIRST);
        onLazyLoad();
    }

    /**
     * Example: a logged-out user opens the page, so LoginUtil reports not logged in,
     * UserLoginActivity starts and loginChecked becomes true. If they come back still logged out,
     * later onVisible calls skip the prompt. getActivity is dereferenced directly, so this must
     * run only while the fragment is attached.
     */
    private void checkLogin() {
        if (!loginChecked) {
            if (!LoginUtil.isLogin(getContext())) {//未登录
                getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class));
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * attachToRoot is false, so container only supplies layout parameters, and rootView is left
     * for the caller to add to the hierarchy.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        contentHelper = new ContentHelper();
    }

    /**
     * Passes this fragment as the CollectView, so the presenter holds a reference to it and,
     * through the getters, to its views.
     */
    @Override
    public void createPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Reached from the SwipeToLoadLayout pull gesture through the listener set in initView. It
     * takes the same TYPE_REFRESH path as onVisible.
     */
    @Override
    public void onRefresh() {
        presenter.loadData(GoodsListController.TYPE_REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {

        }
        LogUtil.log("IndexPersonalFragment-onResume->");
    }

    /**
     * Unbinding after super.onDestroyView nulls every bound field, so presenter calls that arrive
     * later get null from the getters.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The remaining getters complete the CollectView contract for the invalid-items row, the
     * select-all row and the manage button.
     */
    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }
}
