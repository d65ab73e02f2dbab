// Stand-in for AndroidSwipeLayout (com.daimajia.swipelayout 1.2.0 is served but needs the old support
// library): a row whose last child (the surface) slides left by dragging to reveal the first child
// (the bottom view) at the right edge; it settles open or closed and tells its SwipeListeners.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one bottom view, pinned to the right edge and shown as the surface slides left, is
 * supported here; the library also offers left, top and bottom drag edges and more than one bottom
 * view.
 */
public class SwipeLayout extends FrameLayout {
    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private boolean clickToClose;
    private boolean swipeEnabled = true;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    /** How far the surface is moved left, 0 (closed) .. bottom width (open). */
    private float offset;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        listeners.remove(l);
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int dragRange() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    public Status getOpenStatus() {
        if (offset <= 0) {
            return Status.Close;
        }
        return offset >= dragRange() ? Status.Open : Status.Middle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View b = getCurrentBottomView();
        if (b != null) {
            // the bottom view sits at the right edge, under the surface
            int w = b.getMeasuredWidth();
            b.layout(getWidth() - getPaddingRight() - w, b.getTop(), getWidth() - getPaddingRight(), b.getBottom());
        }
        apply();
    }

    private void apply() {
        View surface = getSurfaceView();
        if (surface != null && getChildCount() > 1) {
            surface.setTranslationX(-offset);
        }
    }

    private void moveTo(float newOffset) {
        Status before = getOpenStatus();
        offset = Math.max(0, Math.min(newOffset, dragRange()));
        apply();
        List<SwipeListener> ls = new ArrayList<>(listeners);
        for (SwipeListener l : ls) {
            l.onUpdate(this, (int) -offset, 0);
        }
        Status after = getOpenStatus();
        if (before == Status.Close && after != Status.Close) {
            for (SwipeListener l : ls) {
                l.onStartOpen(this);
            }
        } else if (before == Status.Open && after != Status.Open) {
            for (SwipeListener l : ls) {
                l.onStartClose(this);
            }
        }
        if (after != lastStatus && after != Status.Middle) {
            for (SwipeListener l : ls) {
                if (after == Status.Open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
            lastStatus = after;
        }
    }

    public void open() {
        // The offset jumps straight to its end here, and so does the settle on release; the
        // library's open() and close() animate the surface by default.
        moveTo(dragRange());
    }

    public void close() {
        moveTo(0);
    }

    public void toggle() {
        if (getOpenStatus() == Status.Open) {
            close();
        } else {
            open();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                // an open row closes on a tap on its surface
                return clickToClose && getOpenStatus() == Status.Open && ev.getX() < getWidth() - offset;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startOffset - (ev.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (SwipeListener l : new ArrayList<>(listeners)) {
                    // Velocities are always 0 in this stub, while the library passes the measured
                    // release velocity of the drag.
                    l.onHandRelease(this, 0, 0);
                }
                if (!dragging && clickToClose && getOpenStatus() == Status.Open) {
                    close();
                } else if (offset > dragRange() / 2f) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }
}
