/*
 * Reacts to a broadcast carrying a login type and id. It stores the "other_login_type" int and the
 * "other_login_id" string on the activity as pendingType and pendingAccount. A new AutoLoginTask
 * starts only when the type is positive, the id is non-empty and checkNetworkAndTask on the
 * current autoLoginTask returns false.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenreno.juhuisuan.util.TextUtil;

class LoginPlatformReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    LoginPlatformReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.pendingType = intent.getIntExtra("other_login_type", 0);
        this.activity.pendingAccount = intent.getStringExtra("other_login_id");
        System.out.println("mPlatformType:" + this.activity.pendingType + " mOpenId:" + this.activity.pendingAccount);
        // A missing type extra defaults to 0, so no task starts.
        if (this.activity.pendingType > 0 && TextUtil.isNotEmpty(this.activity.pendingAccount) && !this.activity.checkNetworkAndTask(this.activity.autoLoginTask)) {
            this.activity.autoLoginTask = new AutoLoginTask(this.activity);
            this.activity.autoLoginTask.execute();
        }
    }

}
