/*
 * Loads a goods list filtered by the tag and keyword carried in the host activity's intent, and
 * hands loading, paging, the error views and the floating button to a GoodsListController.
 * initList must run before loadData, because loadData uses the controller that initList builds.
 */
package com.telvolio.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.content.Intent;

import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.page.index.nine.GatherGoodsListView;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 集合商品列表：按 intent 的 tag（或搜索关键词）加载商品
 */
public class GatherGoodsListPresenterImpl implements GatherGoodsPresenter {

    private final GatherGoodsListView view;
    private GoodsListController list;

    public GatherGoodsListPresenterImpl(GatherGoodsListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        list = new GoodsListController(view.getRecyclerGoodsList(), view.getSwipeToLoadLayout(),
                view.getLinearLoading(), view.getLinearErrorReload(), view.getBtnErrorReload());
        // No extra float-button action is passed here, unlike the rush-buy list, which expands its
        // app bar.
        list.setFloatButton(view.getRelativeFloatBtn(), view.getLinearFloatBtnNum(), view.getTvFloatBtnNumCurrent(),
                view.getTvFloatBtnNumTotal(), view.getLinearFloatBtnToTop(), null);
        list.bindFloatButton();
    }

    @Override
    public void loadData(int type) {
        final Activity activity = view.getActivity();
        // The intent is read once per loadData call and captured for the request factory.
        final Intent intent = activity.getIntent();
        list.load(type, new Func0<Observable<BaseResult<List<GoodsBean>>>>() {
            @Override
            public Observable<BaseResult<List<GoodsBean>>> call() {
                // Both extras are sent as read; either may be null when the intent lacks it.
                return RetrofitHelper.create(RetrofitHelper.BASE_URL).getGoodsList(RequestSigner.params(activity,
                        "goods/list", "tag", intent.getStringExtra("intent_tag"),
                        "keyword", intent.getStringExtra("intent_keyword")));
            }
        });
    }
}
