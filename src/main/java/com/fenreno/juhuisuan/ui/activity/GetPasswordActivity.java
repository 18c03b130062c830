/*
 * Runs the recover-password screen: the user enters a phone number, requests a code through
 * SendCodeTask, and submits the code through ResetPasswordTask. Clicks, focus changes and the
 * countdown are handed to helper classes built with this activity, which share its package-private
 * fields such as phoneNumber, countdown and the task references. An SmsCodeObserver watches the
 * SMS content provider from initListeners until onDestroy. countdownRunnable is posted on resume
 * and removed on pause and on destroy.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 *找回密码
 */
public class GetPasswordActivity extends BaseActivity {
	public static final String logTag = GetPasswordActivity.class
			.getSimpleName();
	EditText phoneEdit;
	EditText codeEdit;
	Button nextButton;
	Button getCodeButton;
	ImageView clearCodeImage;
	LinearLayout accountLayout;
	LinearLayout codeLayout;
	/**
	 * Created in initListeners on the main looper; onResume, onPause and onDestroy all use it, so
	 * initListeners must run in onCreate.
	 */
	Handler handler;
	int countdown;
	private TextView titleView;
	ImageButton backButton;
	/**
	 * Built at field initialisation with its own Handler on the creating thread, separate from
	 * handler.
	 */
	SmsCodeObserver smsObserver = new SmsCodeObserver(this, new Handler());
	String phoneNumber;
	SendCodeTask getCodeTask;
	ResetPasswordTask checkCodeTask;
	String verifyCode;

	private View.OnClickListener clickListener = new GetPasswordClickListener(this);
	private View.OnFocusChangeListener focusListener = new GetPasswordFocusListener(this);
	Runnable countdownRunnable = new GetPasswordCountdownRunnable(this);
	private void addClearWatcher(final EditText editText,
			final ImageView clearBtn) {

		// The watcher gets only the clear image, not the edit; the click on the clear image itself
		// is handled by clickListener.
		editText.addTextChangedListener(new ClearButtonWatcher(clearBtn));

	}
	private void initViews() {
		this.setContentView(R.layout.get_password);
		this.backButton = (ImageButton) findViewById(R.id.back_img_btn);
		this.titleView = (TextView) findViewById(R.id.title_tv);
		this.phoneEdit = (EditText) findViewById(R.id.phone_number);
		this.codeEdit = (EditText) findViewById(R.id.edt_code);
		this.nextButton = (Button) findViewById(R.id.next_btn);
		this.getCodeButton = (Button) findViewById(R.id.get_code_btn);
		this.clearCodeImage = (ImageView) findViewById(R.id.code_clear_img);
		clearCodeImage.setOnClickListener(clickListener);
		this.addClearWatcher(codeEdit, clearCodeImage);
		this.accountLayout = (LinearLayout) findViewById(R.id.account_lyt);
		this.codeLayout = (LinearLayout) findViewById(R.id.code_lyt);
		phoneEdit.setOnFocusChangeListener(focusListener);
		codeEdit.setOnFocusChangeListener(focusListener);
	}

	private void initListeners() {
		titleView.setText(getResources().getString(
				R.string.login_get_pswd_title));
		this.backButton.setOnClickListener(clickListener);
		this.nextButton.setOnClickListener(clickListener);
		this.getCodeButton.setOnClickListener(clickListener);
		this.handler = new Handler(context.getMainLooper());

		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, this.smsObserver);
	}

	
	/**
	 * Checks run in order: an empty number shows not_blank_phone, and a number failing
	 * isPhoneNumber shows error_phone_number. Both cases return focus to the phone edit. Only a
	 * valid number may start a SendCodeTask, and then only when checkNetworkAndTask returns false.
	 */
	final void getVerificationCode() {
		this.hideKeyboards();
		this.phoneNumber = this.phoneEdit.getText().toString();
		if (!TextUtil.isEmpty(this.phoneNumber)) {
			if (TextUtil.isPhoneNumber(this.phoneNumber)) {
				if (!checkNetworkAndTask(getCodeTask)) {
					getCodeTask = new SendCodeTask(this);
					getCodeTask.execute();
				}
			} else {
				showToastRes(R.string.error_phone_number, context);
				phoneEdit.setFocusable(true);
				phoneEdit.requestFocus();
			}
		} else {
			showToastRes(R.string.not_blank_phone, context);
			phoneEdit.setFocusable(true);
			phoneEdit.requestFocus();
		}

	}

	/**
	 * Unlike getVerificationCode, it starts a new ResetPasswordTask on every call without
	 * consulting checkNetworkAndTask.
	 */
	final void checkVerificationCode() {
			checkCodeTask = new ResetPasswordTask(this);
			checkCodeTask.execute();
	}

	final void hideKeyboards() {
		hideKeyboard(this.phoneEdit);
		hideKeyboard(this.codeEdit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.handler.removeCallbacks(countdownRunnable);
		getContentResolver().unregisterContentObserver(this.smsObserver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideKeyboards();
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(context);
		this.handler.removeCallbacks(countdownRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
		// Reposts the runnable that onPause removed, so it runs again each time the screen
		// returns.
		handler.post(countdownRunnable);
	}

}
