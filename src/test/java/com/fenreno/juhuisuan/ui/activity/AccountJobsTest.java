/*
 * Works through the account screens against BackendServer with the seeded user logged in, and
 * restarts the server before each test. Small helpers look up views, type text, tap, read the
 * latest dialog, and hand a finished screen's result back to the screen that opened it. Each test
 * walks a screen the way a user would and then checks both what the views show and what the
 * backend now holds, usually by logging in again through data(). Screens opened by another screen
 * are started from the intent that screen actually fired, so the wiring is checked as well as the
 * target.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Period;
import com.fenreno.juhuisuan.server.BackendServer;
import com.fenreno.juhuisuan.ui.timepicker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J27-J31: password, mobile, profile, me page and coins of the seeded user (fresh stand-in per test). */
public class AccountJobsTest extends BackendTest {

	@Before
	public void freshServerAndLogin() throws Exception {
		// A restart brings back the seeded data, since these tests change the password, mobile and
		// profile.
		BackendServer.start(BackendServer.settingPort());
		logIn();
	}

	/**
	 * root is an Object because callers pass both activities and dialogs.
	 */
	private static void tap(Object root, int id) {
		click(find(root, id));
	}

	private static void type(Object root, int id, String text) {
		((TextView) find(root, id)).setText(text);
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private static void result(Activity caller, Intent request, Activity callee) {
		// Passes the callee's result code and result intent to the caller's onActivityResult under
		// the request intent, then idles so UI updates posted by the result run.
		shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
		idle();
	}

	@Test
	public void changePasswordChecksInputThenTheServer() {
		ChangePasswordActivity screen = start(ChangePasswordActivity.class, intent(ChangePasswordActivity.class));
		// The checks run in order: length of the new password, then the two new entries matching,
		// then the old password at the server; each step is reached only once the earlier ones
		// pass.
		type(screen, R.id.old_password_edit, "12345678");
		type(screen, R.id.new_password_edit, "short");
		type(screen, R.id.confirm_password_edit, "short");
		tap(screen, R.id.to_login_btn);
		assertEquals(screen.getString(R.string.new_password_lenght_min), toast());
		type(screen, R.id.new_password_edit, "newpass88");
		type(screen, R.id.confirm_password_edit, "newpass89");
		tap(screen, R.id.to_login_btn);
		assertEquals(screen.getString(R.string.two_password_null), toast());
		// With the local checks passing, the server rejects the wrong old password and the screen
		// stays open.
		type(screen, R.id.old_password_edit, "wrongold1");
		type(screen, R.id.confirm_password_edit, "newpass88");
		tap(screen, R.id.to_login_btn);
		assertEquals("原密码错误", toast());
		assertFalse(screen.isFinishing());
		type(screen, R.id.old_password_edit, "12345678");
		tap(screen, R.id.to_login_btn);
		assertEquals(screen.getString(R.string.change_password_succes), toast());
		assertTrue(screen.isFinishing());
		// The new password now logs in, so the change reached the backend.
		assertEquals(0, data().login("13800138000", "newpass88").getCode());
	}

	/** The mobile screen that the account settings' mobile entry opens. */
	private static UpdateMobileActivity mobileScreen(AccountSetActivity account) {
		tap(account, R.id.mobile_lyt);
		// The screen is started from the intent the account screen fired on the tap.
		return start(UpdateMobileActivity.class, shadowOf(account).getNextStartedActivity());
	}

	@Test
	public void changeMobileWithSmsCodeAndPassword() {
		AccountSetActivity account = start(AccountSetActivity.class, intent(AccountSetActivity.class));
		UpdateMobileActivity screen = mobileScreen(account);
		// A user who already has a mobile must also enter a password, so pswd_lyt is shown.
		assertEquals(View.VISIBLE, find(screen, R.id.pswd_lyt).getVisibility());
		type(screen, R.id.phone_number, "13700137000");
		tap(screen, R.id.get_code_btn);
		assertEquals(screen.getString(R.string.register_send_code), toast());
		type(screen, R.id.edt_pswd, "00000000");
		tap(screen, R.id.next_btn);
		assertEquals(screen.getString(R.string.not_blank_verify_code), toast());
		// A message carrying a code fills edt_code; the code 0 goes in first and the real code
		// replaces it.
		smsArrives(screen, "验证码:0");
		assertEquals("0", text(screen, R.id.edt_code));
		// BackendServer.lastSmsCode gives the code sent to that number, so the code check passes
		// and only the password is wrong.
		smsArrives(screen, "验证码:" + BackendServer.lastSmsCode("13700137000"));
		tap(screen, R.id.next_btn);
		assertEquals("密码错误", toast());
		type(screen, R.id.edt_pswd, "12345678");
		tap(screen, R.id.next_btn);
		assertEquals(screen.getString(R.string.update_mobile_success), toast());
		// The screen's own intent is the request it was started with, so this result updates
		// mobile_tv on the account screen.
		result(account, screen.getIntent(), screen);
		assertEquals("13700137000", text(account, R.id.mobile_tv));
		assertEquals(0, data().login("13700137000", "12345678").getCode());
	}

	@Test
	public void bindTheFirstMobileWithSmsCode() {
		// Switches to a user logged in by open id under AppConfig.qqLoginType; that user has no
		// mobile, so the flow below binds a first number.
		data().setUser(data().login("qq-open-id-7", AppConfig.qqLoginType).getOwner());
		AccountSetActivity account = start(AccountSetActivity.class, intent(AccountSetActivity.class));
		assertEquals(View.VISIBLE, find(account, R.id.mobile_none_lyt).getVisibility());
		UpdateMobileActivity screen = mobileScreen(account);
		// Without a mobile the password box is hidden and the SMS code alone is enough.
		assertEquals(View.GONE, find(screen, R.id.pswd_lyt).getVisibility());
		type(screen, R.id.phone_number, "13600136000");
		tap(screen, R.id.get_code_btn);
		smsArrives(screen, "验证码:" + BackendServer.lastSmsCode("13600136000"));
		tap(screen, R.id.next_btn);
		assertEquals(screen.getString(R.string.update_mobile_success), toast());
		result(account, screen.getIntent(), screen);
		assertEquals(View.VISIBLE, find(account, R.id.mobile_tv).getVisibility());
		assertEquals("13600136000", text(account, R.id.mobile_tv));
		assertEquals(View.GONE, find(account, R.id.mobile_none_lyt).getVisibility());
	}

	@Test
	public void editNicknameSexBirthdayAndNativePlace() {
		UserInfoSetActivity screen = start(UserInfoSetActivity.class, intent(UserInfoSetActivity.class));
		assertEquals("小美", text(screen, R.id.name_tv));
		tap(screen, R.id.name_lyt);
		// A two-character nickname fails the length limit and the dialog stays open, so the same
		// dialog takes the next entry.
		type(dialog(), R.id.content_edt, "ab");
		tap(dialog(), R.id.update_btn);
		assertEquals(screen.getString(R.string.user_name_length_limit), toast());
		type(dialog(), R.id.content_edt, "美美2024");
		tap(dialog(), R.id.update_btn);
		assertEquals("美美2024", text(screen, R.id.name_tv));

		tap(screen, R.id.sex_lyt);
		tap(dialog(), R.id.male_tv);
		assertEquals(screen.getString(R.string.user_info_set_sex_male), text(screen, R.id.sex_tv));

		tap(screen, R.id.birthday_lyt);
		WheelView year = (WheelView) find(dialog(), R.id.year), day = (WheelView) find(dialog(), R.id.day);
		// Wheel moves are relative to where the dialog opens; year back two, month at index 1 and
		// day back one must together read 1990-02-28.
		year.setCurrentItem(year.getCurrentItem() - 2);
		((WheelView) find(dialog(), R.id.month)).setCurrentItem(1);
		day.setCurrentItem(day.getCurrentItem() - 1);
		tap(dialog(), R.id.btn_datetime_sure);
		assertEquals("1990-02-28", text(screen, R.id.birthday_tv));

		tap(screen, R.id.native_place_lyt);
		Intent toCity = shadowOf(screen).getNextStartedActivity();
		CitySelectActivity city = start(CitySelectActivity.class, toCity);
		// Each tap goes down one level of the tree, and the screen must return all three names
		// joined by spaces.
		for (String name : new String[] { "广东省", "广州市", "天河区" }) {
			tapRow(city, name);
		}
		result(screen, toCity, city);
		assertEquals("广东省 广州市 天河区", text(screen, R.id.native_place_tv));
		assertEquals(screen.getString(R.string.user_info_set_success), toast());
		// Logging in again reads the saved user, where sex 1 is the male choice made above.
		Period saved = data().login("13800138000", "12345678").getOwner();
		assertEquals("美美2024 1 1990-02-28 广东省 广州市 天河区",
				saved.getEntityName() + " " + saved.getSex() + " " + saved.getBirthday() + " " + saved.getNativePlace());
	}

	private static void tapRow(CitySelectActivity city, String name) {
		// populateItems has the ListView build its rows; each adapter row is then built fresh, and
		// the first row whose treeText matches is clicked with its position as both position and
		// id.
		ListView list = (ListView) find(city, R.id.tree_list);
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (name.equals(text(row, R.id.treeText))) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// A missing name fails the test here instead of passing without a click.
		throw new AssertionError("no row " + name);
	}

	@Test
	public void photoFromCameraOrGalleryIsCroppedAndUploaded() {
		UserInfoSetActivity screen = start(UserInfoSetActivity.class, intent(UserInfoSetActivity.class));
		tap(screen, R.id.photo_lyt);
		// The camera choice fires an image-capture intent; an OK result with no data makes the
		// screen crop the photo it saved as temp.jpg.
		tap(dialog(), R.id.shougong_btn);
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("/temp.jpg"));

		tap(screen, R.id.photo_lyt);
		tap(dialog(), R.id.piliang_btn);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		// A gallery pick is cropped from the picked content URI.
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals(picked, crop.getData());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop returns its bitmap in the data extra; the screen shows it in pic_img and
		// uploads it, and the saved avatar URL then contains avatar_1_.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		idle();
		assertEquals(screen.getString(R.string.user_info_set_success), toast());
		assertEquals(photo, ((BitmapDrawable) ((ImageView) find(screen, R.id.pic_img)).getDrawable()).getBitmap());
		assertTrue(data().login("13800138000", "12345678").getOwner().getAvatarUrl().contains("avatar_1_"));
	}

