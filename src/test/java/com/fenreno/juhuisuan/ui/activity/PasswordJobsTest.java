/*
 * Tests registering with an SMS code and resetting a forgotten password with one. fromLogin enters
 * each screen through the intent that the login screen's button or link builds.
 * BackendServer.lastSmsCode reads the latest code the backend issued for a number, and
 * data().login checks which password the backend accepts afterwards, with code 0 meaning accepted.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.server.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/** J25, J26: register with an SMS code, and reset a forgotten password with one. */
public class PasswordJobsTest extends BackendTest {

	/** The screen the login screen's button or link opens, started with the intent it builds. */
	private static Intent fromLogin(int viewId) {
		LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
		click(login.findViewById(viewId));
		return Shadows.shadowOf(login).getNextStartedActivity();
	}

	@Test
	public void registerWithSmsCodeLogsIn() {
		RegisterActivity activity = start(RegisterActivity.class, fromLogin(R.id.register_btn));
		activity.phoneEdit.setText("13700137000");
		// Requesting a code toasts that it was sent and disables the button.
		click(activity.getCodeButton);
		assertEquals(activity.getString(R.string.register_send_code), toast());
		assertFalse(activity.getCodeButton.isEnabled());
		activity.codeEdit.setText(BackendServer.lastSmsCode("13700137000"));
		activity.passwordEdit.setText("abcd1234");
		activity.confirmPasswordEdit.setText("abcd1235");
		// A confirmation that differs by one character is rejected, and after it matches, an
		// unticked agreement is rejected, so no user exists yet.
		click(activity.nextButton);
		assertEquals(activity.getString(R.string.two_password_null), toast());
		activity.confirmPasswordEdit.setText("abcd1234");
		click(activity.nextButton);
		assertEquals(activity.getString(R.string.register_chx_alert), toast());
		assertNull(data().getUser());

		click(activity.agreeCheckBox);
		click(activity.nextButton);
		Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("13700137000", data().getUser().getMobile());
		// The default name takes the last four digits of the phone: 13700137000 gives 用户7000.
		assertEquals("用户7000", data().getUser().getEntityName());
		assertEquals(0, data().login("13700137000", "abcd1234").getCode());
		// After a restart the user read back holds no plain password.
		Robolectric.buildActivity(InitActivity.class).setup();
		assertNotEquals("abcd1234", data().getUser().getPassword());
	}

	@Test
	public void resetPasswordWithSmsCode() {
		GetPasswordActivity activity = start(GetPasswordActivity.class, fromLogin(R.id.forgot_pwd_tv));
		activity.phoneEdit.setText("13900139000");
		// Next with no code entered is refused before any code is requested.
		click(activity.nextButton);
		assertEquals(activity.getString(R.string.not_blank_verify_code), toast());
		click(activity.getCodeButton);
		assertEquals(activity.getString(R.string.register_send_code), toast());
		// smsArrives fills the code field from the message body, so "验证码:12345" yields 12345,
		// which the backend rejects.
		smsArrives(activity, "验证码:12345");
		assertEquals("12345", activity.codeEdit.getText().toString());
		click(activity.nextButton);
		assertEquals("验证码错误", toast());

		// Text after the digits is left out of the code, and the right code finishes the screen.
		smsArrives(activity, "验证码:" + BackendServer.lastSmsCode("13900139000") + "，请勿泄露");
		click(activity.nextButton);
		assertEquals(activity.getString(R.string.get_pswd_send_code), toast());
		assertTrue(activity.isFinishing());
		// After the reset the latest SMS for the number holds the new password: 12345678 no longer
		// logs in and the sent value does.
		String password = BackendServer.lastSmsCode("13900139000");
		assertNotEquals(0, data().login("13900139000", "12345678").getCode());
		assertEquals(0, data().login("13900139000", password).getCode());
	}
}
