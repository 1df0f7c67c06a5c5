/*
 * Converts between text, Date and millisecond values for dates, clock times and durations, and
 * holds a simple time-based gate. Parse failures come back as null, and the millisecond and
 * combining helpers turn a null Date into 0 or null, so errors travel as values rather than
 * exceptions. The two gate methods share the static lastTick, so they throttle together.
 */
package com.welratec.paiwoya.util;

import com.welratec.paiwoya.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    private static final String TAG = "DateUtil";

    public static final int THROTTLE_MS = 5000;

    public static Date parseDateTime(String dateTime) {
        Date convertedDate = null;
        // Returns null when the text does not match the pattern; the formatter is built per call,
        // so no instance is shared between threads.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            convertedDate = inputFormat.parse(dateTime);
        } catch (ParseException e) {
            Logger.getInstance().d(TAG, e.toString());
        }
        return convertedDate;
    }

    public static Date parseTime(String time) {
        Date convertedDate = null;
        // With only a time pattern, the resulting Date falls on 1 January 1970 in the default time
        // zone, so pass it to toMillisOfDay or combineDateTime rather than comparing it with full
        // dates.
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        try {
            convertedDate = inputFormat.parse(time);
        } catch (ParseException e) {
            Logger.getInstance().d(TAG, e.toString());
        }
        return convertedDate;
    }

    public static String formatToday() {
        Date now = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(now);
    }

    public static Date parseHourMinute(String time) {
        Date convertedDate = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        try {
            convertedDate = inputFormat.parse(time);
        } catch (ParseException e) {
            Logger.getInstance().d(TAG, e.toString());
        }
        return convertedDate;
    }

    /**
     * Never negative: either input null, or minTime not strictly earlier, gives 0.
     */
    public static long diffMillis(Date minTime, Date maxTime) {
        if (minTime != null && maxTime != null && minTime.before(maxTime)) {
            return maxTime.getTime() - minTime.getTime();
        } else return 0;
    }

    public static String formatDuration(long millis) {
        // Sub-second remainders are dropped and hours do not wrap at 24; e.g. 3723500 ms gives
        // 3723 s, hour 1, min 2, sec 3, so "01:02:03".
        int totalSeconds = (int) (millis / 1000);
        int hour = totalSeconds / 3600;
        int min = totalSeconds % 3600 / 60;
        int sec = totalSeconds - hour * 3600 - min * 60;
        return twoDigits(hour) + ":" + twoDigits(min) + ":" + twoDigits(sec);
    }

    public static String twoDigits(int value) {
        return value < 10 ? "0" + value : value + "";
    }

    public static long parseTimeMillis(String time) {
        Date date = parseTime(time);
        return toMillisOfDay(date);
    }

    public static long toMillisOfDay(Date date) {
        long millis = 0;
        if (date != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            int second = cal.get(Calendar.SECOND);
            // Seconds since midnight are at most 86399, so times 1000 (86399000) still fits an
            // int; e.g. "01:00:30" gives 3630000. The input's date and milliseconds are ignored.
            int total = hour * 60 * 60 + minute * 60 + second;
            millis = total * 1000;
        }
        return millis;
    }

    public static Date combineDateTime(Date time, Date date) {
        Date combinedDate = null;
        if (time != null && date != null) {
            Calendar timeCal = Calendar.getInstance();
            timeCal.setTime(time);
            Calendar dateCal = Calendar.getInstance();
            dateCal.setTime(date);
            // Year, month and day come from date, and hour, minute and second from time; null if
            // either is null.
            Calendar combined = Calendar.getInstance();
            combined.set(dateCal.get(Calendar.YEAR), dateCal.get(Calendar.MONTH),
                    dateCal.get(Calendar.DAY_OF_MONTH), timeCal.get(Calendar.HOUR_OF_DAY),
                    timeCal.get(Calendar.MINUTE), timeCal.get(Calendar.SECOND));
            // The six-field set leaves the current instant's milliseconds in place, so clearing
            // them keeps equal inputs giving equal results.
            combined.set(Calendar.MILLISECOND, 0);
            combinedDate = combined.getTime();
        }
        return combinedDate;
    }

    public static String formatTime(long timeStamp, String format) {
        String time = "";
        try {
            Date date = new Date(timeStamp);
            time = new SimpleDateFormat(format).format(date);
        } catch (Exception e) {
            Logger.getInstance().logException(TAG, e);
        }
        return time;
    }

    public static boolean tryAcquire(){
        // The first call ever is granted, since lastTick starts at 0. After that, a call is
        // granted only when strictly more than THROTTLE_MS has passed since the last grant, and
        // rejected calls leave lastTick unchanged.
        Calendar now = Calendar.getInstance();
        long elapsed = now.getTimeInMillis() - lastTick;
        if (elapsed > THROTTLE_MS) {
            lastTick = now.getTimeInMillis();
            return true;
        }
        return false;
    }

    /**
     * Last granted time in epoch milliseconds, written by both gate methods, so a grant by one
     * also holds off the other.
     */
    public static long lastTick = 0;
    public static boolean tryAcquireSlot(){
        Calendar now = Calendar.getInstance();
        long elapsed = now.getTimeInMillis() - lastTick;
        if (elapsed > THROTTLE_MS) {
            lastTick = now.getTimeInMillis();
            return true;
        }
        return false;
    }

}
