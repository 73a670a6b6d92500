/*
 * Gives every RecyclerView item a fixed bottom gap.
 */
package com.telvolio.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvolio.shoppingguide.util.common.DensityUtil;

// Spacing between goods items of a linear list (listType 10018): space below each item
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        // The gap is converted to pixels once here, and getItemOffsets reuses that value for every
        // item.
        this.space = DensityUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets the gap and the first item
        // gets none above it.
        outRect.set(0, 0, 0, space);
    }
}
