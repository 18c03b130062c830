package com.fenreno.juhuisuan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenreno.juhuisuan.BackendTest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * J35: the stats calls' URLs. Tracker names a fixed outside host for reportApp and reportEvent;
 * requests to it are only recorded here, never sent. Other hosts are sent for real.
 */
@Config(instrumentedPackages = "com.fenreno.juhuisuan.api", shadows = TrackerTest.ShadowTracker.class)
public class TrackerTest extends BackendTest {

	@Implements(Tracker.class)
	public static class ShadowTracker {
		static final List<String> built = new ArrayList<>();

		@Implementation
		protected static JSONObject sendRequest(HttpGet request) {
			built.add(request.getURI().toString());
			if (!"t.stats.example".equals(request.getURI().getHost()))
				Shadow.directlyOn(Tracker.class, "sendRequest", ClassParameter.from(HttpGet.class, request));
			return null;
		}
	}

	@Test
	public void statsCallsBuildAndSendTheirUrls() throws Exception {
		List<String> received = new ArrayList<>();
		HttpServer pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		pages.createContext("/", ex -> {
			received.add(ex.getRequestURI().toString());
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		pages.start();
		long id = logIn().getOwner().getEntityId();
		Tracker.reportApp(0);
		Tracker.reportApp(id);
		data().saveItem("3, 5", "1");
		data().saveItem("7", "0");
		data().recordItemVisit("http://127.0.0.1:" + pages.getAddress().getPort() + "/item?id=7");
		pages.stop(0);

		List<String> built = ShadowTracker.built;
		assertEquals(5, built.size());
		assertEquals("http://t.stats.example/jt.gif?t=app", built.get(0));
		assertEquals("http://t.stats.example/jt.gif?t=app&user_id=" + id, built.get(1));
		assertTrue(built.get(2), built.get(2).matches("http://t\\.stats\\.example/\\d+\\.gif\\?t=gs&s=app&d=3,%205&user_id=" + id));
		assertTrue(built.get(3), built.get(3).matches("http://t\\.stats\\.example/\\d+\\.gif\\?t=at&s=app&d=7&user_id=" + id));
		assertEquals("[/item?id=7&user_id=" + id + "]", received.toString());
	}
}
