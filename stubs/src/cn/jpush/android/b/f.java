package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the push SDK's interface class: push on (b) / off (c), activity resume (d) / pause
 * (e) reports, and the broadcast actions and extras the SDK sends to the app's receiver. It keeps
 * the on/off state it is told; there is no push network here.
 */
public class f {

	/** Action: connection state changed (extra l_2). */
	public static final String a = "cn.jpush.android.intent.CONNECTION";
	/** Action: registration id received. */
	public static final String b = "cn.jpush.android.intent.REGISTRATION";
	/** Action: custom message received. */
	public static final String f = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** Action: notification received. */
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	/** Action: the user opened a notification. */
	public static final String h_2 = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Action: rich push callback. */
	public static final String F = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	/** Extra: the notification's text. */
	public static final String t = "cn.jpush.android.ALERT";
	/** Extra: the additional JSON sent with the notification. */
	public static final String x = "cn.jpush.android.EXTRA";
	/** Extra (int): the notification id. */
	public static final String y = "cn.jpush.android.NOTIFICATION_ID";
	/** Extra (boolean): connected or not. */
	public static final String l_2 = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean stopped;

	/** Turns push on. */
	public static synchronized void b(Context context) {
		stopped = false;
	}

	/** Turns push off. */
	public static synchronized void c(Context context) {
		stopped = true;
	}

	/** A page resumes (the SDK's activity report; nothing to do without a push network). */
	public static void d(Context context) {
	}

	/** A page pauses. */
	public static void e(Context context) {
	}

	/** Whether push was last turned off. */
	public static synchronized boolean isPushStopped(Context context) {
		return stopped;
	}
}
