// Stand-in for Android-PickerView's TimePickerView: one NumberPicker wheel per shown field
// (year, month, day, hours, minutes, seconds), kept inside the set date range; 确定 hands the
// picked Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = copy(options.startDate);
        end = copy(options.endDate);
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        selected.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            NumberPicker wheel = newWheel();
            final String label = options.labels[i] == null ? "" : options.labels[i];
            // Each wheel shows its value with its label, e.g. 2024年; the month wheel runs 1 to 12.
            wheel.setFormatter(value -> value + label);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index, newVal));
            wheels[i] = wheel;
            if (options.type.length > i && options.type[i]) {
                wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        clampToRange();
        refreshWheels();
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            // The View argument is always null in this stub, while the library passes the clicked
            // confirm view.
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }

    private void onWheelChanged(int index, int value) {
        int field = FIELDS[index];
        int calendarValue = field == Calendar.MONTH ? value - 1 : value;
        if (field == Calendar.YEAR || field == Calendar.MONTH) {
            // Keep the day inside the new month (31 January -> February gives the last of February).
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(field, calendarValue);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(field, calendarValue);
        }
        clampToRange();
        refreshWheels();
    }

    private void clampToRange() {
        if (start != null && selected.before(start)) {
            selected.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        selected.set(Calendar.MILLISECOND, 0);
    }

    // Sets each wheel's bounds from the range and the fields above it, then its value.
    private void refreshWheels() {
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min;
            int max;
            switch (field) {
                case Calendar.YEAR:
                    min = start != null ? start.get(Calendar.YEAR) : DEFAULT_START_YEAR;
                    max = end != null ? end.get(Calendar.YEAR) : DEFAULT_END_YEAR;
                    break;
                case Calendar.MONTH:
                    min = 0;
                    max = 11;
                    break;
                case Calendar.DAY_OF_MONTH:
                    min = 1;
                    max = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    min = 0;
                    max = 23;
                    break;
                default:
                    min = 0;
                    max = 59;
                    break;
            }
            // A field is bounded by the range only while every field above it equals the range's.
            if (field != Calendar.YEAR) {
                if (atStart) {
                    min = Math.max(min, start.get(field));
                }
                if (atEnd) {
                    max = Math.min(max, end.get(field));
                }
            }
            int value = selected.get(field);
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            if (field == Calendar.MONTH) {
                min += 1;
                max += 1;
                value += 1;
            }
            setBounds(wheels[i], min, Math.max(min, max), value);
        }
    }

    private static void setBounds(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(0);
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(Math.max(min, Math.min(max, value)));
        wheel.setWrapSelectorWheel(false);
    }

    private static Calendar copy(Calendar source) {
        if (source == null) {
            return null;
        }
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(source.getTimeInMillis());
        return copy;
    }
}
