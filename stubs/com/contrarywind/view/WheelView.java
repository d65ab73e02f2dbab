// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served): a vertical wheel that shows
// its adapter's items around the selected one; dragging or flinging moves it, it settles on an
// item and reports it to the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /**
     * Fixed at five flat rows here; the library's WheelView lets setItemsVisibleCount change the
     * count and draws its rows on a curved, drum-like projection.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean cyclic = true;
    private boolean centerLabel = true;
    /** Offset in pixels: item index * itemHeight. */
    private float offset;
    private float lastY;
    private VelocityTracker velocityTracker;
    private int selectedItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        setTextSize(18);
        dividerPaint.setStrokeWidth(density);
        scroller = new OverScroller(context);
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
    }

    /** Text size in sp. */
    public final void setTextSize(float size) {
        // Scales by scaledDensity and accepts any size here; the library's WheelView scales by
        // density and ignores a size that is not above zero.
        float px = size * getResources().getDisplayMetrics().scaledDensity;
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
    }

    public void setTextColorOut(int color) {
        outerPaint.setColor(color);
    }

    /**
     * The library's wheel has further look settings, such as setTypeface, setGravity,
     * setDividerType and setDividerWidth, that this stub does not offer.
     */
    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
    }

    public final void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        int count = count();
        selectedItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        offset = selectedItem * itemHeight();
        invalidate();
    }

    public final int getCurrentItem() {
        return selectedItem;
    }

    public int getItemsCount() {
        return count();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // The row height is a fixed 1.8 times the text height here; the library's wheel takes this
        // spacing from setLineSpacingMultiplier.
        return (fm.descent - fm.ascent) * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (centerPaint.getTextSize() * 4);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        String text = item == null ? "" : item.toString();
        if (label != null && !centerLabel) {
            text += label;
        }
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float ih = itemHeight();
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        canvas.drawLine(0, centerY - ih / 2, getWidth(), centerY - ih / 2, dividerPaint);
        canvas.drawLine(0, centerY + ih / 2, getWidth(), centerY + ih / 2, dividerPaint);
        if (count == 0) {
            return;
        }
        int center = Math.round(offset / ih);
        float shift = offset - center * ih;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = center + k;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * ih - shift;
            Paint p = k == 0 && Math.abs(shift) < ih / 2 ? centerPaint : outerPaint;
            Paint.FontMetrics fm = p.getFontMetrics();
            canvas.drawText(textOf(index), cx, y - (fm.ascent + fm.descent) / 2, p);
        }
        if (label != null && centerLabel) {
            Paint.FontMetrics fm = centerPaint.getFontMetrics();
            float textRight = cx + centerPaint.measureText(textOf(selectedItem)) / 2;
            Paint.Align old = centerPaint.getTextAlign();
            centerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, textRight + 4, centerY - (fm.ascent + fm.descent) / 2, centerPaint);
            centerPaint.setTextAlign(old);
        }
    }

    private void scrollByPixels(float dy) {
        int count = count();
        if (count == 0) {
            return;
        }
        offset += dy;
        if (!cyclic) {
            offset = Math.max(0, Math.min(offset, (count - 1) * itemHeight()));
        }
        invalidate();
    }

    private void settle() {
        int count = count();
        if (count == 0) {
            return;
        }
        float ih = itemHeight();
        int index = Math.round(offset / ih);
        offset = index * ih;
        int normalized = ((index % count) + count) % count;
        if (!cyclic) {
            normalized = Math.max(0, Math.min(index, count - 1));
        }
        offset = normalized * ih;
        selectedItem = normalized;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(selectedItem);
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            float target = scroller.getCurrY();
            scrollByPixels(target - lastFlingY);
            lastFlingY = target;
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private float lastFlingY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollByPixels(lastY - event.getY());
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float vy = -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(vy) > 300) {
                    lastFlingY = 0;
                    scroller.fling(0, 0, 0, (int) vy, 0, 0, -100000, 100000);
                    postInvalidateOnAnimation();
                } else {
                    settle();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }
}
