/*
 * Base class for the Robolectric UI tests. Before each test it starts a fresh stub API server with
 * the default data, and after the test it stops it, so a test may change the server's data or stop
 * the server. Subclasses build activities and drive them through the view-tree helpers here.
 * shownTab walks the visible fragments down to the innermost shown one. find and click locate a
 * shown TextView by its exact text and tap it. waitForText polls through AppHost.waitFor until
 * text appears.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.google.gson.JsonParser;
import com.telvolio.shoppingguide.stubs.ApiServer;
import com.telvolio.shoppingguide.stubs.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;

/** Each test runs against the API stand-in on this machine, loaded with stubs/data.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Tests that restart the server on the same port assign the new instance here, and stopServer
     * then stops whichever instance this field holds.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = AppHost.startServer(ApiServer.DEFAULT_DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Adds 20 goods carrying the tags (a JSON array) to the server's data, so that their lists scroll. */
    protected void addGoods(String tags) {
        for (int i = 0; i < 20; i++) {
            // Adds ids x0 to x19, each priced 1.00. The tags argument is spliced in unescaped as
            // JSON text, so it has to be array text such as ["pick", "sport"].
            server.getData().getAsJsonArray("goods").add(new JsonParser().parse(
                    "{\"id\": \"x" + i + "\", \"title\": \"Item " + i + "\", \"price\": \"1.00\", \"tags\": " + tags + "}"));
        }
    }

    /** Scrolls the shown list down: the page's float button shows its total; a tap brings that list back to its top. */
    protected static void scrollShownListAndTapFloatButton(Activity activity, View floatBtn, int total) {
        RecyclerView list = shownTab(activity).findViewById(R.id.swipe_target);
        // The float button only appears after scrolling, and the next wait checks for it.
        list.scrollBy(0, 1500);
        AppHost.waitFor("the float button", floatBtn::isShown);
        // The total label reads a slash followed by the list's item count. For example, a total of
        // 22 gives "/22".
        assertEquals("/" + total, ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        floatBtn.performClick();
        // Tapping the button should scroll the same list back until position 0 is the first
        // visible item.
        AppHost.waitFor("the shown list at its top",
                () -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    /** The view of the index page's shown tab, or of the shown page inside it. */
    protected static View shownTab(Activity activity) {
        View shown = shown(((FragmentActivity) activity).getSupportFragmentManager());
        if (shown == null) {
            throw new AssertionError("no tab shown");
        }
        return shown;
    }

    /**
     * Searches the fragments depth-first. The first fragment with a user-visible hint and a
     * created view wins, and its child fragments are searched the same way, so nested pagers
     * resolve to their innermost shown page. Returns null when no fragment qualifies.
     */
    private static View shown(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getUserVisibleHint() && fragment.getView() != null) {
                View child = shown(fragment.getChildFragmentManager());
                // Prefers the deepest shown child's view and falls back to this fragment's own
                // view when none of its children is shown.
                return child != null ? child : fragment.getView();
            }
        }
        return null;
    }

    protected static boolean shows(View root, String text) {
        return AppHost.texts(root).contains(text);
    }

    protected static void waitForText(View root, String text) {
        // The failure message lists the on-screen texts as they were when the call was made,
        // before any waiting.
        AppHost.waitFor("'" + text + "' on screen, have " + AppHost.texts(root), () -> shows(root, text));
    }

    /** Clicks the shown view with the text (or its nearest clickable parent). */
    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no '" + text + "' on screen: " + AppHost.texts(root));
        }
        // Walks up the parents so that tapping a label inside a row or tab reaches the row's or
        // tab's own click handler.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped whole, so text inside a gone tab or a closed pop-up never
        // matches.
        if (!view.isShown()) {
            return null;
        }
        // Requires an exact whole-text match, so partial text does not match. contentEquals also
        // compares styled CharSequence text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order and the first hit is returned, so when two
                // views share a text the earliest shown one is used.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