	@Test
	public void mePageShowsTheUserItsEntriesAndLogsOut() {
		UserUseActivity me = start(UserUseActivity.class, intent(UserUseActivity.class));
		assertEquals("小美", text(me, R.id.name_tv));
		assertEquals("LV3", text(me, R.id.level_tv));
		// Rows and screens are paired by index; only the buy-show entry (i == 1) carries
		// owner_user_id 1, and the others have no extra and read -1.
		int[] rows = { R.id.my_coin_lyt, R.id.buy_show_lyt, R.id.user_info_lyt, R.id.my_favorite_lyt, R.id.app_set_lyt };
		Class<?>[] screens = { MyCoinActivity.class, BuyShowActivity.class, UserInfoSetActivity.class,
				MyFavoriteActivity.class, AppSetActivity.class };
		for (int i = 0; i < rows.length; i++) {
			tap(me, rows[i]);
			Intent started = shadowOf(me).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(i == 1 ? 1L : -1L, started.getLongExtra("owner_user_id", -1));
		}
		tap(me, R.id.log_off_btn);
		tap(dialog(), R.id.logoff_btn);
		// Logging off clears the user in the data layer and the page shows its logged-out state; a
		// row that needs login then toasts and opens nothing.
		assertNull(data().getUser());
		assertEquals(me.getString(R.string.user_use_not_login), text(me, R.id.name_tv));
		assertEquals(View.VISIBLE, find(me, R.id.log_in_btn).getVisibility());
		tap(me, R.id.my_coin_lyt);
		assertEquals(me.getString(R.string.user_use_alert_not_login), toast());
		assertNull(shadowOf(me).getNextStartedActivity());
	}

	@Test
	public void myCoinsShowCountAndExpiring() {
		MyCoinActivity coins = start(MyCoinActivity.class, intent(MyCoinActivity.class));
		// The seeded user's coin count and the coins that are about to expire.
		assertEquals("50", text(coins, R.id.coin_tv));
		assertEquals("30", text(coins, R.id.expire_tv));
	}
}
