/*
 * Turns page views and events into log lines through LogUtil, with an event's four values joined
 * by '|'. Neither method reads its Context argument.
 */
package com.telvolio.shoppingguide.util.statistics;

import android.content.Context;

import com.telvolio.shoppingguide.util.common.LogUtil;

/**
 * 统计：记录的页面和事件写入日志
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static void recordPage(Context context, String page) {
        LogUtil.log("statistics page-view: " + page);
    }

    public static void recordEvent(Context context, String id, String label, String name, String value) {
        LogUtil.log("statistics event: " + id + "|" + label + "|" + name + "|" + value);
    }
}
