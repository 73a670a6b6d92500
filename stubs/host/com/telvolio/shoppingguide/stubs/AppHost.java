package com.telvolio.shoppingguide.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvolio.shoppingguide.d.RetrofitHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for runs under Robolectric (the Android host here): starts the API stand-in and points the
 * app at it, runs the main looper until a condition holds, reads the texts on screen, draws a screenshot.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the API stand-in on a free loopback port with the given data and points RetrofitHelper at it. */
    public static ApiServer startServer(File dataFile) throws IOException {
        ApiServer server = new ApiServer(0, dataFile).start();
        System.setProperty(RetrofitHelper.PROPERTY_API_URL, server.getUrl());
        return server;
    }

    /** Runs the main looper (its clock 50 ms a step, so animations run) until the condition holds; fails loudly after 15 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews (and Buttons) under the view, in layout order. */
    public static List<String> texts(View view) {
        return texts(view, false);
    }

    /** The same; onScreen leaves out what lies outside the window (such as a pager's other pages). */
    public static List<String> texts(View view, boolean onScreen) {
        List<String> texts = new ArrayList<>();
        collect(view, onScreen, texts);
        return texts;
    }

    private static void collect(View view, boolean onScreen, List<String> texts) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), onScreen, texts);
            }
        }
    }

    /** Draws the view into a bitmap and writes it as PNG. */
    public static void screenshot(View view, File png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
