/*
 * Page transformer in which the page moving toward negative positions stays fully shown while the
 * incoming page fades in and grows from 75% scale. Pages more than one page away are hidden.
 */
package com.telvolio.shoppingguide.page.index.category1.widget.vertical;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 景深切换效果（只改透明度和缩放）
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Scale runs linearly from 1 at position 0 to MIN_SCALE at position 1, e.g. position
            // 0.5 gives scale 0.875 with alpha 0.5.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
