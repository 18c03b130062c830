package com.tencent.a.b.e;

/**
 * Stand-in for the WeChat SDK's auth (sign-in) response: the authorization code (e).
 */
public class g extends com.tencent.a.b.d.b {

	/** Authorization code, exchanged for a token with the WeChat service. */
	public String e;
}
