/*
 * Displays the current user's account details and lets the user open account actions. onCreate
 * inflates and binds the views, then showAccountInfo reads the user from getDataManager() and
 * switches each row between its value and its placeholder. Clicks on the back button and on the
 * mobile, email and change-password rows all go to one shared AccountSetClickListener. When an OK
 * result with request code 25 arrives, the new mobile number is written to the in-memory user,
 * then to the mobile row, then to the preferences store.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.PrefsStore;
import com.fenreno.juhuisuan.util.TextUtil;

/**
 * Account settings screen. It shows the bound mobile and email from getDataManager().getUser() and the
 * change-password row.
 */
public class AccountSetActivity extends BaseActivity {

	public static final String TAG = AccountSetActivity.class.getSimpleName();

	ImageButton backImgBtn;

	private TextView titleTv;

	private TextView mobileTv;
	private TextView emailTv;
	LinearLayout mobileLyt;
	LinearLayout emailLyt;
	LinearLayout changePswdLyt;
	private RelativeLayout mobileNoneLyt;
	private RelativeLayout emailNoneLyt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews inflates the layout and binds the views, so it must run before
		// showAccountInfo, which writes to those views.
		initViews();
		showAccountInfo();
	}

	/**
	 * Each contact field picks one of two views. A non-empty value fills the text view and hides
	 * the placeholder layout, and an empty one does the reverse, so only one of the pair is
	 * visible. The change-password row is shown only when the user has a non-empty password.
	 */
	private void showAccountInfo() {
		titleTv.setText(getResources().getString(
				R.string.user_use_option_account));
		if (TextUtil.isEmpty(getDataManager().getUser().getMobile())) {
			mobileTv.setVisibility(View.GONE);
			mobileNoneLyt.setVisibility(View.VISIBLE);
		} else {
			mobileTv.setText(getDataManager().getUser().getMobile());
			mobileTv.setVisibility(View.VISIBLE);
			mobileNoneLyt.setVisibility(View.GONE);
		}
		if (TextUtil.isEmpty(getDataManager().getUser().getEmail())) {
			emailTv.setVisibility(View.GONE);
			emailNoneLyt.setVisibility(View.VISIBLE);
		} else {
			emailTv.setText(getDataManager().getUser().getEmail());
			emailTv.setVisibility(View.VISIBLE);
			emailNoneLyt.setVisibility(View.GONE);
		}
		if (TextUtil.isEmpty(getDataManager().getUser().getPassword())) {
			changePswdLyt.setVisibility(View.GONE);
		} else {
			changePswdLyt.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		setContentView(R.layout.account_set);
		mobileTv = (TextView) findViewById(R.id.mobile_tv);
		emailTv = (TextView) findViewById(R.id.email_tv);
		mobileNoneLyt = (RelativeLayout) findViewById(R.id.mobile_none_lyt);
		emailNoneLyt = (RelativeLayout) findViewById(R.id.email_none_lyt);
		mobileLyt = (LinearLayout) findViewById(R.id.mobile_lyt);
		emailLyt = (LinearLayout) findViewById(R.id.email_lyt);
		changePswdLyt = (LinearLayout) findViewById(R.id.change_pswd_lyt);
		/**
		 * 公共头样式
		 */
		titleTv = (TextView) findViewById(R.id.title_tv);
		backImgBtn = (ImageButton) findViewById(R.id.back_img_btn);
		backImgBtn.setOnClickListener(clickListener);
		mobileLyt.setOnClickListener(clickListener);
		emailLyt.setOnClickListener(clickListener);
		changePswdLyt.setOnClickListener(clickListener);
	}

	/**
	 * This is created during construction, before onCreate, so it already exists when initViews
	 * attaches it to the four views.
	 */
	View.OnClickListener clickListener = new AccountSetClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 25:
				String newMobile = data.getStringExtra("param_mobile");
				getDataManager().getUser().setMobile(newMobile);
				mobileTv.setText(getDataManager().getUser().getMobile());
				mobileTv.setVisibility(View.VISIBLE);
				mobileNoneLyt.setVisibility(View.GONE);
				// The new mobile is also saved to PrefsStore, so it outlives this in-memory user
				// object.
				PrefsStore
						.getInstance(context)
						.setNamespace("juhuisuan", "user")
						.putString("sp_user_mobile", newMobile);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup first. Only a press with no popup showing finishes the
		// activity. The method returns false for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		// The progress dialog is dismissed before the activity pauses, so it is not left showing
		// over a paused screen.
		dismissProgressDialog();
		super.onPause();
		com.a.a.g.a(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.a.a.g.b(context);
	}

}
