package com.telvolio.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void loadData();
}
