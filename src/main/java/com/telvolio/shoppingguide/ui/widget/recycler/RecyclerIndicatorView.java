package com.telvolio.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolio.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

// Horizontal strip of page titles bound to a ViewPager
public class RecyclerIndicatorView extends RecyclerView {
    private static final int COLOR_SELECTED_BG = Color.parseColor("#FF3B30");
    private static final int COLOR_NORMAL_TEXT = Color.parseColor("#333333");

    private final List<CharSequence> titles = new ArrayList<>();
    private final TitleAdapter adapter = new TitleAdapter();
    private final int itemWidth;
    private int selectedPosition;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = DensityUtil.dp2px(80);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        titles.clear();
        if (pager != null) {
            PagerAdapter pagerAdapter = pager.getAdapter();
            int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                titles.add(pagerAdapter.getPageTitle(i));
            }
            pager.addOnPageChangeListener(pageListener);
        }
        adapter.notifyDataSetChanged();
        select(pager != null ? pager.getCurrentItem() : 0);
    }

    private void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != position && inRange(old)) {
            adapter.notifyItemChanged(old);
        }
        if (inRange(position)) {
            adapter.notifyItemChanged(position);
            scrollToPosition(position);
        }
    }

    private boolean inRange(int position) {
        return position >= 0 && position < titles.size();
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(TextView view) {
            super(view);
            title = view;
        }
    }

    private class TitleAdapter extends RecyclerView.Adapter<Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setGravity(Gravity.CENTER);
            view.setMaxLines(2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            final Holder holder = new Holder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    select(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            boolean selected = position == selectedPosition;
            holder.title.setText(titles.get(position));
            holder.title.setSelected(selected);
            holder.title.setTextColor(selected ? Color.WHITE : COLOR_NORMAL_TEXT);
            holder.title.setBackgroundColor(selected ? COLOR_SELECTED_BG : Color.WHITE);
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
