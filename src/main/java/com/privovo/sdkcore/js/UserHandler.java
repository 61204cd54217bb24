/*
 * Answers the IUserHandler calls with delegation or fixed values. getToken reads
 * CqSDKConstant.SDK_USER_TOKEN, and logout and changeAccount both end the session through the
 * PlCoreManager singleton. The other getters return empty strings or null, and the remaining
 * setters and actions return without doing anything.
 */
package com.privovo.sdkcore.js;

import android.app.Activity;

import com.privovo.sdkcore.CqSDKConstant;
import com.privovo.sdkcore.PlCoreManager;

public class UserHandler implements IUserHandler {
    private Activity activity;

    public UserHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getToken() {
        return CqSDKConstant.SDK_USER_TOKEN;
    }

    @Override
    public void setToken(String token) {

    }

    @Override
    public String getAppId() {
        return "";
    }

    @Override
    public String getClientId() {
        return "";
    }

    @Override
    public String getClientKey() {
        return "";
    }

    @Override
    public String getRoleInfo() {
        return "";
    }

    @Override
    public String getRsaKey() {
        return "";
    }

    @Override
    public void authIdentify(String rolename) {

    }

    @Override
    public void loginRetUrl(String uri) {

    }

    @Override
    public void resetToken() {

    }

    @Override
    public void selectAccountLogin(String pid, String agentId) {

    }

    @Override
    public void logout() {
        PlCoreManager.getInstance().logout();
    }

    @Override
    public void changeAccount() {
        // Makes the same call as logout, so switching account leaves the caller logged out and
        // starts no new login here.
        PlCoreManager.getInstance().logout();
    }

    @Override
    public void switchFloat(int isOpen) {

    }

    @Override
    public String getAgent() {
        // Returns null rather than an empty string like the other getters, so callers must check
        // the result before using it.
        return null;
    }
}
