/*
 * Parses the text form of any object, as given by String.valueOf, into an int, double or long;
 * text that is not a valid number throws NumberFormatException.
 */
package com.galronix.common.lang;

import org.jetbrains.annotations.NotNull;

public class ObjectUtils {
    public static int parseInt(@NotNull Object object) throws NumberFormatException {
        return Integer.parseInt(String.valueOf(object));
    }

    public static double parseDouble(@NotNull Object object) throws NumberFormatException {
        return Double.parseDouble(String.valueOf(object));
    }

    public static long parseLong(@NotNull Object object) throws NumberFormatException {
        return Long.parseLong(String.valueOf(object));
    }
}
