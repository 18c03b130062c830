/*
 * Handles a tap on the male option. It moves the check icon to the tapped row, clears it from the
 * other row, records sex code 1 and starts the update with type 2.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

class SexMaleClickListener implements View.OnClickListener {

    SexMaleClickListener(UserInfoSetActivity activity,
                         TextView chosenView,
                         Drawable checkIcon,
                         TextView otherView,
                         Drawable emptyIcon) {
        super();
        this.activity = activity;
        this.chosenView = chosenView;
        this.checkIcon = checkIcon;
        this.otherView = otherView;
        this.emptyIcon = emptyIcon;
    }

    @Override
    public void onClick(View view) {
        // Both icons need bounds already set, because setCompoundDrawables draws with those
        // bounds.
        chosenView.setCompoundDrawables(null, null, checkIcon, null);
        otherView.setCompoundDrawables(null, null, emptyIcon, null);

        // 调用服务器接口。修改用户性别信息
        activity.selectedSex = 1;
        // On success the save task shows the male label only when selectedSex is 1; any other
        // value shows female.
        UserInfoSetActivity.startUpdate(activity, 2);
    }

    final UserInfoSetActivity activity;
    private final Drawable checkIcon;
    private final TextView chosenView;
    private final Drawable emptyIcon;
    private final TextView otherView;
}
