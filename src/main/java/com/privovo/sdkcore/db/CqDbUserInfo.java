/*
 * Plain record of one saved login: username, password and access token.
 */
package com.privovo.sdkcore.db;

public class CqDbUserInfo {

    public String username;
    public String password;
    public String accesstoken;
}
