package com.telvolio.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolio.shoppingguide.util.common.DensityUtil;

// Horizontal text tab strip bound to a ViewPager (sits on a red background)
public class CustomTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.WHITE;
    private static final int COLOR_NORMAL = 0xB3FFFFFF; // 70% white

    private final LinearLayout strip;
    private final int tabPadding;
    private float selectedTextSize = 16;
    private float normalTextSize = 14;
    private int scrollOffset;
    private int selectedPosition;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabPadding = DensityUtil.dp2px(12);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        strip.removeAllViews();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(pageListener);
        select(pager.getCurrentItem());
    }

    public void setTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        updateTabStyles();
    }

    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    private TextView getTabAt(int position) {
        return (TextView) strip.getChildAt(position);
    }

    private void select(int position) {
        selectedPosition = position;
        updateTabStyles();
        final TextView tab = getTabAt(position);
        if (tab == null) {
            return;
        }
        if (tab.getWidth() > 0) {
            scrollToTab(tab);
        } else {
            // not laid out yet
            post(new Runnable() {
                @Override
                public void run() {
                    scrollToTab(tab);
                }
            });
        }
    }

    private void scrollToTab(TextView tab) {
        scrollTo(Math.max(0, tab.getLeft() + scrollOffset), 0);
    }

    private void updateTabStyles() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = getTabAt(i);
            boolean selected = i == selectedPosition;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
        }
    }
}
