/*
 * Adapts any object that has `paySuccess` and `payFail` methods to `IPayListener`, forwarding each
 * callback by method name through `ReflectUtils` with the same arguments.
 */
package com.privovo.sdkcore.pay;

import com.privovo.sdkcore.pay.reflect.ReflectUtils;

public class PluginPayListener implements IPayListener {
    private Object realListener;

    public PluginPayListener(Object iPayListener) {
        this.realListener=iPayListener;
    }

    @Override
    public void paySuccess(String order_id, float amount) {
        ReflectUtils.reflect(realListener).method("paySuccess",order_id,amount);
    }

    @Override
    public void payFail(String order_id, float amount, boolean queryOrder, String msg) {
        ReflectUtils.reflect(realListener).method("payFail",order_id,amount,queryOrder,msg);
    }
}
