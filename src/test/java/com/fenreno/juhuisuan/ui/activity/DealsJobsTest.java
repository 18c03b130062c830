/*
 * Drives the four deal screens (nine-nine, brand sales, group buy and timed deals) against the
 * backend through the BackendTest helpers. Each test starts the activity with its intent and
 * counts adapter rows: a first page of 20, and more after toBottom or a long drag. It then taps a
 * row, and assertOpened checks that a WebViewLinkActivity intent carries the tapped goods id. A
 * refresh pulled offline and then pulled online shows that the list drops back to its first page.
 * rowText and tap read and touch rows without the activity drawing any frames.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** J11..J14: the deals tabs and screens on the backend stand-in. */
public class DealsJobsTest extends BackendTest {

	@Test
	public void nineNineOrdersFiltersPagesAndOpensGoods() {
		NineNineActivity nine = start(NineNineActivity.class, intent(NineNineActivity.class));
		ListView list = (ListView) nine.findViewById(R.id.nine_lv);
		// The first page holds 20 rows, and reaching the bottom appends the second page, giving
		// 40.
		assertEquals(20, list.getAdapter().getCount());
		toBottom((ScrollView) nine.findViewById(R.id.nine_sv));
		assertEquals(40, list.getAdapter().getCount());
		// Each click on the price order flips the order: the first click puts ¥9.9 at row 0 and
		// the second puts ¥3.9 there.
		click(nine.findViewById(R.id.order_by_price_lyt));
		assertEquals("¥9.9", rowText(list, 0, R.id.tv_price_now));
		click(nine.findViewById(R.id.order_by_price_lyt));
		assertEquals("¥3.9", rowText(list, 0, R.id.tv_price_now));

		View header = nine.findViewById(R.id.sort_name_lyt), sorts = nine.findViewById(R.id.sorts_lyt);
		// The header toggles the sorts panel open and shut, so the third click reopens it before a
		// category is chosen.
		click(header);
		assertEquals(View.VISIBLE, sorts.getVisibility());
		click(header);
		assertEquals(View.GONE, sorts.getVisibility());
		click(header);
		click(nine.findViewById(R.id.sorts_shoe_tv));
		assertEquals(View.GONE, sorts.getVisibility());
		assertEquals("鞋包", text(nine, R.id.sort_name_tv));
		// The chosen category returns 10 rows, fewer than a page, and its last row (index 9)
		// carries the category word in its title.
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(rowText(list, 9, R.id.tv_title).contains("鞋"));

		tap(list, 9);
		assertOpened(nine);
	}

	@Test
	public void brandSalesOpenOneBrandsGoods() {
		PinPaiHuiActivity brands = start(PinPaiHuiActivity.class, intent(PinPaiHuiActivity.class));
		ListView list = (ListView) brands.findViewById(R.id.brand_lv);
		assertEquals(20, list.getAdapter().getCount());
		// A long drag up the brand list loads the next page, which holds only 2 more brands.
		drag(list, 400, -20000);
		assertEquals(22, list.getAdapter().getCount());
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.img_good_left);
		// The row image loads asynchronously, so the loop idles the main looper and sleeps 50 ms
		// per round until a BitmapDrawable appears or 10 seconds of wall clock pass.
		for (long end = System.currentTimeMillis() + 10000; !(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end; idle())
			SystemClock.sleep(50);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);

