/*
 * Runs the login screen: account and password fields with clear buttons, plus account login,
 * register, forgot-password, WeChat and QQ buttons that all share one click listener. onCreate
 * builds the views, sets the title, creates the shared Tencent instance and the WeChat API object,
 * then registers a receiver for the other-login action behind a custom permission. After a QQ
 * login, handleLoginResult stores the token and openid on the Tencent instance and broadcasts that
 * same action with the openid, which the registered receiver picks up. setupClientIp records the
 * device IP in AppConfig and then starts a LoginTask. onDestroy unregisters the receiver.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.util.NetworkUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    public final static String tag = LoginActivity.class.getSimpleName();

    /**
     * Static, so every instance of this activity shares one Tencent object. initTencent creates it
     * only while it is still null.
     */
    private static Tencent tencent;

    private com.tencent.a.b.g.a_2 wxApi;

    LinearLayout accountLayout;

    LinearLayout passwordLayout;

    ImageButton backBtn;

    private TextView titleTv;

    ImageView accountClearImg;

    ImageView passwordClearImg;

    TextView forgotPwdTv;

    Button loginBtn;

    Button registerBtn;

    Button loginMmBtn;

    Button loginQqBtn;

    EditText accountEdit;

    EditText passwordEdit;

    PageResult userModel;

    String inputAccount;

    String inputPassword;

    private View.OnFocusChangeListener focusListener = new LoginFocusChangeListener(this);

    View.OnClickListener clickListener = new LoginClickListener(this);

    IUiListener qqListener = new LoginQqListener(this);

    int pendingType;

    String pendingAccount;

    LoginTask loginTask;

    AutoLoginTask autoLoginTask;


    BroadcastReceiver otherLoginReceiver = new LoginPlatformReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        showTitle();
        initTencent();
        initWxApi();
        // The receiver is registered with the permission string, so only senders holding it can
        // deliver the action. handleLoginResult sends with the same permission.
        registerReceiver(otherLoginReceiver, new IntentFilter("com.fenreno.juhuisuan.OTHER_LOGIN_ACTION"),
                "com.fenreno.juhuisuan.permission.OTHER_LOGIN", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void showTitle() {
        titleTv.setText(getResources().getString(R.string.login_click_btn));
    }

    private void initViews() {
        // The layout must be set before any findViewById call, or the lookups below would return
        // null.
        setContentView(R.layout.login);
        accountEdit = (EditText) findViewById(R.id.account_edt);
        passwordEdit = (EditText) findViewById(R.id.password_edt);
        accountClearImg = (ImageView) findViewById(R.id.account_clear_img);
        passwordClearImg = (ImageView) findViewById(R.id.pswd_clear_img);
        loginBtn = (Button) findViewById(R.id.login_btn);
        registerBtn = (Button) findViewById(R.id.register_btn);
        forgotPwdTv = (TextView) findViewById(R.id.forgot_pwd_tv);
        loginMmBtn = (Button) findViewById(R.id.login_mm_btn);
        loginQqBtn = (Button) findViewById(R.id.login_qq_btn);
        backBtn = (ImageButton) findViewById(R.id.back_img_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);

        backBtn.setOnClickListener(clickListener);
        loginBtn.setOnClickListener(clickListener);
        registerBtn.setOnClickListener(clickListener);
        forgotPwdTv.setOnClickListener(clickListener);
        accountClearImg.setOnClickListener(clickListener);
        passwordClearImg.setOnClickListener(clickListener);
        loginMmBtn.setOnClickListener(clickListener);
        loginQqBtn.setOnClickListener(clickListener);

        accountLayout = (LinearLayout) findViewById(R.id.account_lyt);
        passwordLayout = (LinearLayout) findViewById(R.id.password_lyt);

        accountEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);

        bindClearButton(accountEdit, accountClearImg);
        bindClearButton(passwordEdit, passwordClearImg);
    }

    /**
     * Links each field to its own clear image through a text watcher, so the two fields never
     * drive each other's button.
     */
    private void bindClearButton(EditText editText, ImageView clearImg){
        editText.addTextChangedListener(new ClearButtonWatcher(clearImg));
    }

    /**
     * Both fields are cleared of the keyboard because either one may hold focus.
     */
    final void hideKeyboards() {
        hideKeyboard(accountEdit);
        hideKeyboard(passwordEdit);
    }

    private void initWxApi() {
        wxApi = com.tencent.a.b.g.c.a(this, "", false);
        wxApi.a("");
    }

    private void initTencent() {
        if (tencent == null) {
            tencent = Tencent.createInstance("", this);
        }
    }

    // 1: WeChat login, 0: QQ login (or logout when a QQ session is still valid)
    void loginByType(int loginType) {
        if (loginType == 1) {
            com.tencent.a.b.e.f req = new com.tencent.a.b.e.f();
            req.c = "snsapi_userinfo";
            req.d = "juhuisuan";
            req.b = "";
            wxApi.a(req);
        } else if (loginType == 0) {
            if (!tencent.isSessionValid()) {
                tencent.login(this, "all", qqListener);
            } else {
                tencent.logout(this);
            }
        }
    }

    /**
     * Builds the dotted form from the lowest byte upward. For example, 16820416 (0x0100A8C0) gives
     * 192.168.0.1. Masking with 255 keeps each part in the range 0 to 255, even for a negative
     * int.
     */
    private String ipToString(int i) {
        return new StringBuilder().append(i & 255).append(".")
                .append((i >> 8) & 255).append(".")
                .append((i >> 16) & 255).append(".")
                .append((i >> 24) & 255).toString();
    }

    final void setupClientIp() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // With Wi-Fi enabled, the address comes from the current Wi-Fi connection. Otherwise
        // NetworkUtil supplies the local address.
        if (wifiManager.isWifiEnabled()){
            AppConfig.clientIp = ipToString(wifiManager.getConnectionInfo().getIpAddress());
        } else {
            AppConfig.clientIp = NetworkUtil.getLocalIpAddress();
        }
        System.out.println("Constants.CLIENT_IP =" + AppConfig.clientIp);
        // A new LoginTask is created and started only when checkNetworkAndTask returns false.
        // loginTask therefore always refers to the most recently started task.
        if (!checkNetworkAndTask(loginTask)) {
            loginTask = new LoginTask(this);
            loginTask.execute();
        }
    }

    public void handleLoginResult(JSONObject response) {
        try {
            // getString throws for a missing key, and the catch below then ends the method with
            // nothing stored or sent.
            String accessToken = response.getString("access_token");
            String expireIn = response.getString("expires_in");
            String otherId = response.getString("openid");
            // All three values must be non-empty before the token and openid are applied to the
            // shared Tencent instance.
            if (!TextUtils.isEmpty(accessToken)
                    && !TextUtils.isEmpty(expireIn)
                    && !TextUtils.isEmpty(otherId)) {
                tencent.setAccessToken(accessToken, expireIn);
                tencent.setOpenId(otherId);
                // The broadcast carries the QQ login type and the openid, and goes only to
                // receivers that hold the custom permission.
                Intent intent = new Intent("com.fenreno.juhuisuan.OTHER_LOGIN_ACTION");
                intent.putExtra("other_login_type", AppConfig.qqLoginType);
                intent.putExtra("other_login_id", otherId);
                sendBroadcast(intent, "com.fenreno.juhuisuan.permission.OTHER_LOGIN");
            }
        } catch (Exception e) { }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
            	// The keyboards are hidden before finish so the soft keyboard does not remain on
            	// screen after the activity closes.
            	hideKeyboards();
                finish();
            }
        }
        return false;
    }


    @Override
    protected void onPause() {
        // Any progress dialog is dismissed before the activity pauses.
        dismissProgressDialog();
        super.onPause();
        com.a.a.g.a(context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.a.a.g.b(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it keeps onDestroy from failing in that case.
            unregisterReceiver(otherLoginReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
