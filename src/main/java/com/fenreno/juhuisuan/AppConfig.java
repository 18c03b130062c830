/*
 * Holds process-wide static values that screens and the data layer read and write directly, with
 * no accessors or locking. Nothing here is saved, so every value starts from its default in a new
 * process. AppDataManager.fetchAppUpdate sets apkUrl, and only when the update check succeeds.
 */
package com.fenreno.juhuisuan;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Values shared by the screens: screen metrics, the open activities, login types,
 * the server's category ids and clock slots, and the update being offered.
 */
public class AppConfig {

	public static int screenWidth;
	public static int screenHeight;
	public static float density;
	public static int densityDpi;

	public static Activity mainTabActivity;
	public static List<Activity> activities = new ArrayList<Activity>();

	public static boolean noticeEnabled = true;
	public static String clientIp;

	public static int selectedYear;
	public static int selectedMonth;

	public static final int LOAD_MODE_DIALOG = 0;
	public static final int HINT_MODE_DEFAULT = 0;

	/**
	 * Passed as the type argument of AppDataManager.login(openId, type), next to qqLoginType's 1.
	 */
	public static final int OTHER_LOGIN_TYPE_WECHAT = 2;
	/** Login type of QQ. */
	public static int qqLoginType = 1;

	/**
	 * Each tab's pair holds index 0 for the normal icon and index 1 for the selected one.
	 */
	public static int[] homeTabIcons = { R.drawable.tab_home_normal, R.drawable.tab_home_selected };
	public static int[] nineTabIcons = { R.drawable.tab_nine_normal, R.drawable.tab_nine_selected };
	public static int[] brandTabIcons = { R.drawable.tab_brand_normal, R.drawable.tab_brand_selected };
	public static int[] showTabIcons = { R.drawable.tab_show_normal, R.drawable.tab_show_selected };
	public static int[] meTabIcons = { R.drawable.tab_me_normal, R.drawable.tab_me_selected };

	/** Server ids of the categories, in the order of R.array.category. */
	public static long[] categoryIds = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

	/** Hours of the timed-deal slots, in the order of R.array.on_time_hui_clock. */
	public static int[] clockTimes = { 9, 11, 13, 15, 17, 20, 22 };

	/**
	 * Stays null until an update check succeeds, and a later failed check keeps the last value.
	 */
	public static String apkUrl;
	public static String updateInfo;
	public static String updateVersion;
}
