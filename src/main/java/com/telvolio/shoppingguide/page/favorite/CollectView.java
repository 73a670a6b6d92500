/*
 * View contract for the favourites screen, handing the presenter its host Activity and every
 * widget it drives. These include the goods list with pull-to-refresh, the loading, error-reload
 * and not-logged-in panels, the manage toggle, two select-all bars (all and expired) with their
 * count labels, and the delete bar.
 */
package com.telvolio.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

public interface CollectView {

    /**
     * Serves as the Context for login checks, signing, string lookups and starting the login
     * screen.
     */
    Activity getHostActivity();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearNotLogin();

    LinearLayout getLinearCollectManage();

    TextView getTvCollectManage();

    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();

    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    LinearLayout getLinearCollectDelete();
}
