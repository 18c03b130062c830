/*
 * Routes incoming push broadcasts. Every intent is logged with its extras, and three actions are
 * ignored. For the branch that logs a notification open, it reads a JSON extra and picks a screen
 * from its "type" field and the stored "active" flag. Type 0 with a non-empty click_url opens
 * JPushNoticeShowActivity with the push content and URL. Type 1 opens InitActivity only when not
 * active. Type 2 opens MyCoinActivity when active and InitActivity otherwise. Each start uses
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity.
 */
package com.fenreno.juhuisuan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.b.f;

import com.fenreno.juhuisuan.util.JsonUtil;
import com.fenreno.juhuisuan.util.TextUtil;
import com.fenreno.juhuisuan.ui.activity.InitActivity;
import com.fenreno.juhuisuan.ui.activity.JPushNoticeShowActivity;
import com.fenreno.juhuisuan.ui.activity.MyCoinActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Logged before any branch, so even ignored actions appear in the log with their extras.
		Log.d("JPushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (f.b.equals(intent.getAction()) || f.f.equals(intent.getAction()) || f.g.equals(intent.getAction())) {
			// 这些推送事件不做处理
		} else if (f.h_2.equals(intent.getAction())) {
			Log.d("JPushReceiver", "[MyReceiver] 用户点击打开了通知");
			// A missing or empty extra skips all navigation without any message.
			String extraString = bundle.getString(f.x);

			if (TextUtil.isNotEmpty(extraString)) {
				try {
					JSONObject jsonObject = parseJson(extraString);
					if (jsonObject != null) {

						SharedPreferences share = context.getSharedPreferences("OURINFO", Context.MODE_PRIVATE);
						// Defaults to false when the preference was never written, so a fresh
						// install is treated as not active and types 1 and 2 go to InitActivity.
						boolean isActive = share.getBoolean("active", false);
						System.out.println("isActive=" + isActive);

						// 打开自定义的Activity
						int msgType = JsonUtil.optIntValue(jsonObject, "type", 0);
						// A missing type defaults to 0 and a missing click_url to empty, so such a
						// payload matches no branch and nothing opens. Type 1 while active also
						// opens nothing.
						String url = JsonUtil.optStringValue(jsonObject, "click_url", "");
						System.out.println("click_url=" + url);
						if (msgType == 0 && TextUtil.isNotEmpty(url)) {
							Intent i = new Intent(context, JPushNoticeShowActivity.class);
							// The whole push bundle is forwarded, so the target screen sees every
							// original extra alongside content and url_param.
							i.putExtras(bundle);
							i.putExtra("content", bundle.getString(f.t));
							i.putExtra("url_param", url);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						} else if (msgType == 1 && !isActive) {
							Intent i = new Intent(context, InitActivity.class);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(i);
						} else if (msgType == 2) {
							if (isActive) {
								Intent i = new Intent(context, MyCoinActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
							} else {
								Intent i = new Intent(context, InitActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(i);
							}
						}
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed, and no screen opens.
					e.printStackTrace();
				}
			}
		} else if (!f.F.equals(intent.getAction())) {
			f.a.equals(intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		// Keys equal to f.y are read as int and keys equal to f.l_2 as boolean; every other key is
		// read as a string, so each value prints through its stored type.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(f.y)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(f.l_2)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null for empty input instead of throwing; non-empty text that is not a JSON object
	 * throws JSONException to the caller.
	 */
	private static JSONObject parseJson(String jsonStr) throws JSONException {
		if (TextUtil.isEmpty(jsonStr)) {
			return null;
		} else {
			return new JSONObject(jsonStr);
		}
	}

}
