/*
 * Draws random strings and numbers from one lazily created, shared Random. Each numeric method
 * returns 0 when min exceeds max, returns min when the two are equal, and otherwise scales a
 * random fraction into the range from min toward max.
 */
package com.galronix.common.math;

import java.util.Random;

public class RandomUtils {
    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static Random INSTANCE = null;

    private static Random getRandomInstance() {
        if(INSTANCE == null) {
            INSTANCE = new Random();
        }
        return INSTANCE;
    }

    public static String getRandomString(int len) {
        return getRandomString(ALPHANUMERIC, len);
    }
    /**
     * Each position picks a character of chars uniformly; an empty chars makes nextInt throw when
     * len is positive.
     */
    public static String getRandomString(String chars, int len) {
        StringBuilder sb = new StringBuilder(len);
        for( int i = 0; i < len; i++ )
            sb.append( chars.charAt( getRandomInstance().nextInt(chars.length()) ) );
        return sb.toString();
    }

    public static double nextDouble(double min, double max) {
        if(min > max) {
            min = 0;
        } else if(min != max) {
            min = min + (max-min) * getRandomInstance().nextDouble();
        }
        return min;
    }

    public static long nextLong(long min, long max) {
        if(min > max) {
            min = 0;
        } else if(min != max) {
            min =  (long) (min + (max-min) * getRandomInstance().nextDouble());
        }
        return min;
    }

    public static int nextInt(int min, int max) {
        if(min > max) {
            min = 0;
        } else if(min != max) {
            // The cast truncates the scaled value toward zero, so a value of 2.7 becomes 2.
            min = (int) (min + (max-min) * getRandomInstance().nextDouble());
        }
        return min;
    }
}
