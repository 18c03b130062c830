/*
 * Adapts IUiListener callbacks to LoginActivity. onComplete shows a fixed failure toast for a null
 * or zero-length response; otherwise it casts the response to JSONObject and passes it to
 * handleJson, which is empty here and overridden by LoginQqListener. onError prints the error's c
 * field, and onCancel does nothing.
 */
package com.fenreno.juhuisuan.ui.activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqLoginCallback implements IUiListener {

    final LoginActivity activity;

    QqLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    protected void handleJson(JSONObject json) {
    }

    @Override
    public void onComplete(Object response) {
        if (response == null) {
            this.activity.showToast("返回为空,登录失败", this.activity.context);
        } else if (response != null && ((JSONObject) response).length() == 0) {
            this.activity.showToast("返回为空,登录失败", this.activity.context);
        } else {
            handleJson((JSONObject) response);
        }
    }

    @Override
    public void onError(UiError error) {
        System.out.println("onError: " + error.c);
    }

    @Override
    public void onCancel() {
    }

}
