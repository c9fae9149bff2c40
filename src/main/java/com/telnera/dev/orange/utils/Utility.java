/*
 * Small static helpers for 0/1 flag conversion and digit extraction.
 */
package com.telnera.dev.orange.utils;

public class Utility {
    public static final String NON_DIGIT_PATTERN = "\\D";
    public static int boolToInt(boolean value){
        return value ? 1 : 0;
    }
    /**
     * Only 1 maps to true; for example 2 gives false.
     */
    public static boolean intToBool(int value){
        return value == 1;
    }
    /**
     * For example, "(555) 123-4567" gives "5551234567".
     */
    public static String extractDigits(String src) {
        return src.replaceAll(NON_DIGIT_PATTERN, "");
    }
}
