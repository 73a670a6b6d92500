package com.telvolio.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvolio.shoppingguide.util.common.DensityUtil;

// Spacing between goods items: 10018 is the linear list (bottom space), anything else a grid
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final int LIST_TYPE_LINEAR = 10018;
    private final int listType;
    private final int space;

    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        this.listType = listType;
        this.space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (listType == LIST_TYPE_LINEAR) {
            outRect.set(0, 0, 0, space);
        } else {
            int half = space / 2;
            outRect.set(half, 0, half, half);
        }
    }
}
