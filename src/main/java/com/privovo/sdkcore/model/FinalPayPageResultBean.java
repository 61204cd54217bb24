/*
 * Holds the pay/post answer, which decides between a native pay and a web pay page.
 */
package com.privovo.sdkcore.model;

/**
 * Answer of pay/post: is_native 2 means a native pay of pay_type, otherwise token is the pay page.
 */
public class FinalPayPageResultBean {
    /**
     * A value of 2 selects a native pay of pay_type; any other value, 0 included when the key is
     * missing, treats token as the pay page.
     */
    private int is_native;
    private String pay_type;
    private String order_id;
    private String token;
    private float real_amount;
    private int status;

    public int getIs_native() {
        return is_native;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getToken() {
        return token;
    }

    public float getReal_amount() {
        return real_amount;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Shows all six fields, token included, so the output is suitable for logs only where the
        // token may appear.
        return "FinalPayPageResultBean{is_native=" + is_native + ", pay_type='" + pay_type
                + "', order_id='" + order_id + "', token='" + token + "', real_amount=" + real_amount
                + ", status=" + status + '}';
    }
}
