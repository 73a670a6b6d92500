package com.telvolio.shoppingguide.ui.widget.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.util.common.LogUtil;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 商品列表页的共用部分：加载视图、错误视图与重新加载、下拉刷新结束、空视图、浮动按钮
 * TYPE_REFRESH 下拉刷新（不显示加载视图）；其它类型先显示加载视图
 */
public class GoodsListController {

    public static final int TYPE_REFRESH = 70001;
    public static final int TYPE_FIRST = 70002;

    private final RecyclerView recycler;
    private final SwipeToLoadLayout swipe;
    private final View loadingView;
    private final View errorView;
    private final Button reloadButton;
    private final LinearLayoutManager layoutManager;
    private GoodsListAdapter adapter;
    private View emptyView;
    private View floatBtn;
    private TextView floatNumCurrent;
    private TextView floatNumTotal;
    private View.OnClickListener floatClick;

    public GoodsListController(RecyclerView recycler, SwipeToLoadLayout swipe, View loadingView, View errorView,
                               Button reloadButton) {
        this.recycler = recycler;
        this.swipe = swipe;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.reloadButton = reloadButton;
        if (recycler.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        } else {
            layoutManager = new LinearLayoutManager(recycler.getContext());
            recycler.setLayoutManager(layoutManager);
        }
        setAdapter(new GoodsListAdapter());
    }

    public void setAdapter(GoodsListAdapter adapter) {
        this.adapter = adapter;
        recycler.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    /** 浮动按钮：滚动时显示位置 n/总数，停下时显示回到顶部；点击回到顶部。几个列表共用一个按钮时，它只听 bindFloatButton 交给的那个 */
    public void setFloatButton(final View floatBtn, final View numLayout, TextView current, TextView total,
                               final View toTop, final Runnable onBackToTop) {
        this.floatBtn = floatBtn;
        floatNumCurrent = current;
        floatNumTotal = total;
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (ownsFloatButton()) {
                    showPosition();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (ownsFloatButton()) {
                    boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                    numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                    toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
                }
            }
        });
        floatClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycler.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
                if (onBackToTop != null) {
                    onBackToTop.run();
                }
            }
        };
    }

    /** 把浮动按钮交给本列表（显示的那一页）：位置与点击都按本列表 */
    public void bindFloatButton() {
        floatBtn.setTag(this);
        floatBtn.setOnClickListener(floatClick);
        showPosition();
    }

    private boolean ownsFloatButton() {
        return floatBtn.getTag() == this;
    }

    private void showPosition() {
        floatBtn.setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
        floatNumCurrent.setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
        floatNumTotal.setText("/" + adapter.getItemCount());
    }

    public void load(final int type, final Func0<Observable<BaseResult<List<GoodsBean>>>> request) {
        if (type != TYPE_REFRESH) {
            loadingView.setVisibility(View.VISIBLE);
        }
        errorView.setVisibility(View.GONE);
        request.call().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<List<GoodsBean>>>() {
                    @Override
                    public void call(BaseResult<List<GoodsBean>> result) {
                        if (result == null || result.getStatus() != 0) {
                            showError(type, request);
                            return;
                        }
                        finish();
                        adapter.setData(result.getData());
                        if (emptyView != null) {
                            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("GoodsListController-load-->" + throwable);
                        showError(type, request);
                    }
                });
    }

    private void finish() {
        loadingView.setVisibility(View.GONE);
        swipe.setRefreshing(false);
    }

    private void showError(final int type, final Func0<Observable<BaseResult<List<GoodsBean>>>> request) {
        finish();
        errorView.setVisibility(View.VISIBLE);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(type == TYPE_REFRESH ? TYPE_FIRST : type, request);
            }
        });
    }
}
