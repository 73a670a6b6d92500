/*
 * Presenter contract: call init once to wire the views before any loadData call.
 */
package com.telvolio.shoppingguide.page.favorite.presenter;

public interface CollectPresenter {

    void init();

    void loadData(int type);
}
