/*
 * Shows the change-login-password screen, with three password fields, a back button and a submit
 * button. Each field's surrounding layout changes background as the field gains or loses focus.
 * Submitting goes through a ChangePasswordTask, which onCreate never starts: startChangePassword
 * launches it, and onPause cancels it if it is still running. Both the back button and the
 * hardware back key hide the keyboards of all three fields before finishing.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;

/**
 *修改登录密码
 */
public class ChangePasswordActivity extends BaseActivity {
	private TextView titleView;
	/**
	 * The edits, layouts and task are package-private, so classes in this package that are handed
	 * this activity can reach them.
	 */
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private ImageButton backButton;
	private Button toLoginButton;
	ChangePasswordTask changeTask;
	LinearLayout oldPasswordLayout;
	LinearLayout newPasswordLayout;
	LinearLayout confirmPasswordLayout;
	/**
	 * One listener serves all three edits and picks the layout to restyle by view id; a view
	 * without a case here falls to default and nothing changes.
	 */
	private View.OnFocusChangeListener focusListener=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			switch (view.getId()) {
			case R.id.old_password_edit:
				if (hasFocus) {
					oldPasswordLayout.setBackgroundResource(R.drawable.block_input_focus);
				}else {
					oldPasswordLayout.setBackgroundResource(R.drawable.block_input);
				}
				break;
			case R.id.new_password_edit:
				if (hasFocus) {
					newPasswordLayout.setBackgroundResource(R.drawable.block_input_focus);
				}else {
					newPasswordLayout.setBackgroundResource(R.drawable.block_input);
				}
				break;
			case R.id.confirm_password_edit:
				if (hasFocus) {
					confirmPasswordLayout.setBackgroundResource(R.drawable.block_input_focus);
				}else {
					confirmPasswordLayout.setBackgroundResource(R.drawable.block_input);
				}
				break;

			default:
				break;
			}
			
		}
	};
	private View.OnClickListener backClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.back_img_btn) {
				hideKeyboards();
				finish();
			}else if (v.getId() == R.id.to_login_btn) {
				startChangePassword();
			}

		}
	};
	private void initViews() {
		this.setContentView(R.layout.change_password);
		context = this;

		this.titleView = (TextView) findViewById(R.id.title_tv);
		this.titleView.setText(R.string.account_set_modify_pswd);

		this.oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
		this.newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		this.confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password_edit);
		this.backButton = (ImageButton) findViewById(R.id.back_img_btn);
		this.backButton.setOnClickListener(backClickListener);
		this.toLoginButton = (Button)findViewById(R.id.to_login_btn);
		// The submit button gets a ChangePasswordSubmitListener built with this activity, not
		// backClickListener.
		this.toLoginButton.setOnClickListener(new ChangePasswordSubmitListener(this));
		this.oldPasswordLayout=(LinearLayout)findViewById(R.id.old_password_lyt);
		this.newPasswordLayout=(LinearLayout)findViewById(R.id.new_password_lyt);
		this.confirmPasswordLayout=(LinearLayout)findViewById(R.id.confirm_password_lyt);
		oldPasswordEdit.setOnFocusChangeListener(focusListener);
		newPasswordEdit.setOnFocusChangeListener(focusListener);
		confirmPasswordEdit.setOnFocusChangeListener(focusListener);
	}

	/**
	 * Calls hideKeyboard on each edit, since the focus may be in any one of the three.
	 */
	final void hideKeyboards() {
		this.hideKeyboard(this.oldPasswordEdit);
		this.hideKeyboard(this.newPasswordEdit);
		this.hideKeyboard(this.confirmPasswordEdit);
	}

	private void initData() {
	}

	/**
	 * A new task replaces changeTask only when checkNetworkAndTask returns false for the current
	 * one; otherwise the call does nothing.
	 */
	final void startChangePassword() {
		if (!checkNetworkAndTask(changeTask)) {
			changeTask = new ChangePasswordTask(this);
			changeTask.execute();
		}
	}
	/**
	 * Only a task in RUNNING status is cancelled and dropped. A pending or finished task keeps its
	 * reference, and startChangePassword passes that task to checkNetworkAndTask next time.
	 */
	private void cancelChangeTask() {
		if (changeTask != null
				&& changeTask.getStatus() == AsyncTask.Status.RUNNING) {
			changeTask.cancel(true);
			changeTask = null;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.hideKeyboards();
			finish();
		}
		// Returns false in every case, so the key is reported as unhandled even after finish().
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		cancelChangeTask();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
	}
}
