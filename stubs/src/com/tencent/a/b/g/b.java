package com.tencent.a.b.g;

/**
 * Stand-in for the WeChat SDK's event handler: gets requests from and responses to the app.
 */
public interface b {

	void a(com.tencent.a.b.d.a_2 req);

	void a(com.tencent.a.b.d.b resp);
}
