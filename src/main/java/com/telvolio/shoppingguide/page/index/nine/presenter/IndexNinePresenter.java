/*
 * Loads the 9.9 page from one signed request whose data maps navs to a horizontal entry strip and
 * tabs to the goods pager. loadData shows the loading view except on pull-to-refresh, and every
 * outcome hides the loading view and ends refreshing. Failures show the error view, whose button
 * restarts a first load. The first success creates the pager and binds the tab layout; later
 * successes keep the existing pages and make only the current page reload its goods with the same
 * load type. cancel stops the pending request.
 */
package com.telvolio.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.TabBean;
import com.telvolio.shoppingguide.page.index.nine.IndexNineView;
import com.telvolio.shoppingguide.ui.fragment.GoodsListPageFragment;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;
import com.telvolio.shoppingguide.util.common.DensityUtil;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.intent.IntentJumper;
import com.telvolio.shoppingguide.util.intent.IntentNavigator;

import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 9.9：顶部导航入口与标签页商品
 */
public class IndexNinePresenter {

    private final IndexNineView view;
    /**
     * Holds the most recent request so that cancel can stop it.
     */
    private Subscription request;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    /** TYPE_FIRST 先显示加载视图；TYPE_REFRESH 为下拉刷新 */
    public void loadData(final int type) {
        // On TYPE_REFRESH the loading view stays hidden; show or showError ends the refreshing.
        if (type != GoodsListController.TYPE_REFRESH) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        request = RetrofitHelper.create(RetrofitHelper.BASE_URL)
                .getNineIndex(RequestSigner.params(view.getPageActivity(), "nine/index"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<Map<String, List<TabBean>>>>() {
                    @Override
                    public void call(BaseResult<Map<String, List<TabBean>>> result) {
                        if (result.getStatus() != 0 || result.getData() == null) {
                            showError();
                            return;
                        }
                        // navs fills the entry strip, and tabs fills the goods pager.
                        show(result.getData().get("navs"), result.getData().get("tabs"), type);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexNinePresenter-loadData-->" + throwable);
                        showError();
                    }
                });
    }

    public void cancel() {
        if (request != null) {
            request.unsubscribe();
        }
    }

    public void refresh() {
        loadData(GoodsListController.TYPE_REFRESH);
    }

    /** 推送的地址 */
    public void jumpPage(String url) {
        IntentJumper.openUrl(view.getPageActivity(), url);
    }

    private void show(List<TabBean> navs, List<TabBean> tabs, int type) {
        view.getLinearLoading().setVisibility(View.GONE);
        // Ended for every load type, so a refresh never stays spinning.
        view.getSwipeToLoadLayout().setRefreshing(false);
        showNavigation(navs);
        // The adapter is created only once; after that, a refresh ignores the new tabs list and
        // reloads only the visible page.
        if (view.getViewPager().getAdapter() == null) {
            view.getViewPager().setAdapter(new GoodsListPageFragment.PagerAdapter(view.getSupportFragmentManager(), tabs));
            view.getTabLayout().setViewPager(view.getViewPager());
        } else {
            GoodsListPageFragment.PagerAdapter adapter = (GoodsListPageFragment.PagerAdapter) view.getViewPager().getAdapter();
            // Example: refreshing while tab 2 is shown calls loadGoods(TYPE_REFRESH) on page 2
            // only, and the other pages keep their goods.
            adapter.getPage(view.getViewPager().getCurrentItem()).loadGoods(type);
        }
    }

    private void showNavigation(final List<TabBean> navs) {
        RecyclerView recycler = view.getRecyclerNavigation();
        // The layout manager and adapter are replaced on every success, which rebinds the strip to
        // the latest navs.
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                // Converted from dp so the padding scales with screen density.
                int padding = DensityUtil.dp2px(16);
                entry.setPadding(padding, padding, padding, padding);
                // Empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final TabBean nav = navs.get(position);
                ((TextView) holder.itemView).setText(nav.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a goods list for this entry's title and tag.
                        IntentNavigator.openGoodsList(view.getPageActivity(), nav.getTitle(), nav.getTag());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return navs.size();
            }
        });
    }

    private void showError() {
        view.getLinearLoading().setVisibility(View.GONE);
        // The error path also stops refreshing, so a failed pull does not stay spinning.
        view.getSwipeToLoadLayout().setRefreshing(false);
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry uses TYPE_FIRST, so the loading view is shown again.
                loadData(GoodsListController.TYPE_FIRST);
            }
        });
    }
}
