/*
 * Tests logging in with account and password, with QQ and with WeChat. The account test walks
 * through a blank password, a wrong password and the right one, then restarts InitActivity to
 * check that the login is restored from preferences without the plain password. The QQ test arms
 * Tencent.failNextLogin and Tencent.cancelNextLogin so the next attempt fails or cancels before a
 * third succeeds. The WeChat test follows the started WXEntryActivity with the network off.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** J22, J23, J24: log in with account and password, with QQ and with WeChat. */
public class LoginJobsTest extends BackendTest {

	private LoginActivity login() {
		return start(LoginActivity.class, intent(LoginActivity.class));
	}

	@Test
	public void accountLoginIsSavedForTheNextStart() {
		LoginActivity activity = login();
		activity.accountEdit.setText("13800138000");
		click(activity.loginBtn);
		assertEquals(activity.getString(R.string.login_pswd_not_blank), toast());
		activity.passwordEdit.setText("wrong-pw");
		click(activity.loginBtn);
		assertEquals("账号或密码错误", toast());
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

		activity.passwordEdit.setText("12345678");
		click(activity.loginBtn);
		Intent started = opened(activity, MainTabActivity.class);
		// A successful login opens MainTabActivity on tab index 3.
		assertEquals(3, started.getIntExtra("param_index", -1));

		// the launcher reads the login back from preferences, which keep no plain password
		data().setUser(null);
		Robolectric.buildActivity(InitActivity.class).setup();
		assertEquals("13800138000", data().getUser().getMobile());
		assertNotEquals("12345678", data().getUser().getPassword());
		assertNotEquals("", data().getUser().getPassword());
	}

	@Test
	public void qqLoginLogsInByOpenId() {
		LoginActivity activity = login();
		// One failed and one cancelled attempt must leave no screen started and no user set.
		Tencent.failNextLogin(-6, "授权失败", null);
		click(activity.loginQqBtn);
		Tencent.cancelNextLogin();
		click(activity.loginQqBtn);
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
		assertNull(data().getUser());

		// With nothing armed, the third attempt succeeds and names the user with the QQ用户 prefix.
		click(activity.loginQqBtn);
		opened(activity, MainTabActivity.class);
		String name = data().getUser().getEntityName();
		assertEquals(true, name.startsWith("QQ用户"));
	}

	@Test
	public void weChatLoginHandsItsCodeToTheEntryScreen() {
		LoginActivity activity = login();
		click(activity.loginMmBtn);
		Intent started = opened(activity, WXEntryActivity.class);

		// the token request goes to the WeChat service, an outside host: offline, none is sent
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device offline.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		WXEntryActivity entry = start(WXEntryActivity.class, started);
		assertEquals(activity.getString(R.string.network_disconnected), toast());
		// The reload label stays GONE after the offline toast.
		assertEquals(View.GONE, entry.findViewById(R.id.reload_tv).getVisibility());
	}
}
