/*
 * Formatting and validation helpers for display text: scaling widths, rounding numbers, Chinese
 * date labels, phone checks and character counts.
 */
package com.fenreno.juhuisuan.util;

import com.fenreno.juhuisuan.model.Goods;

import java.util.List;

public class TextUtil {

    /**
	 * 获取合适的宽度
	 */
	public static int calcWidth(int basePixel, int width, int screenWidth) {
		if (screenWidth <= 0) screenWidth = 240;
		// Scales width by screenWidth/basePixel and truncates: basePixel 480, width 100,
		// screenWidth 720 gives 150.
		double div = (double) screenWidth / basePixel;
		return (int) (width * div);
	}

	/**
	 * 保留一位小数
	 */
	public static String formatOneDecimal(double value) {
		String num = "";
		try {
			num = String.format("%.1f", value);
			int index = num.indexOf(".");
			int decimal = Integer.parseInt(num.substring(index + 1));
			// 2.0 formats as "2.0", decimal is 0, and it becomes "2"; 2.46 stays "2.5".
			if (decimal == 0) {
				num = num.substring(0, index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}
	/**
	 * Format to show date like: 4月10号18点
	 *
	 * @param date
	 *            String like: 2013-01-01 23:00:00
	 */
	public static String formatChineseDate(String date) {
		String s = "";
		try {
			// Only the full 19-character form is parsed: "2013-04-10 18:00:00" gives 4月10号18点;
			// anything else returns an empty string.
			if (isNotEmpty(date) && date.length() == 19) {
				int month = Integer.parseInt(date.substring(5, 7));
				int day = Integer.parseInt(date.substring(8, 10));
				int hour = Integer.parseInt(date.substring(11, 13));
				s = month + "月" + day + "号" + hour + "点";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

    /**
     * 检查是否是11位手机号
     */
    public static boolean isPhoneNumber(String str) {
        boolean tag = true;
        for (int i = 0; i < str.length(); i++) {
            // Every character must be a digit, '+' or '-'.
            if ("-+0123456789".indexOf(str.charAt(i)) == -1) {
                tag = false;
                break;
            }
        }
        // Beyond that, exactly 11 characters starting 13, 14, 15, 17 or 18: "13912345678" passes.
        if (tag && str != null && str.length() == 11
                && (str.indexOf("13") == 0 || str.indexOf("14") == 0
                        || str.indexOf("15") == 0 || str.indexOf("17") == 0 || str
                        .indexOf("18") == 0)) {
            return tag;
        } else {
            return false;
        }
    }

	public static String joinItems(List items) {
		String values = "";
		for (int i = 0; i < items.size(); i++) {
			Goods si = (Goods) items.get(i);
			// Each entity id is followed by "o": ids 5 and 7 give "5o7o"; an empty list gives an
			// empty string.
			values += si.getEntityId() + "o";
		}
		return values;
	}


	public static boolean isEmpty(String s) {
		if (s == null || s.length() == 0) {
			return true;
		}
		return false;
	};

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	};

	public static String formatDecimal(double value) {
		String num = "";
		try {
			// Always keeps one decimal, so 2.0 gives "2.0", unlike formatOneDecimal.
			num = String.format("%.1f", value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	public static boolean isAlphanumeric(String text) {
		// ASCII letters, digits and CJK ideographs only; the + rejects an empty string.
		String regex = "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
		return text.matches(regex);
	}

	public static int getByteLength(String text) {
		int len = 0;
		for (int i = 0; i < text.length(); i++) {
			String s = text.substring(i, i + 1);
			// Characters in this range count as 2, so "ab" plus one Chinese character gives 4.
			if (s.matches("[\u0391-\uFFE5]")) {
				len += 2;
			} else {
				len += 1;
			}
		}
		return len;
	}

	/**
	 * 保留1位小数，并*10
	 */
	public static String formatTimesTen(double value) {
		String num = "";
		try {
			// Multiplies before rounding: 0.42 gives "4.2".
			num = String.format("%.1f", value * 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	public static String escapeAngleBrackets(String content) {
		// None of &, < and > is special in a regex, so each is replaced literally.
		content = content.replaceAll("&", "＆");
		content = content.replaceAll("<", "【");
		content = content.replaceAll(">", "】");
		return content;
	}

}
