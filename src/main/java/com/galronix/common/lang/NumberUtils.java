/*
 * Turns doubles into display text. formatNumber writes the plain decimal form with commas between
 * groups of three integer digits and cuts the fraction to a set length. formatNumberUnit scales
 * the value by a thousand, million or billion, adds a k, m or b suffix and keeps only the whole
 * part through formatNumber.
 */
package com.galronix.common.lang;

import java.math.BigDecimal;

public class NumberUtils {
    /**
     * -1,500,000 becomes 1.5 with suffix m, and no decimals are kept, so the result is "-1m".
     */
    public static String formatNumberUnit(double num) {
        String result = "";
        String prefix = "";
        double value = Math.abs(num);
        String number;

        if (num < 0)
            prefix = "-";
        else
            prefix = "";

        if (Math.abs(value) >= 1000000000) {
            value = value / 1000000000;
            result = "b";
        } else if (Math.abs(value) >= 1000000) {
            value = value / 1000000;
            result = "m";
        } else if (Math.abs(value) >= 1000) {
            value = value / 1000;
            result = "k";
        }

        number = formatNumber(value, 0);

        return prefix + number + result;
    }

    public static String formatNumber(double num) {
        return formatNumber(num, 2);
    }

    public static String formatNumber(double num, int decimalLength) {
        String finalString = null;
        String finalDecimal = "";
        String[] split = BigDecimal.valueOf(num).toPlainString().split("\\.");
        String sign = "";
        // group only the digits, keep the sign in front
        if (split[0].startsWith("-")) {
            sign = "-";
            split[0] = split[0].substring(1);
        }
        // The fraction is cut, not rounded, and short fractions are not padded: 1234567.891 with 2
        // gives ".89", while 3.0 keeps ".0".
        if (split.length == 2 && decimalLength > 0) {
            if (split[1].length() > decimalLength)
                finalDecimal = "." + split[1].substring(0, decimalLength);
            else
                finalDecimal = "." + split[1];
        }

        // Takes three digits at a time from the right: 1234567 yields 567, then 234,567, then
        // 1,234,567.
        while (split[0].length() > 0 && !"".equals(split[0])) {
            if (split[0].length() > 3) {
                String temp = split[0].substring(split[0].length() - 3);
                if (finalString == null)
                    finalString = temp;
                else
                    finalString = temp + "," + finalString;
                split[0] = split[0].substring(0, split[0].length() - 3);
            } else {
                if (finalString == null)
                    finalString = split[0];
                else
                    finalString = split[0] + "," + finalString;
                split[0] = "";
            }
        }
        return sign + finalString + finalDecimal;
    }

}
