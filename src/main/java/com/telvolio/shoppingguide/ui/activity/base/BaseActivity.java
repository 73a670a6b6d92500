package com.telvolio.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.telvolio.shoppingguide.util.statistics.StatisticsUtil;

/**
 * 页面基类：布局、presenter、初始化、首次加载的钩子
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;
    protected String pageTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        intent = getIntent();
        initPageTag();
        createPresenter();
        init(savedInstanceState);
        StatisticsUtil.recordPage(this, pageTag);
        loadInitialData();
    }

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract void init(Bundle savedInstanceState);

    protected abstract void initPageTag();

    protected abstract void loadInitialData();
}
