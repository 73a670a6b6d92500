package com.telvolio.shoppingguide.util.common;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "shoppingguide";

    private LogUtil() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
