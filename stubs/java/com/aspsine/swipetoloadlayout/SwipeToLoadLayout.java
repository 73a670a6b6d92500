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
import android.view.ViewGroup;
import android.widget.TextView;

public class SwipeToLoadLayout extends ViewGroup {
    private final int targetId;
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

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        targetId = getResources().getIdentifier("swipe_target", "id", getContext().getPackageName());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        headerHeight = (int) (48 * density + 0.5f);
        refreshThreshold = (int) (64 * density + 0.5f);
        header = new TextView(context);
        header.setText("Refreshing\u2026");
        header.setTextColor(Color.GRAY);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(INVISIBLE);
        addView(header);
        setChildrenDrawingOrderEnabled(true);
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

    // child with id swipe_target, else the first child (the header excluded)
    private View getTarget() {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) {
                continue;
            }
            if (targetId != 0 && child.getId() == targetId) {
                return child;
            }
            if (first == null) {
                first = child;
            }
        }
        return first;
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
        return isEnabled() && refreshEnabled && !refreshing && target != null
                && !target.canScrollVertically(-1);
    }

    // starts a drag on a downward move past the slop that is more vertical than horizontal
    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (dy > touchSlop && dy > Math.abs(dx) && canPull()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0;
        int maxH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxW = Math.max(maxW, child.getMeasuredWidth());
                maxH = Math.max(maxH, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(Math.max(maxW + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxH + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int exactW = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == header ? headerHeight : innerH;
            child.measure(exactW, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    // header first, then the target, then the other children above it
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int headerIndex = indexOfChild(header);
        int targetIndex = indexOfChild(getTarget());
        int[] order = new int[childCount];
        int n = 0;
        if (headerIndex >= 0) {
            order[n++] = headerIndex;
        }
        if (targetIndex >= 0) {
            order[n++] = targetIndex;
        }
        for (int j = 0; j < childCount && n < childCount; j++) {
            if (j != headerIndex && j != targetIndex) {
                order[n++] = j;
            }
        }
        return order[i];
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
                if (!dragging) {
                    checkDragStart(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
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
                dragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDragStart(ev)) {
                    setOffset(Math.max(0, (ev.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (offset > refreshThreshold) {
                        refreshing = true;
                        setOffset(headerHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    setOffset(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
