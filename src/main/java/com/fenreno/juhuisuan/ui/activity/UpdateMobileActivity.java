/*
 * Runs the screen that binds a phone number to the account or changes it. The boolean extra under
 * hasMobileExtra picks the mode: true shows the password row and the "update" title, false or
 * absent hides that row and shows the "bind" title. sendCode checks the typed number before it
 * starts an UpdateMobileSendCodeTask, and submitUpdate starts an UpdateMobileTask. Both go through
 * checkNetworkAndTask first. The activity owns a main-thread Handler: onResume posts
 * countdownRunnable to it, and onPause and onDestroy remove it. An SMS content observer is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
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

public class UpdateMobileActivity extends BaseActivity {
	public static final String className = UpdateMobileActivity.class.getSimpleName();
	ImageButton backButton;
	Button nextButton, getCodeButton;
	EditText phoneEdit, codeEdit, passwordEdit;
	ImageView codeClearView;

	/**
	 * Package-private state that the helper objects built with this activity (click, focus and
	 * countdown helpers, the SMS observer and both tasks) can reach. isUpdating stays false until
	 * initListeners reads the intent extra.
	 */
	int countdown;
	boolean isUpdating = false;
	Handler mainHandler;
	String phoneNumber, code;
	UpdateMobileTask updateTask;
	UpdateMobileSendCodeTask codeTask;
	LinearLayout pswdLayout, phoneLayout, codeLayout;

	/**
	 * The no-argument Handler is bound to the looper of the thread that constructs the activity.
	 * The observer is only registered in initListeners.
	 */
	UpdateMobileSmsObserver smsObserver = new UpdateMobileSmsObserver(this, new Handler());

	String password;
	/**
	 * Key of the boolean extra read in initListeners. A caller that omits it gets false, which
	 * means bind mode with the password row hidden.
	 */
	public static String hasMobileExtra = "has_mobile";
	private TextView titleText;

	private View.OnClickListener clickListener = new UpdateMobileClickListener(this);

	Runnable countdownRunnable = new UpdateMobileCountdownRunnable(this);

	private View.OnFocusChangeListener focusListener = new UpdateMobileFocusListener(this);

	/**
	 * Each call adds another ClearButtonWatcher, so binding the same field twice attaches two
	 * watchers.
	 */
	private void bindClearButton(EditText edit, ImageView clearView) {
		edit.addTextChangedListener(new ClearButtonWatcher(clearView));
	}

	private void initViews() {
		setContentView(R.layout.update_mobile);

		backButton = (ImageButton) findViewById(R.id.back_img_btn);
		titleText = (TextView) findViewById(R.id.title_tv);
		passwordEdit = (EditText) findViewById(R.id.edt_pswd);
		phoneEdit = (EditText) findViewById(R.id.phone_number);
		codeEdit = (EditText) findViewById(R.id.edt_code);
		nextButton = (Button) findViewById(R.id.next_btn);
		getCodeButton = (Button) findViewById(R.id.get_code_btn);
		codeClearView = (ImageView) findViewById(R.id.code_clear_img);
		// The clear image goes through the same clickListener as the back, next and get-code
		// buttons, which are attached in initListeners.
		codeClearView.setOnClickListener(clickListener);
		bindClearButton(codeEdit, codeClearView);

		pswdLayout = (LinearLayout) findViewById(R.id.pswd_lyt);
		phoneLayout = (LinearLayout) findViewById(R.id.phone_number_lyt);
		codeLayout = (LinearLayout) findViewById(R.id.code_lyt);

		passwordEdit.setOnFocusChangeListener(focusListener);
		phoneEdit.setOnFocusChangeListener(focusListener);
		codeEdit.setOnFocusChangeListener(focusListener);
	}

	private void initListeners() {
		Intent intent = getIntent();
		isUpdating = intent.getBooleanExtra(hasMobileExtra, false);
		if (isUpdating) {
			pswdLayout.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(R.string.update_mobile_update));
		}
		else {
			pswdLayout.setVisibility(View.GONE);
			titleText.setText(getResources().getString(R.string.update_mobile_bind));
		}
		backButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
		getCodeButton.setOnClickListener(clickListener);
		// Created here, before onResume first posts countdownRunnable to it. onPause and onDestroy
		// remove the runnable from this same handler.
		mainHandler = new Handler(context.getMainLooper());
		// Observe the SMS content provider for incoming messages
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
	}

	final void sendCode() {
		hideKeyboards();
		// phoneNumber is assigned before any check, so after a rejected attempt it still holds the
		// rejected text.
		phoneNumber = phoneEdit.getText().toString();
		if (TextUtil.isEmpty(phoneNumber)) {
			showToastRes(R.string.not_blank_phone, context);
			// The field is made focusable before requestFocus, so focus can land there and the
			// user can correct the number.
			phoneEdit.setFocusable(true);
			phoneEdit.requestFocus();
		} else {
			if (!TextUtil.isPhoneNumber(phoneNumber)) {
				showToastRes(R.string.error_phone_number, context);
				phoneEdit.setFocusable(true);
				phoneEdit.requestFocus();
			} else {
				// A new UpdateMobileSendCodeTask starts only when checkNetworkAndTask returns false
				// for the one held in codeTask.
				if (!checkNetworkAndTask(codeTask)) {
					codeTask = new UpdateMobileSendCodeTask(this);
					codeTask.execute();
				}
			}
		}
	}

	final void submitUpdate() {
		// Uses the same guard as sendCode. updateTask is replaced only when a new task actually
		// starts.
		if (!checkNetworkAndTask(updateTask)) {
			updateTask = new UpdateMobileTask(this);
			updateTask.execute();
		}
	}

	final void hideKeyboards() {
		hideKeyboard(passwordEdit);
		hideKeyboard(phoneEdit);
		hideKeyboard(codeEdit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: initViews binds the views that initListeners then uses
		// (pswdLayout, titleText and the buttons).
		initViews();
		initListeners();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any queued countdown run and stops SMS notifications. Otherwise the handler and
		// the observer would keep calling into a destroyed screen.
		mainHandler.removeCallbacks(countdownRunnable);
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideKeyboards();
			this.finish();
		}
		// Returns false for every key, including back after the screen has been finished.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.a.a.g.a(context);
		// removeCallbacks discards any countdown run still queued, so nothing fires while paused.
		// onResume queues it again.
		mainHandler.removeCallbacks(countdownRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
		// Queues one run of the countdown on the main thread. This depends on mainHandler, which
		// onCreate has already set through initListeners.
		mainHandler.post(countdownRunnable);
	}

}
