/*
 * Logs the seeded user in, sends the app report without and with a user id, saves two items and
 * records an item visit, then compares the five request paths the backend recorded from that point
 * on.
 */
package com.fenreno.juhuisuan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.server.BackendServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J35: the stats calls build their URLs on the stats setting and the page visits on the page's
 * own URL; each is sent for real and read back from the backend stand-in's hits.
 */
public class TrackerTest extends BackendTest {

	@Test
	public void statsCallsBuildAndSendTheirUrls() {
		long id = logIn().getOwner().getEntityId();
		int before = BackendServer.hits().size();
		// An id of 0 sends no user_id parameter, as the first expected path shows.
		Tracker.reportApp(0);
		Tracker.reportApp(id);
		data().saveItem("3, 5", "1");
		data().saveItem("7", "0");
		data().recordItemVisit(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "item?id=7");

		// Only hits after the count taken before the calls are compared, so requests made during
		// login don't count; the list is also the failure message, so a wrong size prints what was
		// sent.
		List<String> sent = BackendServer.hits().subList(before, BackendServer.hits().size());
		assertEquals(sent.toString(), 5, sent.size());
		assertEquals("/stats/jt.gif?t=app", sent.get(0));
		assertEquals("/stats/jt.gif?t=app&user_id=" + id, sent.get(1));
		// The stats file name is any number, matched by \d+, and the space in "3, 5" arrives
		// encoded as %20.
		assertTrue(sent.get(2), sent.get(2).matches("/stats/\\d+\\.gif\\?t=gs&s=app&d=3,%205&user_id=" + id));
		assertTrue(sent.get(3), sent.get(3).matches("/stats/\\d+\\.gif\\?t=at&s=app&d=7&user_id=" + id));
		assertEquals("/item?id=7&user_id=" + id, sent.get(4));
	}
}
