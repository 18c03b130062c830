package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the QQ sign-in SDK: login answers at once through the listener with openid,
 * access_token and expires_in made from the app id and a login counter (there is no QQ app or
 * network here). failNextLogin / cancelNextLogin make the next login answer onError / onCancel.
 */
public class Tencent {

	private static int loginCount;
	private static UiError nextError;
	private static boolean nextCancel;

	private final String appId;
	private String accessToken;
	private String openId;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** The next login answers onError with this error. */
	public static synchronized void failNextLogin(int code, String message, String detail) {
		nextError = new UiError(code, message, detail);
	}

	/** The next login answers onCancel. */
	public static synchronized void cancelNextLogin() {
		nextCancel = true;
	}

	/**
	 * The QQ SDK opens the QQ app or a web page and answers later. This stub instead calls the
	 * listener before returning and leaves this instance's token, openid and expiry unset.
	 */
	public int login(Activity activity, String scope, IUiListener listener) {
		UiError error;
		boolean cancel;
		int n;
		synchronized (Tencent.class) {
			error = nextError;
			cancel = nextCancel;
			nextError = null;
			nextCancel = false;
			n = ++loginCount;
		}
		if (error != null) {
			listener.onError(error);
			return -1;
		}
		if (cancel) {
			listener.onCancel();
			return -1;
		}
		JSONObject response = new JSONObject();
		try {
			response.put("openid", hex("openid:" + appId + ":" + n));
			response.put("access_token", hex("token:" + appId + ":" + n));
			response.put("expires_in", 3600);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return -1;
		}
		listener.onComplete(response);
		return 0;
	}

	public void logout(Context context) {
		accessToken = null;
		openId = null;
		expiresAt = 0;
	}

	public boolean isSessionValid() {
		return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
	}

	public void setAccessToken(String token, String expiresInSeconds) {
		accessToken = token;
		expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000L;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	/** 32 upper-case hex digits (an MD5-based name UUID) of the text. */
	private static String hex(String text) {
		return UUID.nameUUIDFromBytes(text.getBytes()).toString().replace("-", "").toUpperCase();
	}
}
