/*
 * Checks the nickname typed in the name dialog for length and format, and starts the update with
 * type 1 only if it passes both.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

class UserNameClickListener implements View.OnClickListener {

    UserNameClickListener(UserInfoSetActivity activity,
                          EditText input) {
        super();
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // 隐藏软键盘
        activity.hideKeyboard(input);

        // Stored on the activity before validation, because the save task reads nickname from
        // there.
        activity.nickname = input.getText().toString();

        // 限制长度(小于4或大于20)不允许修改
        if (TextUtil.getByteLength(activity.nickname) < 4 || TextUtil.getByteLength(activity.nickname) > 20) {
            // Length is measured with TextUtil.getByteLength rather than a character count, and
            // must be from 4 to 20 inclusive.
            activity.showToastRes(R.string.user_name_length_limit, activity.activityContext);
            return;
        }

        // 限制格式不允许修改
        if (!TextUtil.isAlphanumeric(activity.nickname)) {
            // Reached only after the length check passes; TextUtil.isAlphanumeric must also accept
            // the text.
            activity.showToastRes(R.string.user_name_fomat_limit, activity.activityContext);
            return;
        }

        // 调用服务器接口。修改昵称
        UserInfoSetActivity.startUpdate(activity, 1);
    }

    final UserInfoSetActivity activity;
    private final EditText input;
}
