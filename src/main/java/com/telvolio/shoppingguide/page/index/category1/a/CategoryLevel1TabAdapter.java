/*
 * Feeds a VerticalTabLayout with one tab per first-level category, each titled from its list
 * entry.
 */
package com.telvolio.shoppingguide.page.index.category1.a;

import android.content.Context;

import com.telvolio.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.telvolio.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级分类标签适配器
 */
public class CategoryLevel1TabAdapter implements VerticalTabLayout.TabAdapter {

    private final Context context;
    private final List<CategoryLevel1> datas;

    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs; getTitle reads the list directly and relies on being
        // called with a valid position.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public String getTitle(int position) {
        return datas.get(position).getTitle();
    }
}
