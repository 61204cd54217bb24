/*
 * Static callbacks for SDK outcomes. Init success and init error are logged and also shown as a
 * short toast. Login, payment and logout-success outcomes are only logged. The remaining hooks
 * have empty bodies, and getHostActivityClassByName always returns null, so no host activity class
 * is supplied by name.
 */
package com.privovo.sdkcore.test;

import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import dalvik.system.DexClassLoader;

public class SdkHostApi {
	/**
	 * Log tag shared by every logging callback in this class.
	 */
	private static final String TAG = "SdkHostApi";

	public static void initSuccess(int code, String msg) {
		Log.i(TAG, "initSuccess(" + code + ", " + msg + ")");
		// The toast text means "initialization succeeded"; initError shows "initialization error".
		ToastUtils.showShort("初始化成功");
	}

	public static void initError(int code, String msg) {
		Log.i(TAG, "initError(" + code + ", " + msg + ")");
		ToastUtils.showShort("初始化错误");
	}

	public static void loginSuccess(String huoSDKUID, String sdkToken) {
		Log.i(TAG, "loginSuccess(" + huoSDKUID + ", " + sdkToken + ")");
	}

	public static void loginError(int code, final String msg) {
		Log.i(TAG, "loginError(" + code + ", " + msg + ")");
	}

	public static void paymentSuccess(String channelOrderId, String msg) {
		Log.i(TAG, "paymentSuccess(" + channelOrderId + ", " + msg + ")");
	}

	public static void paymentError(int code, String msg) {
		Log.i(TAG, "paymentError(" + code + ", " + msg + ")");
	}

	public static void logoutSuccess(int code, String msg) {
		Log.i(TAG, "logoutSuccess(" + code + ", " + msg + ")");
	}

	public static void logoutError(int code, String data, String msg) {

	}

	public static void initHostLinkPlugin(DexClassLoader loader) {

	}

	/**
	 * Always returns null, whatever name is passed.
	 */
	public static Class getHostActivityClassByName(String name) {
		return null;
	}

	public static void submitSuccess() {

	}

	public static void submitFail(String msg) {

	}
}
