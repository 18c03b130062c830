package com.fenreno.juhuisuan.ui.activity;

import org.json.JSONObject;

/**
 * Sends a non-empty QQ login response to handleLoginResult.
 */
class LoginQqListener extends QqLoginCallback {

    /**
     * This keeps its own LoginActivity reference next to the parent's activity field.
     */
    final LoginActivity activity2;

    LoginQqListener(LoginActivity activity) {
        super(activity);
        this.activity2 = activity;
    }

    @Override
    protected void handleJson(JSONObject object) {
        this.activity2.handleLoginResult(object);
    }

}
