// Stand-in for CalendarView (com.haibin:calendarview, not served): a month grid (weeks from Sunday) with
// one selected day; a tap selects a day, a horizontal swipe turns the month, and each selection
// is reported to the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A single View draws the week bar and one month grid. The library's week view, year view, scheme
 * marks and settable range are not present in this stub.
 */
public class CalendarView extends View {
    public interface OnCalendarSelectListener {
        /** A day outside the allowed range was chosen. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnCalendarSelectListener listener;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private float downX;
    private float downY;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setColor(0xFF3F7FE8);
        java.util.Calendar now = java.util.Calendar.getInstance();
        shownYear = now.get(java.util.Calendar.YEAR);
        shownMonth = now.get(java.util.Calendar.MONTH) + 1;
        selected = Calendar.of(shownYear, shownMonth, now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
        if (listener != null && selected != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCalendar(getCurYear(), getCurMonth(), getCurDay(), smoothScroll);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows the month of the day (month 1..12) and selects the day. */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        // smoothScroll is ignored, so the month changes at once; the library animates the month
        // pager when it is true.
        select(year, month, day, false);
    }

    public void scrollToNext() {
        turnMonth(1);
    }

    public void scrollToPre() {
        turnMonth(-1);
    }

    private void turnMonth(int delta) {
        int m = shownMonth + delta;
        int y = shownYear;
        if (m > 12) {
            m = 1;
            y++;
        } else if (m < 1) {
            m = 12;
            y--;
        }
        if (y < MIN_YEAR || y > MAX_YEAR) {
            return;
        }
        int day = Math.min(selected == null ? 1 : selected.getDay(), daysIn(y, m));
        select(y, m, day, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        Calendar c = Calendar.of(year, month, day);
        if (year < MIN_YEAR || year > MAX_YEAR || month < 1 || month > 12 || day < 1 || day > daysIn(year, month)) {
            if (listener != null) {
                listener.onCalendarOutOfRange(c);
            }
            return;
        }
        shownYear = year;
        shownMonth = month;
        selected = c;
        invalidate();
        if (listener != null) {
            listener.onCalendarSelect(c, isClick);
        }
    }

    private static int daysIn(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int rows() {
        return (firstWeekday() + daysIn(shownYear, shownMonth) + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        int wanted = rowHeight * 7 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    private float rowHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 7f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cw = cellWidth();
        float rh = rowHeight();
        float baseline = (rh - textPaint.descent() - textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], getPaddingLeft() + cw * i + cw / 2, getPaddingTop() + baseline, textPaint);
        }
        int first = firstWeekday();
        int days = daysIn(shownYear, shownMonth);
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = getPaddingLeft() + cw * (cell % 7) + cw / 2;
            float top = getPaddingTop() + rh * (1 + cell / 7);
            boolean isSelected = selected != null && selected.getYear() == shownYear
                    && selected.getMonth() == shownMonth && selected.getDay() == d;
            if (isSelected) {
                canvas.drawCircle(cx, top + rh / 2, Math.min(cw, rh) * 0.4f, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Calendar.of(shownYear, shownMonth, d).isCurrentDay() ? 0xFF3F7FE8 : Color.DKGRAY);
            }
            canvas.drawText(String.valueOf(d), cx, top + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float swipe = cellWidth() * 1.5f;
                if (Math.abs(dx) > swipe && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    turnMonth(dx < 0 ? 1 : -1);
                    return true;
                }
                int col = (int) ((event.getX() - getPaddingLeft()) / cellWidth());
                int row = (int) ((event.getY() - getPaddingTop()) / rowHeight()) - 1;
                if (col >= 0 && col < 7 && row >= 0 && row < rows()) {
                    int day = row * 7 + col - firstWeekday() + 1;
                    if (day >= 1 && day <= daysIn(shownYear, shownMonth)) {
                        performClick();
                        select(shownYear, shownMonth, day, true);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
