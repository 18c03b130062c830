package com.tencent.a.b.d;

/**
 * Stand-in for the WeChat SDK's base response: the error code (a; 0 = OK).
 */
public abstract class b {

	/** Error code: 0 OK, -2 user cancelled, -4 denied. */
	public int a;
}
