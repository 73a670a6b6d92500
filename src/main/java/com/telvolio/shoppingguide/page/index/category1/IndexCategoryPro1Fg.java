/*
 * Shows a two-level category screen: a vertical tab strip of top-level categories and a vertical
 * pager of pages, where each tab selects a page and each page swipe selects a tab. inflateView
 * builds the layout and finds the tab strip and pager, then initView wires the search bar and both
 * listeners, marks the fragment prepared and calls onVisible. onVisible fills the search hint from
 * HotSearchCache and starts loadCategories only while the pager has no adapter. loadCategories
 * installs an empty pager adapter, fetches the categories on an IO thread and, on the main thread,
 * turns each response entry into one tab plus one page of items. A null response or an error shows
 * the reload panel, whose button runs the load again.
 */
package com.telvolio.shoppingguide.page.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telvolio.shoppingguide.page.index.category.a.EmptyChecker;
import com.telvolio.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.telvolio.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.telvolio.shoppingguide.page.index.category1.a.CategoryLevel1TabAdapter;
import com.telvolio.shoppingguide.page.index.category1.a.CategoryLevel2PagerAdapter;
import com.telvolio.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.telvolio.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.telvolio.shoppingguide.page.index.category1.widget.vertical.DepthPageTransformer;
import com.telvolio.shoppingguide.page.index.category1.widget.vertical.XVerticalViewPager;
import com.telvolio.shoppingguide.page.index.category1.widget.verticaltablayout.TabItem;
import com.telvolio.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.telvolio.shoppingguide.page.index.home1.presenter.HotSearchCache;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.util.common.DensityUtil;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.statistics.StatisticsUtil;
import com.telvolio.shoppingguide.util.intent.IntentNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页分类2
 */
