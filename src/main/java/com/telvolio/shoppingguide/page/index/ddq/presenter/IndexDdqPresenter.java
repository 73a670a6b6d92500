/*
 * Contract for the rush-buy page presenter: start loading the rounds, and cancel when the view is
 * torn down.
 */
package com.telvolio.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    void loadData();

    /** 视图销毁时取消请求 */
    void cancel();
}
