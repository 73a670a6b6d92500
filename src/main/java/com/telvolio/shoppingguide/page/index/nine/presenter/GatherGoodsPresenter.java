/*
 * Contract for the gathered goods list: build the list, then load it by type.
 */
package com.telvolio.shoppingguide.page.index.nine.presenter;

public interface GatherGoodsPresenter {

    void initList();

    void loadData(int type);
}
