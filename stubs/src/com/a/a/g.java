package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent SDK (also called as StatsAgent / Analytics): writes page
 * pauses, resumes and named events to the log instead of sending them to a service.
 */
public class g {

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

	/** Whether the reports are written to the log (debug output). */
	public static synchronized void a(boolean enabled) {
		logged = enabled;
	}

	private static synchronized void record(String kind, Context context, String eventId) {
		String entry = kind + ":" + (context == null ? "null" : context.getClass().getSimpleName())
				+ (eventId == null ? "" : ":" + eventId);
		if (logged) {
			Log.d("Agent", entry);
		}
	}
}
