// Small stand-in for the SwipeToLoadLayout library's OnRefreshListener, written for this project.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
