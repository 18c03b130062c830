/*
 * Gets the current date and time as strings and parses "yyyy-MM-dd HH:mm:ss" text, using the
 * default time zone.
 */
package com.fenreno.juhuisuan.util;

import android.text.format.DateFormat;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

	public static long currentMillis() {
		return new Date().getTime();
	}

	public static String getCurrentDateTime(){
		return getCurrentDate() + " " + getCurrentTime();
	}

	public static String getCurrentDate() {
		CharSequence s = DateFormat.format("yyyy-MM-dd",
				Calendar.getInstance());
		return s.toString();
	}

	public static String formatTimestamp(long timestamp) {
		CharSequence s = DateFormat.format("yyyy-MM-dd HH:mm:ss", timestamp);
		return s.toString();
	}
	/**
	 * @param s
	 *            String like: 2013-01-01 23:00:00
	 */
	public static int[] parseDateParts(String s) {
		int[] parts = new int[5];
		// Date and time must be separated by a space; without it the array access throws.
		String date = s.split(" ")[0];
		String time = s.split(" ")[1];
		String[] dateArray = date.split("-");
		String[] timeArray = time.split(":");
		parts[0] = Integer.parseInt(dateArray[0]);
		// Month is made zero-based to match Calendar: "2013-01-01 23:00:00" gives {2013, 0, 1, 23,
		// 0}; seconds are dropped.
		parts[1] = Integer.parseInt(dateArray[1]) - 1;
		parts[2] = Integer.parseInt(dateArray[2]);
		parts[3] = Integer.parseInt(timeArray[0]);
		parts[4] = Integer.parseInt(timeArray[1]);
		return parts;
	}

	public static Date parseDateTime(String s) {
		// Unparsable text yields null instead of an exception, since the ParsePosition form of
		// parse is used.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s, new ParsePosition(0));
	}

	public static String getCurrentTime() {
		CharSequence s = DateFormat.format("HH:mm:ss",
				Calendar.getInstance());
		return s.toString();
	}

}
