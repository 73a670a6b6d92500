/*
 * Drives the favourites screen. init builds a GoodsListController over the view's list and status
 * panels, installs CollectAdapter, and wires the manage, select-all, select-expired, delete and
 * login buttons. loadData fetches the user's list through the signed collect/list route, and only
 * when the user is logged in. The checked set of goods ids is the shared selection state read by
 * adapter rows, bar checkboxes and deleteChecked. Selection changes end in notifyDataSetChanged,
 * whose observer recomputes counts and checkbox states. init must run before loadData because list
 * is created there.
 */
package com.telvolio.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.GoodsBean;
import com.telvolio.shoppingguide.page.favorite.CollectView;
import com.telvolio.shoppingguide.page.personal.login.UserLoginActivity;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListAdapter;
import com.telvolio.shoppingguide.ui.widget.recycler.GoodsListController;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.common.LoginUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 收藏：登录用户的收藏商品；管理模式下勾选（全部、失效）并删除
 */
public class CollectPresenterImpl implements CollectPresenter {

    private final CollectView view;
    /**
     * Ids of selected goods. It is cleared whenever manage mode is switched and after a successful
     * delete. As a set, tapping the same row twice returns it to unselected.
     */
    private final Set<String> checked = new HashSet<>();
    private GoodsListController list;
    /**
     * Whether rows show text checkboxes and react to taps; CollectAdapter reads it on every bind.
     */
    private boolean manage;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        list = new GoodsListController(view.getRecyclerGoodsList(), view.getSwipeToLoadLayout(), view.getLinearLoading(),
                view.getLinearErrorReload(), view.getBtnErrorReload());
        list.setAdapter(new CollectAdapter());
        // Only onChanged is overridden, so counts refresh on whole-set change notifications; every
        // selection path in this class sends that kind of notification.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateCounts();
            }
        });
        // Runs after the adapter is installed because setManage notifies it; the screen starts in
        // browse mode with the bars hidden.
        setManage(false);
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManage(!manage);
            }
        });
        view.getLinearAllCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box itself is not toggled here. The click passes the opposite of its current
                // state, and updateCounts then ticks the box from the actual selection.
                check(false, !view.getCheckboxCollectAll().isChecked());
            }
        });
        view.getLinearInvalidCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(true, !view.getCheckboxCollectInvalid().isChecked());
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        // The login button is looked up by id inside the not-logged-in panel instead of being
        // exposed through CollectView.
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData(int type) {
        final Activity activity = view.getHostActivity();
        // When not logged in, the panel is shown and the method stops, leaving the list that is
        // currently shown untouched.
        boolean login = LoginUtil.isLogin(activity);
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            return;
        }
        // The Func0 builds the request only when the controller invokes it, so the user id is read
        // at that moment rather than when loadData ran.
        list.load(type, new Func0<Observable<BaseResult<List<GoodsBean>>>>() {
            @Override
            public Observable<BaseResult<List<GoodsBean>>> call() {
                return RetrofitHelper.create(RetrofitHelper.BASE_URL).getGoodsList(
                        RequestSigner.params(activity, "collect/list", "user", LoginUtil.getUserId(activity)));
            }
        });
    }

    /**
     * Switching mode always drops the selection. It also relabels the toggle, shows or hides the
     * all, expired and delete bars together, and rebinds every row so the checkbox prefixes appear
     * or vanish.
     */
    private void setManage(boolean manage) {
        this.manage = manage;
        checked.clear();
        view.getTvCollectManage().setText(manage ? R.string.collect_manage_done : R.string.collect_manage);
        int bar = manage ? View.VISIBLE : View.GONE;
        view.getLinearAllBase().setVisibility(bar);
        view.getLinearInvalidBase().setVisibility(bar);
        view.getLinearCollectDelete().setVisibility(bar);
        list.getAdapter().notifyDataSetChanged();
    }

    /** 勾选或取消全部（expiredOnly 时只有失效的） */
    private void check(boolean expiredOnly, boolean check) {
        // Adds or removes ids in bulk. With expiredOnly, unchecking removes only expired ids and
        // keeps other selections, e.g. 3 selected with 1 expired drops to 2.
        for (GoodsBean goods : list.getAdapter().getData()) {
            if (!expiredOnly || goods.isExpired()) {
                if (check) {
                    checked.add(goods.getId());
                } else {
                    checked.remove(goods.getId());
                }
            }
        }
        list.getAdapter().notifyDataSetChanged();
    }

    /** 括号里的数量与两个勾选框的状态 */
    private void updateCounts() {
        int all = 0;
        int expired = 0;
        int expiredChecked = 0;
        for (GoodsBean goods : list.getAdapter().getData()) {
            all++;
            if (goods.isExpired()) {
                expired++;
                // Counts how many expired items are selected, so the expired box can be ticked
                // independently of the all box.
                expiredChecked += checked.contains(goods.getId()) ? 1 : 0;
            }
        }
        view.getTvCollectAllNum().setText(String.valueOf(all));
        view.getTvCollectInvalidNum().setText(String.valueOf(expired));
        // The all box is ticked only when the selection size equals the row count, e.g. 5 rows
        // with 5 ids; an empty list leaves both boxes unticked.
        view.getCheckboxCollectAll().setChecked(all > 0 && checked.size() == all);
        view.getCheckboxCollectInvalid().setChecked(expired > 0 && expiredChecked == expired);
    }

    private void deleteChecked() {
        // With nothing selected, no request is sent.
        if (checked.isEmpty()) {
            return;
        }
        Activity activity = view.getHostActivity();
        StringBuilder ids = new StringBuilder();
        for (String id : checked) {
            // Joins ids with commas, e.g. a, b, c becomes "a,b,c"; HashSet iteration order is
            // unspecified, so the order of ids can vary.
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        // The delete route uses getGoodsList because its response carries the updated list, which
        // replaces the adapter data when the status is 0.
        RetrofitHelper.create(RetrofitHelper.BASE_URL)
                .getGoodsList(RequestSigner.params(activity, "collect/delete", "user", LoginUtil.getUserId(activity), "ids", ids.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<List<GoodsBean>>>() {
                    @Override
                    public void call(BaseResult<List<GoodsBean>> result) {
                        // On a non-zero status, the selection and list stay as they were; network
                        // errors are only logged.
                        if (result.getStatus() == 0) {
                            checked.clear();
                            list.getAdapter().setData(result.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("CollectPresenterImpl-delete-->" + throwable);
                    }
                });
    }

    /** 管理模式下每项可勾选；失效的注明 */
    private class CollectAdapter extends GoodsListAdapter {

        @Override
        public void onBindViewHolder(GoodsHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Reads the base adapter's goods list at the bound position to get this row's item.
            final GoodsBean bean = goods.get(position);
            // Builds on the text the base class just bound, adding the expired label for expired
            // items.
            String text = holder.text.getText() + (bean.isExpired() ? view.getHostActivity().getString(R.string.collect_expired) : "");
            // In manage mode, the row is prefixed with a text checkbox, e.g. "[x] " for a selected
            // id and "[ ] " otherwise.
            holder.text.setText(manage ? (checked.contains(bean.getId()) ? "[x] " : "[ ] ") + text : text);
            // Outside manage mode, the listener is cleared so rows bound earlier in manage mode
            // stop toggling.
            holder.text.setOnClickListener(!manage ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the id was absent, so one call both tests and
                    // unticks; an absent id is then added.
                    if (!checked.remove(bean.getId())) {
                        checked.add(bean.getId());
                    }
                    // Rebinds the rows so the prefix changes, and fires the observer that
                    // refreshes the counts and the bar checkboxes.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
