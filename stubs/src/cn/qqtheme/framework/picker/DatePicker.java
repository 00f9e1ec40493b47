/*
 * Stand-in for the wheel picker library's date picker (cn.qqtheme.framework, AndroidPicker, not
 * served by any registry): year-month-day (mode 0) or year-month (mode 1) wheels within a range;
 * the picked date goes to the listener as strings, month and day with two digits.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;
    /**
     * The library also has a third mode, MONTH_DAY (2), which this stub lacks, so a mode value of
     * 2 here gives year and month wheels with a day wheel that is never shown.
     */
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public final int mode;
    public int[] start = {2010, 1, 1};
    public int[] end = {2050, 12, 31};
    public int[] selected;
    public OnDatePickListener listener;
    public NumberPicker yearWheel;
    public NumberPicker monthWheel;
    public NumberPicker dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selected = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    /**
     * In the library, a picker in MONTH_DAY mode reads these two arguments as month and day; this
     * stub always reads them as year and month, as do the two-argument setRangeEnd and
     * setSelectedItem.
     */
    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeEnd(int year, int month) {
        setRangeEnd(year, month, 31);
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    @Override
    public View makeCenterView() {
        LinearLayout wheels = new LinearLayout(activity);
        yearWheel = wheel(start[0], end[0], selected[0]);
        monthWheel = wheel(1, 12, selected[1]);
        dayWheel = wheel(1, 31, selected[2]);
        LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
        wheels.addView(yearWheel, weight);
        wheels.addView(monthWheel, new LinearLayout.LayoutParams(weight));
        if (mode == YEAR_MONTH_DAY) {
            wheels.addView(dayWheel, new LinearLayout.LayoutParams(weight));
        }
        NumberPicker.OnValueChangeListener limits = (picker, oldValue, newValue) -> applyLimits();
        yearWheel.setOnValueChangedListener(limits);
        monthWheel.setOnValueChangedListener(limits);
        applyLimits();
        return wheels;
    }

    /**
     * Keeps the month and day wheels inside the range and the month's length.
     */
    public final void applyLimits() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == start[0] ? start[1] : 1);
        monthWheel.setMaxValue(year == end[0] ? end[1] : 12);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        int length = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setMinValue(year == start[0] && month == start[1] ? start[2] : 1);
        dayWheel.setMaxValue(year == end[0] && month == end[1] ? Math.min(end[2], length) : length);
    }

    @Override
    public void onSubmit() {
        String year = String.valueOf(yearWheel.getValue());
        String month = String.format(Locale.US, "%02d", monthWheel.getValue());
        String day = String.format(Locale.US, "%02d", dayWheel.getValue());
        if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(year, month, day);
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(year, month);
        }
    }
}