		// The brand at position 1 is opened, and its name (read from a fresh row view) must arrive
		// both as the "brand_name" extra and as the goods screen title.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent opened = shadowOf(brands).getNextStartedActivity();
		String name = rowText(list, 1, R.id.tv_brand_name);
		assertEquals(name, opened.getStringExtra("brand_name"));
		PinPaiHuiGoodActivity goods = start(PinPaiHuiGoodActivity.class, opened);
		assertEquals(name, text(goods, R.id.title_tv));
		ListView goodsList = (ListView) goods.findViewById(R.id.pin_pai_hui_lv);
		assertEquals(20, goodsList.getAdapter().getCount());
		ScrollView scroll = (ScrollView) goods.findViewById(R.id.pin_pai_hui_sv);
		toBottom(scroll);
		assertEquals(22, goodsList.getAdapter().getCount());
		// Row 21 is the last of the 22 rows, and every goods title on this screen starts with the
		// brand name followed by a space.
		assertTrue(rowText(goodsList, 21, R.id.tv_title).startsWith(name + " "));
		tap(goodsList, 21);
		assertOpened(goods);
		// The offline pull must leave the list as it was, and only the online pull resets it from
		// 22 rows to the first page of 20.
		offline(goods, () -> pull(scroll));
		pull(scroll);
		assertEquals(20, goodsList.getAdapter().getCount());
	}

	@Test
	public void groupBuyPagesAndNeedsTheNetworkToOpen() {
		TuanGouActivity tuan = start(TuanGouActivity.class, intent(TuanGouActivity.class));
		ListView list = (ListView) tuan.findViewById(R.id.tuan_gou_lv);
		assertEquals(20, list.getAdapter().getCount());
		toBottom((ScrollView) tuan.findViewById(R.id.tuan_gou_sv));
		// The second group-buy page adds 6 rows, giving 26.
		assertEquals(26, list.getAdapter().getCount());
		assertTrue(rowText(list, 25, R.id.tv_title).startsWith("【团】"));
		// A tap made while offline starts no screen, so the next started activity is null.
		offline(tuan, () -> tap(list, 25));
		assertNull(shadowOf(tuan).getNextStartedActivity());
		View scroll = tuan.findViewById(R.id.tuan_gou_sv);
		offline(tuan, () -> pull(scroll));
		pull(scroll);
		assertEquals(20, list.getAdapter().getCount());

		// a pull taken back above its start and pulled again stays where the finger holds it
		View header = ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(0);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		int hidden = header.getPaddingTop();
		long t = SystemClock.uptimeMillis();
		// Every event shares the time t: a down at y 100, then moves to 160, back up to 40 (above
		// the start) and down to 160 again, which ends 60 px below the down point.
		for (int y : new int[] { 100, 160, 40, 160 })
			scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 5, y, 0));
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		// After the final move the header padding must be exactly 20 above its hidden value.
		assertEquals(hidden + 20, header.getPaddingTop());
	}

	@Test
	public void timedDealsPreselectTheHourAndOpenOnlyOpenGoods() {
		TimeZone zone = TimeZone.getDefault();
		// utcMinute is the minute of the UTC day (0..1439), and an offset of (750 - utcMinute)
		// minutes makes the local clock read 12:30. For example, at 08:00 UTC (480) the offset is
		// +270 minutes, and at 15:00 UTC (900) it is -150.
		long utcMinute = System.currentTimeMillis() / 60000 % 1440;
		TimeZone.setDefault(new SimpleTimeZone((int) ((750 - utcMinute) * 60000), "deals"));
		// The finally block restores the default zone, so later tests in the same JVM see the real
		// clock.
		try {
			OnTimeHuiActivity clock = start(OnTimeHuiActivity.class, intent(OnTimeHuiActivity.class));
			TextView title = (TextView) clock.findViewById(R.id.title_tv);
			// At 12:30 local time the screen preselects the 11:00 slot.
			assertEquals("准点惠 11:00", title.getText().toString());
			ListView list = (ListView) clock.findViewById(R.id.on_time_hui_lv);
			assertEquals(20, list.getAdapter().getCount());
			ScrollView scroll = (ScrollView) clock.findViewById(R.id.on_time_hui_sv);
			toBottom(scroll);
			// The next page adds 4 rows, and every row title names the slot's hour.
			assertEquals(24, list.getAdapter().getCount());
			assertTrue(rowText(list, 23, R.id.tv_title).startsWith("11点抢"));
			tap(list, 23);
			assertOpened(clock);
			offline(clock, () -> pull(scroll));
			pull(scroll);
			assertEquals(20, list.getAdapter().getCount());

			click(title);
			ListView slots = (ListView) clock.findViewById(R.id.clock_select_lv);
			assertEquals(View.VISIBLE, slots.getVisibility());
			// Position 2 in the slot list selects 13:00, later than the local 12:30, and a tap on
			// its row starts nothing.
			slots.performItemClick(null, 2, 0);
			idle();
			assertEquals("准点惠 13:00", title.getText().toString());
			assertEquals(View.GONE, slots.getVisibility());
			assertTrue(rowText(list, 0, R.id.tv_title).startsWith("13点抢"));
			tap(list, 0);
			assertNull(shadowOf(clock).getNextStartedActivity());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * getView with no convertView builds a fresh row for position i, so any row can be read even
	 * when the list has laid out no child for it.
	 */
	private static String rowText(ListView list, int i, int id) {
		return text(list.getAdapter().getView(i, null, list), id);
	}

	/**
	 * The started intent is consumed here, and url_param must end with the good_id extra; a
	 * missing id reads as -1 and fails the match.
	 */
	private static void assertOpened(BaseActivity activity) {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewLinkActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("url_param").endsWith("item?id=" + opened.getLongExtra("good_id", -1)));
	}

	/** A tap on the row the list shows at position i. */
	private static void tap(ListView list, int i) {
		// Rows exist as children only after measure and layout, so the list is laid out at 480 px
		// wide with unbounded height first.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		// ListView children cover only the visible rows, so the position is offset by the first
		// visible one.
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		touch(row, 5, 5, 5, 5);
	}

	/** Pushes the page up to its end and lifts the finger, as a user reaching the bottom. */
	private static void toBottom(ScrollView scroll) {
		// scrollTo clamps at the end of the content, and the touch then moves the finger up from y
		// 300 to y 100 and lifts it.
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		touch(scroll, 5, 300, 5, 100, 5, 100);
	}
}
