/*
 * Tests the ddq tab of the index activity. Round buttons, found by their time labels, switch the
 * shown page; each round lists its own goods, and a round without goods shows the empty view. One
 * test seeds extra goods and checks that the float button acts on the round shown last. Another
 * test starts with the server down, then restarts it on its old port and reloads until the rounds
 * and their goods appear.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.view.View;

import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.page.index.IndexActivity;
import com.telvolio.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.telvolio.shoppingguide.stubs.ApiServer;
import com.telvolio.shoppingguide.stubs.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URI;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexDdqTest extends AppTestCase {

    private static final String DRESS = "Summer floral dress   ¥59.90";
    private static final String KNIVES = "Kitchen knife set   ¥89.00";

    @Test
    public void roundsShowTheirGoodsAndAnEmptyRoundShowsTheEmptyView() {
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_ddq));
        // Both of the first round's goods must be on the shown page before the round strip is
        // checked.
        AppHost.waitFor("the first round's goods", () -> shows(shownTab(activity), DRESS)
                && shows(shownTab(activity), "Green tea 250g   ¥9.90"));
        assertTrue(root.findViewById(R.id.relative_tab_bac).getVisibility() == View.VISIBLE);

        click(root, "15:00");
        waitForText(shownTab(activity), KNIVES);
        assertFalse(shows(shownTab(activity), DRESS));

        click(root, "20:00");
        // The 20:00 round has no goods, so the empty-goods text is shown.
        AppHost.waitFor("the empty round", () -> shows(shownTab(activity), activity.getString(R.string.goods_empty)));
        assertFalse(shows(shownTab(activity), KNIVES));
    }

    @Test
    public void floatButtonActsOnTheShownRound() {
        // The 20 added goods, together with the two the first round already shows, make the total
        // of 22 that the float button is checked against.
        addGoods("[\"round_1\", \"round_2\"]");
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_ddq));
        waitForText(shownTab(activity), DRESS);
        click(root, "15:00");
        waitForText(shownTab(activity), KNIVES);
        // Switching away and back makes sure the button acts on the round shown last.
        click(root, "10:00");
        waitForText(shownTab(activity), DRESS);
        scrollShownListAndTapFloatButton(activity, IndexDdqNewFragment.getFloatBtnLayout(), 22);
    }

    @Test
    public void roundsErrorShowsErrorViewAndReloadRecovers() throws Exception {
        int port = URI.create(server.getUrl()).getPort();
        server.stop();
        Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        click(root, activity.getString(R.string.tab_ddq));
        View tab = shownTab(activity);
        // The error view is looked up within the shown tab, since other tabs can use the same id.
        AppHost.waitFor("the rounds' error view", () -> tab.findViewById(R.id.linear_net_error_reload).isShown());

        server = new ApiServer(port, ApiServer.DEFAULT_DATA).start();
        click(tab, activity.getString(R.string.net_error_reload));
        // After the reload, the round labels come back first and then the first round's goods.
        waitForText(root, "15:00");
        waitForText(tab, DRESS);
    }
}
