/*
 * Stops the backend server and checks that the data layer's page fetch and update check both come
 * back with code 1, then starts the server again on its configured port.
 */
package com.fenreno.juhuisuan;

import static org.junit.Assert.assertEquals;

import com.fenreno.juhuisuan.model.PageResult;
import com.fenreno.juhuisuan.server.BackendServer;

import org.junit.Test;

/** The data rules the jobs rest on, through AppDataManager against the backend stand-in. */
public class DataLayerTest extends BackendTest {

	@Test
	public void unreachableServerGivesAFailureCode() throws Exception {
		BackendServer.stop();
		try {
			PageResult result = data().fetchPage(1, 0, 0);
			assertEquals(1, result.getCode());
			assertEquals(data().fetchAppUpdate().getCode(), 1);
		} finally {
			// This runs in finally so later tests find the server up even when an assertion above
			// fails.
			BackendServer.start(BackendServer.settingPort());
		}
	}
}
