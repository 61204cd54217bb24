/*
 * Holds SDK-wide settings and session state in public static fields that any code in the process
 * can read and overwrite, so every caller sees the same values; only the four key names at the end
 * are final.
 */
package com.privovo.sdkcore;

public class CqSDKConstant {
    /** 初始化悬浮窗 **/
    public static String SDK_FLOAT_ACTION="com.privovo.cqsdk.float";
    /** 微信支付 **/
    public static String SDK_WXPAY_ACTION="com.privovo.cqsdk.wxpay";
    /** OT支付 **/
    public static String SDK_OTPAY_ACTION="com.privovo.cqsdk.otpay";

    /**
     * Starts false and nothing here changes it, so callers must set it themselves.
     */
    public static boolean isInitSdk=false;

    public static boolean isLoginAuth=false;//是否一键登录认证

    public static boolean isShowFloat=true;//是否展示悬浮窗

    public static int BAR_HERIGHT=0;

    public static boolean isLogin=false;

    /**
     * These session strings start empty rather than null.
     */
    public static String SDK_USER_NAME="";
    public static String SDK_USER_TOKEN="";
    public static String SDK_USER_OAID="";
    public static String SDK_GAME_KEY="";
    public static String SDK_LOGO="";

    /**
     * These two start as null, unlike the empty-string fields above.
     */
    public static String init_post_title;
    public static String init_post_content;

    /**
     * Floating window start coordinates default to 200 and 700 and can be reassigned like the
     * rest.
     */
    public static int floatInitX=200;
    public static int floatInitY=700;

    public static final String VERSION_KEY = "version_key";

    public static final String MID = "mid";

    public static final String GID = "gid";

    public static final String PID = "pid";

}
