/*
 * Gson-filled goods item. CollectPresenterImpl keys selections by its id and groups items by the
 * expired flag.
 */
package com.telvolio.shoppingguide.model;

/**
 * 商品；图片地址保留在 pic 中
 */
public class GoodsBean {

    private String id;
    private String title;
    private String price;
    private String pic;
    private boolean expired;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public boolean isExpired() {
        return expired;
    }
}
