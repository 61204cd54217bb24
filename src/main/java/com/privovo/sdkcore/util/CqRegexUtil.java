package com.privovo.sdkcore.util;

/**
 * Input rules of the SDK.
 */
public class CqRegexUtil {
    /** True for an OAID that names no device: empty, or zeros and dashes only. */
    public static boolean regexOAID(String oaid) {
        return oaid == null || oaid.matches("[0-]*");
    }

    /** A real name: two or more Chinese characters (a middle dot allowed between names). */
    public static boolean regexChinese(String name) {
        return name.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$") && name.length() >= 2;
    }

    /** An 18-character ID number: area, birth date (1800-2099), sequence, digit or X at the end. */
    public static boolean regexIdCardNo(String number) {
        return number.matches("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]$");
    }
}
