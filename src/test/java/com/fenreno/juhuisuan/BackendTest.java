package com.fenreno.juhuisuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.server.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Base of the tests that run against the backend stand-in: starts it in-process on the port of
 * the app's server setting, runs the app's AsyncTasks inline and clears the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {

	@BeforeClass
	public static void startServer() throws Exception {
		BackendServer.start(BackendServer.settingPort());
	}

	@AfterClass
	public static void stopServer() {
		BackendServer.stop();
	}

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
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
		data().setUser(result.getOwner());
		return result;
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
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
}
