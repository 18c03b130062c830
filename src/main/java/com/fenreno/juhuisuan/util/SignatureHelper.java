/*
 * Reads a package's signing certificates from PackageManager and hashes the first one with
 * SignUtils.hash.
 */
package com.fenreno.juhuisuan.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignatureHelper {

	public static String getSignatureHash(Context context, String packName) {
		Signature[] signatures = getSignatures(context, packName);
		// Null is returned for an empty name, an unknown package or no signatures.
		if (null == signatures || signatures.length == 0) {
			return null;
		}
		// Only the first signature is hashed; any further ones are ignored.
		byte[] bytes = signatures[0].toByteArray();
		return SignUtils.hash(bytes);
	}

	public static Signature[] getSignatures(Context context, String packName) {
		if (null == packName || packName.length() == 0) {
			return null;
		}
		PackageManager pManager = context.getPackageManager();
		PackageInfo pis = null;
		try {
			pis = pManager.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
			if (null == pis) {
				return null;
			}
			return pis.signatures;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

}
