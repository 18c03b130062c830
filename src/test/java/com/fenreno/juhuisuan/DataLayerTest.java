package com.fenreno.juhuisuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenreno.juhuisuan.model.Goods;
import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.server.BackendServer;

import org.junit.Test;

/** The data rules the jobs rest on, through AppDataManager against the backend stand-in. */
public class DataLayerTest extends BackendTest {

	@Test
	public void pagesHoldTwentyAndCountTheTotal() {
		PageResult first = data().fetchOrderPage(1, 0, 0);
		assertEquals(0, first.getCurrentPage());
		assertEquals(20, first.getHighlights().size());
		assertTrue(first.getPageCount() >= 2);
		PageResult last = data().fetchOrderPage(first.getPageCount(), 0, 0);
		assertFalse(last.getHighlights().isEmpty());
		assertTrue(last.getHighlights().size() <= 20);
		assertTrue(data().fetchOrderPage(first.getPageCount() + 1, 0, 0).getHighlights().isEmpty());
	}

	@Test
	public void loginGivesTheUserOrTheServersMessage() {
		PageResult ok = data().login("13800138000", "12345678");
		assertEquals(0, ok.getCurrentPage());
		assertEquals("13800138000", ok.getOwner().getEndDate());
		PageResult wrong = data().login("13800138000", "wrong-pw");
		assertNotEquals(0, wrong.getCurrentPage());
		assertFalse(wrong.getCursor().isEmpty());
		assertEquals(null, wrong.getOwner());
	}

	@Test
	public void favouritesNeedALoginAndAreKeptPerUser() {
		assertNotEquals(0, data().addFavorite(1).getCurrentPage());
		logIn();
		Goods goods = (Goods) data().fetchOrderPage(1, 0, 0).getHighlights().get(0);
		assertEquals(0, data().addFavorite(goods.getEntityId()).getCurrentPage());
		assertEquals(1, data().getFavorites().getHighlights().size());
		data().setUser(data().login("13900139000", "12345678").getOwner());
		assertEquals(0, data().getFavorites().getHighlights().size());
	}

	@Test
	public void commentCursorWalksThePages() {
		logIn();
		long show = ((com.fenreno.juhuisuan.model.GroupBuy) data().fetchShowPage(1, -1).getTags().get(0)).getEntityId();
		for (int i = 0; i < 25; i++) {
			assertEquals(0, data().sendComment("评论" + i, show).getPageNo());
		}
		PageResult first = data().getCommentPage(show, null);
		PageResult second = data().getCommentPage(show, first.getNotice());
		assertFalse(first.getNotice().isEmpty());
		assertNotEquals(first.getCategories().size(), 0);
		assertTrue(first.getCategories().size() + second.getCategories().size() >= 25);
		assertEquals("", second.getNotice());
	}

	@Test
	public void unreachableServerGivesAFailureCode() throws Exception {
		BackendServer.stop();
		try {
			PageResult result = data().fetchPage(1, 0, 0);
			assertEquals(1, result.getCurrentPage());
			assertEquals(data().fetchAppUpdate().getPageNo(), 1);
		} finally {
			BackendServer.start(BackendServer.settingPort());
		}
	}
}
