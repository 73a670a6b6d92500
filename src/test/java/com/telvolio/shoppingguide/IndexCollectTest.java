/*
 * Tests the favourites tab of the index activity against the demo user's favourites in the stub
 * server's data. Login state is set through LoginUtil before showFavourites builds the activity
 * and switches to the tab. When logged out, the tab shows its not-logged-in view and starts the
 * login page only once; after a login followed by a pause and resume, it loads the list. Manage
 * mode shows the total and expired counts and can check every expired entry. Deleting checked
 * entries writes the remaining favourites back to the server's collect data.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.IndexActivity;
import com.telvolio.shoppingguide.page.personal.login.UserLoginActivity;
import com.telvolio.shoppingguide.stubs.AppHost;
import com.telvolio.shoppingguide.util.common.LoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class IndexCollectTest extends AppTestCase {

    /**
     * Expired favourites have " (expired)" appended to the row text.
     */
    private static final String COAT = "Wool winter coat   ¥199.00 (expired)";
    private static final String TEA = "Green tea 250g   ¥9.90";

    /**
     * Kept so that a test can drive the lifecycle, such as a pause and resume, after
     * showFavourites.
     */
    private ActivityController<IndexActivity> controller;
    private Activity activity;
    private View root;

    private void showFavourites() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_collect));
    }

    @Test
    public void loggedInShowsTheCollectedGoods() {
        LoginUtil.setUserId(RuntimeEnvironment.getApplication(), UserLoginActivity.DEMO_USER);
        showFavourites();
        waitForText(root, COAT);
        // Looked up in the shown tab so that matches come from the favourites list itself.
        assertTrue(shows(shownTab(activity), TEA));
        assertTrue(shows(shownTab(activity), "Running sneakers   ¥129.00"));
        // When logged in, no login page is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedOutOpensTheLoginPageOnceThenLoadsAfterLogin() {
        showFavourites();
        // The first visit while logged out starts the login page.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        View notLogin = root.findViewById(R.id.linear_not_login);
        assertTrue(notLogin.isShown());
        // Leaving the tab and coming back must not start the login page a second time.
        click(root, activity.getString(R.string.tab_home));
        click(root, activity.getString(R.string.tab_collect));
        assertNull("the login page opens once", shadowOf(activity).getNextStartedActivity());

        LoginUtil.setUserId(activity, UserLoginActivity.DEMO_USER);
        // A pause followed by a resume makes the tab see the new login and load.
        controller.pause().resume();
        waitForText(root, COAT);
        assertFalse(notLogin.isShown());
    }

    @Test
    public void manageModeDeletesTheExpiredOnes() {
        LoginUtil.setUserId(RuntimeEnvironment.getApplication(), UserLoginActivity.DEMO_USER);
        showFavourites();
        waitForText(root, COAT);
        click(root, activity.getString(R.string.collect_manage));
        assertTrue(shows(root, activity.getString(R.string.collect_manage_done)));
        // There are four favourites in all, two of them expired.
        assertEquals("4", ((TextView) root.findViewById(R.id.tv_collect_all_num)).getText().toString());
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_collect_invalid_num)).getText().toString());

        // Tapping the invalid-items row checks every expired entry. Rows then show a "[x] " or "[
        // ] " prefix for their check state.
        root.findViewById(R.id.linear_invalid_cbx).performClick();
        AppHost.waitFor("the expired ones checked", () -> shows(root, "[x] " + COAT));
        assertTrue(shows(shownTab(activity), "[ ] " + TEA));
        assertTrue(((CheckBox) root.findViewById(R.id.checkbox_collect_invalid)).isChecked());
        // Only the expired entries are checked, so the select-all box stays off.
        assertFalse(((CheckBox) root.findViewById(R.id.checkbox_collect_all)).isChecked());

        root.findViewById(R.id.linear_collect_delete).performClick();
        AppHost.waitFor("the list without the expired ones", () -> !shows(root, "[x] " + COAT));
        // The server keeps only g3 and g7, both not expired, so both expired entries were deleted
        // there too.
        assertEquals("[{\"id\":\"g3\",\"expired\":false},{\"id\":\"g7\",\"expired\":false}]",
                server.getData().getAsJsonObject("collect").get(UserLoginActivity.DEMO_USER).toString());
        assertTrue(shows(root, "[ ] " + TEA));
        // The other expired good, the knife set, is gone from the list as well, and the counts
        // drop to 2 total and 0 expired.
        assertFalse(shows(root, "[ ] Kitchen knife set   ¥89.00 (expired)"));
        assertEquals("2", ((TextView) root.findViewById(R.id.tv_collect_all_num)).getText().toString());
        assertEquals("0", ((TextView) root.findViewById(R.id.tv_collect_invalid_num)).getText().toString());
    }
}
