package com.telvolio.shoppingguide.util.common;

import android.content.Context;

/**
 * 登录状态，保存在设备上
 */
public final class LoginUtil {

    private static final String PREFS = "login";
    private static final String KEY_USER = "user_id";

    private LoginUtil() {
    }

    public static boolean isLogin(Context context) {
        return getUserId(context).length() > 0;
    }

    public static String getUserId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER, "");
    }

    public static void setUserId(Context context, String userId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_USER, userId).apply();
    }
}
