/*
 * Plain holder of a username and a password string, with no behaviour.
 */
package com.privovo.sdkcore.db;

/**
 * 订单
 */
public class DbOrder {
    public String username;
    public String password;

}
