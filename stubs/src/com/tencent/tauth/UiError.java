package com.tencent.tauth;

/**
 * Stand-in for the QQ sign-in SDK's error: code (a), message (b) and detail (c).
 */
public class UiError {

	public final int a;
	public final String b;
	public final String c;

	public UiError(int code, String message, String detail) {
		this.a = code;
		this.b = message;
		this.c = detail;
	}
}
