/*
 * Carries a mobile number and a new password and serialises both as a JSON object through
 * toString.
 */
package com.privovo.sdkcore.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetReg {
    public String mobile;
    public String new_pwd;

    public ForgetReg() {
    }

    public ForgetReg(String mobile, String new_pwd) {
        this.mobile = mobile;
        this.new_pwd = new_pwd;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put removes the key when the value is null, so a null field leaves that
            // key out of the returned string.
            jsonObject.put("mobile", mobile);
            jsonObject.put("new_pwd", new_pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
