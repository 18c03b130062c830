/*
 * Decodes Base64 text into a string using the platform charset.
 */
package com.fenreno.juhuisuan.util;

import android.util.Base64;

public class Base64Helper {

	public static String decode(String src) {
		return new String(Base64.decode(src.getBytes(), Base64.DEFAULT));
	}

}