public class IndexCategoryPro1Fg extends BaseChildFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    //category-level1-Nav
    VerticalTabLayout categoryTabLayout;
    //category-level2-Viewpager
    XVerticalViewPager categoryViewPager;
    /**
     * Every loadCategories call replaces this with a new empty adapter, and setLevel2Data fills it
     * when the response arrives.
     */
    CategoryLevel2PagerAdapter categoryAdapter;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Handed to the search screen when the search bar is tapped; each showHotSearchKeyword call
     * replaces it.
     */
    Goods_Search_Hot_New hotSearchKeyword;

    /**
     * Set in inflateView and used for adapters, the fragment manager and resources, so those uses
     * need inflateView to have run first.
     */
    FragmentActivity activity;

    /**
     * Holds only the most recent category request; onDestroyView unsubscribes it so its callbacks
     * stop reaching views that are being unbound.
     */
    Subscription subscription;

    public void setLevel1Tabs(List<CategoryLevel1> datas) {
        // Each tab is 45dp high, converted to pixels, and the new adapter replaces any tabs shown
        // before.
        categoryTabLayout.setTabHeight(DensityUtil.dp2px(45.0F));
        categoryTabLayout.setTabAdapter(new CategoryLevel1TabAdapter(activity, datas));
    }

    /**
     * Nothing happens if no load has created the adapter yet. Tab i and page i come from the same
     * response entry, so the two position listeners stay aligned.
     */
    public void setLevel2Data(List<CategoryLevel2Base> datas) {
        if (categoryAdapter != null) {
            categoryAdapter.setData(datas);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRefresh() {
        // A refresh always starts a full reload from scratch.
        loadCategories();
    }


    /**
     * 加载分类数据
     */
    private void loadCategories() {
        linearLoading.setVisibility(View.VISIBLE);
        // INVISIBLE hides the content while keeping its layout space, unlike GONE.
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel2Base> level2Bases = new ArrayList<>();
        // The empty adapter is installed before the request, so the pager's adapter is no longer
        // null and onVisible will not start a second load while this one is running.
        categoryAdapter = new CategoryLevel2PagerAdapter(activity.getSupportFragmentManager(), level2Bases);
        categoryViewPager.setAdapter(categoryAdapter);
        categoryViewPager.setPageMargin(DensityUtil.dp2px(80.0));
        // The 80dp gap between pages is painted white.
        categoryViewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));
        linearErrorReload.setVisibility(View.GONE);
        // Each value and then the whole map, together with the activity, go through RequestSigner
        // before the call.
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestSigner.sign("home/agg-class"));
        params.put("type", RequestSigner.sign("0"));
        // The request runs on an IO thread, while both callbacks run on the main thread because
        // they change views.
        subscription = RetrofitHelper.create(RetrofitHelper.BASE_URL).getCategoryPro(RequestSigner.sign(params, getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCategoryPro>() {
            @Override
            public void call(ResponseCategoryPro res) {
                if (res != null) {
                    LogUtil.log("IndexCategoryProFragment--call---->" + res.getStatus());
                    List<ResponseCategoryPro.DataBean> data = res.getData();
                    List<CategoryLevel1> level1List = new ArrayList<>();
                    List<CategoryLevel2Base> level2Bases = new ArrayList<>();
                    // Example: an entry with a name, a banner and three sub-classes gives one tab
                    // and a page of five items, in order a type 4 header, a type 2 banner and
                    // three type 1 items, all with parentPosition i and the entry's cid.
                    for (int i = 0; i < data.size(); i++) {
                        ResponseCategoryPro.DataBean dataBean = data.get(i);
                        CategoryLevel1 level1 = new CategoryLevel1();
                        level1.setC_id(dataBean.getCid());
                        level1.setTitle(dataBean.getName());
                        level1List.add(level1);
                        String name = dataBean.getName();
                        CategoryLevel2Base level2Base = new CategoryLevel2Base();
                        List<CategoryLevel2> level2s = new ArrayList<>();
                        // An entry with an empty name still gets a tab, but its page gets no
                        // header item and keeps its id and name unset.
                        if (!EmptyChecker.isEmpty(name)) {
                            level2Base.setC_id(dataBean.getCid());
                            level2Base.setC_name(name);
                            CategoryLevel2 level2 = new CategoryLevel2();
                            level2.setParentPosition(i);
                            level2.setC_id(dataBean.getCid());
                            level2.setItem_type(4);
                            level2.setTitle(dataBean.getName());
                            level2.setJump_type(dataBean.getJump_type());
                            level2.setJump_value(dataBean.getJump_value());
                            level2s.add(level2);
                        }
                        String banner = dataBean.getBanner();
                        if (!EmptyChecker.isEmpty(banner)) {
                            CategoryLevel2 level2 = new CategoryLevel2();
                            level2.setParentPosition(i);
                            level2.setC_id(dataBean.getCid());
                            level2.setItem_type(2);
                            level2.setTitle(dataBean.getName());
                            level2.setPic(banner);
                            level2.setJump_type(dataBean.getJump_type());
                            level2.setJump_value(dataBean.getJump_value());
                            level2s.add(level2);
                        }
                        // Sub-class items take their own title, icon and jump target but keep the
                        // parent entry's cid.
                        for (ResponseCategoryPro.DataBean.SubClassBean aSub_class : dataBean.getSub_class()) {
                            CategoryLevel2 level2 = new CategoryLevel2();
                            level2.setParentPosition(i);
                            level2.setC_id(dataBean.getCid());
                            level2.setItem_type(1);
                            level2.setTitle(aSub_class.getName());
                            level2.setPic(aSub_class.getIcon());
                            level2.setJump_type(aSub_class.getJump_type());
                            level2.setJump_value(aSub_class.getJump_value());
                            level2s.add(level2);
                        }
                        level2Base.setCategoryLevel2(level2s);
                        level2Bases.add(level2Base);
                    }
                    // The views switch only after every entry has been converted, so tabs and
                    // pages appear together.
                    linearLoading.setVisibility(View.GONE);
                    linearCategoryBase.setVisibility(View.VISIBLE);
                    setLevel1Tabs(level1List);
                    setLevel2Data(level2Bases);
                } else {
                    //请求失败——分析型异常
                    showErrorReload();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //请求失败——异常
                showErrorReload();
                LogUtil.log("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                throwable.printStackTrace();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // It stays null if no load was ever started.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Unsubscribing first stops a late response from reaching the fields that unbind clears.
        ButterKnife.unbind(this);
    }


    @Override
    protected void onVisible() {
        // Both flags must be set; isPrepared becomes true only in initView, after the views are
        // bound.
        if (isVisibleToUser && isPrepared) {
            showHotSearchKeyword();
            try {
                // The adapter is null only before the first load, so later visits refresh the
                // search hint but keep the loaded categories.
                if (categoryViewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                // A failure while checking or loading is only logged, so the screen stays as it
                // was.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        StatisticsUtil.recordPage(getContext(), "");
    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isFirstLoad) {

        }
    }

    @Override
    protected void initView() {
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword passed may be a blank object when no cached entry is assigned.
                IntentNavigator.navigate(activity, "intent_search_from_normal_start", hotSearchKeyword);
            }
        });
        setupTabAndPageListeners();
        // Setting isPrepared before the call lets this first onVisible call pass its guard.
        isPrepared = true;
        onVisible();
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        categoryTabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        categoryViewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // Pages are drawn with DepthPageTransformer, in normal drawing order.
        categoryViewPager.setPageTransformer(false, new DepthPageTransformer());
        categoryViewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // The activity is stored here because setLevel1Tabs and loadCategories need it later.
        activity = getActivity();
    }

    private void setupTabAndPageListeners() {
        //左侧tab选中监听
        categoryTabLayout.addOnTabSelectListener(new VerticalTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(TabItem tab, int position) {
                categoryViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabItem tab, int position) {

            }
        });

        //右侧ViewPager滑动监听
        categoryViewPager.setOnPageChangeListener(new XVerticalViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                categoryTabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 显示加载异常，点击后重新加载
     */
    private void showErrorReload() {
        // The check skips the panel once the views are unbound, for example when an error arrives
        // late.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // The listener is set again on every error; loadCategories hides the panel again when
            // it starts.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 显示热搜关键词
     */
    private void showHotSearchKeyword() {
        if (tvSearch != null) {
            // The list is read straight from the shared cache, and its size is logged.
            List<Goods_Search_Hot_New> hotSearchList = HotSearchCache.list;
            LogUtil.log("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearchKeyword = new Goods_Search_Hot_New();
            // The loop keeps the last entry whose assign is 1; for assign values 0, 1, 1 the third
            // entry wins.
            for (Goods_Search_Hot_New goodsSearchHotNew : hotSearchList) {
                if (goodsSearchHotNew.getAssign() == 1) {
                    hotSearchKeyword = goodsSearchHotNew;
                }
            }
            String hot_word = hotSearchKeyword.getName();
            // With no assigned entry the keyword stays a blank object, and the search text is
            // cleared when its name is empty.
            if (!TextUtils.isEmpty(hot_word)) {
                tvSearch.setText(hot_word);
            } else {
                tvSearch.setText("");
            }
        }
    }

}
