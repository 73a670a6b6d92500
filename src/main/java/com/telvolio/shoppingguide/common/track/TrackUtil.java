/*
 * Static, non-instantiable helper that records a page view by writing the page name to the log.
 */
package com.telvolio.shoppingguide.common.track;

import com.telvolio.shoppingguide.util.common.LogUtil;

/**
 * 页面追踪：记录的页面写入日志
 */
public final class TrackUtil {

    private TrackUtil() {
    }

    public static void trackPage(String page) {
        LogUtil.log("track page: " + page);
    }
}
