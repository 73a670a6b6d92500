package com.telvolio.shoppingguide.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.model.TabBean;
import com.telvolio.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.telvolio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 首页与 9.9 的标签页：该标签（tag）的商品列表，驱动所在页面的浮动按钮
 */
public class GoodsListPageFragment extends BaseChildFragment {

    private GoodsListController list;

    public static GoodsListPageFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        GoodsListPageFragment fragment = new GoodsListPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
    }

    @Override
    protected void initView() {
        SwipeToLoadLayout swipe = rootView.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshEnabled(false);
        list = new GoodsListController(rootView.findViewById(R.id.swipe_target), swipe,
                rootView.findViewById(R.id.linear_loading), rootView.findViewById(R.id.linear_net_error_reload),
                rootView.findViewById(R.id.btn_net_error_reload));
        list.setEmptyView(rootView.findViewById(R.id.relative_empty_base));
        if (getParentFragment() instanceof IndexHomeNewFragment) {
            list.setFloatButton(IndexHomeNewFragment.getFloatBtn(), IndexHomeNewFragment.getFloatBtnNum(),
                    IndexHomeNewFragment.getFloatNumCurrent(), IndexHomeNewFragment.getFloatNumTotal(),
                    IndexHomeNewFragment.getFloatBtnToTop(), null);
        } else {
            LinearLayout num = IndexNineNewFragment.getLinearFloatBtnNum();
            list.setFloatButton(IndexNineNewFragment.getRelativeFloatBtn(), num,
                    num.findViewById(R.id.tv_float_btn_num_current),
                    num.findViewById(R.id.tv_float_btn_num_total), IndexNineNewFragment.getLinearFloatBtnToTop(),
                    new Runnable() {
                        @Override
                        public void run() {
                            IndexNineNewFragment.appBarLayout.setExpanded(true, true);
                        }
                    });
        }
        loadGoods(GoodsListController.TYPE_FIRST);
        isPrepared = true;
        onVisible();
    }

    /** 显示的页拿到所在页面的浮动按钮 */
    @Override
    protected void onVisible() {
        if (isVisibleToUser && isPrepared) {
            list.bindFloatButton();
        }
    }

    /** 重新加载商品（下拉刷新为 TYPE_REFRESH） */
    public void loadGoods(int type) {
        if (list == null) {
            return;
        }
        list.load(type, new Func0<Observable<BaseResult<List<GoodsBean>>>>() {
            @Override
            public Observable<BaseResult<List<GoodsBean>>> call() {
                return RetrofitHelper.create(RetrofitHelper.BASE_URL).getGoodsList(
                        RequestSigner.params(getActivity(), "goods/list", "tag", getArguments().getString("tag")));
            }
        });
    }

    /** 推送交给本页：重新加载商品 */
    public void handleIntent(Intent intent) {
        loadGoods(GoodsListController.TYPE_FIRST);
    }

    /** 每个标签一页 */
    public static class PagerAdapter extends FragmentPagerAdapter {

        private final List<TabBean> tabs;
        private final List<GoodsListPageFragment> pages = new ArrayList<>();

        public PagerAdapter(FragmentManager manager, List<TabBean> tabs) {
            super(manager);
            this.tabs = tabs;
            for (TabBean tab : tabs) {
                pages.add(newInstance(tab.getTag()));
            }
        }

        public GoodsListPageFragment getPage(int position) {
            return pages.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getTitle();
        }
    }
}
