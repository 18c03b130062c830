/*
 * Covers the goods web page, the favourites list and the screens that pushed notices open. The
 * goods page is reached through a buyer-show detail (ShowsJobsTest.open) and checked with history
 * entries pushed into the shadow WebView. The favourites test seeds three favourites through
 * data(), then removes one from the web page, one by long press and the rest with clear, comparing
 * the list with the stored favourites each time. noticeOpened hands JPushReceiver a broadcast and
 * returns whatever the application started, which depends on the notice type and on whether
 * MainTabActivity has started.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.receiver.JPushReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.jpush.android.b.f;

/** J18 goods web page, J19 my favourites, J20 pushed notices. */
public class GoodsPagesJobsTest extends BackendTest {

	@Test
	public void goodsPageNavigatesFavouritesAndShares() {
		BuyShowInfoActivity info = ShowsJobsTest.open(start(BuyShowActivity.class, intent(BuyShowActivity.class)), 2);
		click(info.doLinkLyt);
		Intent link = shadowOf(info).getNextStartedActivity();
		// Before logIn the page hides its more menu.
		assertEquals(View.GONE, start(WebViewLinkActivity.class, link).moreLayout.getVisibility());

		logIn();
		WebViewLinkActivity page = start(WebViewLinkActivity.class, link);
		String url = link.getStringExtra("url_param");
		assertEquals(url, page.webView.getUrl());
		// Two history entries let the back and forward buttons move between url and url + "&p=2".
		shadowOf(page.webView).pushEntryToHistory(url);
		shadowOf(page.webView).pushEntryToHistory(url + "&p=2");
		click(page.lastImg);
		assertEquals(url, page.webView.getUrl());
		click(page.nextImg);
		assertEquals(url + "&p=2", page.webView.getUrl());
		click(page.refreshImg);
		assertEquals(1, shadowOf(page.webView).getReloadInvocations());

		// Each action needs the more menu opened again first, and the favourite label flips
		// between 收藏 and 取消收藏 as the stored favourites gain or lose the good.
		click(page.moreLayout);
		assertEquals("收藏", text(page.favoriteView));
		click(page.favoriteView);
		assertEquals("操作成功", toast());
		assertEquals("取消收藏", text(page.favoriteView));
		assertEquals(1, data().getFavorites().getGoods().size());
		click(page.moreLayout);
		click(page.favoriteView);
		assertEquals("收藏", text(page.favoriteView));
		assertEquals(0, data().getFavorites().getGoods().size());

		click(page.moreLayout);
		click(page.shareView);
		// The send intent comes wrapped in a chooser, so it is read from the started intent's
		// EXTRA_INTENT.
		Intent share = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouritesOpenDeleteOneAndClear() {
		logIn();
		for (long id = 1; id <= 3; id++)
			data().addFavorite(id);
		UserUseActivity me = start(UserUseActivity.class, intent(UserUseActivity.class));
		click(me.myFavoriteLayout);
		MyFavoriteActivity favourites = start(MyFavoriteActivity.class, shadowOf(me).getNextStartedActivity());
		ListView list = (ListView) favourites.findViewById(R.id.favorite_lv);
		// populateItems creates the row children that the item click and long click need.
		shadowOf(list).populateItems();
		assertEquals(3, list.getCount());

		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(favourites).getNextStartedActivityForResult().intent;
		// Row 0 opens good id 3, the last one added.
		assertEquals(3, open.getLongExtra("good_id", 0));
		WebViewLinkActivity page = start(WebViewLinkActivity.class, open);
		click(page.moreLayout);
		click(page.favoriteView);
		// After unfavouriting, the back key sets the page result, and receiveResult hands it to
		// the favourites screen, which drops that row.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(favourites).receiveResult(open, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		assertEquals(2, list.getAdapter().getCount());

		shadowOf(list).populateItems();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		// A long press raises a confirm dialog, and only its positive button deletes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("删除成功", toast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, data().getFavorites().getGoods().size());

		click(favourites.clearBtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, data().getFavorites().getGoods().size());
		// Clearing an already empty list is confirmed again and still leaves 0 rows.
		click(favourites.clearBtn);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, list.getAdapter().getCount());
	}

	/**
	 * The extras carry a JSON body with the notice type and click_url, and the result is null when
	 * the receiver starts nothing.
	 */
	static Intent noticeOpened(int type, String url) {
		Application app = RuntimeEnvironment.getApplication();
		new JPushReceiver().onReceive(app, new Intent(f.h_2).putExtra(f.t, "新品上架")
				.putExtra(f.x, "{\"type\":" + type + ",\"click_url\":\"" + url + "\"}"));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void openedNoticesStartTheirScreens() {
		String url = "http://127.0.0.1:18080/item?id=5";
		Intent notice = noticeOpened(0, url);
		JPushNoticeShowActivity shown = start(JPushNoticeShowActivity.class, notice);
		assertEquals(url, shown.webView.getUrl());
		assertEquals("新品上架", notice.getStringExtra("content"));
		// With no MainTabActivity started, types 1 and 2 both route to InitActivity.
		assertEquals(InitActivity.class.getName(), noticeOpened(1, "").getComponent().getClassName());
		assertEquals(InitActivity.class.getName(), noticeOpened(2, "").getComponent().getClassName());

		// Once MainTabActivity has started, type 1 and a type 0 with an empty url start nothing,
		// while type 2 opens MyCoinActivity.
		start(MainTabActivity.class, intent(MainTabActivity.class));
		assertNull(noticeOpened(1, ""));
		assertEquals(MyCoinActivity.class.getName(), noticeOpened(2, "").getComponent().getClassName());
		assertNull(noticeOpened(0, ""));
	}
}
