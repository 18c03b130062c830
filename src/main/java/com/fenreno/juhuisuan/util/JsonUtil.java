/*
 * Reads int and string values from a JSONObject, falling back to a default.
 */
package com.fenreno.juhuisuan.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	/**
	 * 从JSONObject中获取int值，如果key不存在，则返回defaultValue
	 */
	public static int optIntValue(JSONObject json, String key, int defaultValue) {
		int value = defaultValue;
		// A value that getInt cannot convert to an int also leaves defaultValue.
		try {
			// isNull is true both for a missing key and an explicit JSON null, so each gives
			// defaultValue.
			if (!json.isNull(key))
				value = json.getInt(key);
		} catch (JSONException e) {
			//Do nothing
		}
		return value;
	}

	/**
	 * 从JSONObject中获取string值，如果key不存在，则返回defaultValue
	 */
	public static String optStringValue(JSONObject json, String key,
			String defaultValue) {
		String value = defaultValue;
		try {
			if (!json.isNull(key))
				value = json.getString(key);
		} catch (JSONException e) {
			// ignore 
		}
		return value;
	}

}
