// Stand-in for Android-PickerView (not served): a date/time picker of WheelViews (year, month, day, hour,
// minute, second as the type asks) limited to a date range, in solar or lunar calendar (months and
// days of the Chinese calendar, by cn.6tail lunar); returnData() hands the chosen moment to the
// OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.LunarYear;
import com.nlf.calendar.Solar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] WHEEL_IDS = {"year", "month", "day", "hour", "min", "second"};

    private final TimePickerBuilder options;
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private boolean lunar;
    /** Months shown in lunar mode for the selected year (leap months negative). */
    private final List<Integer> lunarMonths = new ArrayList<>();

    public TimePickerView(TimePickerBuilder options) {
        super(options.context);
        this.options = options;
        this.outSideCancelable = options.outSideCancelable;
        this.lunar = options.lunarCalendar;
        start = options.startDate != null ? (Calendar) options.startDate.clone() : yearStart(1900);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : yearStart(2100);
        initViews(options.decorView, options.gravity);
        if (options.customListener != null && options.layoutRes != 0) {
            View content = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer);
            options.customListener.customLayout(content);
            for (int i = 0; i < 6; i++) {
                wheels[i] = contentContainer.findViewById(idOf(WHEEL_IDS[i]));
            }
        } else {
            buildDefaultLayout();
        }
        for (int i = 0; i < 6; i++) {
            WheelView w = wheels[i];
            if (w == null) {
                continue;
            }
            w.setCyclic(options.cyclic);
            w.setTextSize(options.contentTextSize);
            w.isCenterLabel(options.centerLabel);
            w.setVisibility(options.type != null && i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
        }
        Calendar initial = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        setTime(clamp(initial));
    }

    private static Calendar yearStart(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c;
    }

    private int idOf(String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    private void buildDefaultLayout() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(context);
        TextView cancel = button(options.cancelText, options.cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(options.submitText, options.submitColor);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        TextView title = button(options.titleText, options.titleColor);
        title.setTextSize(options.titleSize);
        RelativeLayout.LayoutParams lpl = new RelativeLayout.LayoutParams(-2, -2);
        lpl.addRule(RelativeLayout.ALIGN_PARENT_START);
        bar.addView(cancel, lpl);
        RelativeLayout.LayoutParams lpc = new RelativeLayout.LayoutParams(-2, -2);
        lpc.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, lpc);
        RelativeLayout.LayoutParams lpr = new RelativeLayout.LayoutParams(-2, -2);
        lpr.addRule(RelativeLayout.ALIGN_PARENT_END);
        bar.addView(submit, lpr);
        box.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            wheels[i] = new WheelView(context);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(row);
        contentContainer.addView(box);
    }

    private TextView button(String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    private Calendar clamp(Calendar c) {
        if (c.before(start)) {
            return (Calendar) start.clone();
        }
        if (c.after(end)) {
            return (Calendar) end.clone();
        }
        return c;
    }

    public boolean isLunarCalendar() {
        return lunar;
    }

    /** Switches between solar and lunar wheels, keeping the chosen day. */
    public void setLunarCalendar(boolean lunar) {
        Calendar current = currentTime();
        this.lunar = lunar;
        setTime(current);
    }

    /** Reports the chosen time to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(currentTime().getTime(), clickView);
        }
    }

    /**
     * In this stub a null date throws on clone, unlike the library, whose setDate falls back to
     * the current time.
     */
    public void setDate(Calendar date) {
        setTime(clamp((Calendar) date.clone()));
    }

    private static final class Range implements WheelAdapter<String> {
        final int min;
        final int max;
        final List<String> texts;

        Range(int min, int max, List<String> texts) {
            this.min = min;
            this.max = max;
            this.texts = texts;
        }

        @Override
        public int getItemsCount() {
            return texts != null ? texts.size() : max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return texts != null ? texts.get(index) : String.valueOf(min + index);
        }

        @Override
        public int indexOf(String o) {
            return texts != null ? texts.indexOf(o) : Integer.parseInt(o) - min;
        }
    }

    private void setTime(Calendar c) {
        int year;
        int month;
        int day;
        if (lunar) {
            Lunar l = Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).getLunar();
            year = l.getYear();
            month = l.getMonth();
            day = l.getDay();
        } else {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        int firstYear = lunar ? lunarOf(start).getYear() : start.get(Calendar.YEAR);
        int lastYear = lunar ? lunarOf(end).getYear() : end.get(Calendar.YEAR);
        setWheel(0, new Range(firstYear, lastYear, null), year - firstYear);
        fillMonths(year, month);
        fillDays(year, selectedMonth(), day);
        setWheel(3, new Range(0, 23, null), c.get(Calendar.HOUR_OF_DAY));
        setWheel(4, new Range(0, 59, null), c.get(Calendar.MINUTE));
        setWheel(5, new Range(0, 59, null), c.get(Calendar.SECOND));
        if (wheels[0] != null) {
            wheels[0].setOnItemSelectedListener(i -> {
                int y = selectedYear();
                fillMonths(y, selectedMonth());
                fillDays(y, selectedMonth(), selectedDay());
            });
        }
        if (wheels[1] != null) {
            wheels[1].setOnItemSelectedListener(i -> fillDays(selectedYear(), selectedMonth(), selectedDay()));
        }
    }

    private static Lunar lunarOf(Calendar c) {
        return Solar.fromYmd(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).getLunar();
    }

    private void setWheel(int index, Range range, int item) {
        WheelView w = wheels[index];
        if (w == null) {
            return;
        }
        w.setAdapter(range);
        w.setCurrentItem(Math.max(0, Math.min(item, range.getItemsCount() - 1)));
        w.setLabel(lunar && index < 3 ? null : options.labels[index]);
    }

    private Range range(int index) {
        return wheels[index] == null ? null : (Range) wheels[index].getAdapter();
    }

    private int selectedYear() {
        Range r = range(0);
        return r == null ? Calendar.getInstance().get(Calendar.YEAR) : r.min + wheels[0].getCurrentItem();
    }

    private int selectedMonth() {
        Range r = range(1);
        if (r == null) {
            return 1;
        }
        int i = wheels[1].getCurrentItem();
        return lunar ? lunarMonths.get(i) : r.min + i;
    }

    private int selectedDay() {
        Range r = range(2);
        return r == null ? 1 : r.min + wheels[2].getCurrentItem();
    }

    private void fillMonths(int year, int month) {
        if (lunar) {
            lunarMonths.clear();
            List<String> names = new ArrayList<>();
            for (LunarMonth m : LunarYear.fromYear(year).getMonthsInYear()) {
                lunarMonths.add(m.getMonth());
                names.add(Lunar.fromYmd(year, m.getMonth(), 1).getMonthInChinese() + "月");
            }
            int index = lunarMonths.indexOf(month);
            if (index < 0) {
                index = lunarMonths.indexOf(Math.abs(month));
            }
            setWheel(1, new Range(0, names.size() - 1, names), Math.max(0, index));
        } else {
            int lo = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
            int hi = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
            setWheel(1, new Range(lo, hi, null), month - lo);
        }
    }

    private void fillDays(int year, int month, int day) {
        if (lunar) {
            int count = LunarMonth.fromYm(year, month).getDayCount();
            List<String> names = new ArrayList<>();
            for (int d = 1; d <= count; d++) {
                names.add(Lunar.fromYmd(year, month, d).getDayInChinese());
            }
            setWheel(2, new Range(1, count, names), Math.min(day, count) - 1);
        } else {
            Calendar c = yearStart(year);
            c.set(Calendar.MONTH, month - 1);
            int lo = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                    ? start.get(Calendar.DAY_OF_MONTH) : 1;
            int hi = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1
                    ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH);
            setWheel(2, new Range(lo, hi, null), Math.max(lo, Math.min(day, hi)) - lo);
        }
    }

    private int wheelValue(int index, int fallback) {
        Range r = range(index);
        return r == null ? fallback : r.min + wheels[index].getCurrentItem();
    }

    private Calendar currentTime() {
        int year = selectedYear();
        int month = selectedMonth();
        int day = selectedDay();
        if (lunar) {
            Solar s = Lunar.fromYmd(year, month, day).getSolar();
            year = s.getYear();
            month = s.getMonth();
            day = s.getDay();
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, wheelValue(3, 0), wheelValue(4, 0), wheelValue(5, 0));
        return c;
    }
}
