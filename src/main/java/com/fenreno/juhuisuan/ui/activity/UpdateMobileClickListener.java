/*
 * Handles clicks on UpdateMobileActivity's get-code, next, back and clear-code views, matching the
 * clicked view by identity. The get-code button only checks the network before calling sendCode.
 * The next button checks the network, then reads password, phone and code into the activity's
 * fields and checks them in that order. The first failure shows a toast, focuses the field and
 * stops, so only a fully valid form reaches submitUpdate.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 点击处理监听器
 */
class UpdateMobileClickListener implements View.OnClickListener {

    final UpdateMobileActivity activity;

    UpdateMobileClickListener(UpdateMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.getCodeButton) {   // 申请验证码
            // 是否有网络连接
            if (!NetworkUtil.isNetworkConnected(activity.context)) {
                activity.showToastRes(R.string.network_disconnected, activity.context);
                return;
            }

            activity.sendCode();
        } else if (v == activity.nextButton) {   // 提交更新
            if (!NetworkUtil.isNetworkConnected(activity.context)) {
                activity.showToastRes(R.string.network_disconnected, activity.context);
                return;
            }

            activity.hideKeyboards();

            // 是否验证输入的密码
            if (activity.isUpdating) {
                activity.password = activity.passwordEdit.getText().toString();
                if (TextUtil.isEmpty(activity.password)) {  // 密码不能为空
                    activity.showToastRes(R.string.login_pswd_not_blank, activity.context);
                    activity.passwordEdit.setFocusable(true);
                    activity.passwordEdit.requestFocus();

                    return;
                }
            } else {
                activity.password = null;
            }

            // phoneNumber and code are stored on the activity before they are checked, so a
            // rejected value stays there until the next click.
            activity.phoneNumber = activity.phoneEdit.getText().toString();
            if (TextUtil.isEmpty(activity.phoneNumber)) {  // 检查手机号码合法性
                activity.showToastRes(R.string.not_blank_phone, activity.context);
                activity.phoneEdit.setFocusable(true);
                activity.phoneEdit.requestFocus();

                return;
            } else if (!TextUtil.isPhoneNumber(activity.phoneNumber)) {
                activity.showToastRes(R.string.error_phone_number, activity.context);
                activity.phoneEdit.setFocusable(true);
                activity.phoneEdit.requestFocus();

                return;
            }

            activity.code = activity.codeEdit.getText().toString();
            if (TextUtil.isEmpty(activity.code)) {  // 检查手机验证码合法性
                activity.showToastRes(R.string.not_blank_verify_code, activity.context);
                activity.codeEdit.setFocusable(true);
                activity.codeEdit.requestFocus();

                return;
            }

            // Reached only after every check passes, with password, phoneNumber and code already
            // on the activity.
            activity.submitUpdate();
        } else if (v == activity.backButton) {   // 返回
            activity.hideKeyboards();
            activity.finish();
        } else if (v == activity.codeClearView) {
            activity.codeEdit.setText("");
            activity.codeEdit.setFocusable(true);
            activity.codeEdit.requestFocus();
        }

    }

}
