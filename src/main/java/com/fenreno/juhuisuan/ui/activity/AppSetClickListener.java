/*
 * Routes each click on the settings screen to one action by comparing the clicked view against the
 * activity's own view fields: back, account settings, the notice toggle, cache clearing, the
 * upgrade check, and the about and agreement pages. Most branches then pass an event name to g.a
 * with the activity context. Shared state lives outside this listener: the notice flag in
 * AppConfig and its saved preference, and the activity's single clearCacheTask reference, which
 * stops a second clear from starting while one runs.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.a.a.g;
import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.PrefsStore;

/**
 * 界面事件处理类
 */
class AppSetClickListener implements View.OnClickListener {
    /**
     * The activity whose view fields are matched by identity in onClick.
     */
    final AppSetActivity activity;
	
	AppSetClickListener(AppSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference, so a view not held in one of these fields falls through
		// every branch and nothing happens.
		if(v == activity.backImgBtn) {
		    // 返回
			activity.finish();
		}
		else if(v == activity.accountSetLyt) {
		    // 账户设置
		    if (activity.getDataManager().getUser() != null) {
		        // Only a logged-in user reaches this network check; when offline the method
		        // returns before g.a, so no event is passed on.
		        if(!NetworkUtil.isNetworkConnected(activity.context)){
                    activity.showToastRes(R.string.network_disconnected, activity.context);
                    return;
                }
		        Intent intent = new Intent(activity.context, AccountSetActivity.class);
		        activity.startActivity(intent);
		    } else {
		        // A user who is not logged in gets this toast and then still reaches g.a below.
		        activity.showToast(activity.getResources().getString(R.string.user_use_alert_not_login), activity.context);
		    }
            g.a(activity.context, "user_use_account");
		}
		else if(v == activity.noticeSlipBtn) {
		    // 启用消息推送
		    AppConfig.noticeEnabled = !AppConfig.noticeEnabled;
		    // The flag was flipped just above, so this branch reads the new state; turning it on
		    // shows the on image and calls b, and turning it off shows the off image and calls c.
		    if (AppConfig.noticeEnabled) {
		        activity.noticeSlipBtn.setImageResource(R.drawable.img_split_on);
		        cn.jpush.android.b.f.b(activity.getApplicationContext());
		    } else {
		        activity.noticeSlipBtn.setImageResource(R.drawable.img_split_off);
		        cn.jpush.android.b.f.c(activity.getApplicationContext());
		    }
		    // Persists the new flag under sp_notice_receive in the "user" namespace, so the stored
		    // value matches AppConfig.noticeEnabled.
		    PrefsStore.getInstance(activity.context).setNamespace("juhuisuan", "user").putBoolean(
	                "sp_notice_receive", AppConfig.noticeEnabled);
		    g.a(activity.context, "user_use_notice");
		}
		else if(v == activity.clearImgLyt) {
		    // 清除缓存
		    if (!activity.isTaskRunning(activity.clearCacheTask)) {
	            // Storing the new task in the field lets the isTaskRunning check above see it on
	            // the next click; g.a runs only when a task was started.
	            activity.clearCacheTask = new ClearCacheTask(activity);
	            activity.clearCacheTask.execute();
	            g.a(activity.context, "user_use_clear");
		    }
		}
		else if(v == activity.upgradeCheckLyt) {
			// When offline this returns early, so g.a is skipped.
			if(!NetworkUtil.isNetworkConnected(activity.context)){
				activity.showToastRes(R.string.network_disconnected, activity.context);
				return;
			} else {
			    new AppSetLoadTask(activity).execute();
			}
			g.a(activity.context, "user_use_update");
		}
		else if(v == activity.aboutLyt) {
		    // 关于
		    Intent intent = new Intent(activity.context, WebViewHtmlActivity.class);
            String title = activity.getResources().getString(R.string.user_use_option_about);
            // Points at a page bundled in the app's assets rather than a remote address.
            intent.putExtra("url_param", "file:///android_asset/about.html");
            intent.putExtra("title_param", title);
            intent.putExtra("is_local_link", true);
            activity.startActivity(intent);
		    g.a(activity.context, "user_use_about");
		}
		else if(v == activity.userAgreementLyt) {
		    // 用户协议
		    Intent intent = new Intent(activity.context, WebViewHtmlActivity.class);
            String title = activity.getResources().getString(R.string.user_use_option_agreement);
            intent.putExtra("url_param", "file:///android_asset/agreement.html");
            intent.putExtra("title_param", title);
            intent.putExtra("is_local_link", true);
            activity.startActivity(intent);
		    g.a(activity.context, "user_use_agreement");
		}
	}
	
}
