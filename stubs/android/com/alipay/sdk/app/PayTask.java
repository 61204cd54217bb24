/*
 * Billing stand-in for Alipay's client (not part of this SDK). No payment can be made here: every
 * pay call answers unpaid, in the "key={value};" form the caller parses.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={unpaid: billing stand-in};result={}";
    }
}
