/*
 * Returns the uppercase first letter of a string, or "#" when that character is not an ASCII
 * letter, and an empty string for null or empty input.
 */
package com.t.goalui.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 首字母操作
 */

public class LetterUtils {

    /**
     * 获取字符串首字母<br/>
     */
    public static String getFirstLetter(String string) {
        String letter = "";
        if (!TextUtils.isEmpty(string)) {
            // Only the first char is tested; for example, "apple" gives "A" and "9x" gives "#".
            letter = string.substring(0, 1);
            Pattern p = Pattern.compile("^[A-Za-z]+$");
            if (p.matcher(letter).matches()) {
                letter = letter.toUpperCase();
            } else if ("0".equals(letter)) {
                letter = "#";
            } else {
                letter = "#";
            }
        }
        return letter;
    }

}
