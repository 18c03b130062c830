/*
 * Tests the launch update dialog, daily sign-in, home page content and home navigation. home()
 * stops the banner scheduler so that banners move only when a test runs BannerRotateTask or
 * swipes. shownBanner and swipe let tests see and move the ViewPager with no frames drawn.
 * BackendServer.hits() records requests, and tests check a slice of it for stats reports or the
 * paths a tap visited.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.server.BackendServer;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** J3 update check, J4 daily sign-in, J5 home page, J6 home navigation. */
public class HomeJobsTest extends BackendTest {

	/**
	 * The home screen with its banner timer stopped and the first banner shown: a banner turns
	 * only when a test runs the rotate task, whatever the wall clock does.
	 */
	static JingJiaActivity home() throws InterruptedException {
		JingJiaActivity home = start(JingJiaActivity.class, intent(JingJiaActivity.class));
		// The scheduler is read by reflection, shutdownNow cancels any pending rotation, and the
		// wait of up to a second keeps a running task from moving the pager afterwards. The idle
		// then flushes posted work before item 0 and dot 0 are set to match.
		ScheduledExecutorService timer = ReflectionHelpers.getField(home, "scheduler");
		timer.shutdownNow();
		timer.awaitTermination(1, TimeUnit.SECONDS);
		idle();
		home.viewPager.setCurrentItem(0, false);
		home.selectedDot = 0;
		return home;
	}

