/*
 * Read-only title and tag pair, filled by Gson from the tab endpoints.
 */
package com.telvolio.shoppingguide.model;

/**
 * 标签页或导航入口：标题与其商品的 tag
 */
public class TabBean {

    private String title;
    private String tag;

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }
}
