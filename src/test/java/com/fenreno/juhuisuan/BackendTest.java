/*
 * Gives Robolectric screen tests a backend running in the same process, plus helpers that drive
 * the UI and then drain the main looper. The server lives for the whole test class. Before each
 * test, the app's AsyncTasks are set to run their background work as soon as they are executed,
 * and the data manager's user is cleared; after each test the task shadow is reset. The helpers
 * start screens, click, send touches and drags, deliver SMS texts, simulate dropped connections
 * and cut the network. Each one idles the looper so that queued results are visible to the
 * assertions.
 */
package com.fenreno.juhuisuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.server.BackendServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

/**
 * Base of the tests that run against the backend stand-in: starts it in-process on the port of
 * the app's server setting, runs the app's AsyncTasks inline and clears the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the app's own server setting, so the app's requests reach this
		// server without any change.
		BackendServer.start(BackendServer.settingPort());
	}

	@AfterClass
	public static void stopServer() {
		BackendServer.stop();
	}

	@Before
	public void runTasksInline() {
		// Runnable::run makes doInBackground run on the calling thread; onPostExecute is still
		// posted to the main looper, which is why the helpers call idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Each test starts logged out.
		AppDataManager.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
	}

	@After
	public void resetTasks() {
		ShadowPausedAsyncTask.reset();
	}

	protected static AppDataManager data() {
		return AppDataManager.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Logs the seeded user in through the data layer. */
	protected static PageResult logIn() {
		PageResult result = data().login("13800138000", "12345678");
		// Storing the owner makes later data calls act as that user.
		data().setUser(result.getOwner());
		return result;
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume before the queued work is
		// drained.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	protected static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	/** Runs what the main looper has queued (task results, posted runnables). */
	protected static void idle() {
		ShadowLooper.idleMainLooper();
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	/** The view id under root: an activity, a dialog or a view. */
	protected static View find(Object root, int id) {
		return root instanceof Activity ? ((Activity) root).findViewById(id)
				: root instanceof Dialog ? ((Dialog) root).findViewById(id) : ((View) root).findViewById(id);
	}

	protected static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	protected static String text(Object root, int id) {
		return text(find(root, id));
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen the activity started last, which must be of the given type. */
	protected static Intent opened(Activity activity, Class<?> type) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started screen
		// is returned only once.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A finger goes down at the first (x, y), through the middle ones, and up at the last. */
	protected static void touch(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < xy.length; i += 2) {
			// The points go in pairs: for 5,5, 5,100, 5,600, 5,600 the events are DOWN at 5, MOVE
			// at 100 and 600, and UP at 600; event times advance by i ms.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
		}
		// 100 ms of looper time lets runnables posted with that delay run, such as
		// ScrollableListView's return to idle.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** A finger drag on the view from fromY to toY, then the view settles. */
	protected static void drag(View view, float fromY, float toY) {
		drag(view, 10, fromY, 10, toY);
	}

	/** A finger drag on the view from (fromX, fromY) to (toX, toY), then the view settles. */
	protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		// Four evenly spaced moves 40 ms apart: going from 800 to 200 they land at 650, 500, 350
		// and 200.
		for (int i = 1; i <= 4; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, toY, 0));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	/** A pull down from the top of the page, far enough to refresh. */
	protected static void pull(View scroll) {
		scroll.scrollTo(0, 0);
		// The last point is repeated so that 600 is first reached by a MOVE; the move from 100 to
		// 600 alone adds 250 px to a MultiColumnPullToRefreshListView pull before its cap.
		touch(scroll, 5, 5, 5, 100, 5, 600, 5, 600);
	}

	/** A text from the code sender lands unread in the SMS inbox, and the screen's observer is told. */
	protected static void smsArrives(Activity screen, String body) {
		Uri inbox = Uri.parse("content://sms/inbox");
		shadowOf(screen.getContentResolver()).setCursor(inbox, new BaseCursor() {
			// A single row whose body is returned for any column; index 2 matches body in the
			// observer's projection of _id, address, body and read.
			@Override public int getCount() { return 1; }
			@Override public boolean moveToFirst() { return true; }
			@Override public int getColumnIndexOrThrow(String column) { return 2; }
			@Override public String getString(int column) { return body; }
		});
		// notifyChange tells the registered observers, and idle() runs any callbacks they posted
		// to the main looper.
		screen.getContentResolver().notifyChange(inbox, null);
		idle();
	}

	/** A server on loopback that starts a reply of unknown length, sends that many bytes and drops the connection. */
	protected static HttpServer dropsAfter(int bytes) throws IOException {
		// Port 0 picks a free port and backlog 0 uses the system default; the caller reads the
		// port from getAddress() and has to stop the server.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			// A length of 0 selects chunked encoding, so the client cannot know the body size in
			// advance.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(new byte[bytes]);
			ex.getResponseBody().flush();
			throw new IOException("the connection drops midway");
		});
		server.start();
		return server;
	}

	/** Runs the action with no network, which the screen answers with its toast. */
	protected static void offline(Activity screen, Runnable action) {
		ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// Clearing the active network info makes getActiveNetworkInfo() return null while the
		// action runs; the saved value is put back after the toast is checked.
		shadowOf(network).setActiveNetworkInfo(null);
		action.run();
		assertEquals(screen.getString(R.string.network_disconnected), toast());
		shadowOf(network).setActiveNetworkInfo(online);
	}
}
