/*
 * ViewPager that pages vertically. It feeds the base class touch events with x and y exchanged,
 * and it places pages with a transformer that cancels the horizontal slide and moves them along y
 * instead. A transformer set from outside is kept and run after that vertical placement, so
 * effects such as DepthPageTransformer still apply.
 */
package com.telvolio.shoppingguide.page.index.category1.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向滑动的 ViewPager
 */
public class XVerticalViewPager extends ViewPager {

    private PageTransformer extraTransformer;

    public XVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed at construction so the pager is vertical even if no transformer is ever set.
        // Calling super directly bypasses the override, leaving extraTransformer null.
        super.setPageTransformer(false, new VerticalTransformer());
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        extraTransformer = transformer;
        // The caller's transformer is never handed to the base class; the vertical transformer
        // wraps it instead.
        super.setPageTransformer(reverseDrawingOrder, new VerticalTransformer());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the original coordinates for children that still receive the
        // event. With the same width and height, the swap is its own inverse.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the intercept path restores coordinates; here the swapped event goes straight to
        // the base handler.
        return super.onTouchEvent(swapXY(ev));
    }

    // 交换触摸事件的 x/y（按宽高缩放）
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Before layout the size is zero, so the event passes through unchanged rather than being
        // divided by zero.
        if (width <= 0 || height <= 0) {
            return ev;
        }
        // Each coordinate keeps its fraction of the view's extent, e.g. on a 400x800 view a touch
        // at (100, 600) becomes (300, 200).
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    // 把横向移动抵消并转换为纵向移动，再执行外部设置的变换
    private class VerticalTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // The base class offsets a page by position times its width. Subtracting that keeps
            // the page in place horizontally, and the y translation moves it by the same fraction
            // of its height, e.g. position 1 sits one page height below.
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
            if (extraTransformer != null) {
                extraTransformer.transformPage(page, position);
            }
        }
    }
}
