package com.galronix.common.io;

/**
 * Base64 in the standard alphabet, without line breaks.
 */
public class Base64 {
    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }

    public static byte[] decode(String str) {
        return java.util.Base64.getDecoder().decode(str);
    }
}
