package com.privovo.sdkcore.pay;

/**
 * PluginPayListener calls these methods by name, so renaming them breaks plugin listeners.
 */
public interface IPayListener {
    /**
     * 支付成功
     * @param order_id
     * @param amount
     */
    void paySuccess(String order_id, float amount);

    /**
     * 支付失败
     * @param order_id
     * @param amount
     * @param queryOrder 是否需要查询订单
     */
    void payFail(String order_id, float amount, boolean queryOrder,String msg);

}
