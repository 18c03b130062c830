package com.tencent.a.b.e;

/**
 * Stand-in for the WeChat SDK's auth (sign-in) request: scope (c) and state (d).
 */
public class f extends com.tencent.a.b.d.a_2 {

	/** Command type of an auth request. */
	public static final int TYPE = 1;

	public String c;
	public String d;

	@Override
	public int a() {
		return TYPE;
	}
}
