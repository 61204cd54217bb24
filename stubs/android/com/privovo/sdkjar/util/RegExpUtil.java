/*
 * Stand-in for the host jar's account and password rules, taken from its callers' messages:
 * an account or password has 6 to 16 letters or digits, and a too simple password (one repeated
 * character, or a run such as 123456 or fedcba) is refused.
 */
package com.privovo.sdkjar.util;

public class RegExpUtil {
    private static final String LETTERS_OR_DIGITS = "^[A-Za-z0-9]{6,16}$";

    public static boolean isMatchAccount(String account) {
        return account != null && account.matches(LETTERS_OR_DIGITS);
    }

    public static boolean isMatchPassword(String password) {
        return password != null && password.matches(LETTERS_OR_DIGITS);
    }

    public static boolean isSimplePassword(String password) {
        if (password == null || password.length() < 2) {
            return true;
        }
        int step = password.charAt(1) - password.charAt(0);
        if (step < -1 || step > 1) {
            return false;
        }
        for (int i = 2; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }
}
