package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** J11..J14: the deals tabs and screens on the backend stand-in. */
public class DealsJobsTest extends BackendTest {

	@Test
	public void nineNineOrdersFiltersPagesAndOpensGoods() {
		NineNineActivity nine = start(NineNineActivity.class, intent(NineNineActivity.class));
		ListView list = (ListView) nine.findViewById(R.id.nine_lv);
		assertEquals(20, list.getAdapter().getCount());
		toBottom((ScrollView) nine.findViewById(R.id.nine_sv));
		assertEquals(40, list.getAdapter().getCount());
		click(nine.findViewById(R.id.order_by_price_lyt));
		assertEquals("¥9.9", text(list, 0, R.id.tv_price_now));
		click(nine.findViewById(R.id.order_by_price_lyt));
		assertEquals("¥3.9", text(list, 0, R.id.tv_price_now));

		View header = nine.findViewById(R.id.sort_name_lyt), sorts = nine.findViewById(R.id.sorts_lyt);
		click(header);
		assertEquals(View.VISIBLE, sorts.getVisibility());
		click(header);
		assertEquals(View.GONE, sorts.getVisibility());
		click(header);
		click(nine.findViewById(R.id.sorts_shoe_tv));
		assertEquals(View.GONE, sorts.getVisibility());
		assertEquals("鞋包", ((TextView) nine.findViewById(R.id.sort_name_tv)).getText().toString());
		assertEquals(10, list.getAdapter().getCount());
		assertTrue(text(list, 9, R.id.tv_title).contains("鞋"));

		tap(list, 9);
		assertOpened(nine);
	}

	@Test
	public void brandSalesOpenOneBrandsGoods() {
		PinPaiHuiActivity brands = start(PinPaiHuiActivity.class, intent(PinPaiHuiActivity.class));
		ListView list = (ListView) brands.findViewById(R.id.brand_lv);
		assertEquals(20, list.getAdapter().getCount());
		drag(list);
		assertEquals(22, list.getAdapter().getCount());
		ImageView image = (ImageView) list.getChildAt(0).findViewById(R.id.img_good_left);
		for (long end = System.currentTimeMillis() + 10000; !(image.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < end; idle())
			SystemClock.sleep(50);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent opened = shadowOf(brands).getNextStartedActivity();
		String name = text(list, 1, R.id.tv_brand_name);
		assertEquals(name, opened.getStringExtra("brand_name"));
		PinPaiHuiGoodActivity goods = start(PinPaiHuiGoodActivity.class, opened);
		assertEquals(name, ((TextView) goods.findViewById(R.id.title_tv)).getText().toString());
		ListView goodsList = (ListView) goods.findViewById(R.id.pin_pai_hui_lv);
		assertEquals(20, goodsList.getAdapter().getCount());
		toBottom((ScrollView) goods.findViewById(R.id.pin_pai_hui_sv));
		assertEquals(22, goodsList.getAdapter().getCount());
		assertTrue(text(goodsList, 21, R.id.tv_title).startsWith(name + " "));
		tap(goodsList, 21);
		assertOpened(goods);
	}

	@Test
	public void groupBuyPagesAndNeedsTheNetworkToOpen() {
		TuanGouActivity tuan = start(TuanGouActivity.class, intent(TuanGouActivity.class));
		ListView list = (ListView) tuan.findViewById(R.id.tuan_gou_lv);
		assertEquals(20, list.getAdapter().getCount());
		toBottom((ScrollView) tuan.findViewById(R.id.tuan_gou_sv));
		assertEquals(26, list.getAdapter().getCount());
		assertTrue(text(list, 25, R.id.tv_title).startsWith("【团】"));
		shadowOf((ConnectivityManager) tuan.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tap(list, 25);
		assertEquals(tuan.getString(R.string.network_disconnected), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tuan).getNextStartedActivity());
	}

	@Test
	public void timedDealsPreselectTheHourAndOpenOnlyOpenGoods() {
		TimeZone zone = TimeZone.getDefault();
		long utcMinute = System.currentTimeMillis() / 60000 % 1440;
		TimeZone.setDefault(new SimpleTimeZone((int) ((750 - utcMinute) * 60000), "deals"));
		try {
			OnTimeHuiActivity clock = start(OnTimeHuiActivity.class, intent(OnTimeHuiActivity.class));
			TextView title = (TextView) clock.findViewById(R.id.title_tv);
			assertEquals("准点惠 11:00", title.getText().toString());
			ListView list = (ListView) clock.findViewById(R.id.on_time_hui_lv);
			assertEquals(20, list.getAdapter().getCount());
			toBottom((ScrollView) clock.findViewById(R.id.on_time_hui_sv));
			assertEquals(24, list.getAdapter().getCount());
			assertTrue(text(list, 23, R.id.tv_title).startsWith("11点抢"));
			tap(list, 23);
			assertOpened(clock);

			click(title);
			ListView slots = (ListView) clock.findViewById(R.id.clock_select_lv);
			assertEquals(View.VISIBLE, slots.getVisibility());
			slots.performItemClick(null, 2, 0);
			idle();
			assertEquals("准点惠 13:00", title.getText().toString());
			assertEquals(View.GONE, slots.getVisibility());
			assertTrue(text(list, 0, R.id.tv_title).startsWith("13点抢"));
			tap(list, 0);
			assertNull(shadowOf(clock).getNextStartedActivity());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	private static String text(ListView list, int i, int id) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static void assertOpened(BaseActivity activity) {
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewLinkActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("url_param").endsWith("item?id=" + opened.getLongExtra("good_id", -1)));
	}

	private static void touch(View view, int action, int y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
	}

	/** A tap on the row the list shows at position i. */
	private static void tap(ListView list, int i) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 480, list.getMeasuredHeight());
		View row = list.getChildAt(i - list.getFirstVisiblePosition());
		touch(row, MotionEvent.ACTION_DOWN, 5);
		touch(row, MotionEvent.ACTION_UP, 5);
		idle();
	}

	/** Pushes the page up to its end and lifts the finger, as a user reaching the bottom. */
	private static void toBottom(ScrollView scroll) {
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		touch(scroll, MotionEvent.ACTION_DOWN, 300);
		touch(scroll, MotionEvent.ACTION_MOVE, 100);
		touch(scroll, MotionEvent.ACTION_UP, 100);
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}

	/** Drags the list up to its last row and lets go. */
	private static void drag(ListView list) {
		touch(list, MotionEvent.ACTION_DOWN, 400);
		for (int y = 380; y >= -20000; y -= 200)
			touch(list, MotionEvent.ACTION_MOVE, y);
		touch(list, MotionEvent.ACTION_UP, -20000);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}
}
