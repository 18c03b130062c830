/*
 * Routes every click on RegisterActivity's buttons and clear icons to one handler, matching the
 * clicked view by identity against the activity's fields. The code button and the next button both
 * need a network connection first. The next button reads the form into the activity's phone,
 * verifyCode and password fields and checks them in a fixed order. The first failure shows a
 * toast, focuses that field and stops, and only a fully valid form reaches submitRegister. Back
 * steps from the second page to the first before it finishes the activity.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * 点击处理监听器
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.getCodeButton) {  // 申请验证码
            // 是否有网络连接
            if (!NetworkUtil.isNetworkConnected(activity.context)) {
                activity.showToastRes(R.string.network_disconnected, activity.context);
                return;
            }

            // 申请验证码
            activity.sendCode();
        } else if (v == activity.nextButton) {  // 第一页手机验证码合法性检查
            // 是否有网络连接
            if (!NetworkUtil.isNetworkConnected(activity.context)) {
                activity.showToastRes(R.string.network_disconnected, activity.context);
                return;
            }

            activity.hideKeyboards();

            // 检查手机号码合法性
            activity.phone = activity.phoneEdit.getText().toString();
            // Empty input is caught here, so isPhoneNumber only ever sees non-empty text.
            // activity.phone is already assigned, so a rejected value stays on the activity.
            if (TextUtil.isEmpty(activity.phone)) {
                activity.showToastRes(R.string.not_blank_phone, activity.context);
                activity.phoneEdit.setFocusable(true);
                activity.phoneEdit.requestFocus();

                return;
            } else if (!TextUtil.isPhoneNumber(activity.phone)) {
                activity.showToastRes(R.string.error_phone_number, activity.context);
                activity.phoneEdit.setFocusable(true);
                activity.phoneEdit.requestFocus();

                return;
            }

            // 检查验证码合法性
            activity.verifyCode = activity.codeEdit.getText().toString();
            if (TextUtil.isEmpty(activity.verifyCode)) {
                activity.showToastRes(R.string.not_blank_verify_code, activity.context);
                activity.codeEdit.setFocusable(true);
                activity.codeEdit.requestFocus();

                return;
            }

            // Needs 8 or more characters: "abcd1234" (8) passes, while "abcd123" (7) shows the
            // minimum-length toast.
            if(activity.passwordEdit.getText().toString()==null||activity.passwordEdit.getText().toString().length()==0||activity.passwordEdit.getText().toString().length()<8){
                activity.showToastRes(R.string.new_password_lenght_min, activity.context);
                activity.passwordEdit.requestFocus();

                return;
            }
            // The two fields are compared as exact strings, so a trailing space in only one of
            // them makes them differ.
            if(!activity.passwordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString())){
                activity.showToastRes(R.string.two_password_null, activity.context);
                activity.confirmPasswordEdit.requestFocus();

                return;
            }


            // The password goes onto the activity only after both password checks pass. The phone
            // and code were stored before their checks ran.
            activity.password = activity.passwordEdit.getText().toString();

            // The agreement box is checked last, so an otherwise valid form still stops here, with
            // no field focused.
            if(!activity.agreeCheckBox.isChecked()){
                activity.showToastRes(R.string.register_chx_alert, activity.context);

                return;
            }

            // This form collects no nickname or email. They are blanked so the register request
            // built from these fields carries empty values and nothing from an earlier attempt.
            activity.nickName = "";
            activity.email = "";

            // 提交用户注册信息
            activity.submitRegister();
        } else if (v == activity.registerButton) {
            // 注册按钮不做处理
        } else if (v == activity.registerTextView) {
            // Opens the bundled agreement page from the app's assets in WebViewHtmlActivity,
            // passing its title and URL under the title_param and url_param extras.
            Intent intent = new Intent(activity.context, WebViewHtmlActivity.class);
            intent.putExtra("title_param", activity.getResources().getString(R.string.user_use_option_agreement));
            intent.putExtra("url_param", "file:///android_asset/agreement.html");
            activity.startActivity(intent);
        } else if (v == activity.backButton) {
            // While the second page is showing, back only returns to the first page. The activity
            // finishes only from the first page.
            if (activity.secondPageLayout.getVisibility() == View.VISIBLE) {
                activity.secondPageLayout.setVisibility(View.GONE);
                activity.firstPageLayout.setVisibility(View.VISIBLE);
            } else {
                activity.hideKeyboards();
                activity.finish();
            }
        }
        else if (v == activity.codeClearView) {
            // Each clear icon empties its own field and puts focus back into it.
            activity.codeEdit.setText("");
            activity.codeEdit.setFocusable(true);
            activity.codeEdit.requestFocus();
        } else if (v == activity.passwordClearView) {
            activity.passwordEdit.setText("");
            activity.passwordEdit.setFocusable(true);
            activity.passwordEdit.requestFocus();
        } else if (v == activity.confirmPasswordClearView) {
            activity.confirmPasswordEdit.setText("");
            activity.confirmPasswordEdit.setFocusable(true);
            activity.confirmPasswordEdit.requestFocus();
        } else if (v == activity.nickNameClearView) {
            activity.nickNameEdit.setText("");
            activity.nickNameEdit.setFocusable(true);
            activity.nickNameEdit.requestFocus();
        } else if (v == activity.emailClearView) {
            activity.emailEdit.setText("");
            activity.emailEdit.setFocusable(true);
            activity.emailEdit.requestFocus();
        }
    }

}
