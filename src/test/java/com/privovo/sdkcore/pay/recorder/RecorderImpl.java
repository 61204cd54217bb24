/*
 * A pay implementation for tests that makes no payment. Each lifecycle call it gets is written as
 * one line into the static list calls, with its order id and amount or its request and result
 * codes. startPay records the call and then reports paySuccess at once with the same order id and
 * amount, so the listener hears of success before startPay returns.
 */
package com.privovo.sdkcore.pay.recorder;

import android.app.Activity;
import android.content.Intent;

import com.privovo.sdkcore.model.PayResultBean;
import com.privovo.sdkcore.pay.IPay;
import com.privovo.sdkcore.pay.IPayListener;

import java.util.ArrayList;
import java.util.List;

/** A pay implementation of the tests' own, found by CqPayApi for pay type "recorder". */
public class RecorderImpl extends IPay {
    /**
     * Shared by every instance and filled in call order. For order id 7 and money 6f, startPay
     * adds "startPay 7 6.0", since a float is printed with its decimal part.
     */
    public static final List<String> calls = new ArrayList<>();

    @Override
    public void startPay(Activity activity, IPayListener listener, float money, PayResultBean result) {
        calls.add("startPay " + result.getOrder_id() + " " + money);
        listener.paySuccess(result.getOrder_id(), money);
    }

    @Override
    public void onResume() {
        calls.add("onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void onDestory() {
        calls.add("onDestory");
    }
}
