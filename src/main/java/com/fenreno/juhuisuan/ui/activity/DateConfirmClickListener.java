/*
 * Builds a birthday string of the form year-MM-dd from the three wheels' current positions when
 * confirm is clicked. It stores the string on the activity and starts the update with type 3.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.ui.timepicker.WheelView;

import java.text.DecimalFormat;

class DateConfirmClickListener implements View.OnClickListener {

    DateConfirmClickListener(UserInfoSetActivity activity,
                             WheelView yearWheel,
                             WheelView monthWheel,
                             WheelView dayWheel) {
        super();
        this.activity = activity;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
    }

    @Override
    public void onClick(View view) {
        // Pads month and day to two digits: month index 2 gives format(3) = "03", and day index 14
        // gives "15".
        DecimalFormat df = new DecimalFormat("00");

        // Wheel positions are zero-based, so the year is an offset from minYear and month and day
        // add one. This must be set before startUpdate, since the save task sends birthdayValue.
        activity.birthdayValue = new StringBuilder().append(yearWheel.getCurrentItem() + UserInfoSetActivity.minYear).append("-")
                .append(df.format(monthWheel.getCurrentItem() + 1)).append("-")
                .append(df.format(dayWheel.getCurrentItem() + 1)).toString();

        // 调用服务器接口。修改用户生日信息
        UserInfoSetActivity.startUpdate(activity, 3);
    }

    final UserInfoSetActivity activity;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
}
