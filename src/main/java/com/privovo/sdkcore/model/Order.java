/*
 * Holds the order fields sent to pay/preOrder; they are the same as CqPayInfo's except for
 * roleInfo.
 */
package com.privovo.sdkcore.model;

/**
 * Order fields sent to pay/preOrder.
 */
public class Order {
    /**
     * The class has setters only and nothing here reads the fields back, so a field-reading helper
     * such as MapUtils.format is what turns it into request fields.
     */
    private String cp_order_no;
    private float money;
    private String product_id;
    private int product_num;
    private String product_name;
    private String product_dest;
    private String cp_ext;

    public void setCp_order_no(String cp_order_no) {
        this.cp_order_no = cp_order_no;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_dest(String product_dest) {
        this.product_dest = product_dest;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }
}
