/*
 * Watches for SMS content changes and, on each one, reads the newest unread inbox message from one
 * fixed sender. It copies the code found in that message's body into the register form's code
 * field. The query goes through the activity's managedQuery, so the cursor is tied to the
 * activity's lifecycle.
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
 * 短信内容监听器
 */
class SmsVerifyCodeObserver extends ContentObserver {

    final RegisterActivity activity;

    public SmsVerifyCodeObserver(RegisterActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        String inbox = "content://sms/inbox";
        String[] projection = {"_id", "address", "body", "read"};
        String where = " address=? and read=?";
        // Only unread messages (read=0) from that single sender match, and date descending puts
        // the newest first.
        String[] selectionArgs = {"10690000000", "0"};
        String sortOrder = "date desc";
        Cursor cursor = activity.managedQuery(Uri.parse(inbox), projection, where,
                selectionArgs, sortOrder);
        if (cursor != null) {
            Log.v("smsCount", "curosr count====" + cursor.getCount());
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                try {
                    body = new String(body.getBytes(), "utf8").trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.v("Log.v", "短信内容The message body received");
                if (TextUtil.isNotEmpty(body)) {
                    // indexOf returns -1 when the body has no colon. The check below also skips a
                    // colon at index 0.
                    int firstColon = body.indexOf(":");
                    if (firstColon > 0) {
                        // 取冒号后最多6位作为验证码
                        String code = body.substring((firstColon + 1), Math.min(firstColon + 7, body.length()));
                        activity.codeEdit.setText(code);
                    }
                }
            }
            try {
                // 低于 API 14 时手动关闭游标
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
