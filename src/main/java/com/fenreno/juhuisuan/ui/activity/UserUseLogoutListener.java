package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.fenreno.juhuisuan.AppDataManager;
import com.fenreno.juhuisuan.util.PrefsStore;

class UserUseLogoutListener implements View.OnClickListener {
    final UserUseActivity activity;

    private final Dialog dialog;

    UserUseLogoutListener(UserUseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        // The in-memory user is cleared before the stored login flag, so showUserState sees the
        // logged-out state in both places.
        AppDataManager.getInstance().setUser(null);

        // 设置登录状态为未登录
        PrefsStore.getInstance(activity.activityContext).setNamespace("juhuisuan", "user")
                .putBoolean("sp_is_login", false);

        activity.showUserState();

        dialog.dismiss();
    }
}
