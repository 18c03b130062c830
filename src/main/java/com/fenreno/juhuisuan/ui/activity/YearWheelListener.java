/*
 * Resizes the day wheel whenever the year wheel moves, so February gets 29 days in leap years and
 * 28 otherwise. It also records the new year in AppConfig.selectedYear. Months in either day-count
 * list keep 31 or 30 days whatever the year.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.ui.timepicker.NumericWheelAdapter;
import com.fenreno.juhuisuan.ui.timepicker.OnWheelChangedListener;
import com.fenreno.juhuisuan.ui.timepicker.WheelView;

import java.util.List;

class YearWheelListener implements OnWheelChangedListener {
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the zero-based index, so 0 means minYear. The year comes from this event
        // rather than from reading the wheel back.
        int newYear = UserInfoSetActivity.minYear + newValue;

        // Only the year is stored here; selectedMonth keeps whatever the month listener last set.
        AppConfig.selectedYear = newYear;

        // The month is the month wheel's current index plus one, compared as an unpadded string
        // such as "2".
        if (thirtyOneDayMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (thirtyDayMonths.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if ((newYear % 4 == 0 && newYear % 100 != 0) || newYear % 400 == 0) {
            // Leap test: 2024 and 2000 give 29 days, while 1900 gives 28 because it divides by 100
            // but not by 400.
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

    }

    final UserInfoSetActivity activity;
    private final List thirtyOneDayMonths;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    private final List thirtyDayMonths;

    YearWheelListener(UserInfoSetActivity activity,
                      List thirtyOneDayMonths,
                      WheelView monthWheel,
                      WheelView dayWheel,
                      List thirtyDayMonths) {
        super();
        this.activity = activity;
        this.thirtyOneDayMonths = thirtyOneDayMonths;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.thirtyDayMonths = thirtyDayMonths;
    }
}
