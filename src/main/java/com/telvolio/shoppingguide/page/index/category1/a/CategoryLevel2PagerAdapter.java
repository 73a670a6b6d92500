/*
 * Pages second-level category lists, one page per CategoryLevel2Base. getItem puts the page's data
 * into a new PageFragment's arguments. PageFragment builds a scrolling column of text rows from
 * that data, styles each row by item type, and opens the goods list for the row's jump_value on
 * tap. setData swaps the list, and because getItemPosition reports every page as gone, all pages
 * are rebuilt from the new data.
 */
package com.telvolio.shoppingguide.page.index.category1.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.telvolio.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.telvolio.shoppingguide.util.common.DensityUtil;
import com.telvolio.shoppingguide.util.intent.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类分页适配器，每页对应一个一级分类
 */
public class CategoryLevel2PagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Never null: both the constructor and setData substitute an empty list.
     */
    private List<CategoryLevel2Base> datas;

    public CategoryLevel2PagerAdapter(FragmentManager fm, List<CategoryLevel2Base> datas) {
        super(fm);
        this.datas = datas != null ? datas : new ArrayList<CategoryLevel2Base>();
    }

    public void setData(List<CategoryLevel2Base> datas) {
        this.datas = datas != null ? datas : new ArrayList<CategoryLevel2Base>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // Passing the data through arguments rather than a field lets the framework recreate the
        // page with the same content.
        args.putSerializable(PageFragment.ARG_DATA, datas.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so no page
        // keeps data from before setData.
        return POSITION_NONE;
    }

    /**
     * 一个一级分类下的二级条目列表
     */
    public static class PageFragment extends Fragment {

        static final String ARG_DATA = "category_level2_base";

        /**
         * The empty public constructor lets the framework re-instantiate the fragment when
         * restoring it.
         */
        public PageFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context context = inflater.getContext();
            ScrollView scrollView = new ScrollView(context);
            scrollView.setBackgroundColor(Color.WHITE);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(list, new ScrollView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Missing arguments or a null entry list give an empty white scroll view instead of an
            // exception.
            CategoryLevel2Base base = getArguments() == null ? null
                    : (CategoryLevel2Base) getArguments().getSerializable(ARG_DATA);
            if (base == null || base.getCategoryLevel2() == null) {
                return scrollView;
            }
            // 12dp of padding on every side of each row, converted to pixels once before the loop.
            int padding = DensityUtil.dp2px(12);
            for (final CategoryLevel2 item : base.getCategoryLevel2()) {
                TextView tv = new TextView(context);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(getResources().getColor(R.color.color_text_dark));
                tv.setPadding(padding, padding, padding, padding);
                // A null title becomes empty text, and the same text is the title passed to the
                // goods-list screen.
                final String title = item.getTitle() == null ? "" : item.getTitle();
                // 点击条目：打开该条目 jump_value 的集合商品列表页
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentNavigator.openGoodsList(getActivity(), title, item.getJump_value());
                    }
                });
                // Type 4 rows are bold, and type 2 rows get a grey background and a "[banner] "
                // prefix. Any other type is plain text. Every row gets the same click action.
                switch (item.getItem_type()) {
                    case 4:
                        tv.setTypeface(Typeface.DEFAULT_BOLD);
                        tv.setText(title);
                        break;
                    case 2:
                        tv.setBackgroundColor(getResources().getColor(R.color.color_bac_grey));
                        tv.setText("[banner] " + title);
                        break;
                    default:
                        tv.setText(title);
                        break;
                }
                list.addView(tv, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return scrollView;
        }
    }
}
