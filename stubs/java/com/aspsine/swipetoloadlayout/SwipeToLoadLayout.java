// Small stand-in for the SwipeToLoadLayout library, written for this project from how the app uses it
// (own code, not copied from the library): pull-to-refresh only, no loading more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    private final int headerHeight;
    private final int refreshThreshold;
    private final TextView header;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private boolean dragging;
    private float downX;
    private float downY;
    private float offset;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (48 * density + 0.5f);
        refreshThreshold = (int) (64 * density + 0.5f);
        // This stub builds its own text header in code; the SwipeToLoadLayout library instead uses
        // the child view with id swipe_refresh_header that the layout supplies.
        header = new TextView(context);
        header.setText("Refreshing\u2026");
        header.setTextColor(Color.GRAY);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(INVISIBLE);
        // first child: drawn under the target, shown as the target moves down
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    // true shows the header (without calling the listener), false puts the target back
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        dragging = false;
        setOffset(refreshing ? headerHeight : 0);
    }

    // the child with id swipe_target, else the first child after the header
    private View getTarget() {
        int targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == targetId) {
                return getChildAt(i);
            }
        }
        return getChildAt(1);
    }

    private void setOffset(float value) {
        offset = value;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(value);
        }
        header.setVisibility(refreshing || value > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean canPull() {
        View target = getTarget();
        return isEnabled() && refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    // a drag starts on a downward move past the slop that is more vertical than horizontal
    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(dx) && canPull()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(ev)) {
                    setOffset(Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP && offset > refreshThreshold;
                    refreshing = pulled;
                    setOffset(pulled ? headerHeight : 0);
                    if (pulled && listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
