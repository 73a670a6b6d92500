/*
 * Serializable, read-only value object filled from responses; its fields keep the server's
 * snake_case names so Gson can match them.
 */
package com.telvolio.shoppingguide.model;

import java.io.Serializable;

/**
 * 抢购场次：显示的时间和该场商品的 tag
 */
public class RushBuyRoundBean implements Serializable {

    private String round_show;
    private String tag;

    public String getRound_show() {
        return round_show;
    }

    public String getTag() {
        return tag;
    }
}
