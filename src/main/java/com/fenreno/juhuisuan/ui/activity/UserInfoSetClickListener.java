/*
 * Routes taps on the profile-edit screen by comparing the clicked view with the activity's fields.
 * Back closes the screen, and the name, sex and birthday rows open their dialogs. The native-place
 * row opens city selection for a result. The photo row opens the photo dialog only for a logged-in
 * user with a network connection, and shows a toast otherwise.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 点击事件监听器
 */
class UserInfoSetClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        if (view == activity.backButton) {
            activity.finish();
        } else if (view == activity.nameLayout) {
            activity.showNameDialog();
        } else if (view == activity.sexLayout) {
            activity.showSexDialog();
        } else if (view == activity.birthdayLayout) {
            activity.showBirthdayDialog();
        } else if (view == activity.nativePlaceLayout) {
            //选择市
            Intent selectTarget = new Intent(activity.activityContext,
                    CitySelectActivity.class);
            // Request code 21 lets the activity's result handler tell the city choice apart.
            activity.startActivityForResult(selectTarget, 21);
        } else if (view == activity.photoLayout) {
            // This call comes before the login and network checks, so it runs on every tap of the
            // photo row.
            com.a.a.g.a(activity.activityContext, "user_use_pic");

            // 没有用户时提示请先登录
            if (activity.getDataManager().getUser() == null) {
                activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login),
                        activity.activityContext);
                return;
            }

            if (!NetworkUtil.isNetworkConnected(activity.activityContext)) {
                activity.showToastRes(R.string.network_disconnected, activity.activityContext);
                return;
            }

            activity.showPhotoDialog();
        }
    }

    final UserInfoSetActivity activity;

    UserInfoSetClickListener(UserInfoSetActivity activity) {
        this.activity = activity;
    }
}
