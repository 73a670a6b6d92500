/*
 * Tests the category tab of the index activity and, in one test, every index tab. The level-one
 * tab strip and the vertical pager must follow each other in both directions. Tapping a level-two
 * item must start the gathered-goods page with that item's title and tag. The search bar shows the
 * server's hot word, and a failed first load recovers through reload once the server restarts on
 * its old port. The last test creates and destroys the activity on each tab while synchronized on
 * the server's data, then checks that late answers log no exception and that the static view
 * getters return null.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.IndexActivity;
import com.telvolio.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.telvolio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.telvolio.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.telvolio.shoppingguide.stubs.ApiServer;
import com.telvolio.shoppingguide.stubs.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCategoryTest extends AppTestCase {

    @Test
    public void categoryTabsAndPagesFollowEachOther() {
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_category));
        waitForText(root, "Dresses");
        // The level-one tabs and the first page's content, that is its banner and level-two items,
        // all sit under the category base view.
        assertTrue(AppHost.texts(root.findViewById(R.id.linear_category_base)).containsAll(java.util.Arrays.asList("Women", "Food", "Home", "[banner] Women", "Coats")));
        ViewPager pager = root.findViewById(R.id.vertical_viewpager_category_level1);

        // The click is scoped to the tab layout so that the "Food" text is matched among the tabs,
        // not elsewhere on screen.
        click(root.findViewById(R.id.tab_layout_category_level1), "Food");
        AppHost.waitFor("page 1", () -> pager.getCurrentItem() == 1);
        waitForText(root, "Snacks");
        // Food's page has no banner in the default data, so no banner label is expected.
        assertFalse("Food has no banner", shows(root, "[banner] Food"));

        // This checks the reverse direction: moving the pager must check the matching tab.
        pager.setCurrentItem(2);
        AppHost.waitFor("tab 'Home' checked", () -> isChecked(root, "Home"));
        waitForText(root, "Kitchen");
    }

    @Test
    public void itemTapOpensTheGatheredGoodsPageForItsTag() {
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_category));
        waitForText(root, "Coats");
        // The click is scoped to the pager so the match comes from the shown page's level-two
        // items.
        click(root.findViewById(R.id.vertical_viewpager_category_level1), "Coats");
        Intent gather = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("Coats", gather.getStringExtra("intent_title"));
        // The tag differs from the title. "Coats" passes tag "coat", so the next page filters by
        // tag.
        assertEquals("coat", gather.getStringExtra("intent_tag"));
        View page = Robolectric.buildActivity(NineGatherGoodsListActivity.class, gather).setup().get().getWindow().getDecorView();
        waitForText(page, "Wool winter coat   ¥199.00");
        // The dress has no coat tag, so it must not be listed.
        assertFalse(shows(page, "Summer floral dress   ¥59.90"));
    }

    @Test
    public void searchBarShowsTheHotWordAndOpensSearchForIt() {
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The hot word is first seen on the home search bar before the test switches to the
        // category tab.
        waitForText(root, "dress");
        click(root, activity.getString(R.string.tab_category));
        AppHost.waitFor("the category search bar's hot word", () -> "dress".contentEquals(
                ((android.widget.TextView) root.findViewById(R.id.tv_search_keyword)).getText()));
        // Tapping the search bar's background starts the gathered-goods page, passing the hot word
        // in the keyword extra.
        root.findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("dress", search.getStringExtra("intent_keyword"));
    }

    @Test
    public void serverErrorShowsErrorViewAndReloadRecovers() throws Exception {
        int port = java.net.URI.create(server.getUrl()).getPort();
        server.stop();
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_category));
        // The error view is looked up inside the shown tab, because other tabs' views can use the
        // same id.
        View tab = shownTab(activity);
        View error = tab.findViewById(R.id.linear_net_error_reload);
        AppHost.waitFor("the error view", error::isShown);

        server = new ApiServer(port, ApiServer.DEFAULT_DATA).start();
        click(tab, activity.getString(R.string.net_error_reload));
        waitForText(root, "Dresses");
        assertFalse(error.isShown());
    }

    @Test
    public void aGonePageDropsLateAnswersAndKeepsNoViews() throws Exception {
        // Each pass builds a fresh activity, switches it to one of four tabs and destroys it.
        for (int tab : new int[] {R.string.tab_home, R.string.tab_category, R.string.tab_ddq, R.string.tab_nine}) {
            // Any server answer that synchronizes on this same data object can only be produced
            // after this block, that is, after the activity is destroyed.
            synchronized (server.getData()) {
                ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
                click(controller.get().getWindow().getDecorView(), controller.get().getString(tab));
                controller.pause().stop().destroy();
            }
            // The sleep gives background answers time to come back. Idling the main looper then
            // delivers them to the pages that are already gone.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Any message under the app's log tag that contains "Exception" fails the test, with that
        // message as the failure text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("shoppingguide")) {
            assertFalse(item.msg, item.msg.contains("Exception"));
        }
        // Once their fragments are destroyed, the static getters must return null rather than keep
        // old views.
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexNineNewFragment.getRelativeFloatBtn());
    }

    private static boolean isChecked(View root, String tab) {
        View view = root.findViewById(R.id.tab_layout_category_level1);
        return findChecked(view, tab);
    }

    /**
     * A matching Checkable returns its own checked state. If it is unchecked, the parent's loop
     * goes on to its siblings, so the result is true only when some Checkable whose texts include
     * the name is checked.
     */
    private static boolean findChecked(View view, String tab) {
        if (view instanceof android.widget.Checkable && AppHost.texts(view).contains(tab)) {
            return ((android.widget.Checkable) view).isChecked();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (findChecked(((android.view.ViewGroup) view).getChildAt(i), tab)) {
                    return true;
                }
            }
        }
        return false;
    }
}
