/*
 * Abstract base for payment types: only `startPay` must be implemented, and the lifecycle hooks
 * default to empty so subclasses override only what they use.
 */
package com.privovo.sdkcore.pay;

import android.app.Activity;
import android.content.Intent;

import com.privovo.sdkcore.model.PayResultBean;

/**
 * 支付功能实现类
 */
public abstract class IPay {

    public abstract void startPay(Activity activity, IPayListener mListener, float mMoney, PayResultBean mResult);

    public void onResume() {

    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestory(){
        
    }
}
