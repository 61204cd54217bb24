package com.privovo.sdkcore.util;

import java.security.SecureRandom;

/**
 * Small helpers: server text, and the account and password that a quick register offers.
 */
public class CqUtils {
    private static final String LETTERS = "abcdefghjkmnpqrstuvwxyz";
    private static final String DIGITS = "23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Server text with null as "" and outer blanks dropped. */
    public static String formatString(String text) {
        return text == null ? "" : text.trim();
    }

    /** A random account: 2 letters and 8 digits, so never a phone number. */
    public static String getReAcc() {
        return random(LETTERS, 2) + random(DIGITS, 8);
    }

    /** A random password of 8 letters and digits. */
    public static String getRePwd() {
        return random(LETTERS, 4) + random(DIGITS, 4);
    }

    private static String random(String from, int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(from.charAt(RANDOM.nextInt(from.length())));
        }
        return text.toString();
    }
}
