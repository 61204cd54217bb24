/*
 * Account and session hooks that JSApi relays from page script. The getters are called directly on
 * the script's calling thread, and their values go straight back to the page. Most void methods
 * are posted to the main thread, but setToken is called directly.
 */
package com.privovo.sdkcore.js;

/**
 * 用户相关
 */
public interface IUserHandler {

    public String getToken();

    public void setToken(String token);

    public String getAppId();

    public String getAgent();

    public void resetToken();

    public String getClientId();

    public String getClientKey();

    public String getRoleInfo();

    public void switchFloat(int type);

    public void loginRetUrl(String type);

    public void selectAccountLogin(String mgMemId, String userToken);

    public void changeAccount();

    public void logout();

    public String getRsaKey();
    
    public void authIdentify(String result);
}
