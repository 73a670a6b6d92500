/*
 * Drives the home screen: the sign-in area by login state, the hot search words and their
 * recommended entry, the server-provided goods tabs, and a category grid built from those tabs.
 * loadCache shows the hot words stored on the device, and loadRecommend replaces them with a fresh
 * list and saves it back. Both then show the word flagged as assigned. initTabs fills the pager
 * with one goods page per tab, and loadCategories reads titles from that pager, so it lists tabs
 * only after initTabs has succeeded. cancel stops both network requests.
 */
package com.telvolio.shoppingguide.page.index.home1.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app679829.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvolio.shoppingguide.d.RequestSigner;
import com.telvolio.shoppingguide.d.RetrofitHelper;
import com.telvolio.shoppingguide.model.BaseResult;
import com.telvolio.shoppingguide.model.TabBean;
import com.telvolio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telvolio.shoppingguide.page.index.home1.IndexHomeView;
import com.telvolio.shoppingguide.ui.fragment.GoodsListPageFragment;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.common.LoginUtil;
import com.telvolio.shoppingguide.util.intent.IntentJumper;
import com.telvolio.shoppingguide.util.intent.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页 presenter；list 为已加载的热搜词（分类页搜索栏也读取），也保存在设备上
 */
public class HotSearchCache {

    /**
     * Static and replaced rather than changed in place on each load, so other screens that read it
     * see the latest list; it starts empty, so recommended returns null before any load.
     */
    public static List<Goods_Search_Hot_New> list = new ArrayList<>();

    /**
     * Preference key under which the word list is stored as JSON.
     */
    private static final String KEY_WORDS = "hot_search_words";

    private final IndexHomeView view;
    private Subscription recommendRequest;
    private Subscription tabsRequest;

    public HotSearchCache(IndexHomeView view) {
        this.view = view;
    }

    /** 签到区：未登录显示未签到与提醒，已登录显示签到动图 */
    public void refresh() {
        // Exactly one of the two sign-in views is visible at a time.
        boolean login = LoginUtil.isLogin(view.getHostActivity());
        view.getNotSignBase().setVisibility(login ? View.GONE : View.VISIBLE);
        view.getSignBase().setVisibility(login ? View.VISIBLE : View.GONE);
    }

    public void cancel() {
        if (recommendRequest != null) {
            recommendRequest.unsubscribe();
        }
        if (tabsRequest != null) {
            tabsRequest.unsubscribe();
        }
    }

    public void onFragmentVisible() {
        refresh();
    }

    /** 设备上保存的热搜词 */
    public void loadCache() {
        String words = prefs().getString(KEY_WORDS, null);
        if (words != null) {
            // The whole list is replaced from the stored JSON; if no words were ever saved, the
            // list and the recommendation text stay unchanged.
            list = new Gson().fromJson(words, new TypeToken<List<Goods_Search_Hot_New>>() {
            }.getType());
            showRecommend();
        }
    }

    /** 从服务加载热搜词，保存并显示推荐词 */
    public void loadRecommend() {
        recommendRequest = RetrofitHelper.create(RetrofitHelper.BASE_URL)
                .getHotWords(RequestSigner.params(view.getHostActivity(), "home/hot-words"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(BaseResult<List<Goods_Search_Hot_New>> result) {
                        // A failed status or null data keeps the old list and the stored copy;
                        // errors are only logged, so the cached words stay on screen.
                        if (result.getStatus() == 0 && result.getData() != null) {
                            list = result.getData();
                            // Saved so that loadCache can show these words before the next network
                            // reply.
                            prefs().edit().putString(KEY_WORDS, new Gson().toJson(list)).apply();
                            showRecommend();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HotSearchCache-loadRecommend-->" + throwable);
                    }
                });
    }

    private Goods_Search_Hot_New recommended() {
        for (Goods_Search_Hot_New word : list) {
            // The first word with assign equal to 1 wins; later flagged words are ignored.
            if (word.getAssign() == 1) {
                return word;
            }
        }
        return null;
    }

    private void showRecommend() {
        Goods_Search_Hot_New word = recommended();
        // Shows empty text when no word is flagged.
        view.getSearchRecommendText().setText(word == null ? "" : word.getName());
    }

    public void showSearch() {
        // Passes the flagged word, or null when none is flagged, to the search screen.
        IntentNavigator.navigate(view.getHostActivity(), "intent_search_from_normal_start", recommended());
    }

    /** 标签来自服务，每个标签一页商品 */
    public void initTabs() {
        // The error view is hidden before each attempt, including retries from its reload button.
        view.getErrorReloadView().setVisibility(View.GONE);
        tabsRequest = RetrofitHelper.create(RetrofitHelper.BASE_URL)
                .getTabs(RequestSigner.params(view.getHostActivity(), "home/tabs"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResult<List<TabBean>>>() {
                    @Override
                    public void call(BaseResult<List<TabBean>> result) {
                        if (result.getStatus() != 0 || result.getData() == null) {
                            showError();
                            return;
                        }
                        view.getViewPager().setAdapter(new GoodsListPageFragment.PagerAdapter(
                                view.getFragment().getChildFragmentManager(), result.getData()));
                        view.getTabLayout().setViewPager(view.getViewPager());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HotSearchCache-initTabs-->" + throwable);
                        showError();
                    }
                });
    }

    private void showError() {
        view.getErrorReloadView().setVisibility(View.VISIBLE);
        view.getErrorReloadView().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTabs();
            }
        });
    }

    /** 分类弹出层：每个标签一格 */
    public void loadCategories() {
        List<CharSequence> titles = new ArrayList<>();
        // Before the tabs arrive the pager has no adapter, so the grid gets an empty list.
        if (view.getViewPager().getAdapter() != null) {
            for (int i = 0; i < view.getViewPager().getAdapter().getCount(); i++) {
                titles.add(view.getViewPager().getAdapter().getPageTitle(i));
            }
        }
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    public void openUrl(String url) {
        IntentJumper.openUrl(view.getHostActivity(), url);
    }

    public GoodsListPageFragment getTab(int position) {
        // Call only after initTabs has installed the adapter; the cast expects a
        // GoodsListPageFragment.PagerAdapter.
        return ((GoodsListPageFragment.PagerAdapter) view.getViewPager().getAdapter()).getPage(position);
    }

    private SharedPreferences prefs() {
        // Private preferences file shared by loadCache and loadRecommend.
        return view.getHostActivity().getSharedPreferences("hot_search", Context.MODE_PRIVATE);
    }
}
