package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** J15 buyer-show wall, J16 show detail, J17 comments. */
public class ShowsJobsTest extends BackendTest {

	/** A finger drag on the view from fromY to toY, then the list settles. */
	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** Taps the wall's row at position and starts the detail screen with the intent the tap makes. */
	static BuyShowInfoActivity open(BuyShowActivity wall, int position) {
		View row = wall.listView.findViewWithTag(position);
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 12, 0));
		return start(BuyShowInfoActivity.class, shadowOf(wall).getNextStartedActivity());
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void wallPagesRefreshesAndShowsMine() {
		BuyShowActivity wall = start(BuyShowActivity.class, intent(BuyShowActivity.class));
		assertEquals(20, wall.listView.getCount());
		assertEquals(View.GONE, wall.findViewById(R.id.common_head).getVisibility());
		assertEquals("充电很快，做工不错，推荐！", text(wall.listView.findViewWithTag(0).findViewById(R.id.tv_content)));
		drag(wall.listView, 10000, 0);
		assertEquals(26, wall.listView.getCount());
		drag(wall.listView, 0, 10000);
		assertEquals(20, wall.listView.getCount());

		logIn();
		UserUseActivity me = start(UserUseActivity.class, intent(UserUseActivity.class));
		click(me.buyShowLayout);
		BuyShowActivity mine = start(BuyShowActivity.class, shadowOf(me).getNextStartedActivity());
		assertEquals(13, mine.listView.getCount());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.common_head).getVisibility());
	}

	@Test
	public void detailShowsTheShowAndLikesOnceLoggedIn() {
		BuyShowActivity wall = start(BuyShowActivity.class, intent(BuyShowActivity.class));
		View row = wall.listView.findViewWithTag(2);
		BuyShowInfoActivity info = open(wall, 2);
		assertEquals("阿强 LV2", text(info.findViewById(R.id.name_tv)));
		for (int id : new int[] { R.id.nice_cnt_tv, R.id.comment_cnt_tv })
			assertEquals(text(row.findViewById(id)), text(info.findViewById(id)));
		assertEquals(text(row.findViewById(R.id.tv_content)), text(info.findViewById(R.id.show_content_tv)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.show_2_img).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.show_3_img).getVisibility());
		String liked = String.valueOf(Integer.parseInt(text(row.findViewById(R.id.nice_cnt_tv))) + 1);

		click(info.doNiceLyt);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		logIn();
		click(info.doNiceLyt);
		assertEquals(liked, text(info.findViewById(R.id.nice_cnt_tv)));
		click(info.doNiceLyt);
		assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
		assertEquals(liked, text(info.findViewById(R.id.nice_cnt_tv)));

		click(info.backImgBtn);
		shadowOf(wall).receiveResult(shadowOf(wall).getNextStartedActivityForResult().intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
		assertEquals(liked, text(row.findViewById(R.id.nice_cnt_tv)));
	}

	@Test
	public void commentsPageAndPostLoggedIn() {
		BuyShowInfoActivity info = open(start(BuyShowActivity.class, intent(BuyShowActivity.class)), 2);
		click(info.doCommentLyt);
		BuyShowCommentActivity comments = start(BuyShowCommentActivity.class, shadowOf(info).getNextStartedActivity());
		assertEquals(20, comments.comments.size());
		drag(comments.commentScrollView, 10000, 0);
		assertEquals(26, comments.comments.size());
		drag(comments.commentScrollView, 10000, 0);
		assertEquals(26, comments.comments.size());

		comments.commentEdt.setText("好物，已下单");
		click(comments.doCommentLyt);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		logIn();
		comments.commentEdt.setText("");
		click(comments.doCommentLyt);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(26, comments.comments.size());
		comments.commentEdt.setText("好物，已下单");
		click(comments.doCommentLyt);
		assertEquals("", comments.commentEdt.getText().toString());
		ListView list = (ListView) comments.findViewById(R.id.buy_show_comment_lv);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("好物，已下单", text(first.findViewById(R.id.tv_content)));
		assertEquals("小美", text(first.findViewById(R.id.tv_name)));
	}
}
