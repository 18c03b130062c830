/*
 * Tests the buyer-show wall, one show's detail and its comments. open finds the wall row by its
 * position tag, taps it and starts the detail screen from the intent the tap started, so the other
 * tests reuse it. Paging is driven by drags: each further page adds 6 rows until the backend has
 * no more, and an offline pull followed by an online pull resets to the first 20.
 */
package com.fenreno.juhuisuan.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;

import org.junit.Test;

/** J15 buyer-show wall, J16 show detail, J17 comments. */
public class ShowsJobsTest extends BackendTest {

	/** Taps the wall's row at position and starts the detail screen with the intent the tap makes. */
	static BuyShowInfoActivity open(BuyShowActivity wall, int position) {
		// The finger moves 2 px between down and up and still counts as a tap.
		touch(wall.listView.findViewWithTag(position), 10, 10, 10, 12);
		return start(BuyShowInfoActivity.class, shadowOf(wall).getNextStartedActivity());
	}

	@Test
	public void wallPagesRefreshesAndShowsMine() {
		BuyShowActivity wall = start(BuyShowActivity.class, intent(BuyShowActivity.class));
		assertEquals(20, wall.listView.getCount());
		// The public wall hides its common head, and the logged-in user's own wall shows it with
		// 13 shows.
		assertEquals(View.GONE, wall.findViewById(R.id.common_head).getVisibility());
		assertEquals("充电很快，做工不错，推荐！", text(wall.listView.findViewWithTag(0).findViewById(R.id.tv_content)));
		drag(wall.listView, 10000, 0);
		assertEquals(26, wall.listView.getCount());
		offline(wall, () -> drag(wall.listView, 0, 10000));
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
		// The row is held before opening so its counts can be compared with the detail screen and
		// rechecked after the result comes back.
		View row = wall.listView.findViewWithTag(2);
		BuyShowInfoActivity info = open(wall, 2);
		assertEquals("阿强 LV2", text(info.findViewById(R.id.name_tv)));
		for (int id : new int[] { R.id.nice_cnt_tv, R.id.comment_cnt_tv })
			assertEquals(text(row.findViewById(id)), text(info.findViewById(id)));
		assertEquals(text(row.findViewById(R.id.tv_content)), text(info.findViewById(R.id.show_content_tv)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.show_2_img).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.show_3_img).getVisibility());
		// The expected count after one like is the row's count plus 1.
		String liked = String.valueOf(Integer.parseInt(text(row.findViewById(R.id.nice_cnt_tv))) + 1);

		click(info.doNiceLyt);
		// Liking before logIn only toasts, and a second like after logIn toasts and keeps the
		// count.
		assertEquals("请先登录", toast());
		logIn();
		click(info.doNiceLyt);
		assertEquals(liked, text(info.findViewById(R.id.nice_cnt_tv)));
		click(info.doNiceLyt);
		assertEquals("已经赞过了", toast());
		assertEquals(liked, text(info.findViewById(R.id.nice_cnt_tv)));

		click(info.backImgBtn);
		// The back button sets the detail result, and receiveResult delivers it to the wall, whose
		// row then shows the new like count.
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
		// The second comments page adds 6, and a further drag adds none.
		assertEquals(26, comments.comments.size());
		drag(comments.commentScrollView, 10000, 0);
		assertEquals(26, comments.comments.size());

		comments.commentEdt.setText("好物，已下单");
		click(comments.doCommentLyt);
		assertEquals("请先登录", toast());
		logIn();
		// Even after logIn, an empty comment gets the same toast and adds no row.
		comments.commentEdt.setText("");
		click(comments.doCommentLyt);
		assertEquals("请先登录", toast());
		assertEquals(26, comments.comments.size());
		comments.commentEdt.setText("好物，已下单");
		click(comments.doCommentLyt);
		// A posted comment clears the edit box and appears at row 0 under the logged-in user's
		// name.
		assertEquals("", comments.commentEdt.getText().toString());
		ListView list = (ListView) comments.findViewById(R.id.buy_show_comment_lv);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("好物，已下单", text(first.findViewById(R.id.tv_content)));
		assertEquals("小美", text(first.findViewById(R.id.tv_name)));
	}
}
