// Small stand-in for the GifView library (com.cunoraz.gifview), written for this project from how the app
// uses it (own code, not copied from the library): plays a GIF resource with android.graphics.Movie.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dest = new RectF();
    private Movie movie;
    private Bitmap bitmap;
    private long movieStart;

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attrs reach only the View superclass here, so a GIF given in XML with the library's
        // gif attribute is not loaded by this stub, unlike the GifView library; only
        // setGifResource sets what is drawn.
        super(context, attrs, defStyleAttr);
        // Movie drawing is unreliable on hardware-accelerated canvases
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        movie = null;
        bitmap = null;
        movieStart = 0;
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            movie = null;
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        }
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        return movie != null ? movie.width() : bitmap != null ? bitmap.getWidth() : 0;
    }

    private int contentHeight() {
        return movie != null ? movie.height() : bitmap != null ? bitmap.getHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = contentWidth() + getPaddingLeft() + getPaddingRight();
        int h = contentHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    // fits the content into the padded area, keeping its aspect ratio, centred
    private boolean computeDest() {
        int cw = contentWidth();
        int ch = contentHeight();
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        if (cw <= 0 || ch <= 0 || aw <= 0 || ah <= 0) {
            return false;
        }
        float scale = Math.min(aw / cw, ah / ch);
        float left = getPaddingLeft() + (aw - cw * scale) / 2;
        float top = getPaddingTop() + (ah - ch * scale) / 2;
        dest.set(left, top, left + cw * scale, top + ch * scale);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!computeDest()) {
            return;
        }
        if (movie != null) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            float scale = dest.width() / movie.width();
            int save = canvas.save();
            canvas.translate(dest.left, dest.top);
            canvas.scale(scale, scale);
            movie.draw(canvas, 0, 0, paint);
            canvas.restoreToCount(save);
            if (duration > 0 && isShown()) {
                postInvalidateOnAnimation();
            }
        } else if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, dest, paint);
        }
    }
}
