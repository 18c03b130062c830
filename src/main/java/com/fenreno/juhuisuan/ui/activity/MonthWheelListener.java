/*
 * Resizes the day wheel whenever the month wheel moves, so it offers only the days of the chosen
 * month. It also writes the chosen month and year into AppConfig's static fields. The day count
 * comes from two lists of month numbers held as strings. Any month in neither list falls through
 * to a leap-year test on the year wheel's value.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.ui.timepicker.NumericWheelAdapter;
import com.fenreno.juhuisuan.ui.timepicker.OnWheelChangedListener;
import com.fenreno.juhuisuan.ui.timepicker.WheelView;

import java.util.List;

class MonthWheelListener implements OnWheelChangedListener {

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The wheel index is zero-based, so index 0 is month 1.
        int newMonth = newValue + 1;

        AppConfig.selectedMonth = newMonth;
        AppConfig.selectedYear = yearWheel.getCurrentItem() + UserInfoSetActivity.minYear;

        // The lookup uses the unpadded string, so month 9 checks "9". The lists must hold entries
        // without leading zeros or the test misses.
        if (thirtyOneDayMonths.contains(String.valueOf(newMonth))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (thirtyDayMonths.contains(String.valueOf(newMonth))) {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
        } else if (((yearWheel.getCurrentItem() + UserInfoSetActivity.minYear) % 4 == 0
                && (yearWheel.getCurrentItem() + UserInfoSetActivity.minYear) % 100 != 0)
                || (yearWheel.getCurrentItem() + UserInfoSetActivity.minYear) % 400 == 0) {
            // Reached only for a month in neither list. By the Gregorian rule, 2024 and 2000 give
            // 29 days, while 1900 gives 28 because it divides by 100 but not by 400.
            dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
        } else {
            dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
        }

    }

    final UserInfoSetActivity activity;
    private final WheelView yearWheel;
    private final List thirtyOneDayMonths;
    private final WheelView dayWheel;
    private final List thirtyDayMonths;

    MonthWheelListener(UserInfoSetActivity activity,
                       WheelView yearWheel,
                       List thirtyOneDayMonths,
                       WheelView dayWheel,
                       List thirtyDayMonths) {
        super();
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.thirtyOneDayMonths = thirtyOneDayMonths;
        this.dayWheel = dayWheel;
        this.thirtyDayMonths = thirtyDayMonths;
    }
}
