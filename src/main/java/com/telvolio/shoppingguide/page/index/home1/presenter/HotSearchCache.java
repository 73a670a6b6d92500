package com.telvolio.shoppingguide.page.index.home1.presenter;

import com.telvolio.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 presenter；list 为已加载的热搜词（分类页搜索栏也读取）
 */
public class HotSearchCache {

    public static List<Goods_Search_Hot_New> list = new ArrayList<>();
}
