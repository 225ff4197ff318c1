/*
 * Formats doubles as strings through four shared DecimalFormat patterns, using the default
 * locale's symbols and DecimalFormat's default half-even rounding.
 */
package com.alsavio.tgoal.util;

import java.text.DecimalFormat;

/**
 * 小数格式化
 * 
 */
public class DecimalFormatUtils {
    /**
     * Two decimals, with at least one integer digit: 3.14159 gives 3.14, and 0.5 gives 0.50.
     */
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("######0.00");
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("######0.0");

    private static final DecimalFormat integerFormat = new DecimalFormat("######0");
    /**
     * Up to six decimals and no required integer digit, so 0.5 gives .5.
     */
    private static final DecimalFormat locationFormat = new DecimalFormat(".######");

    public static String doubleDigit(double d) {
        return twoDecimalFormat.format(d);
    }

    public static String doubleDigitOne(double d) {
        return oneDecimalFormat.format(d);
    }

    public static String doubleInt(double d) {
        return integerFormat.format(d);
    }

    public static String doubleDigitLocation(double d) {
        return locationFormat.format(d);
    }

}
