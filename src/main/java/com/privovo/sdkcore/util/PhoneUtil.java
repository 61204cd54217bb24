package com.privovo.sdkcore.util;

/**
 * Phone-number helpers for saved accounts.
 */
public class PhoneUtil {
    /** Only digits, at least one. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    /** 13800138000 shows as 138****8000; anything shorter than 11 characters is shown as it is. */
    public static String phoneNumberEncrypt(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
