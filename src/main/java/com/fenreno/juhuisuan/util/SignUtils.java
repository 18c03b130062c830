/*
 * Hex-encodes MD5 digests, which gives a stable 32-character name for any URL.
 */
package com.fenreno.juhuisuan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignUtils {

	/**
	 * Lower-case hex MD5 of the bytes.
	 */
	public static String hash(byte[] bytes) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask turns a negative byte into 0..255, so -1 prints as "ff" and not as a
				// sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen in practice.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Cache file name of an image URL: the MD5 of the URL.
	 */
	public static String fileNameFor(String url) {
		return hash(url.getBytes());
	}

}
