package com.tencent.a.b.d;

/**
 * Stand-in for the WeChat SDK's base response: the error code (a; 0 = OK).
 */
public abstract class b {

	/** Error code: 0 OK; the app treats any other value as a failure. */
	public int a;
}
