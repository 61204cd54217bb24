/*
 * Static endpoint settings. URL_INIT_GAME and CONFIG_SDK_KEY are computed at class load, so later
 * reassigning BASE_URL doesn't change them.
 */
package com.privovo.sdkcore.net;

import com.privovo.sdkcore.CqSDKConstant;

/**
 * msdk 域名配置
 */
public class CqHttpConfig {
    public static String BASE_URL = "https://sdkapi.example/";
    // 当前sdk版本号
    public static String SDK_VERSION = "1.0.1";
    // sdk初始化地址
    public static String URL_INIT_GAME = CqHttpConfig.BASE_URL + "api/v1/sy/init?";
    // sdk Key 配置
    public static String CONFIG_SDK_KEY = CqSDKConstant.SDK_GAME_KEY;
}
