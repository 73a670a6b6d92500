/*
 * Shows a scrolling column of TabItem cells built from a TabAdapter, keeps at most one cell
 * checked, and tells listeners about taps. setTabAdapter rebuilds the strip and quietly checks the
 * first cell. Each cell's click calls setTabSelected, which rechecks the cells, centres the chosen
 * one and reports either a new selection or a reselection, judged against selectedTab.
 */
package com.telvolio.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向标签栏（一级分类导航）
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * Only child of the ScrollView; child indices match adapter positions.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectListener> listeners = new ArrayList<>();
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private TabItem selectedTab;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Existing cells get the new height too; cells added later read it through newTabParams.
     */
    public void setTabHeight(int px) {
        tabHeight = px;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setLayoutParams(newTabParams());
        }
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Cleared so a null or empty adapter leaves no selection pointing at a removed cell.
        selectedTab = null;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            TabItem tab = new TabItem(getContext(), adapter.getTitle(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(index);
                }
            });
            tabStrip.addView(tab, newTabParams());
        }
        // 默认选中第一个，不回调监听
        if (tabStrip.getChildCount() > 0) {
            // Checked directly rather than through setTabSelected, so no listener fires for the
            // default.
            selectedTab = (TabItem) tabStrip.getChildAt(0);
            selectedTab.setChecked(true);
            scrollTo(0, 0);
        }
    }

    public void addOnTabSelectListener(OnTabSelectListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setTabSelected(int position) {
        // Out-of-range positions, including any position on an empty strip, return without
        // callbacks.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        TabItem tab = (TabItem) tabStrip.getChildAt(position);
        // Compared before selectedTab changes, so tapping the already checked cell reports
        // onTabReselected.
        boolean reselected = tab == selectedTab;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TabItem) tabStrip.getChildAt(i)).setChecked(i == position);
        }
        selectedTab = tab;
        scrollToTab(tab);
        // Loops over a copy so a listener may register another listener during the callback.
        for (OnTabSelectListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(tab, position);
            } else {
                listener.onTabSelected(tab, position);
            }
        }
    }

    private LinearLayout.LayoutParams newTabParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
    }

    // 将选中的标签滚动到可见区域中间
    private void scrollToTab(final TabItem tab) {
        // Deferred with post; the offsets are read when the runnable runs, not during the
        // selection call.
        post(new Runnable() {
            @Override
            public void run() {
                // Centres the tab: top 400, view height 600 and tab height 100 give y = 400 - 250
                // = 150; targets above the top clamp to 0.
                int y = tab.getTop() - (getHeight() - tab.getHeight()) / 2;
                smoothScrollTo(0, Math.max(0, y));
            }
        });
    }

    public interface TabAdapter {
        int getCount();

        String getTitle(int position);
    }

    public interface OnTabSelectListener {
        void onTabSelected(TabItem tab, int position);

        void onTabReselected(TabItem tab, int position);
    }
}
