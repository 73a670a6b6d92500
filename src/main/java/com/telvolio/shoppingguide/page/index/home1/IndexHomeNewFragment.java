/*
 * Runs a home screen made of a tab strip over a ViewPager of pages, a search bar, a sign-in entry,
 * a category pop-up grid and floating ad and scroll buttons. A HotSearchCache presenter loads data
 * and reaches the views through the IndexHomeView getters. inflateView inflates the layout and
 * caches most views in static fields, and createPresenter stores the presenter statically.
 * initView then wires listeners and starts the presenter's loads, so it needs both of those to
 * have run first. Because views, presenter and category state are static, every instance and the
 * static helpers share the most recently inflated layout. setCategoryOpen is the only path that
 * changes the pop-up's visibility, and it keeps the icon, overlay and float views in step with it.
 */
package com.telvolio.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.aapush.bean.IntentDataBean;
import com.telvolio.shoppingguide.common.track.TrackUtil;
import com.telvolio.shoppingguide.page.index.home1.presenter.HotSearchCache;
import com.telvolio.shoppingguide.page.personal.login.UserLoginActivity;
import com.telvolio.shoppingguide.page.point.SignInActivity;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.HackyViewPager;
import com.telvolio.shoppingguide.ui.widget.MyGridView;
import com.telvolio.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.telvolio.shoppingguide.util.common.DensityUtil;
import com.telvolio.shoppingguide.util.common.LogUtil;
import com.telvolio.shoppingguide.util.common.LoginUtil;
import com.telvolio.shoppingguide.util.statistics.StatisticsUtil;
import com.telvolio.shoppingguide.util.intent.IntentJumper;

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;//登录签到 总 base
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;//未登录签到 base
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;//未登录签到 图片
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;//未登录签到 已登录待签到 文字提示

    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;//已登录已签到 base
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;//已登录已签到 图片
    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;//攻略总 base
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;//攻略进入按钮 总 base
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    /**
     * Static so handleBackKey and other static callers can reach the pager; it holds the pager
     * from the most recent inflateView and is not cleared on destroy.
     */
    public static HackyViewPager viewPager;
    public static boolean isShowingHome = false;
    private static int categoryPopState;//0为分类弹出层关闭 1为分类弹出层开启
    /**
     * Holds whatever setCategoryOpen last received, even when closing a pop-up that was not shown,
     * whereas categoryPopState returns to 0 only when a shown pop-up is closed.
     */
    public static boolean isCategoryOpen = false;//是否打开分类
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    /**
     * Found inside the inflated indicator tab in initView, and null before that.
     */
    private CustomTabLayout tabLayout;
    private OnVisibilityChangeListener visibilityListener;

    /**
     * Replaced by each createPresenter call, so refreshData and every static path act on the
     * presenter of the latest instance.
     */
    private static HotSearchCache presenter;
    private static View bacNor;//常态背景，不变
    private static View bacNor1;//常态背景动效
    private static View bacNor2;
    private static LinearLayout pickFixationBase1;
    private static LinearLayout pickFixationBase2;
    private static LinearLayout pickFixationBase3;
    private static LinearLayout pickFixationBase4;
    /**
     * Reloaded on every open or close; the close animation carries the listener that finally hides
     * the pop-up.
     */
    private static Animation categoryAnim;//分类菜单显隐动画
    private static TextView floatNumCurrent;
    private static TextView floatNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;

    private static View lineSnapTop;
    private static View lineSnapBottom;
    private static LinearLayout strategyBase;//攻略总base
    private static LinearLayout categoryPickRemind;//分类选择 打开状态的提示
    private static ImageView categoryPickPic;

    static LinearLayout dragFloatView;
    private static View bacBanner;

    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Override
    public CustomTabLayout getTabLayout() {
        return this.tabLayout;
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(boolean isVisible);
    }

    /**
     * For the back key, a visible category pop-up is closed and true returned, otherwise false;
     * every other key code returns true with no action. categoryPopBase must already be set by
     * inflateView, or isShown throws a NullPointerException.
     */
    public static boolean handleBackKey(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {//分类菜单打开时，返回键先关闭分类菜单
                setCategoryOpen(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Closes the pop-up before switching, so a page chosen from the grid or the fixed first-tab
     * entry is not left behind it; the switch is smooth-scrolled.
     */
    private void selectPage(int position) {
        setCategoryOpen(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Asks the presenter to reload categories on every opening and sets the item listener again. A
     * grid position is used directly as the pager page index, so item 3 selects page 3, and the
     * floating button is then hidden.
     */
    private void initCategoryGrid() {
        presenter.loadCategories();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void openSearch() {
        setCategoryOpen(false);
        presenter.showSearch();
    }

    /**
     * After closing the pop-up, signed-in users go to SignInActivity and others go to
     * UserLoginActivity; both are started from the inherited activity field.
     */
    private void openSignOrLogin() {
        setCategoryOpen(false);
        if (LoginUtil.isLogin(getContext())) {
            activity.startActivity(new Intent(getContext(), SignInActivity.class));
        } else {
            activity.startActivity(new Intent(getContext(), UserLoginActivity.class));
        }
    }

    /**
     * These static getters hand out views cached by inflateView. They return null before the first
     * inflation and keep returning the last inflated views after onDestroyView, which does not
     * clear them.
     */
    public static View getBacBanner() {
        return bacBanner;
    }

    public static View getBacNor() {
        return bacNor;
    }

    public static View getBacNor1() {
        return bacNor1;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * @Description:获取数据
     */
    public static void refreshData() {
        // Throws a NullPointerException if called before any createPresenter; otherwise it
        // refreshes through the most recently created presenter.
        presenter.refresh();
    }

    /**
     * The tag goes into the arguments Bundle under the key "tag", which Android keeps with the
     * fragment across recreation.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeNewFragment f = new IndexHomeNewFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Only the exact values 1 and 0 change visibility, to VISIBLE and GONE. A value between them
     * only sets the alpha on bacNor1 and pickFixationBase3 and leaves visibility as it was. Any
     * exception is swallowed, so a call made while the views are still null changes nothing.
     */
    private static void setBacNor1Alpha(float alpha) {
        try {
            if (alpha == 1) {
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNor1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same rules as setBacNor1Alpha, applied to bacNor2 and pickFixationBase4, the
     * overlay pair that follows the category pop-up.
     */
    private static void setBacNor2Alpha(float alpha) {
        try {
            if (alpha == 1) {
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Opening shows the overlay, swaps the icon, shows the pop-up, animates the grid in and hides
     * both float views. Closing always swaps the icon back, but the rest runs only while the
     * pop-up is shown: the overlay is hidden, dragFloatView is shown, and the pop-up stays visible
     * until the dismiss animation ends. floatBtn is not shown again on close.
     */
    private static void setCategoryOpen(boolean isOpen) {
        isCategoryOpen = isOpen;
        if (isOpen) {//如果打开了categoryPopBase
            setBacNor2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);//显示分类pop层
            categoryAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnim);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryPopState = 1;
            floatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);
        } else {//如果关闭了categoryPopBase
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // isShown is false when the pop-up or any parent is not visible, so a close request
            // with nothing open leaves categoryPopState and the overlay unchanged.
            if (categoryPopBase.isShown()) {
                setBacNor2Alpha(0);
                dragFloatView.setVisibility(View.VISIBLE);
                categoryAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnim);
                Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The pop-up is hidden here rather than at once, so the grid's dismiss
                        // animation stays visible while it plays.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);//隐藏分类pop层
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                categoryAnim.setAnimationListener(animationListener);
                categoryPopState = 0;
            }
        }
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public LinearLayout getStrategyContainer() {
        return strategyBase;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatAdView() {
        return dragFloatView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass supplies the root view, and ButterKnife then fills the @Bind fields from
        // it through the ViewBinder.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return v;
    }

    @Override
    public TextView getSearchRecommendText() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Both the INTENT_FROM_TYPE string and the intentBean extra must be present. Type 6 then
     * closes the pop-up and has the presenter open the bean's URL. Type 13 jumps to page 0 without
     * animation and passes the whole intent to that tab. Any other type is ignored. An intentBean
     * extra that is not an IntentDataBean throws ClassCastException at the cast.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            int intentType = intentDataBean.getType();
            if (intentType == 6) {
                String productUrl = intentDataBean.getUrl();
                setCategoryOpen(false);
                presenter.openUrl(productUrl);
            } else if (intentType == 13) {
                // 切到第一个 tab，由其处理推送
                viewPager.setCurrentItem(0, false);
                presenter.getTab(0).handleIntent(intent);
            }
        }
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Records the page statistic with an empty name, lets the presenter react with any exception
     * swallowed, then tells the visibility listener if one is set.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatisticsUtil.recordPage(getContext(), "");
        try {
            presenter.onFragmentVisible();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    /**
     * Notifies the listener if one is set; the log line is written only once the base class has
     * set isPrepared.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (visibilityListener != null)
            visibilityListener.onVisibilityChanged(false);
        if (isPrepared)
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
    }

    /**
     * Makes the network-settings text in the error view call IntentJumper.goNetSetting with the
     * host activity.
     */
    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBaseRelative() {
        return relative_index_home_sign_base;
    }

    @Override
    protected void initView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflating with attachToRoot false and then calling addView attaches the tab layout
        // exactly once; the following findViewById searches only inside the frame.
        frame_index_home_tab_base.addView(
                inflater.inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTextSize(14, 14);
        // The 28 dp offset is converted to pixels by DensityUtil and passed negated.
        tabLayout.setScrollOffset(-DensityUtil.dp2px(28));

        presenter.refresh();
        presenter.loadCache();
        presenter.loadRecommend();
        presenter.initTabs();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // The pop-up starts closed, matching the collapsed icon set just above.
        categoryPopState = 0;
        // Both the close area and the pop-up background close it; categoryPopClose is made
        // clickable again when the dismiss animation ends.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryOpen(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // categoryPopState picks the action, so the button toggles. State 0 reloads
                // categories and opens; state 1 closes and also makes the pager non-focusable.
                if (categoryPopState == 0) {
                    initCategoryGrid();
                    setCategoryOpen(true);
                } else if (categoryPopState == 1) {
                    setCategoryOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows full white text and hides the bacNor1 overlay. Any other page, for
                // example page 2, dims the text to color_white_70 and shows bacNor1 and
                // pickFixationBase3 at full alpha.
                if (position == 0) {//背景滑动

                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setBacNor1Alpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setBacNor1Alpha(1);
                }
            }
        });

        //点击跳转到第一个，并为选中状态
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip is scrolled back to its start so the first tab is in view when
                // page 0 is selected.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        setNetSettingListener();
    }

    @Override
    protected void inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView belongs to the base class. Each lookup below replaces the matching static
        // field, so static references held for an older instance move to this layout.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);

        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlays start at alpha 0, which also makes them GONE until a page change or the
        // category pop-up shows them.
        setBacNor1Alpha(0);
        setBacNor2Alpha(0);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    public void createPresenter() {
        // Stored in the static presenter, replacing any earlier one that other instances or static
        // calls were using.
        presenter = new HotSearchCache(this);
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.cancel();
        ButterKnife.unbind(this);
        TrackUtil.trackPage("-1");
        isShowingHome = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    /**
     * Only the search bar and the sign area are registered with this listener in initView; any
     * other id falls through to the empty default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:
                openSignOrLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentImage() {
        return imageFloatContent;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

}
