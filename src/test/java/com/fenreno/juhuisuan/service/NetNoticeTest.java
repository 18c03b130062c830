/*
 * Starts the main tab screen, checks that it starts ListenNetStateService, and builds that service
 * from the same intent. turnTo fakes a connectivity change by setting Robolectric's active network
 * and broadcasting CONNECTIVITY_ACTION, and returns how many toasts that one change produced.
 * Wi-Fi gives none, mobile gives one with network_mobile_mention, and after the service is
 * destroyed mobile gives none, so the notice follows the service's lifetime.
 */
package com.fenreno.juhuisuan.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;
import com.fenreno.juhuisuan.ui.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J34: the service the main screen starts tells the user when the network turns to mobile data. */
public class NetNoticeTest extends BackendTest {

	/** A connected network as the system reports it (type and its name). */
	private static int turnTo(ListenNetStateService service, int type, String name) {
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		// ShadowNetworkInfo.newInstance takes no type name, so mTypeName is written directly to
		// give getTypeName a value.
		ReflectionHelpers.setField(network, "mTypeName", name);
		ConnectivityManager manager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(network);
		// Toasts are counted before and after the broadcast, so the result is the change for this
		// broadcast alone and does not depend on earlier toasts.
		int before = ShadowToast.shownToastCount();
		service.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so the queue is drained before the toasts
		// are counted.
		idle();
		return ShadowToast.shownToastCount() - before;
	}

	@Test
	public void mobileDataNotice() {
		MainTabActivity main = start(MainTabActivity.class, intent(MainTabActivity.class));
		Intent started = shadowOf(main).getNextStartedService();
		assertEquals(ListenNetStateService.class.getName(), started.getComponent().getClassName());
		ServiceController<ListenNetStateService> controller = Robolectric.buildService(ListenNetStateService.class, started).create();

		assertEquals(0, turnTo(controller.get(), ConnectivityManager.TYPE_WIFI, "WIFI"));
		assertEquals(1, turnTo(controller.get(), ConnectivityManager.TYPE_MOBILE, "MOBILE"));
		assertEquals(main.getString(R.string.network_mobile_mention), ShadowToast.getTextOfLatestToast());
		controller.destroy();
		// The same mobile change after destroy gives no toast, so the destroyed service no longer
		// reacts to the broadcast.
		assertEquals(0, turnTo(controller.get(), ConnectivityManager.TYPE_MOBILE, "MOBILE"));
	}
}
