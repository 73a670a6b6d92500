/*
 * Tests the gathered-goods list activity, which is opened either with title and tag extras or from
 * a search intent. One test loads a tag's goods, removes one good from the server's data and
 * triggers a refresh to see that row disappear, then taps back. Another test stops the server
 * before launch to get the error view, then restarts the server on the same port so that the
 * reload button recovers. The last test lets IntentNavigator build the search intent and starts
 * the page with it.
 */
package com.telvolio.shoppingguide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app679829.R;
import com.telvolio.shoppingguide.model.db.Goods_Search_Hot_New;
import com.telvolio.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.telvolio.shoppingguide.stubs.ApiServer;
import com.telvolio.shoppingguide.stubs.AppHost;
import com.telvolio.shoppingguide.util.intent.IntentNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GatherGoodsListTest extends AppTestCase {

    /**
     * Rows render as the title, three spaces and the price, and the helpers match this whole
     * string exactly.
     */
    private static final String TEA = "Green tea 250g   ¥9.90";
    private static final String SNACKS = "Spicy snack box   ¥9.90";

    @Test
    public void showsTheGoodsOfItsTagAndRefreshes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "Food").putExtra("intent_tag", "nine_food");
        Activity activity = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "Food"));
        waitForText(root, SNACKS);
        // The default data yields two rows for the nine_food tag.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) root.findViewById(R.id.swipe_target)).getAdapter().getItemCount());

        // Removes the good at index 3 of the goods array, which the test expects to be the snack
        // box, so the refresh should drop that row.
        server.getData().getAsJsonArray("goods").remove(3);
        SwipeToLoadLayout swipe = root.findViewById(R.id.swipeToLoadLayout);
        // The refreshing state is set before onRefresh is called directly, so the later assertion
        // checks that the activity clears it once loading ends.
        swipe.setRefreshing(true);
        ((com.aspsine.swipetoloadlayout.OnRefreshListener) activity).onRefresh();
        // Polls because the refreshed answer arrives asynchronously.
        AppHost.waitFor("the refreshed list", () -> !shows(root, SNACKS));
        assertTrue(shows(root, TEA));
        assertFalse(swipe.isRefreshing());

        click(root, activity.getString(R.string.back));
        // The back control should finish the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorShowsErrorViewAndReloadRecovers() throws Exception {
        // Keeps the port so a new server can be started where the app already sends its requests.
        int port = java.net.URI.create(server.getUrl()).getPort();
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_title", "Food").putExtra("intent_tag", "nine_food");
        Activity activity = Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        AppHost.waitFor("the error view", () -> root.findViewById(R.id.linear_net_error_reload).isShown());
        // Once the error view is up, the loading view must be hidden.
        assertFalse(root.findViewById(R.id.linear_loading).isShown());

        // Reassigning the field lets the After hook stop this new instance.
        server = new ApiServer(port, ApiServer.DEFAULT_DATA).start();
        click(root, activity.getString(R.string.net_error_reload));
        waitForText(root, SNACKS);
        assertFalse(root.findViewById(R.id.linear_net_error_reload).isShown());
    }

    @Test
    public void searchOpensThisPageForTheKeyword() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Goods_Search_Hot_New word = new com.google.gson.Gson().fromJson("{\"name\":\"dress\",\"assign\":1}", Goods_Search_Hot_New.class);
        // Under Robolectric the navigation only records the intent; the test fetches that intent
        // and starts the page itself.
        IntentNavigator.navigate(from, "intent_search_from_normal_start", word);
        Intent search = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(NineGatherGoodsListActivity.class, search).setup().get();
        View root = page.getWindow().getDecorView();
        // The keyword shows as the page's title.
        assertTrue(shows(root, "dress"));
        waitForText(root, "Summer floral dress   ¥59.90");
        // The shirt's title also contains "dress", so it is matched as well, while tea is not.
        assertTrue(shows(root, "Cotton dress shirt   ¥9.90"));
        assertFalse(shows(root, TEA));
    }
}
