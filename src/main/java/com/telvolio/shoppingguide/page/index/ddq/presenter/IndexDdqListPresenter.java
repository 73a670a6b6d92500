/*
 * Contract for the presenter of one rush-buy round's goods list.
 */
package com.telvolio.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    void setCurrentPosition(int position);

    void initList();

    void loadData(int type);
}
