/*
 * Marks the focused field on the login screen. When accountEdit or passwordEdit gains focus, its
 * surrounding layout gets the i_border_b_on background, and on losing focus it goes back to
 * i_border_b. Focus changes on other views are ignored.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.view.View;

import com.fenreno.juhuisuan.R;

class LoginFocusChangeListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginFocusChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (view == this.activity.accountEdit) {
            if (hasFocus) {
                this.activity.accountLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                this.activity.accountLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        } else if (view == this.activity.passwordEdit) {
            if (hasFocus) {
                this.activity.passwordLayout.setBackgroundResource(R.drawable.i_border_b_on);
            } else {
                this.activity.passwordLayout.setBackgroundResource(R.drawable.i_border_b);
            }
        }
    }

}
