/*
 * Static helpers that open NineGatherGoodsListActivity: navigate sends a search word as both title
 * and keyword, and openGoodsList sends a title and a tag.
 */
package com.telvolio.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telvolio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telvolio.shoppingguide.page.index.nine.NineGatherGoodsListActivity;

public final class IntentNavigator {

    /**
     * The private constructor keeps the class from being instantiated, since all its methods are
     * static.
     */
    private IntentNavigator() {
    }

    /** 搜索：打开关键词的商品列表页（空关键词为全部商品） */
    public static void navigate(Activity activity, String from, Goods_Search_Hot_New keyword) {
        // A null keyword or a null name becomes "", so neither extra is ever null.
        String word = keyword == null || keyword.getName() == null ? "" : keyword.getName();
        Intent intent = new Intent(activity, NineGatherGoodsListActivity.class);
        intent.putExtra("intent_from", from);
        intent.putExtra("intent_title", word);
        intent.putExtra("intent_keyword", word);
        activity.startActivity(intent);
    }

    /** 集合商品列表页：标题与商品的 tag */
    public static void openGoodsList(Context context, String title, String tag) {
        Intent intent = new Intent(context, NineGatherGoodsListActivity.class);
        intent.putExtra("intent_title", title);
        intent.putExtra("intent_tag", tag);
        context.startActivity(intent);
    }
}
