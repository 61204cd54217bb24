/*
 * Payment callbacks that JSApi invokes on the main thread with page strings; for payResult, JSApi
 * first extracts the fields from JSON.
 */
package com.privovo.sdkcore.js;

/**
 * 充值相关
 *
 */
public interface IPayHandler {

    public void payResult(String order, String status, String cpStatus, String msg);

    public void payNotify(String order);

    public void huoPay(String result);

    public void huoGood(String order);

    public void callGood(String order);
}
