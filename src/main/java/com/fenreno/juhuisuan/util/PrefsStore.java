/*
 * Wraps one SharedPreferences file chosen by a namespace and suffix, shared through a single
 * process-wide instance. getInstance creates it with the first Context passed, and later Contexts
 * are ignored. setNamespace then picks the file, and every get and put opens that file by name in
 * private mode, so setNamespace must come before them. Each put commits synchronously.
 */
package com.fenreno.juhuisuan.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsStore {

	private Context context;

	private static PrefsStore instance;

	private String namespace;
	private String suffix;

	private PrefsStore(Context context) {
		this.context = context;
	}

	private String buildPrefsName() {
		// For namespace "app" and suffix "user" the file name is "app.user".
		return namespace + "." + suffix;
	}

	public static PrefsStore getInstance(Context context) {
		if (instance == null) {
			instance = new PrefsStore(context);
		}
		return instance;
	}

	/**
	 * Changing the namespace redirects all later reads and writes for every holder of the
	 * instance.
	 */
	public PrefsStore setNamespace(String namespace, String suffix) {
		this.namespace = namespace;
		this.suffix = suffix;
		// Returns the shared instance for chaining, which is this object once getInstance has run.
		return instance;
	}

	public int getInt(String key, int defaultValue) {
		return context.getSharedPreferences(buildPrefsName(),
				Context.MODE_PRIVATE).getInt(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return context.getSharedPreferences(buildPrefsName(),
				Context.MODE_PRIVATE).getLong(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return context.getSharedPreferences(buildPrefsName(),
				Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return context.getSharedPreferences(buildPrefsName(),
				Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}

	public void putInt(String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences(
				buildPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// commit writes to disk before returning, blocking the calling thread.
		editor.commit();
	}

	public void putLong(String key, long value) {
		SharedPreferences prefs = context.getSharedPreferences(
				buildPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				buildPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		Log.v("tag", "putString:");
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(
				buildPrefsName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

}
