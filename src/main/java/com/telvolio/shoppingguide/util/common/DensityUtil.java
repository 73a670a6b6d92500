package com.telvolio.shoppingguide.util.common;

import android.content.res.Resources;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
