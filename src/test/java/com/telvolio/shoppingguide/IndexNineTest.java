/*
 * Tests the nine tab of the index activity, whose entries and tabs come from the stub server.
 * Tapping an entry such as "Snack bar" starts the gathered-goods page with the entry's title and
 * tag. Tabs in the custom text tab strip switch the shown goods, and the float button acts on the
 * tab shown last. The error view recovers after the server restarts on its old port. A type 6 push
 * delivered after the activity is recreated still opens its url.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dataoke.shoppingguide.app679829.R;
import com.google.gson.Gson;
import com.telvolio.shoppingguide.aapush.bean.IntentDataBean;
import com.telvolio.shoppingguide.page.index.IndexActivity;
import com.telvolio.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.telvolio.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.telvolio.shoppingguide.stubs.ApiServer;
import com.telvolio.shoppingguide.stubs.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class IndexNineTest extends AppTestCase {

    private static final String TEA = "Green tea 250g   ¥9.90";

    @Test
    public void entriesAndTabsFromTheServer() {
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_nine));
        waitForText(root, "Dress picks");
        waitForText(shownTab(activity), "Spicy snack box   ¥9.90");

        // The click is scoped to the tab strip so that "Tea" is matched only among the tabs.
        click(activity.findViewById(R.id.custom_smart_text_tab), "Tea");
        // The switch shows as tea appearing and the snack box disappearing from the shown page.
        AppHost.waitFor("the Tea page", () -> shows(shownTab(activity), TEA) && !shows(shownTab(activity), "Spicy snack box   ¥9.90"));

        click(root, "Snack bar");
        Intent gather = shadowOf(activity).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), gather.getComponent().getClassName());
        assertEquals("Snack bar", gather.getStringExtra("intent_title"));
        // The entry passes the tag "food" to the next page, separate from its title.
        assertEquals("food", gather.getStringExtra("intent_tag"));
    }

    @Test
    public void floatButtonActsOnTheShownTab() {
        // The total of 22 is the two nine_food goods of the default data plus these 20.
        addGoods("[\"nine_food\", \"nine_tea\"]");
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(activity.getWindow().getDecorView(), activity.getString(R.string.tab_nine));
        waitForText(shownTab(activity), "Spicy snack box   ¥9.90");
        click(activity.findViewById(R.id.custom_smart_text_tab), "Tea");
        AppHost.waitFor("the Tea page", () -> !shows(shownTab(activity), "Spicy snack box   ¥9.90"));
        // Going back to Food after Tea makes sure the button acts on the tab shown last.
        click(activity.findViewById(R.id.custom_smart_text_tab), "Food");
        waitForText(shownTab(activity), "Spicy snack box   ¥9.90");
        scrollShownListAndTapFloatButton(activity, IndexNineNewFragment.getRelativeFloatBtn(), 22);
    }

    @Test
    public void errorShowsErrorViewAndReloadRecovers() throws Exception {
        int port = URI.create(server.getUrl()).getPort();
        server.stop();
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        click(activity.getWindow().getDecorView(), activity.getString(R.string.tab_nine));
        // The error view is looked up within the shown tab, since other tabs can use the same id.
        View tab = shownTab(activity);
        AppHost.waitFor("the error view", () -> tab.findViewById(R.id.linear_net_error_reload).isShown());

        server = new ApiServer(port, ApiServer.DEFAULT_DATA).start();
        click(tab, activity.getString(R.string.net_error_reload));
        waitForText(tab, "Dress picks");
        assertFalse(tab.findViewById(R.id.linear_net_error_reload).isShown());
    }

    @Test
    public void pushIntentOpensItsUrlAfterARecreation() {
        // recreate() destroys and rebuilds the activity, so the controller's get() returns the new
        // instance used below.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup().recreate();
        Activity activity = controller.get();
        click(activity.getWindow().getDecorView(), activity.getString(R.string.tab_nine));
        IntentDataBean push = new Gson().fromJson("{\"type\": 6, \"url\": \"https://m.example/nine\"}", IntentDataBean.class);
        // newIntent delivers the push to the recreated instance, and the started intent is read
        // from that same instance.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://m.example/nine", opened.getDataString());
    }
}
