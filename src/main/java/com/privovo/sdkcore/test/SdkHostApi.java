package com.privovo.sdkcore.test;

import com.blankj.utilcode.util.ToastUtils;

import dalvik.system.DexClassLoader;

public class SdkHostApi {
	public static void initSuccess(String appKey, String msg) {
		ToastUtils.showShort("初始化成功");
	}

	public static void initError(String appKey, String msg) {
		ToastUtils.showShort("初始化错误");
	}

	public static void loginSuccess(String huoSDKUID, String sdkToken) {

	}

	public static void loginError(int code, final String msg) {

	}

	public static void paymentSuccess(String channelOrderId, float amount) {

	}

	public static void paymentError(int code, String msg, float amount) {

	}

	public static void logoutSuccess(int code, String msg, String data) {

	}

	public static void logoutError(int code, String data, String msg) {

	}

	public static void initHostLinkPlugin(DexClassLoader loader) {

	}

	public static Class getHostActivityClassByName(String name) {
		return null;
	}

	public static void submitSuccess() {

	}

	public static void submitFail(String msg) {

	}
}
