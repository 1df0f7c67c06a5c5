/*
 * Static helpers for string checks, number and price formatting, date parsing and formatting,
 * relative time labels and masking. Several parsers swallow their exceptions and return a default
 * (0 or null) instead of throwing, while parseDate and parseDouble let exceptions reach the
 * caller. The only shared state is PRICE_FORMAT, one DecimalFormat instance used by formatPrice.
 * Every other formatter builds a new formatter on each call.
 */
package com.welratec.paiwoya.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.welratec.paiwoya.log.Logger;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class StringUtils {
	public final static String TAG = "StringUtil";

	/** 人民币符合位 */
	public static final String RMB_SYMBOL = "¥";

	/** 金额格式 */
	public static final String PRICE_PATTERN = "0.00";
	/**
	 * Uses the default locale, so the decimal separator can differ from the Locale.US formatters
	 * below; formatPrice(3.456) gives "3.46".
	 */
	public static DecimalFormat PRICE_FORMAT = new DecimalFormat(PRICE_PATTERN);

	public static void print(String info) {
		System.out.println(info);
	}

	/**
	 * 按指定分隔符分割字符串，分隔符为空时返回null
	 */
	public static String[] split2(String str, String reg) {
		// reg is a regular expression, so split2("a.b", ".") returns an empty array; str must be
		// non-null.
		if (TextUtils.isEmpty(reg)) {
			return null;
		}

		return str.split(reg);
	}

	/**
	 * 去除字符中的null文字
	 * 
	 * @param str
	 * @return
	 */
	public static String removeNullText(String str) {
		if (!TextUtils.isEmpty(str)) {
			// Removes every "null" substring, even inside words: "nullable" becomes "able".
			str = str.replace("null", "");
		}
		return str;
	}

	/**
	 * 如果字符串为空则直接返回空串；否则返回本身
	 * 
	 * @param str
	 * @return
	 */
	public static String emptyIfEmpty(String str) {
		// str must be non-null; the call throws NullPointerException otherwise.
		return (str.isEmpty()) ? "" : str;
	}

	public static String joinWithPipe(List<String> urls) {
		StringBuilder sb = new StringBuilder();

		if (urls != null) {
			for (String url : urls) {
				if (!TextUtils.isEmpty(url)) {
					// Each non-empty item gets a leading pipe, and the first pipe is removed
					// below, so ["a", "", null, "b"] gives "a|b".
					sb.append("|" + url);
				}
			}
		}

		if (sb.toString().startsWith("|")) {
			sb.deleteCharAt(0);
		}

		return sb.toString();
	}

	/**
	 * 校验字符串是否有效
	 * 
	 * @param str
	 *            需要校验的字符串
	 * @param min
	 *            长度
	 * @param max
	 *            长度
	 * @param unexpect
	 *            不可包含
	 * @return true如果符合有效条件，反之false
	 */
	public static boolean isValidLength(String str, int min, int max, String unexpect) {
		// unexpect must be non-null, and an empty unexpect makes the result always false because
		// every string contains "".
		return !TextUtils.isEmpty(str) && str.length() >= min && str.length() <= max
				&& !str.contains(unexpect);
	}

	/**
	 * 格式化金额数字
	 * 
	 * @param price
	 * @return
	 */
	public static String formatPrice(double price) {
		return PRICE_FORMAT.format(price);
	}

	/**
	 * 获得字符串的长度。如果字符串为null时，返回0.
	 * 
	 * @param str
	 * @return
	 */
	public static int safeLength(String str) {
		return (str == null) ? 0 : str.length();
	}

	/**
	 * 将给定字符串转变成整形值，如果发生异常则用默认值来代替
	 * 
	 * @param str
	 * @param defaultValue
	 * @return
	 */
	public static int parseIntOr(String str, int defaultValue) {
		int retVal = defaultValue;

		try {
			// Input is not trimmed, so " 12" or null falls back to defaultValue.
			retVal = Integer.valueOf(str);
		} catch (Exception e) {
			Logger.getInstance().debug(TAG, e.getMessage() + "");
		}

		return retVal;
	}

	/**
	 * 校验手机号格式是否合法
	 * 
	 * @param phone
	 * @return true如果有效，否则false
	 */
	public static boolean isPhoneNumber(String phone) {
		// Only the length is checked, so any 11-character string passes.
		return !TextUtils.isEmpty(phone) && phone.length() == 11;
	}

	/**
	 * 校验密码是否合法
	 * 
	 * @param password
	 *            密码
	 * @return true如果有效，否则false
	 */
	public static boolean isValidPassword(String password) {
		// Accepts 6 to 16 characters with no space character.
		return !TextUtils.isEmpty(password) && !password.contains(" ")
				&& password.length() >= 6 && password.length() <= 16;
	}

	/**
	 * 生成指定长度的随机字母
	 * 
	 * @param len
	 *            长度
	 * @return 字符串
	 */
	public static String randomLetters(int len) {
		StringBuilder sb = new StringBuilder();
		Random random = new Random();
		for (int i = 0; i < len; i++) {
			// nextInt(26) gives 0 to 25, and adding 97 maps that to 'a' through 'z'.
			char ch = (char) (random.nextInt(26) + 97);
			sb.append(ch);
		}
		return sb.toString();
	}

	/**
	 * 按日期时间格式解析为Date
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 * @throws ParseException
	 */
	public static Date parseDate(String date, String pattern) throws ParseException {
		// Parse errors reach the caller, unlike parseTimestamp, which returns 0.
		SimpleDateFormat f = new SimpleDateFormat(pattern);

		return f.parse(date);
	}

	/**
	 * 按给定模式转化为字符串日期时间
	 * 
	 * @param date
	 * @param pattern
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
		String retVal = null;

		try {
			SimpleDateFormat f = new SimpleDateFormat(pattern);
			retVal = f.format(date);
		} catch (Exception e) {
			Logger.getInstance().error(TAG, e.getMessage());
		}

		return retVal;
	}

	/**
	 * 根据当前时间生成日志文件名
	 * 
	 * @return
	 */
	public static String currentLogFileName() {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		long timestamp = System.currentTimeMillis();

		// Adding the raw milliseconds keeps two names created in the same second distinct.
		return formatter.format(new Date()) + "-" + timestamp + ".log";
	}

	/**
	 * 字符串转Double
	 * 
	 * @param str
	 * @return
	 */
	public static double parseDouble(String str) {
		// Throws NumberFormatException on bad text and NullPointerException on null; parseFloat
		// returns 0 instead.
		return Double.parseDouble(str);
	}

	/**
	 * Double转字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String doubleToString(double value) {
		return String.valueOf(value);
	}

	/**
	 * 字符串转Float
	 * 
	 * @param str
	 * @return
	 */
	public static float parseFloat(String str) {
		float retVal = 0;

		try {
			// Null or unparsable text leaves the result at 0.
			retVal = Float.parseFloat(str);
		} catch (Exception e) {
			Logger.getInstance().error(TAG, e.toString());
		}

		return retVal;
	}

	/**
	 * 将一个double转为去除小数点后无用0的字符串
	 * 
	 * @param value
	 * @return
	 */
	public static String formatDoubleTrimmed(double value) {
		String s = String.valueOf(value);
		// String.valueOf(2.0) is "2.0", which trims to "2"; 1.50 becomes "1.5".
		return trimTrailingZeros(s);
	}

	/**
	 * 去除数字字符串小数点后结尾的0
	 * @param s
	 * 			字符串
	 * @return
	 */
	public static String trimTrailingZeros(String s) {
		StringBuilder sb = new StringBuilder(s);
		int indexOfPoint = sb.indexOf(".");
		if (indexOfPoint != -1) {
			int len = sb.length();
			// Drops trailing zeros, then a dangling point: "12.500" gives "12.5" and "3.000" gives
			// "3"; strings without a point, such as "100", are returned unchanged.
			while ('0' == sb.charAt(len - 1) && len >= indexOfPoint + 1) {
				sb.deleteCharAt(--len);
				len = sb.length();
			}
			if (indexOfPoint == sb.length() - 1) {
				sb.deleteCharAt(indexOfPoint);
			}
			s = sb.toString();
		}
		
		return s;
	}
	
	/**
	 * 去除文本中的回车和空格
	 * @param text
	 * @return
	 */
	public static String removeWhitespace(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Only CR LF pairs and ASCII spaces are removed; a lone "\n" or tab stays.
			text = text.replaceAll("\\r\\n", "");
			text = text.replaceAll(" ", "");
		}
		return text;
	}
	
	/**
	 * 字符串中每隔指定位置插入"-"
	 * 
	 * @param cardNoStr
	 *            字符串
	 * @param spStr
	 *            未使用，固定以"-"分隔
	 * @param spPosition
	 *            指定位置
	 */
	public static String insertSeparator(String cardNoStr, String spStr,
			int spPosition) {
		String str = cardNoStr;
		StringBuffer outPutStr = new StringBuffer();
		if (str == null || str.isEmpty()) {
			return "";
		}

		// spPosition must be positive. For example, ("123456789", "", 4) gives "1234-5678-9",
		// "12345678" gives "1234-5678" with no trailing dash, and input shorter than spPosition is
		// returned as is.
		if (str.length() >= spPosition) {
			while (str.length() > 0) {
				if (str.length() > spPosition) {
					outPutStr.append(str.substring(0, spPosition) + "-");
					str = str.substring(spPosition, str.length());
				} else {
					outPutStr.append(str.substring(0, str.length()));
					str = "";
				}
			}
			return outPutStr.toString();
		} else {
			return str;
		}
	}
	
	/**
	 * 根据给定格式格式化时间戳
	 * @param timestamp
	 * @param pattern 给定格式
	 * @return
	 */
	public static String formatTimestamp(long timestamp, String pattern) {
		String date = null;
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		try {
			date = f.format(new Date(timestamp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 解析时间字符串为long型时间戳
	 * @param datetime
	 * @param pattern 时间字符串的格式
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static long parseTimestamp(String datetime, String pattern) {
		long timestamp = 0;
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		try {
			// An unparsable string leaves the timestamp at 0, the epoch.
			timestamp = f.parse(datetime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestamp;
	}
	
	public static String timeAgo(String dateTime, String pattern) {
		String timeAgo = null;
		long timestamp = parseTimestamp(dateTime, pattern);
		long millis = System.currentTimeMillis() - timestamp;
		// Units are rounded up by adding 1: 0 minutes gives "1分钟前", 90 minutes gives 90/60+1 = 2
		// hours, 3000 minutes gives 3000/1440+1 = 3 days; months are 43,200 minutes (30 days), and
		// years are not rounded up.
		long minutes = millis / (60 * 1000);
		
		if (minutes < 59) {
			long min = minutes + 1;
			timeAgo = min + "分钟前";
		} else if (minutes >= 59 && (minutes / 60) < 23) {
			long hours = minutes / 60 + 1;
			timeAgo = hours + "小时前";
		} else if ((minutes / 60) >= 23 && (minutes / 1440) < 29) {
			long days = minutes / 1440 + 1;
			timeAgo = days + "天前";
		} else if ((minutes / 1440) >= 29 && (minutes / 43200) < 12) {
			long months = minutes / 43200 + 1;
			timeAgo = months + "月前";
		} else {
			long years = minutes / 43200 / 12;
			timeAgo = years + "年前";
		}
		
		return timeAgo;
	}
	
	public static boolean isEmptyMap(Map<String, String> map) {
		return (map == null || map.size() <= 0) ? true : false;
	}

	public static boolean isEmptyArray(String[] array) {
		return (array == null || array.length <= 0) ? true : false;
	}

	public static boolean isNullOrEmpty(String str)
    {
        // Whitespace-only strings count as non-empty here, unlike callers that might expect
        // trimming.
        return (str == null || "".equals(str));
    }
	/**
	 * 是否不含特殊字符: only Chinese characters, letters, digits and spaces pass.
	 */
	public static boolean isValidInput(String str) {
		// Allows the common CJK ideograph range, ASCII letters, digits and spaces; an empty string
		// passes because of the * quantifier.
		return str != null && str.matches("^[\\u4e00-\\u9fa5A-Za-z0-9 ]*$");
	}

	/*
	 * 判断URL路径是否正确
	 * @param url 路径
	 * @return
	 */
	public static boolean isHttpUrl(String url) {
		if (TextUtils.isEmpty(url))
			return false;
		return url.startsWith("http://") || url.startsWith("https://");
	}

	/**
	 * 手机号3-8位为****
	 * @param mobile 手机号
	 * @return
	 */
	public static String maskPhone(String mobile) {
		// Needs at least 11 characters; "12345678901" becomes "123****8901".
		return mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
	}
	 /** 
     * 非空时在字符串前添加"+"
     * @param bank_card
     * @return
     */
	public static String addPlusPrefix(String bank_card) {
		if (bank_card != null && !"".equals(bank_card)) {
			return "+" + bank_card;
		} else {
			return bank_card;
		}
	}
	
	/**
	 * 将“-”替换为“.”
	 * @param s 输入的字符串
	 * @return
	 */
	public static String dashToDot(String s) {
		// split drops trailing empty parts, so "a-b-" becomes "a.b" and loses the final separator.
		if (s.contains("-")) {
			StringBuilder sb = new StringBuilder();
			String[] arr = s.split("-");
			for (int i = 0; i < arr.length; i++) {
				if (i != arr.length - 1) {
					sb.append(arr[i]).append(".");
				} else {
					sb.append(arr[i]);
				}
			}
			s = sb.toString();
		}
		return s;
	}
	
	/**
	 * 格式化金额，保留两位小数
	 * 
	 * @param amount
	 *            数字金额
	 * @return 格式化后的结果
	 */
	public static String formatAmount(Double amount) {
		// Locale.US fixes '.' as the decimal separator regardless of device locale.
		DecimalFormat format = new DecimalFormat(PRICE_PATTERN, new DecimalFormatSymbols(Locale.US));
		return format.format(amount);
	}
	public static String formatYuan(String value) {
		if(isNullOrEmpty(value)){
			return "0.00";
		}
		DecimalFormat format = new DecimalFormat(PRICE_PATTERN, new DecimalFormatSymbols(Locale.US));
		// "1234567.891" rounds to "1234567.89", the integer part becomes "1,234,567", and the
		// result is "¥1,234,567.89"; null or empty input gives "0.00" with no symbol.
		String decVal = format.format(Double.valueOf(value));//将小数部分限定长度 2 位
		String[] intDecParts = decVal.split("\\.");
		
		NumberFormat integerFormat = NumberFormat.getIntegerInstance(Locale.US);//Integer部分转成千分位
		String intVal = integerFormat.format(Double.valueOf(intDecParts[0]));
		
		StringBuffer result = new StringBuffer().append(RMB_SYMBOL).append(intVal).append(".").append(intDecParts[1]);
		
		return result.toString();
	}
	
	public static String formatThousands(String value) {
		// Same steps as formatYuan without the currency symbol, so "1234.5" gives "1,234.50".
		if(isNullOrEmpty(value)){
			return "0.00";
		}
		DecimalFormat format = new DecimalFormat(PRICE_PATTERN, new DecimalFormatSymbols(Locale.US));
		String decVal = format.format(Double.valueOf(value));//将小数部分限定长度 2 位
		String[] intDecParts = decVal.split("\\.");
		
		NumberFormat integerFormat = NumberFormat.getIntegerInstance(Locale.US);//Integer部分转成千分位
		String intVal = integerFormat.format(Double.valueOf(intDecParts[0]));
		
		StringBuffer result = new StringBuffer().append(intVal).append(".").append(intDecParts[1]);
		
		return result.toString();
	}
	
	/**
	 * 格式化double数值
	 * 
	 * @param value	数值
	 * @return	格式化后的结果
	 */
	public static String formatDecimal(double value) {
		// Default locale, like PRICE_FORMAT, but a new instance on each call.
		DecimalFormat sdf = new DecimalFormat(PRICE_PATTERN);
		return sdf.format(value);
	}
}
