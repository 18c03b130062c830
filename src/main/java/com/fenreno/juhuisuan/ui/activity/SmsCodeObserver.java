/*
 * Fills the verification code field from incoming SMS. Whenever the observed content changes, it
 * queries the SMS inbox for unread messages from one fixed sender, newest first, and reads the
 * body of the first row. The text after the first colon in that body goes into the activity's
 * codeEdit.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.fenreno.juhuisuan.util.TextUtil;

import java.io.UnsupportedEncodingException;

/**
 * 获取短信内容
 * 
 */
class SmsCodeObserver extends ContentObserver {

	final GetPasswordActivity activity;

	public SmsCodeObserver(GetPasswordActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);

		/**
		 * 当接收到短信时，该方法会自动调用,在该方法进行解析短信内容
		 */
		Cursor cursor = null;// 光标

		// 查询收件箱中未读的验证短信
		cursor = activity.managedQuery(Uri.parse("content://sms/inbox"),
				new String[] { "_id", "address", "body", "read" },
				" address=? and read=?", new String[] { "10690000000", "0" },
				"date desc");

		int smsCount = 0;
		if (cursor != null) {
			smsCount = cursor.getCount();
			Log.v("smsCount", "curosr count====" + smsCount);

			// Only the newest matching message is used; an empty cursor leaves codeEdit unchanged.
			if (cursor.moveToFirst()) {
				String smsBody = cursor.getString(cursor
						.getColumnIndexOrThrow("body"));

				try {
					// 获取短信的内容
					smsBody = new String(smsBody.getBytes(), "utf8").trim();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				if (TextUtil.isNotEmpty(smsBody)) {
					// 如果内容不为空,从短信中解析出六位验证码
					int begin = smsBody.indexOf(":");
					if (begin > 0) {
						// Takes the six characters after the first colon, or what there is of them.
						// A colon at index 0 is skipped. Example: for "code:123456", begin is 4 and
						// the code is "123456".
						String code = smsBody.substring(begin + 1, Math.min(begin + 7, smsBody.length()));
						activity.codeEdit.setText(code);
					}
				}

			}
			try {
				// The cursor comes from managedQuery, so it is closed here only below API level
				// 14; from 14 on it is left to the activity. A failure to parse the SDK string is
				// just logged.
				if (Integer.parseInt(Build.VERSION.SDK) < 14)
					cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
