package com.tencent.a.b.g;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API: register the app (a(String)), send a request
 * (a(request)) and hand an incoming intent to a handler (a(Intent, handler)).
 */
public interface a_2 {

	boolean a(String appId);

	boolean a(com.tencent.a.b.d.a_2 req);

	boolean a(Intent intent, b handler);
}
