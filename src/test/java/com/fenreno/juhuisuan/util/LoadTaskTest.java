/*
 * Runs LoadTask objects directly on the calling thread with one recording callback. Both the
 * loaded and the failed paths record the id, so the list counts deliveries whether or not the
 * download succeeds. Id 0 is asked before any bounds are set. After pause, setBounds(2, 5) and
 * resume, id 1 falls outside the bounds and id 3 inside. idle() lets queued work finish, and the
 * expected [0, 3] means one callback each and none at all for id 1.
 */
package com.fenreno.juhuisuan.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.fenreno.juhuisuan.BackendTest;
import com.fenreno.juhuisuan.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The show and brand pictures' loader: each request reaches its callback once, inside the bounds after a pause. */
public class LoadTaskTest extends BackendTest {

	@Test
	public void eachRequestIsDeliveredOnce() {
		String url = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "img/g1.png";
		List<Integer> delivered = new ArrayList<Integer>();
		ImageCallback callback = new ImageCallback() {
			public void onBitmapLoaded(Integer id, Bitmap result, boolean animate) {
				// Recording the same id on success and on failure makes a double delivery visible
				// as a repeated entry.
				delivered.add(id);
			}

			public void onLoadFailed(Integer id, boolean animate) {
				delivered.add(id);
			}
		};
		ImageLoader loader = new ImageLoader();
		new LoadTask(loader, url, 0, callback, false).run();
		loader.pause();
		loader.setBounds(2, 5);
		loader.resume();
		// Id 1 is below the lower bound 2, so no callback must arrive for it; an entry here would
		// break the expected list.
		new LoadTask(loader, url, 1, callback, false).run();
		new LoadTask(loader, url, 3, callback, false).run();
		idle();
		assertEquals(Arrays.asList(0, 3), delivered);
	}
}
