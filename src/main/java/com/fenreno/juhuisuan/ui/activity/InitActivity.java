/*
 * Launch screen that checks the package signature and applies the push-notice preference. It then
 * rebuilds a saved logged-in user from PrefsStore into the data manager before moving on to
 * MainTabActivity. With showSplash true it shows the init layout and sends message 0 to
 * InitHandler after 3000 ms; otherwise it calls readScreenMetrics at once. exitApp is the shared
 * way out, used by the exit listener, the back key and a failed signature check.
 */
package com.fenreno.juhuisuan.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Period;
import com.fenreno.juhuisuan.util.PrefsStore;
import com.fenreno.juhuisuan.util.SignatureHelper;

/**
 *应用启动页面
 * 恢复已保存的登录信息
 */
public class InitActivity extends BaseActivity {

	public static final String logTag = InitActivity.class.getSimpleName();
	private final int startState = 0;
	public static boolean showSplash = true;
	private final Handler splashHandler = new InitHandler(this);
	Button enterButton;
	private PrefsStore preferences;
	private Context context7;
	private boolean isLoggedIn = false;
	private boolean isSignatureValid = false;

	/**
	 * Finishes every non-null entry in AppConfig.activities and then kills the process, so no
	 * caller runs past it.
	 */
	public static void exitApp(Context context) {
		int siz = AppConfig.activities.size();
		for (int i = 0; i < siz; i++) {
			if (AppConfig.activities.get(i) != null) {
				((Activity) AppConfig.activities.get(i)).finish();
			}
		}
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	private void setNoTitle() {
	}
	View.OnClickListener exitClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
				exitApp(InitActivity.this);
			}
	};

	/**
	 * Because exitApp ends the process, the MainTabActivity launch below is reached only when
	 * isSignatureValid is true. This activity then finishes, so back does not return to it.
	 */
	final void readScreenMetrics() {
		if (!isSignatureValid) {
			exitApp(this);
		} 
		
		Intent intent=new Intent(InitActivity.this, MainTabActivity.class);
	  startActivity(intent);
	  finish();
	}
	final void initListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context7 = this;

		String signatureHash = SignatureHelper.getSignatureHash(this,
				this.getPackageName());
		// The hash of the installed package's signature must equal this constant. On a mismatch a
		// warning toast is shown, but startup carries on until readScreenMetrics.
		if ("9b3d38837adabdd2c8ba5a2b21b28fd2".equals(signatureHash)) {
			isSignatureValid = true;
		} else {
			showToast("请不要私自修改安装包！", context7);
		}

		cn.jpush.android.b.b builder = new cn.jpush.android.b.b(
				this, R.layout.jpush_notitfication_layout, R.id.icon,
				R.id.title, R.id.text);
		builder.c = R.drawable.ic_launcher;
		builder.j = R.drawable.ic_launcher;

		preferences = PrefsStore.getInstance(context7).setNamespace(
				"juhuisuan", "user");
		// A missing preference counts as enabled.
		AppConfig.noticeEnabled = preferences.getBoolean("sp_notice_receive", true);
		if (AppConfig.noticeEnabled) {
			cn.jpush.android.b.f.b(this.getApplicationContext());
		} else {
			cn.jpush.android.b.f.c(this.getApplicationContext());
		}
		// A user is rebuilt only when sp_is_login is set. Missing keys fall back to the defaults
		// given here, such as id 0, points 0 and sex 1.
		isLoggedIn = preferences.getBoolean("sp_is_login", false);
		if (isLoggedIn) {
			Period user = new Period();
			user.setEntityName(preferences.getString("sp_user_name",""));
			user.setEntityId(preferences.getLong("sp_user_id", 0L));
			user.setMobile(preferences.getString("sp_user_mobile", ""));
			user.setPassword(preferences.getString("sp_user_pswd", ""));
			user.setEmail(preferences.getString("sp_user_email", ""));
			user.setCoins(preferences.getInt("sp_user_point", 0));
			user.setLevel(preferences.getString("sp_user_level", ""));
			user.setNativePlace(preferences.getString("sp_user_native_place", ""));
			user.setSex(preferences.getInt("sp_user_sex", 1));
			user.setBirthday(preferences.getString("sp_user_birthday", ""));
			user.setAvatarUrl(preferences.getString("sp_user_pic", ""));

			getDataManager().setUser(user);
		}
		setNoTitle();

		if (!showSplash) {
			initListeners();
			readScreenMetrics();
		} else {
			setContentView(R.layout.init);
			splashHandler.sendEmptyMessageDelayed(startState, 3000);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes a popupWindow that is showing; otherwise it ends the whole app through
			// exitApp rather than just this activity.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				exitApp(this);
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		cn.jpush.android.b.f.e(this.context7);
		com.a.a.g.a(this.context7);
	}

	@Override
	protected void onResume() {
		super.onResume();
		cn.jpush.android.b.f.d(this.context7);
		com.a.a.g.b(this.context7);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (popupWindow != null) {
			popupWindow.isShowing();
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
