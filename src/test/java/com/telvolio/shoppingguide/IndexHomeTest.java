/*
 * Tests the home tab of the index activity. start builds the activity and waits for the "Sport"
 * label, so every test begins with the category tabs loaded. Choosing a category in the pop-up
 * grid moves the pager and closes the pop-up, and the float button acts on the page shown last.
 * The search hint is kept on the device for a launch while the server is down. The sign area opens
 * login or sign-in depending on LoginUtil's user id. The back key closes an open pop-up before it
 * would finish the activity, and a type 6 push intent opens its url.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.google.gson.Gson;
import com.telvolio.shoppingguide.aapush.bean.IntentDataBean;
import com.telvolio.shoppingguide.page.index.IndexActivity;
import com.telvolio.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.telvolio.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.telvolio.shoppingguide.page.personal.login.UserLoginActivity;
import com.telvolio.shoppingguide.page.point.SignInActivity;
import com.telvolio.shoppingguide.stubs.AppHost;
import com.telvolio.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexHomeTest extends AppTestCase {

    private ActivityController<IndexActivity> controller;
    private Activity activity;
    private View root;

    private void start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        waitForText(root, "Sport");
    }

    @Test
    public void tabsPagesCategoryPopUpAndSearchHint() {
        start();
        // The category labels and the bottom tab labels share one view tree.
        assertTrue(AppHost.texts(root).containsAll(Arrays.asList("Today", "Women", "Food", "Sport",
                "Home", "Category", "Rush-buy", "9.9", "Favourites")));
        AppHost.waitFor("the Pick page's goods", () -> shows(shownTab(activity), "Running sneakers   ¥129.00")
                && shows(shownTab(activity), "Spicy snack box   ¥9.90"));
        waitForText(root, "dress");

        // Opens the pop-up that lists every category in a grid.
        root.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        View popUp = root.findViewById(R.id.index_home_category_pop_base);
        assertTrue(popUp.isShown());
        android.widget.GridView grid = (android.widget.GridView) root.findViewById(R.id.index_home_grid_pop_category);
        waitForText(grid, "Food");
        // Index 2 is "Food", after "Today" and "Women". Clicking it must move the pager to page 2
        // and close the pop-up.
        assertEquals("Food", ((TextView) grid.getChildAt(2)).getText().toString());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        ViewPager pager = root.findViewById(R.id.viewpager);
        AppHost.waitFor("the Food page, pop-up closed", () -> pager.getCurrentItem() == 2 && !popUp.isShown());
        waitForText(shownTab(activity), "Green tea 250g   ¥9.90");
        // With another page chosen, the fixed pick label's text colour is checked against this
        // exact ARGB value.
        assertEquals(0xB3FFFFFF, ((TextView) root.findViewById(R.id.tv_index_home_pick_fixation)).getCurrentTextColor());
        // The static getters hand out the fragment's views, and their ids confirm they point at
        // the expected layouts.
        assertEquals(R.id.v_home_all_bac_nor1, IndexHomeNewFragment.getBacNor1().getId());
        assertEquals(R.id.linear_index_home_pick_fixation_base1, IndexHomeNewFragment.getPickFixationBase1().getId());

        root.findViewById(R.id.linear_index_home_search_base).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("dress", search.getStringExtra("intent_keyword"));
    }

    @Test
    public void floatButtonActsOnTheShownPage() {
        // The 20 added goods are tagged for two pages, and the shown page's total of 24 includes
        // them.
        addGoods("[\"pick\", \"sport\"]");
        start();
        // Visiting Sport and then going back to Today makes sure the button acts on the page shown
        // last.
        click(root, "Sport");
        waitForText(shownTab(activity), "Item 0   ¥1.00");
        click(root, "Today");
        waitForText(shownTab(activity), "Spicy snack box   ¥9.90");
        scrollShownListAndTapFloatButton(activity, IndexHomeNewFragment.getFloatBtn(), 24);
    }

    @Test
    public void searchHintComesFromTheDeviceWhileTheServerIsDown() {
        start();
        waitForText(root, "dress");
        // The first launch has shown the hot word. The second launch, made with the server
        // stopped, must still show it without asking the server.
        controller.pause().stop().destroy();
        server.stop();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        View again = controller.get().getWindow().getDecorView();
        assertEquals("dress", ((TextView) again.findViewById(R.id.tv_index_home_search_recommend)).getText().toString());
    }

    @Test
    public void signAreaOpensLoginWhenLoggedOutAndSignInWhenLoggedIn() {
        start();
        View notSigned = root.findViewById(R.id.linear_index_home_not_sign_base);
        assertTrue(notSigned.isShown());
        // When logged out, tapping the sign area starts the login page.
        root.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginUtil.setUserId(activity, UserLoginActivity.DEMO_USER);
        // A pause and resume makes the page re-read the login state, after which the sign picture
        // replaces the not-signed view.
        controller.pause().resume();
        assertFalse(notSigned.isShown());
        assertTrue(root.findViewById(R.id.gf_index_home_sign_pic).isShown());
        root.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backKeyClosesTheOpenPopUpFirst() {
        start();
        root.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        View popUp = root.findViewById(R.id.index_home_category_pop_base);
        // onKeyDown returns true when the back key is consumed by closing the pop-up, so the
        // activity must not be finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppHost.waitFor("the pop-up to close", () -> !popUp.isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void typeSixPushOpensItsUrl() {
        start();
        // The push bean carries type 6 and a url. Delivering it through newIntent must start a
        // VIEW intent on that url.
        IntentDataBean push = new Gson().fromJson("{\"type\": 6, \"url\": \"https://m.example/goods/1\"}", IntentDataBean.class);
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.example/goods/1", opened.getDataString());
    }
}
