package cn.jpush.android.b;

import android.content.Context;

/**
 * Stand-in for the push SDK's interface class: push on (b) / off (c), activity resume (d) / pause
 * (e) reports, and the broadcast actions and extras the app's receiver reads. There is no push
 * network here: the calls do nothing, and the actions and extras are the project's own names
 * (only the tests send them).
 */
public class f {

	/** Action: connection state changed (extra l_2). */
	public static final String a = "com.fenreno.juhuisuan.push.CONNECTION";
	/** Action: registration id received. */
	public static final String b = "com.fenreno.juhuisuan.push.REGISTRATION";
	/** Action: custom message received. */
	public static final String f = "com.fenreno.juhuisuan.push.MESSAGE";
	/** Action: notification received. */
	public static final String g = "com.fenreno.juhuisuan.push.RECEIVED";
	/** Action: the user opened a notification. */
	public static final String h_2 = "com.fenreno.juhuisuan.push.OPENED";
	/** Action: rich push callback. */
	public static final String F = "com.fenreno.juhuisuan.push.RICH_CALLBACK";
	/** Extra: the notification's text. */
	public static final String t = "com.fenreno.juhuisuan.push.TEXT";
	/** Extra: the additional JSON sent with the notification. */
	public static final String x = "com.fenreno.juhuisuan.push.DATA";
	/** Extra (int): the notification id. */
	public static final String y = "com.fenreno.juhuisuan.push.NOTICE_ID";
	/** Extra (boolean): connected or not. */
	public static final String l_2 = "com.fenreno.juhuisuan.push.CONNECTED";

	/** Turns push on (nothing to do without a push network). */
	public static void b(Context context) {
	}

	/** Turns push off. */
	public static void c(Context context) {
	}

	/** A page resumes (the SDK's activity report). */
	public static void d(Context context) {
	}

	/** A page pauses. */
	public static void e(Context context) {
	}
}
