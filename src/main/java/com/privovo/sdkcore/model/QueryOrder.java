/*
 * Holds an order number and two int statuses that are read back through float getters.
 */
package com.privovo.sdkcore.model;

public class QueryOrder {
    private String order_no;
    private int status;
    private int cp_status;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    /**
     * Widens the int to float, so a status of 2 is returned as 2.0f.
     */
    public float getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getCp_status() {
        return cp_status;
    }

    public void setCp_status(int cp_status) {
        this.cp_status = cp_status;
    }
}
