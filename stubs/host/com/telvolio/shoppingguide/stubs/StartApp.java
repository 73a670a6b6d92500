package com.telvolio.shoppingguide.stubs;

import android.app.Activity;
import android.view.View;

import com.telvolio.shoppingguide.page.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The start: Robolectric is the Android host here. Starts the API stand-in with its data file
 * (-Dstub.data=FILE, default stubs/data.json), runs the launcher activity IndexActivity against it, prints the
 * texts on screen and writes a PNG screenshot (-Dstart.png=FILE, default target/start.png).
 * Fails loudly if the page does not come up. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = AppHost.startServer(new File(System.getProperty("stub.data", ApiServer.DEFAULT_DATA.getPath())));
        try {
            final Activity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
            final View root = activity.getWindow().getDecorView();
            AppHost.waitFor("the index page's content", () -> AppHost.texts(root).size() > 3);
            AppHost.waitFor("loading to end", () -> !AppHost.texts(root).contains(activity.getString(com.dataoke.shoppingguide.app679829.R.string.loading)));
            List<String> texts = AppHost.texts(root, true);
            System.out.println("=== On screen (IndexActivity) ===");
            for (String text : texts) {
                System.out.println(text);
            }
            File png = new File(System.getProperty("start.png", "target/start.png"));
            AppHost.screenshot(root, png);
            System.out.println("=== Screenshot: " + png.getAbsolutePath() + " ===");
        } finally {
            server.stop();
        }
    }
}
