/*
 * Presents one round's goods list by handing loading, paging, the empty and error views and the
 * floating button to a GoodsListController. initList must run before loadData, because loadData
 * uses the controller that initList creates. setCurrentPosition writes the position into the
 * shared counter and rebinds the float button to this list.
 */
package com.telvolio.shoppingguide.page.index.ddq.presenter;

import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.page.index.ddq.IndexDdqListView;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 一场抢购的商品列表；浮动按钮为抢购页共用的那个
 */
public class IndexDdqNewListPresenter implements IndexDdqListPresenter {

    private final IndexDdqListView view;
    /**
     * Null until initList runs.
     */
    private GoodsListController list;

    public IndexDdqNewListPresenter(IndexDdqListView view) {
        this.view = view;
    }

    /** 本场显示时调用：共用的浮动按钮交给本场的列表 */
    @Override
    public void setCurrentPosition(int position) {
        currentText().setText(String.valueOf(position));
        // Before initList, only the counter text is updated.
        if (list != null) {
            list.bindFloatButton();
        }
    }

    private TextView currentText() {
        return view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_current);
    }

    @Override
    public void initList() {
        list = new GoodsListController(view.getRecyclerView(), view.getSwipeLayout(), view.getLoadingLayout(),
                view.getErrorLayout(), view.getErrorReloadButton());
        list.setEmptyView(view.getEmptyLayout());
        list.setFloatButton(view.getFloatBtnLayout(), view.getFloatNumLayout(), currentText(),
                view.getFloatNumLayout().findViewById(R.id.tv_float_btn_num_total), view.getFloatToTopLayout(),
                new Runnable() {
                    @Override
                    public void run() {
                        // Passed to the controller as the float button's extra action; it expands
                        // the app bar with animation.
                        view.getAppBarLayout().setExpanded(true, true);
                    }
                });
        list.bindFloatButton();
    }

    @Override
    public void loadData(int type) {
        list.load(type, new Func0<Observable<BaseResult<List<GoodsBean>>>>() {
            @Override
            public Observable<BaseResult<List<GoodsBean>>> call() {
                // Func0 lets the controller build the request each time it loads, and the round's
                // tag is read at call time.
                return RetrofitHelper.create(RetrofitHelper.BASE_URL).getGoodsList(RequestSigner.params(
                        view.getFragmentActivity(), "goods/list", "tag", view.getRoundBean().getTag()));
            }
        });
    }
}
