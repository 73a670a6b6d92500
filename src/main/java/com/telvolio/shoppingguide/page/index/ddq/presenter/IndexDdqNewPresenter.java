/*
 * Loads the rush-buy rounds and turns each round into a list fragment in a ViewPager, using the
 * round's display text as the page title, with a tab indicator bound to the pager. loadData shows
 * the loading view, sends a signed request on an io thread and handles the reply on the main
 * thread. A non-zero status, null data or an exception all end in the error view, whose reload
 * button calls loadData again. cancel stops the pending request.
 */
package com.telvolio.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.RushBuyRoundBean;
import com.telvolio.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.telvolio.shoppingguide.page.index.ddq.IndexDdqView;
import com.telvolio.shoppingguide.util.common.LogUtil;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 抢购：加载场次，每场一个商品列表页
 */
public class IndexDdqNewPresenter implements IndexDdqPresenter {

    private final IndexDdqView view;
    /**
     * Holds the latest request so cancel can unsubscribe it; each loadData call overwrites it.
     */
    private Subscription request;

    public IndexDdqNewPresenter(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorLayout().setVisibility(View.GONE);
        request = RetrofitHelper.create(RetrofitHelper.BASE_URL)
                .getRushBuyRounds(RequestSigner.params(view.getActivity(), "ddq/rounds"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(BaseResult<List<RushBuyRoundBean>> result) {
                        // Status 0 with non-null data is the only success case; an empty list
                        // still reaches showRounds and gives a pager with no pages.
                        if (result.getStatus() != 0 || result.getData() == null) {
                            showError();
                            return;
                        }
                        showRounds(result.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("IndexDdqNewPresenter-loadData-->" + throwable);
                        showError();
                    }
                });
    }

    @Override
    public void cancel() {
        if (request != null) {
            request.unsubscribe();
        }
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is created with its round and its index.
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return rounds.get(position).getRound_show();
            }
        });
        // The indicator is attached only after the pager has its adapter.
        view.getRecyclerIndicator().setViewPager(view.getViewPager());
        view.getTabBackground().setVisibility(View.VISIBLE);
    }

    private void showError() {
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorLayout().setVisibility(View.VISIBLE);
        // The listener is reset on each error; it restarts the whole load and shows the loading
        // view again.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }
}
