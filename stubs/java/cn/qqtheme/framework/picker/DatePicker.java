/*
 * Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker), which no registry
 * serves: year, month and day wheels; OK gives the year and the zero-padded month and day.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends PickerDialog {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1900;
    private int endYear = 2100;
    private int year = Calendar.getInstance().get(Calendar.YEAR);
    private int month = 1;
    private int day = 1;
    private OnYearMonthDayPickListener listener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    /**
     * The mode argument is ignored, so year, month and day wheels are always shown.
     * AndroidPicker's DatePicker uses the mode to show only year and month, or only month and day.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createWheels() {
        LinearLayout row = new LinearLayout(activity);
        yearWheel = wheel(row);
        yearWheel.setMinValue(startYear);
        yearWheel.setMaxValue(endYear);
        yearWheel.setValue(year);
        monthWheel = wheel(row);
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        monthWheel.setValue(month);
        dayWheel = wheel(row);
        dayWheel.setMinValue(1);
        NumberPicker.OnValueChangeListener daysOfMonth = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
                dayWheel.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        yearWheel.setOnValueChangedListener(daysOfMonth);
        monthWheel.setOnValueChangedListener(daysOfMonth);
        daysOfMonth.onValueChange(null, 0, 0);
        dayWheel.setValue(day);
        return row;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(yearWheel.getValue()), String.format("%02d", monthWheel.getValue()),
                    String.format("%02d", dayWheel.getValue()));
        }
    }
}