	/** The banner page that the pager shows now. */
	static View shownBanner(ViewGroup pager) {
		// The shown page is the child whose left edge sits at the pager's scroll offset, and the
		// loop ends only when such a child is found.
		for (int i = 0;; i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
	}

	/** A sideways swipe to the next banner, which then settles: the host draws no frames to move it. */
	static void swipe(ViewGroup pager) {
		drag(pager, 300, 10, 0, 10);
		// Two hand calls to computeScroll advance the settle scroll in place of the frames a
		// screen would draw.
		pager.computeScroll();
		pager.computeScroll();
	}

	static int rows(View list) {
		return ((ListView) list).getAdapter().getCount();
	}

	@Test
	public void launchOffersTheNewerVersion() {
		MainTabActivity main = start(MainTabActivity.class, intent(MainTabActivity.class));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("1. 新增整点抢购提醒\n2. 修复已知问题", text(dialog.getWindow().getDecorView(), R.id.message_tv));
		click(dialog.findViewById(R.id.update_btn));
		assertFalse(dialog.isShowing());
		opened(main, NotificationUpdateActivity.class);
	}

	@Test
	public void dailySignInFromTheHomeTitleBar() {
		MainTabActivity main = start(MainTabActivity.class, intent(MainTabActivity.class));
		// Before logIn, the sign-in button only toasts that the user is not logged in.
		click(main.findViewById(R.id.func_right_lyt));
		assertEquals(main.getString(R.string.user_use_alert_not_login), toast());

		logIn();
		main = start(MainTabActivity.class, intent(MainTabActivity.class));
		assertEquals(View.VISIBLE, main.findViewById(R.id.func_right_lyt).getVisibility());
		assertEquals(main.getString(R.string.has_not_sign_in), text(main, R.id.func_right_tv));
		click(main.findViewById(R.id.func_right_lyt));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// A first sign-in adds 5 coins, counts day 1 and shows 10 as the next reward, and the
		// title bar label then reads as signed in.
		assertEquals("+5", text(dialog, R.id.add_coin_tv));
		assertEquals("1", text(dialog, R.id.date_cnt_tv));
		assertEquals("10", text(dialog, R.id.next_coin_tv));
		assertEquals(main.getString(R.string.has_sign_in), text(main, R.id.func_right_tv));
	}

	@Test
	public void homePageShowsBannersTilesAndGoods() throws Exception {
		// The size before home() starts lets only the requests made while the home page loads be
		// checked.
		int before = BackendServer.hits().size();
		JingJiaActivity home = home();
		assertEquals("今日团购", text(home, R.id.tv_promotion_tuan));
		assertEquals("9块9包邮", text(home, R.id.tv_promotion_nine));
		assertEquals("整点抢购", text(home, R.id.tv_promotion_clock));
		assertEquals("品牌特卖", text(home, R.id.tv_promotion_brand));
		assertTrue(text(home, R.id.tv_promotion_tuan_time).matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(20, rows(home.findViewById(R.id.jing_jia_lv)));
		assertEquals(20, ((android.widget.GridView) home.findViewById(R.id.jing_jia_gv)).getAdapter().getCount());
		String reports = BackendServer.hits().subList(before, BackendServer.hits().size()).toString();
		// (\d+o){6}\d+ matches seven numbers joined by o for the "at" report, and (\d+o){20}
		// matches twenty numbers each followed by o for the "gs" report, each closed by a comma or
		// ].
		assertTrue(reports, reports.matches("(?s).*/stats/\\d+\\.gif\\?t=at&s=app&d=(\\d+o){6}\\d+[,\\]].*"));
		assertTrue(reports, reports.matches("(?s).*/stats/\\d+\\.gif\\?t=gs&s=app&d=(\\d+o){20}[,\\]].*"));

		// Running the task directly moves to item 1 and hands the focused dot from dot_0 to dot_1.
		new BannerRotateTask(home).run();
		idle();
		assertEquals(1, home.viewPager.getCurrentItem());
		assertEquals(R.drawable.dot_focused, shadowOf(home.findViewById(R.id.dot_1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(home.findViewById(R.id.dot_0).getBackground()).getCreatedFromResId());

		View scroll = home.findViewById(R.id.jing_jia_sv);
		// A tap after scrolling to the end loads the second page (40 rows), and a pull down from
		// the top from y 5 to 600 refreshes back to 20.
		scroll.scrollTo(0, 100000);
		touch(scroll, 5, 5, 5, 5);
		assertEquals(40, rows(home.findViewById(R.id.jing_jia_lv)));
		scroll.scrollTo(0, 0);
		touch(scroll, 5, 5, 5, 100, 5, 600, 5, 600);
		assertEquals(20, rows(home.findViewById(R.id.jing_jia_lv)));
	}

	@Test
	public void homeTilesAndBannersOpenTheirScreens() throws Exception {
		JingJiaActivity home = home();
		// A touch that moves from y 5 to y 200 counts as no click and opens nothing, while a touch
		// that stays put opens the group-buy screen.
		touch(home.findViewById(R.id.lv_promotion_tuan), 5, 5, 5, 200);
		assertNull(shadowOf(home).getNextStartedActivity());
		touch(home.findViewById(R.id.lv_promotion_tuan), 5, 5, 5, 5);
		opened(home, TuanGouActivity.class);
		touch(home.findViewById(R.id.lv_on_time_hui), 5, 5, 5, 5);
		opened(home, OnTimeHuiActivity.class);
		touch(home.findViewById(R.id.lv_nine), 5, 5, 5, 5);
		// The nine and brand tiles start no screen but broadcast a tab index (1 and 2), so the
		// latest broadcast is the one checked.
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, broadcasts.get(broadcasts.size() - 1).getIntExtra("main_tab_focus_index", -1));
		touch(home.findViewById(R.id.lv_promotion_brand), 5, 5, 5, 5);
		assertEquals(2, broadcasts.get(broadcasts.size() - 1).getIntExtra("main_tab_focus_index", -1));
		touch(home.findViewById(R.id.category_woman_lyt), 5, 5, 5, 5);
		// The women's and bag categories pass category_index 101 and 103.
		assertEquals(101, opened(home, JingJiaOrderActivity.class).getIntExtra("category_index", 0));
		touch(home.findViewById(R.id.category_bag_lyt), 5, 5, 5, 5);
		assertEquals(103, opened(home, JingJiaOrderActivity.class).getIntExtra("category_index", 0));
		touch(home.findViewById(R.id.category_all_lyt), 5, 5, 5, 5);
		opened(home, JingJiaSortMoreActivity.class);

		ViewGroup pager = home.findViewById(R.id.vp);
		touch(shownBanner(pager), 5, 5, 5, 5);
		// The first banner opens PagerToListActivity with its title and a goods-list url for id 1.
		Intent list = opened(home, PagerToListActivity.class);
		assertEquals("夏日裙装专场", list.getStringExtra("title_param"));
		assertTrue(list.getStringExtra("url_param").endsWith("/goods/list?id=1"));
		// Two swipes reach item 2, a banner that opens a goods page instead of a list.
		swipe(pager);
		swipe(pager);
		assertEquals(2, home.viewPager.getCurrentItem());
		touch(shownBanner(pager), 5, 5, 5, 5);
		String page = opened(home, WebViewLinkActivity.class).getStringExtra("url_param");
		assertTrue(page, page.contains("/item?id="));

		String hits = BackendServer.hits().toString();
		// Each tap above must have reached its backend path.
		for (String visit : new String[] { "/goods/tuan?page=1", "/goods/clock?time=", "/goods/nine?page=1", "/brands?page=1", "/item?id=" })
			assertTrue(visit, hits.contains(visit));
	}
}
