/*
 * Sends each non-empty JSON response from QqLoginCallback to handleLoginResult; null or empty ones
 * never arrive here.
 */
package com.fenreno.juhuisuan.ui.activity;

import org.json.JSONObject;

class LoginQqListener extends QqLoginCallback {

    LoginQqListener(LoginActivity activity) {
        super(activity);
    }

    @Override
    protected void handleJson(JSONObject object) {
        this.activity.handleLoginResult(object);
    }

}
