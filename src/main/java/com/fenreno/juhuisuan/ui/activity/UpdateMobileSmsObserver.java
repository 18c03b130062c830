/*
 * Watches the SMS inbox for changes and copies a verification code from the newest unread text of
 * the fixed sender into the activity's code field. On each notification it queries the inbox again
 * through the activity's managedQuery and reads only the first row. It then re-decodes the body
 * and cuts the code out after the first colon. Nothing is kept between notifications, and the
 * field is overwritten each time a code is found.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.io.UnsupportedEncodingException;

/**
 * 短信事件监听
 */
class UpdateMobileSmsObserver extends ContentObserver
{

    public UpdateMobileSmsObserver(UpdateMobileActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        // Only unread messages from the fixed sender are queried. With "date desc", the first row
        // is the latest one.
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // 按date排序查询收件箱中未读的短信
        Cursor cursor = activity.managedQuery(inboxUri, new String[]{"_id",
                        "address", "body", "read"}, " address=? and read=?",
                new String[]{"10690000000", "0"},
                "date desc");
        // A null cursor means there is nothing to read, so neither the code field nor the close
        // check below is reached.
        if (cursor != null)
        {
            Log.v("smsCount",
                    "curosr count====" + cursor.getCount());

            // With no matching row the code field stays as it was, but the cursor still goes
            // through the close check below.
            if (cursor.moveToFirst())
            {
                // 获取短信服务号码发来的验证码
                String smsBody = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow("body"));

                // Re-decodes the body's default-charset bytes as UTF-8. If that throws, the
                // undecoded text is kept.
                try
                {
                    // 对于中文乱码信息，进行解码转换成utf-8
                    smsBody = new String(smsBody.getBytes(), "utf8").trim();
                } catch (
                        UnsupportedEncodingException e
                        )
                {
                    e.printStackTrace();

                }
                Log.v("Log.v", "短信内容"
                        + "The message body=====");
                if (com.fenreno.juhuisuan.util.TextUtil.isNotEmpty(smsBody))
                {
                    // The code is the 6 characters right after the first ':' (fewer when the text
                    // ends sooner), and a ':' at index 0 is ignored. For example, "code:123456 ok"
                    // gives start 5, end 11, "123456".
                    int start = smsBody.indexOf(":");

                    if (start > 0)
                    {
                        // 长度为6
                        start += 1;
                        // The cap keeps substring in range when the text is short: "code:1234"
                        // gives start 5 and end min(11, 9) = 9, so the code is "1234".
                        int end = Math.min(start + 6, smsBody.length());

                        String code = smsBody.substring(start, end);
                        // onChange runs on the Handler passed to the constructor, so that handler
                        // has to belong to the UI thread for this view update.
                        activity.codeEdit.setText(code);
                    }

                }

            }

            // The cursor is closed here only below API 14. On newer levels it is left to the
            // activity, which manages cursors from managedQuery.
            try
            {
                // 防止cursor对象泄露
                if (Integer.parseInt(Build.VERSION.SDK) < 14)
                {
                    cursor.close();
                }
            } catch (
                    Exception e
                    )
            {
                // A non-numeric SDK string or a failing close is only printed, and the observer
                // keeps working.
                e.printStackTrace();
            }
        }
    }

    final UpdateMobileActivity activity;
}
