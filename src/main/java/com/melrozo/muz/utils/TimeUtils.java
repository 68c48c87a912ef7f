/*
 * Formats milliseconds as mm:ss after rounding to whole seconds. For example, 61,600 ms rounds to
 * 62 s, which gives 01:02.
 */
package com.melrozo.muz.utils;

public class TimeUtils {
    public static String timeParse(long duration) {
        String time = "";
        long minute = Math.round(duration / 1000f) / 60;
        long seconds = Math.round(duration / 1000f) % 60;
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }

}
