/*
 * Read-only hot-word entry returned by getHotWords: keyword text plus an integer flag.
 */
package com.telvolio.shoppingguide.model.db;

/**
 * 热搜关键词；assign 为 1 的是推荐词
 */
public class Goods_Search_Hot_New {

    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
