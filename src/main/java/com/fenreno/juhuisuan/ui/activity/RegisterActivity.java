/*
 * Runs a two-page sign-up form: the first page shows at start, and back on the second page returns
 * to the first. sendCode validates the phone field and starts a SendSmsCodeTask, and
 * submitRegister starts a RegisterSubmitTask; each starts only when checkNetworkAndTask returns
 * false for its task field. initViews must run before initListeners, which creates the main-looper
 * handler and registers smsObserver on the SMS content URI. onDestroy unregisters the observer and
 * removes countdownRunnable, which is posted on each resume and removed on each pause. A RESULT_OK
 * from any started activity finishes this one.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

public class RegisterActivity extends BaseActivity {
    public static final String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Built at field initialisation with a Handler on the looper of the thread that constructs the
     * activity. initListeners registers it and onDestroy unregisters it.
     */
    SmsVerifyCodeObserver smsObserver = new SmsVerifyCodeObserver(this, new Handler());
    LinearLayout firstPageLayout;
    LinearLayout secondPageLayout;
    EditText phoneEdit;
    LinearLayout phoneLayout;
    EditText codeEdit;
    LinearLayout codeLayout;
    EditText passwordEdit;
    LinearLayout passwordLayout;
    EditText confirmPasswordEdit;
    LinearLayout confirmPasswordLayout;
    EditText nickNameEdit;
    LinearLayout nickNameLayout;
    EditText emailEdit;
    LinearLayout emailLayout;
    Button getCodeButton;
    Button nextButton;
    Button registerButton;
    TextView registerTextView;
    CheckBox agreeCheckBox;
    ImageButton backButton;
    long userId;
    Handler handler;
    int countdown;
    ImageView codeClearView;
    ImageView passwordClearView;
    ImageView confirmPasswordClearView;
    ImageView nickNameClearView;
    ImageView emailClearView;
    /**
     * Set from the phone field in sendCode, kept exactly as typed with no trimming.
     */
    String phone;
    String verifyCode;
    String nickName;
    String email;
    String registerError;
    String password;
    SendSmsCodeTask codeTask;
    RegisterSubmitTask submitTask;
    /**
     * Built with this activity. onResume posts it on handler, and onPause and onDestroy remove any
     * pending post of it.
     */
    Runnable countdownRunnable = new RegisterCountdownRunnable(this);
    private TextView titleView;
    /**
     * One click listener and one focus listener serve every view that initViews attaches them to.
     */
    private View.OnClickListener clickListener = new RegisterClickListener(this);
    private View.OnFocusChangeListener focusListener = new RegisterFocusListener(this);

    /**
     * Each clear icon follows its field's text through a ClearButtonWatcher. The phone field
     * gets none.
     */
    private void bindClearButton(EditText textView, ImageView imageView) {
        textView.addTextChangedListener(new ClearButtonWatcher(imageView));
    }

    /**
     * This method calls setContentView itself, so it must run before initListeners, which uses
     * titleView, backButton and the buttons found here. Only the first page is visible at start.
     */
    private void initViews() {
        setContentView(R.layout.register);
        this.firstPageLayout = (LinearLayout) findViewById(R.id.first_page_lyt);
        this.firstPageLayout.setVisibility(View.VISIBLE);
        this.secondPageLayout = (LinearLayout) findViewById(R.id.second_page_lyt);
        this.secondPageLayout.setVisibility(View.GONE);
        this.backButton = (ImageButton) findViewById(R.id.back_img_btn);
        this.titleView = (TextView) findViewById(R.id.title_tv);
        this.phoneEdit = (EditText) findViewById(R.id.phone_edt);
        this.codeEdit = (EditText) findViewById(R.id.code_edt);
        this.passwordEdit = (EditText) findViewById(R.id.pswd_edt);
        this.confirmPasswordEdit = (EditText) findViewById(R.id.pswd_2_edt);
        this.nickNameEdit = (EditText) findViewById(R.id.nick_name_edt);
        this.emailEdit = (EditText) findViewById(R.id.email_edt);
        this.nextButton = (Button) findViewById(R.id.next_btn);
        this.nextButton.setOnClickListener(this.clickListener);
        this.getCodeButton = (Button) findViewById(R.id.get_code_btn);
        this.getCodeButton.setOnClickListener(this.clickListener);
        this.registerButton = (Button) findViewById(R.id.register_btn);
        this.registerButton.setOnClickListener(this.clickListener);
        this.registerTextView = (TextView) findViewById(R.id.register_tv);
        this.registerTextView.setOnClickListener(this.clickListener);
        this.agreeCheckBox = (CheckBox) findViewById(R.id.read_chk);
        this.passwordClearView = (ImageView) findViewById(R.id.pswd_clear_img);
        this.codeClearView = (ImageView) findViewById(R.id.code_clear_img);
        this.confirmPasswordClearView = (ImageView) findViewById(R.id.pswd_ag_clear_img);
        this.nickNameClearView = (ImageView) findViewById(R.id.name_clear_img);
        this.emailClearView = (ImageView) findViewById(R.id.email_clear_img);
        this.passwordClearView.setOnClickListener(this.clickListener);
        this.codeClearView.setOnClickListener(this.clickListener);
        this.confirmPasswordClearView.setOnClickListener(this.clickListener);
        this.nickNameClearView.setOnClickListener(this.clickListener);
        this.emailClearView.setOnClickListener(this.clickListener);
        bindClearButton(this.passwordEdit, this.passwordClearView);
        bindClearButton(this.codeEdit, this.codeClearView);
        bindClearButton(this.confirmPasswordEdit, this.confirmPasswordClearView);
        bindClearButton(this.nickNameEdit, this.nickNameClearView);
        bindClearButton(this.emailEdit, this.emailClearView);
        this.phoneLayout = (LinearLayout) findViewById(R.id.phone_lyt);
        this.codeLayout = (LinearLayout) findViewById(R.id.code_lyt);
        this.passwordLayout = (LinearLayout) findViewById(R.id.pswd_lyt);
        this.confirmPasswordLayout = (LinearLayout) findViewById(R.id.pswd_2_lyt);
        this.nickNameLayout = (LinearLayout) findViewById(R.id.nick_name_lyt);
        this.emailLayout = (LinearLayout) findViewById(R.id.email_lyt);
        // All six fields share focusListener, including the phone field, which has no clear icon.
        this.phoneEdit.setOnFocusChangeListener(this.focusListener);
        this.codeEdit.setOnFocusChangeListener(this.focusListener);
        this.passwordEdit.setOnFocusChangeListener(this.focusListener);
        this.confirmPasswordEdit.setOnFocusChangeListener(this.focusListener);
        this.nickNameEdit.setOnFocusChangeListener(this.focusListener);
        this.emailEdit.setOnFocusChangeListener(this.focusListener);
    }

    private void initListeners() {
        this.titleView.setText(getResources().getString(R.string.register_title));
        // backButton is found in initViews but gets its click listener only here, so this method
        // must run after initViews.
        this.backButton.setOnClickListener(this.clickListener);
        this.nextButton.setOnClickListener(this.clickListener);
        this.getCodeButton.setOnClickListener(this.clickListener);
        // handler must exist before onResume posts countdownRunnable. onCreate runs this before the
        // first resume.
        this.handler = new Handler(this.context.getMainLooper());
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this.smsObserver);
    }

    final void sendCode() {
        // Keyboards are hidden before validation, so they close even when a toast reports a bad
        // number.
        hideKeyboards();
        this.phone = this.phoneEdit.getText().toString();
        // Emptiness is checked before format, so a blank field gets the not-blank message rather
        // than the format error.
        if (TextUtil.isEmpty(this.phone)) {
            showToastRes(R.string.not_blank_phone, this.context);
            // setFocusable(true) comes first because requestFocus does nothing on a view that
            // cannot take focus.
            this.phoneEdit.setFocusable(true);
            this.phoneEdit.requestFocus();
        } else if (!TextUtil.isPhoneNumber(this.phone)) {
            showToastRes(R.string.error_phone_number, this.context);
            this.phoneEdit.setFocusable(true);
            this.phoneEdit.requestFocus();
        } else if (!checkNetworkAndTask(this.codeTask)) {
            this.codeTask = new SendSmsCodeTask(this);
            this.codeTask.execute();
        }
    }

    /**
     * This method checks no fields; it only guards on checkNetworkAndTask(submitTask) before
     * starting a RegisterSubmitTask.
     */
    final void submitRegister() {
        if (!checkNetworkAndTask(this.submitTask)) {
            this.submitTask = new RegisterSubmitTask(this);
            this.submitTask.execute();
        }
    }

    /**
     * Hides the keyboard for each of the six input fields.
     */
    final void hideKeyboards() {
        hideKeyboard(this.phoneEdit);
        hideKeyboard(this.codeEdit);
        hideKeyboard(this.passwordEdit);
        hideKeyboard(this.confirmPasswordEdit);
        hideKeyboard(this.nickNameEdit);
        hideKeyboard(this.emailEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets the content view and finds the views that initListeners uses, so this
        // order must stay.
        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is non-null here because initListeners runs in onCreate. The observer
        // unregister matches the registration there.
        this.handler.removeCallbacks(this.countdownRunnable);
        getContentResolver().unregisterContentObserver(this.smsObserver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the second page returns to the first. On the first page it hides keyboards and
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.secondPageLayout.getVisibility() == View.VISIBLE) {
                this.secondPageLayout.setVisibility(View.GONE);
                this.firstPageLayout.setVisibility(View.VISIBLE);
            } else {
                hideKeyboards();
                finish();
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with the post in onResume, so nothing from countdownRunnable stays queued
        // while the activity is paused.
        this.handler.removeCallbacks(this.countdownRunnable);
        com.a.a.g.a(this.context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts countdownRunnable once on the main-looper handler.
        this.handler.post(this.countdownRunnable);
        com.a.a.g.b(this.context);
    }
}
