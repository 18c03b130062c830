/*
 * Shows the user-center screen. showUserState switches it between a signed-in view (name, avatar,
 * "LV" level, log-off row) and a signed-out view (a not-logged-in label, the default avatar, the
 * log-in row). The switch depends on whether getDataManager().getUser() returns null.
 * showUserState runs in onCreate and again in every onResume, so the screen reflects sign-in
 * changes made elsewhere. Every row, plus the name, sends its clicks to one UserUseClickListener
 * built with this activity. showLogOffDialog builds a confirm dialog whose two buttons receive
 * that dialog.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.ui.image.ImageLoader;

public class UserUseActivity extends BaseActivity {
	public static final String className = UserUseActivity.class.getSimpleName();
	TextView nameText;
	private ImageView avatarView;
	private ImageLoader avatarLoader;
	LinearLayout userInfoLayout, myCoinLayout, buyShowLayout, appSetLayout, myFavoriteLayout, logOffLayout, logInLayout;
	private TextView levelText;
	Context activityContext;

	/**
	 * A single listener, built with this activity, serves every clickable row and the name text.
	 */
	View.OnClickListener clickListener = new UserUseClickListener(this);

	private void initData() {
		showUserState();
	}

	/**
	 * Depends on initViews having bound every view. It runs on the first display both from
	 * initData and from onResume.
	 */
	final void showUserState() {
		if (getDataManager().getUser() != null) {
			nameText.setText(getDataManager().getUser().getEntityName());
			// A new ImageLoader is created on every call, which means on every resume while signed
			// in.
			avatarLoader = new ImageLoader(activityContext);
			avatarLoader.displayImage(getDataManager().getUser().getAvatarUrl(), avatarView, false);
			logOffLayout.setVisibility(View.VISIBLE);
			logInLayout.setVisibility(View.GONE);
			// The level is shown as "LV" plus the number, for example level 3 shows "LV3".
			levelText.setText("LV" + getDataManager().getUser().getLevel());
			levelText.setVisibility(View.VISIBLE);
		}
		else {
			nameText.setText(getResources().getString(R.string.user_use_not_login));
			logOffLayout.setVisibility(View.GONE);
			logInLayout.setVisibility(View.VISIBLE);
			levelText.setVisibility(View.GONE);
			// The signed-out view resets the avatar, so a previously loaded picture does not stay
			// after log-off.
			avatarView.setImageResource(R.drawable.pic_default_avatar);
		}
	}

	private void initViews() {
		// Must be set before showUserState builds the ImageLoader and before onPause and
		// onResume pass it on.
		activityContext = this;
		logInLayout = (LinearLayout) findViewById(R.id.log_in_btn);
		logInLayout.setOnClickListener(clickListener);
		logOffLayout = (LinearLayout) findViewById(R.id.log_off_btn);
		logOffLayout.setOnClickListener(clickListener);
		levelText = (TextView) findViewById(R.id.level_tv);
		nameText = (TextView) findViewById(R.id.name_tv);
		avatarView = (ImageView) findViewById(R.id.pic_img);
		nameText.setOnClickListener(clickListener);
		myCoinLayout = (LinearLayout) findViewById(R.id.my_coin_lyt);
		myCoinLayout.setOnClickListener(clickListener);
		buyShowLayout = (LinearLayout) findViewById(R.id.buy_show_lyt);
		buyShowLayout.setOnClickListener(clickListener);
		userInfoLayout = (LinearLayout) findViewById(R.id.user_info_lyt);
		userInfoLayout.setOnClickListener(clickListener);
		myFavoriteLayout = (LinearLayout) findViewById(R.id.my_favorite_lyt);
		myFavoriteLayout.setOnClickListener(clickListener);
		appSetLayout = (LinearLayout) findViewById(R.id.app_set_lyt);
		appSetLayout.setOnClickListener(clickListener);
	}
	
	final void showLogOffDialog() {
		LayoutInflater inflater = (LayoutInflater) UserUseActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_log_off, null);
		// A fresh Dialog is created on each call and handed to both button listeners. The activity
		// keeps no reference to it.
		Dialog currentDialog = new Dialog(UserUseActivity.this, R.style.Theme_dialog);

		LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.text_lyt);
		// The text area takes 90% of the screen width, for example 1080 gives 972 px.
		textLayout.getLayoutParams().width = (int) (AppConfig.screenWidth * 0.9);
		Button logOffBtn = (Button) view.findViewById(R.id.logoff_btn);
		logOffBtn.setOnClickListener(new UserUseLogoutListener(this, currentDialog));

		Button cancelBtn = (Button) view.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new UserUseCancelListener(this, currentDialog));

		currentDialog.setContentView(view);
		// Outside taps do not close this dialog.
		currentDialog.setCanceledOnTouchOutside(false);
		currentDialog.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because initViews looks up every view with
		// findViewById.
		setContentView(R.layout.user_use);
		initViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			else {
				this.finish();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();

		com.a.a.g.a(activityContext);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the signed-in or signed-out view each time the screen returns to the
		// foreground.
		showUserState();

		com.a.a.g.b(activityContext);
	}
}
