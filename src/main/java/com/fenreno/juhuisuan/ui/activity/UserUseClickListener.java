/*
 * Routes taps on the user menu screen by comparing the clicked view with the activity's layout
 * fields. The login and app-settings rows open their screens directly, and the logoff row calls
 * showLogOffDialog. The profile, coin, buyer-show and favorites rows first need a logged-in user
 * and a network connection, and show a toast otherwise. A tap on the nickname text opens login
 * only when no user is logged in.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;

/**
 * 事件监听
 */
class UserUseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // 跳转到登陆页面
        if (view == activity.logInLayout || view == activity.nameText) {
            // 已登录时点击昵称不跳转
            if (view == activity.nameText && activity.getDataManager().getUser() != null) {
                // A logged-in user's tap on the nickname does nothing. The login row opens login
                // either way.
                return;
            }

            Intent targetIntent = new Intent(activity.activityContext,
                    LoginActivity.class);

            activity.startActivity(targetIntent);
            // Runs only on paths that actually open the login screen.
            com.a.a.g.a(activity.activityContext, "user_use_login");
        } else if (view == activity.logOffLayout) {
            // 弹框提示退出登录
            activity.showLogOffDialog();
            com.a.a.g.a(activity.activityContext, "user_use_logoff");
        } else if (view == activity.userInfoLayout) {
            // 跳转到个人资料页
            // 没有用户时提示请先登录
            if (activity.getDataManager().getUser() == null) {
                // With no user only the toast is shown; the com.a.a.g.a call after this branch
                // still runs.
                activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login),
                        activity.activityContext);
            } else {
                // Offline returns early, so the com.a.a.g.a call after the branch is skipped,
                // unlike the not-logged-in case.
                if (!NetworkUtil.isNetworkConnected(activity.activityContext)) {
                    activity.showToastRes(R.string.network_disconnected, activity.activityContext);
                    return;
                }

                Intent targetIntent = new Intent(activity.activityContext,
                        UserInfoSetActivity.class);

                activity.startActivity(targetIntent);
            }
            com.a.a.g.a(activity.activityContext, "user_use_info");
        } else if (view == activity.myCoinLayout) {
            // 没有用户时提示请先登录
            if (activity.getDataManager().getUser() == null) {
                activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login),
                        activity.activityContext);
            } else {
                // Same pattern as the profile row: going offline skips the com.a.a.g.a call below,
                // while having no user does not.
                if (!NetworkUtil.isNetworkConnected(activity.activityContext)) {
                    activity.showToastRes(R.string.network_disconnected, activity.activityContext);
                    return;
                }

                Intent targetIntent = new Intent(activity.activityContext,
                        MyCoinActivity.class);

                activity.startActivity(targetIntent);
            }
            com.a.a.g.a(activity.activityContext, "user_use_my_coin");

        } else if (view == activity.appSetLayout) {
            // 跳转到个人设置页
            Intent personTarget = new Intent(activity.activityContext,
                    AppSetActivity.class);

            // App settings need neither a login nor a network check.
            activity.startActivity(personTarget);
            com.a.a.g.a(activity.activityContext, "user_use_app_set");
        } else if (view == activity.buyShowLayout) {
            // 没有用户时提示请先登录
            if (activity.getDataManager().getUser() == null) {
                activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login),
                        activity.activityContext);
            } else {
                if (!NetworkUtil.isNetworkConnected(activity.activityContext)) {
                    activity.showToastRes(R.string.network_disconnected, activity.activityContext);
                    return;
                }

                // 跳转到买家秀
                Intent myShowTarget = new Intent(activity.activityContext,
                        BuyShowActivity.class);

                // The current user's entity id goes to the opened screen under "owner_user_id";
                // getUser() is known to be non-null here.
                myShowTarget.putExtra("owner_user_id",
                        activity.getDataManager().getUser().getEntityId());

                activity.startActivity(myShowTarget);
            }
            com.a.a.g.a(activity.activityContext, "user_use_my_show");

        } else if (view == activity.myFavoriteLayout) {
            // Here the call comes before the checks, so it runs on every tap, including rejected
            // ones.
            com.a.a.g.a(activity.activityContext, "user_use_mylike");
            // 没有用户时提示请先登录
            if (activity.getDataManager().getUser() == null) {
                activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login),
                        activity.activityContext);

                // An explicit return is needed because the intent code follows the checks instead
                // of sitting in an else.
                return;
            }

            if (!NetworkUtil.isNetworkConnected(activity.activityContext)) {
                activity.showToastRes(R.string.network_disconnected, activity.activityContext);
                return;
            }

            Intent myFavoriteTarget = new Intent(activity.activityContext,
                    MyFavoriteActivity.class);

            activity.startActivity(myFavoriteTarget);
        }
    }

    final UserUseActivity activity;

    UserUseClickListener(UserUseActivity activity) {
        super();
        this.activity = activity;
    }
}
