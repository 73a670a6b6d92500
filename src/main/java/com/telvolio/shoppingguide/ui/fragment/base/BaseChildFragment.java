package com.telvolio.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.util.intent.IntentJumper;

/**
 * 首页各 tab 的 fragment 基类：视图创建的钩子与可见性（懒加载）的钩子
 */
public abstract class BaseChildFragment extends Fragment {

    protected View rootView;
    /** 宿主页面（首页的静态方法也用它） */
    protected static FragmentActivity activity;
    protected boolean isPrepared;
    protected boolean isVisibleToUser;
    protected boolean isFirstLoad = true;
    protected boolean isDataLoaded;
    private boolean paused;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createPresenter();
        inflateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // 每个页面的网络错误视图：「检查网络设置」打开系统网络设置
        rootView.findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumper.goNetSetting(getActivity());
            }
        });
        initView();
        return rootView;
    }

    /** 回到页面（如登录后）时，可见的 fragment 再走一次 onVisible */
    @Override
    public void onResume() {
        super.onResume();
        if (paused && isVisibleToUser) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (isFirstLoad) {
                onFirstVisible();
                isFirstLoad = false;
            }
            onVisible();
            onLazyLoad();
        } else {
            onInvisible();
        }
    }

    /** 设置 rootView */
    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 绑定视图之后调用 */
    protected void initView() {
    }

    /** initView 之前调用 */
    public void createPresenter() {
    }

    protected void onVisible() {
    }

    protected void onFirstVisible() {
    }

    protected void onInvisible() {
    }

    protected void onLazyLoad() {
    }

    /** 宿主页面收到的新 intent（推送等） */
    public void onNewIntent(Intent intent) {
    }
}
