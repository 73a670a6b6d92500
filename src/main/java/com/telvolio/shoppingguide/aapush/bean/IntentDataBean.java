/*
 * Serializable push payload holding a numeric type and a target address, exposed only through
 * getters.
 */
package com.telvolio.shoppingguide.aapush.bean;

import java.io.Serializable;

/**
 * 推送数据：类型与跳转地址
 */
public class IntentDataBean implements Serializable {

    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
