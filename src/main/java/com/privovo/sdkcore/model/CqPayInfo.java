/*
 * Holds the order a game passes to showPay, together with the role that pays for it. After
 * parsing, only money, product_dest and cp_ext can be changed, because they alone have setters.
 */
package com.privovo.sdkcore.model;

/**
 * The order a game hands to showPay, parsed from its JSON; roleInfo carries the paying role.
 */
public class CqPayInfo {
    private String cp_order_no;
    /**
     * The amount is a float, so a price such as 0.1 is held only approximately.
     */
    private float money;
    private String product_id;
    private int product_num;
    private String product_name;
    private String product_dest;
    private String cp_ext;
    /**
     * May be null if the order JSON has no roleInfo object, so callers must check it before
     * reading role fields.
     */
    private RoleInfo roleInfo;

    public String getCp_order_no() {
        return cp_order_no;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getProduct_num() {
        return product_num;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_dest() {
        return product_dest;
    }

    public void setProduct_dest(String product_dest) {
        this.product_dest = product_dest;
    }

    public String getCp_ext() {
        return cp_ext;
    }

    public void setCp_ext(String cp_ext) {
        this.cp_ext = cp_ext;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }
}
