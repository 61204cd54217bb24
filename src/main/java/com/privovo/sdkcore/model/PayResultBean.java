/*
 * Holds what a native pay implementation receives. paytype, order_id and token can be read back,
 * while status, ext, real_amount and product_name have setters only, so only their serialized form
 * carries them.
 */
package com.privovo.sdkcore.model;

/**
 * What a native pay implementation needs; its JSON keys are the ones CqPayApi.startPluginPay reads.
 */
public class PayResultBean {
    /**
     * The key is spelled paytype, not pay_type as in FinalPayPageResultBean, so copying between
     * the two beans must map it by hand.
     */
    private String paytype;
    private String order_id;
    private String token;
    private int status;
    private String ext;
    private float real_amount;
    private String product_name;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setReal_amount(float real_amount) {
        this.real_amount = real_amount;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
