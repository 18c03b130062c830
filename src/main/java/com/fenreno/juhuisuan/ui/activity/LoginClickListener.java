/*
 * Routes every button on the login screen. Back hides the keyboards and finishes. Login hides
 * them, copies both fields, and checks them in order, so an empty account is reported before the
 * password is looked at; only when both are filled does it call setupClientIp. Register and
 * forgot-password open their screens, each clear image empties and refocuses its own field, and
 * loginQqBtn and loginMmBtn call loginByType with 0 and 1.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (v == this.activity.backBtn) {
            // hideKeyboards runs both before leaving and at the start of a login attempt.
            this.activity.hideKeyboards();
            this.activity.finish();
        } else if (v == this.activity.loginBtn) {
            this.activity.hideKeyboards();
            // inputAccount receives the account field, and inputPassword receives the password field.
            this.activity.inputAccount = this.activity.accountEdit.getText().toString();
            this.activity.inputPassword = this.activity.passwordEdit.getText().toString();
            // Example: account "abc" with an empty password skips this branch, shows
            // login_pswd_not_blank and focuses passwordEdit, and no login starts.
            if (TextUtil.isEmpty(this.activity.inputAccount)) {
                this.activity.showToastRes(R.string.login_account_not_blank, this.activity.context);
                // setFocusable(true) comes first because requestFocus has no effect on a view that
                // cannot take focus.
                this.activity.accountEdit.setFocusable(true);
                this.activity.accountEdit.requestFocus();
            } else if (TextUtil.isEmpty(this.activity.inputPassword)) {
                this.activity.showToastRes(R.string.login_pswd_not_blank, this.activity.context);
                this.activity.passwordEdit.setFocusable(true);
                this.activity.passwordEdit.requestFocus();
            } else {
                this.activity.setupClientIp();
            }
        } else if (v == this.activity.registerBtn) {
            this.activity.startActivity(new Intent(this.activity.context, RegisterActivity.class));
        } else if (v == this.activity.forgotPwdTv) {
            this.activity.startActivity(new Intent(this.activity.context, GetPasswordActivity.class));
        } else if (v == this.activity.accountClearImg) {
            this.activity.accountEdit.setText("");
            this.activity.accountEdit.setFocusable(true);
            this.activity.accountEdit.requestFocus();
        } else if (v == this.activity.passwordClearImg) {
            this.activity.passwordEdit.setText("");
            this.activity.passwordEdit.setFocusable(true);
            this.activity.passwordEdit.requestFocus();
        } else if (v == this.activity.loginQqBtn) {
            this.activity.loginByType(0);
        } else if (v == this.activity.loginMmBtn) {
            this.activity.loginByType(1);
        }
    }

}
