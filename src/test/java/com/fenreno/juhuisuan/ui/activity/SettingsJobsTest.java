/*
 * Tests the app settings screen, the about and agreement pages it opens, and the account settings
 * behind login. The test writes files into the image cache dir to check the size label and
 * clearing, and toggles the notice switch, reading the stored flag back through PrefsStore. Each
 * opened screen is started from the intent the click made, so titles and loaded asset urls can be
 * checked.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.util.PrefsStore;
import com.fenreno.juhuisuan.util.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** J32: app settings and account settings; J21: the about and agreement pages they open. */
public class SettingsJobsTest extends BackendTest {

	@Test
	public void appAndAccountSettings() throws Exception {
		// With notices enabled the switch starts on, so the first click turns it off.
		AppConfig.noticeEnabled = true;
		File cache = new File(StorageUtils.getImageCacheDir());
		cache.mkdirs();
		// 1024 KiB plus 512 KiB makes 1536 KiB, shown as 1.50M; after clearing, the label reads
		// 0K.
		Files.write(new File(cache, "a.png").toPath(), new byte[1024 * 1024]);
		Files.write(new File(cache, "b.png").toPath(), new byte[512 * 1024]);
		AppSetActivity screen = start(AppSetActivity.class, intent(AppSetActivity.class));
		assertEquals("1.50M", text(screen, R.id.size_tv));
		assertEquals("v1.3", text(screen, R.id.verson_tv));

		click(screen.noticeSlipBtn);
		assertEquals(R.drawable.img_split_off, shadowOf(screen.noticeSlipBtn.getDrawable()).getCreatedFromResId());
		// The default passed is the opposite of the value expected, so each read proves the flag
		// was stored.
		assertFalse(PrefsStore.getInstance(screen).setNamespace("juhuisuan", "user").getBoolean("sp_notice_receive", true));
		click(screen.noticeSlipBtn);
		assertTrue(PrefsStore.getInstance(screen).setNamespace("juhuisuan", "user").getBoolean("sp_notice_receive", false));
		assertEquals(R.drawable.img_split_on, shadowOf(screen.noticeSlipBtn.getDrawable()).getCreatedFromResId());

		click(screen.clearImgLyt);
		assertEquals("0K", text(screen, R.id.size_tv));
		assertEquals(screen.getString(R.string.user_use_success_clear_img), toast());
		assertEquals(0, cache.list().length);

		click(screen.aboutLyt);
		WebViewHtmlActivity about = start(WebViewHtmlActivity.class, opened(screen, WebViewHtmlActivity.class));
		assertEquals("关于我们", text(about, R.id.title_tv));
		assertEquals("file:///android_asset/about.html", shadowOf(about.webView).getLastLoadedUrl());
		// Opening the asset throws if the file is missing from the app's assets.
		about.getAssets().open("about.html").close();
		click(screen.userAgreementLyt);
		WebViewHtmlActivity agreement = start(WebViewHtmlActivity.class, opened(screen, WebViewHtmlActivity.class));
		assertEquals("用户协议", text(agreement, R.id.title_tv));
		assertEquals("file:///android_asset/agreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
		agreement.getAssets().open("agreement.html").close();

		click(screen.accountSetLyt);
		// Account settings first refuse with a not-logged-in toast.
		assertEquals(screen.getString(R.string.user_use_alert_not_login), toast());
		logIn();
		click(screen.accountSetLyt);
		AccountSetActivity account = start(AccountSetActivity.class, opened(screen, AccountSetActivity.class));
		assertEquals("13800138000", text(account, R.id.mobile_tv));
		assertEquals("xiaomei@example.com", text(account, R.id.email_tv));
		assertEquals(View.VISIBLE, account.changePswdLyt.getVisibility());
		click(account.mobileLyt);
		// The account has a mobile number, so the update screen is told one already exists.
		assertTrue(opened(account, UpdateMobileActivity.class).getBooleanExtra(UpdateMobileActivity.hasMobileExtra, false));
		click(account.changePswdLyt);
		opened(account, ChangePasswordActivity.class);
	}
}
