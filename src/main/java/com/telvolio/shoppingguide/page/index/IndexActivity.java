/*
 * Home screen that pairs five fragments with a row of equal-width text tabs built in code, hosted
 * in a ViewPager that keeps every page alive. Tapping a tab jumps to its page without animation,
 * and page changes recolour the tabs. New Intents and key presses are forwarded to the current
 * fragment. The fragments list is the one index shared by the tabs, the pager adapter and both
 * handlers, so the order of the addTab calls defines each tab's position.
 */
package com.telvolio.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.telvolio.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.telvolio.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.telvolio.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.telvolio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.telvolio.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.telvolio.shoppingguide.ui.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部 tab 与各 tab 的 fragment
 */
public class IndexActivity extends FragmentActivity {

    /**
     * Index-aligned with tabs. instantiateItem may replace entries with restored instances.
     */
    private final List<BaseChildFragment> fragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private HackyViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        // addTab must follow setContentView because it looks up the tab container in the inflated
        // layout.
        addTab(IndexHomeNewFragment.newInstance("home"), R.string.tab_home);
        addTab(new IndexCategoryPro1Fg(), R.string.tab_category);
        addTab(IndexDdqNewFragment.newInstance("ddq"), R.string.tab_ddq);
        addTab(IndexNineNewFragment.newInstance("nine"), R.string.tab_nine);
        addTab(IndexCollectFragment.newInstance("collect"), R.string.tab_collect);

        viewPager = findViewById(R.id.index_viewpager);
        // A limit equal to the page count keeps all five fragments attached, so switching tabs
        // does not rebuild their views.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // 重建后显示的是恢复的 fragment
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Storing the instance the FragmentManager actually returns keeps onNewIntent and
                // onKeyDown talking to the fragment on screen rather than the one built in
                // onCreate.
                fragments.set(position, (BaseChildFragment) super.instantiateItem(container, position));
                return fragments.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        // ViewPager reports no selection for the initial page, so the first tab is coloured
        // directly.
        markTab(0);
    }

    private void addTab(BaseChildFragment fragment, int title) {
        // Captured before the add, so the position is this tab's index in fragments, e.g. the
        // third call gets 2.
        final int position = fragments.size();
        fragments.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false skips the scroll animation.
                viewPager.setCurrentItem(position, false);
            }
        });
        ((LinearLayout) findViewById(R.id.linear_index_tabs)).addView(tab,
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabs.add(tab);
    }

    private void markTab(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // The selected tab gets red text and every other tab gets dark text.
            tabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.color_red : R.color.color_text_dark));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new Intent before the current fragment
        // handles it.
        setIntent(intent);
        fragments.get(viewPager.getCurrentItem()).onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the home, ddq and nine pages are asked; on other pages handled stays false and the
        // key goes to default handling.
        Fragment shown = fragments.get(viewPager.getCurrentItem());
        boolean handled = false;
        if (shown instanceof IndexHomeNewFragment) {
            handled = IndexHomeNewFragment.handleBackKey(keyCode, event);
        } else if (shown instanceof IndexDdqNewFragment) {
            handled = IndexDdqNewFragment.isNotBackKey(keyCode, event);
        } else if (shown instanceof IndexNineNewFragment) {
            handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
        }
        // handleBackKey / isNotBackKey answer true for every other key too: only a handled Back is consumed
        return keyCode == KeyEvent.KEYCODE_BACK && handled || super.onKeyDown(keyCode, event);
    }
}
