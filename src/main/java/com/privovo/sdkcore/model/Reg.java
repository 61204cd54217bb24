package com.privovo.sdkcore.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account and password of a login or register; toString gives the JSON that is encoded as uinfo.
 */
public class Reg {
    public String uname;
    public String password;

    public Reg(String uname, String password) {
        this.uname = uname;
        this.password = password;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uname", uname);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
