package com.tencent.a.b.d;

/**
 * Stand-in for the WeChat SDK's base request: transaction (b) and the command type (a()).
 */
public abstract class a_2 {

	/** Transaction id, echoed back with the answer. */
	public String b;

	/** The command type of this request. */
	public abstract int a();
}
