package com.melrozo.muz.frame.utils;

public class TextUtil {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * 6 to 12 characters, only letters and digits, with at least one of each.
     */
    public static boolean isPassWord(String text) {
        return text != null && text.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,12}$");
    }
}
