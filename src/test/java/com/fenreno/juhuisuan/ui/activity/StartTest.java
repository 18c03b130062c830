/*
 * Runs two Robolectric activity tests. The first saves a logged-in user and a "push off" setting
 * in the "juhuisuan"/"user" prefs namespace, and sets the in-memory notice flag to the opposite
 * value. It then launches the start activity and checks three things: the splash, the tamper
 * toast, and that AppDataManager and AppConfig now hold what the prefs said. The second opens the
 * tab shell on a given index, switches tabs by broadcast, and checks that destroying the shell
 * unregisters its receiver. Both tests touch process-wide state (the AppDataManager user and
 * AppConfig), so the first test clears the user before it ends.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenreno.juhuisuan.AppConfig;
import com.fenreno.juhuisuan.AppDataManager;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.model.Period;
import com.fenreno.juhuisuan.util.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J1, J2: the launcher (saved login and push setting restored) behind its tamper check, and the main tab shell. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void initShowsSplashAndTamperToast() {
		// setNamespace returns the store itself, so the puts below go into the namespace the start
		// activity is expected to read.
		PrefsStore prefs = PrefsStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setNamespace("juhuisuan", "user");
		prefs.putBoolean("sp_is_login", true);
		prefs.putLong("sp_user_id", 7L);
		prefs.putString("sp_user_name", "小美");
		prefs.putBoolean("sp_notice_receive", false);
		// The flag starts true, against the saved false, so the later assertFalse proves the
		// launcher copied the saved setting rather than keeping a default.
		AppConfig.noticeEnabled = true;
		// setup() drives create, start and resume, so the splash view and the toast both exist by
		// the time get() returns.
		InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
		// Child 0 of android.R.id.content is the view the activity passed to setContentView.
		android.view.ViewGroup splash = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, splash.getChildCount());
		// This compares the resource the drawable was created from, not its pixels.
		assertEquals(R.drawable.ic_launcher, org.robolectric.Shadows.shadowOf(((android.widget.ImageView) splash.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// The tamper toast is expected in this build, and the saved login is still restored after
		// it (checked next).
		assertEquals("请不要私自修改安装包！", ShadowToast.getTextOfLatestToast());
		Period user = AppDataManager.getInstance().getUser();
		assertEquals(7L, user.getEntityId());
		assertEquals("小美", user.getEntityName());
		assertFalse(AppConfig.noticeEnabled);
		// getInstance returns shared state, so leaving the user set would make later tests in the
		// same run start logged in.
		AppDataManager.getInstance().setUser(null);
	}

	@Test
	public void mainTabsFollowIndexAndBroadcast() {
		// Index 2 asks the shell to open on its third tab.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainTabActivity.class)
				.putExtra("param_index", 2);
		ActivityController<MainTabActivity> shell = Robolectric.buildActivity(MainTabActivity.class, intent).setup();
		MainTabActivity activity = shell.get();
		String[] titles = activity.getResources().getStringArray(R.array.main_tab);
		assertEquals(5, titles.length);
		for (String tabTitle : titles) {
			// Each tab spec must be tagged with its title string, or getSpecByTag returns null
			// here.
			assertNotNull(org.robolectric.Shadows.shadowOf(activity.tabHost).getSpecByTag(tabTitle));
		}
		TextView title = (TextView) activity.findViewById(R.id.title_tv);
		assertEquals(titles[2], title.getText().toString());

		// The broadcast is delivered through the main looper, so without idleMainLooper the shell
		// would still show tab 2.
		activity.sendBroadcast(new Intent("com.fenreno.juhuisuan.MAIN_TAB_CHANGE_ACTION").putExtra("main_tab_focus_index", 1));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals(1, activity.tabHost.getCurrentTab());
		assertEquals(titles[1], title.getText().toString());
		assertEquals(View.VISIBLE, title.getVisibility());

		// a closed shell leaves no receiver behind
		Intent change = new Intent("com.fenreno.juhuisuan.MAIN_TAB_CHANGE_ACTION");
		// Before destroy, the shell's receiver must match the tab-change action; destroy must
		// unregister it, or the final assertion stays true.
		assertTrue(org.robolectric.Shadows.shadowOf(activity.getApplication()).hasReceiverForIntent(change));
		shell.destroy();
		assertFalse(org.robolectric.Shadows.shadowOf(activity.getApplication()).hasReceiverForIntent(change));
	}
}
