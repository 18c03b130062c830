package com.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics agent SDK (also called as StatsAgent / Analytics): records page
 * pauses, resumes and named events in memory (and in the log) instead of sending them to a service.
 */
public class g {

	private static final List<String> records = new ArrayList<String>();
	private static boolean logged = true;

	/** A page pauses. */
	public static void a(Context context) {
		record("pause", context, null);
	}

	/** A page resumes. */
	public static void b(Context context) {
		record("resume", context, null);
	}

	/** A named event happens on a page. */
	public static void a(Context context, String eventId) {
		record("event", context, eventId);
	}

	/** Whether records are also written to the log (debug output). */
	public static synchronized void a(boolean enabled) {
		logged = enabled;
	}

	/** The records so far, oldest first, as "kind:Page" or "event:Page:id" (the last 200 are kept). */
	public static synchronized List<String> records() {
		return new ArrayList<String>(records);
	}

	private static synchronized void record(String kind, Context context, String eventId) {
		String entry = kind + ":" + (context == null ? "null" : context.getClass().getSimpleName())
				+ (eventId == null ? "" : ":" + eventId);
		records.add(entry);
		if (records.size() > 200) {
			records.remove(0);
		}
		if (logged) {
			Log.d("Agent", entry);
		}
	}
}
