/*
 * Requests a picture from a server built by BackendTest's dropsAfter(100), then expects
 * ImageLoader to return a null bitmap and expects no file under the cache name DefaultFileCache
 * gives that URL. stop(0) runs in finally, so the server is stopped even if an assertion fails.
 */
package com.fenreno.juhuisuan.ui.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.fenreno.juhuisuan.BackendTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pictures' file cache: a download cut off midway is not kept. */
public class ImageLoaderTest extends BackendTest {

	@Test
	public void cutDownloadLeavesNoCacheFile() throws Exception {
		HttpServer cut = dropsAfter(100);
		try {
			String url = "http://127.0.0.1:" + cut.getAddress().getPort() + "/img/cut.png";
			ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
			assertNull(loader.getBitmap(url));
			assertFalse(new DefaultFileCache(RuntimeEnvironment.getApplication()).getFile(url).exists());
		} finally {
			cut.stop(0);
		}
	}
}
