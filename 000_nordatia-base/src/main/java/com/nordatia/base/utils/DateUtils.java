/*
 * Date helpers in the default time zone: parsing and formatting with a fresh SimpleDateFormat per
 * call, field arithmetic through Calendar, and day, week and month boundaries built on
 * getDayStart, which truncates to midnight before moving by whole days.
 */
package com.nordatia.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtils {

	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String formatDate(Date date, String pattern) {
		// A new SimpleDateFormat each time, since instances are not safe to share between threads.
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * yyyy-MM-dd
	 */
	public static Date convertToDate(String date) {
		return convertToDate(date, "yyyy-MM-dd");
	}

	/**
	 * 按格式解析, 解析不了返回null
	 */
	public static Date convertToDate(String date, String pattern) {
		try {
			// parse reads from the start of the text and ignores trailing characters, so text
			// beginning with a valid date still parses; only text that fails from the start yields
			// null.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static Date convertToDateTime(String date) {
		return convertToDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * yyyyMMddHHmmss
	 */
	public static Date convertToDateTimeImage(String date) {
		return convertToDate(date, "yyyyMMddHHmmss");
	}

	public static Date add(Date date, int calendarField, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(calendarField, amount);
		return c.getTime();
	}

	public static Date addDays(Date date, int amount) {
		return add(date, Calendar.DAY_OF_MONTH, amount);
	}

	public static Date addHours(Date date, int amount) {
		return add(date, Calendar.HOUR_OF_DAY, amount);
	}

	public static Date addMinutes(Date date, int amount) {
		return add(date, Calendar.MINUTE, amount);
	}

	public static Date truncate(Date date, int calendarField) {
		return org.apache.commons.lang3.time.DateUtils.truncate(date, calendarField);
	}

	public static Date getCurrentDateTime() {
		return new Date();
	}

	/**
	 * 今天零点
	 */
	public static Date getToday() {
		return getDayStart(new Date());
	}

	public static Date getTodayStart() {
		return getDayStart(new Date());
	}

	public static Date getTodayEnd() {
		return getDayEnd(new Date());
	}

	/**
	 * 当天 00:00:00.000
	 */
	public static Date getDayStart(Date date) {
		return truncate(date, Calendar.DAY_OF_MONTH);
	}

	/**
	 * 当天 23:59:59.999
	 */
	public static Date getDayEnd(Date date) {
		// Start of the next day minus one millisecond, through Calendar so days shortened or
		// lengthened by daylight saving still end at the right instant.
		return new Date(add(getDayStart(date), Calendar.DAY_OF_MONTH, 1).getTime() - 1);
	}

	/**
	 * start <= date <= end
	 */
	public static boolean isBetween(Date date, Date start, Date end) {
		return !date.before(start) && !date.after(end);
	}

	/**
	 * 两个日期相差的天数(按日历日, end 早于 start 时为负数)
	 */
	public static int daysBetween(Date start, Date end) {
		// Rounding absorbs 23- or 25-hour days around daylight saving; the same day gives 0 and
		// the previous day -1.
		return (int) Math.round((getDayStart(end).getTime() - getDayStart(start).getTime()) / 86400000.0);
	}

	/**
	 * 星期几, 如 "星期一"
	 */
	public static String getWeekOfDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one into the
		// Sunday-first array.
		return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 所在周(周一至周日)的周一零点
	 */
	public static Date getMonDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(getDayStart(date));
		// Days back to Monday: Monday (2) gives 0, Saturday (7) gives 5, Sunday (1) gives 6, so
		// Sunday belongs to the week begun six days earlier.
		int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		c.add(Calendar.DAY_OF_MONTH, -offset);
		return c.getTime();
	}

	/**
	 * 所在周(周一至周日)的周日零点
	 */
	public static Date getSumDay(Date date) {
		return addDays(getMonDay(date), 6);
	}

	/**
	 * 是否为当月第一天
	 */
	public static boolean isMonthStart(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.DAY_OF_MONTH) == 1;
	}

	/**
	 * 是否为当月最后一天
	 */
	public static boolean isMonthEnd(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// getActualMaximum follows the month's real length, so in February the 28th or, in a leap
		// year, the 29th counts as the end.
		return c.get(Calendar.DAY_OF_MONTH) == c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
