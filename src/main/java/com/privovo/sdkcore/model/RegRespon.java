/*
 * Holds two access tokens, a uinfo string and an id_card flag, with getters, setters and a
 * toString that prints all four fields.
 */
package com.privovo.sdkcore.model;

public class RegRespon {
    public String access_token;
    public String cp_access_token;
    public String uinfo;
    public boolean id_card;//是否实名认证过 false没有认证 true 认证过

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCp_access_token() {
        return cp_access_token;
    }

    public void setCp_access_token(String cp_access_token) {
        this.cp_access_token = cp_access_token;
    }

    public String getUinfo() {
        return uinfo;
    }

    public void setUinfo(String uinfo) {
        this.uinfo = uinfo;
    }

    /**
     * Returns false until set, since a boolean field starts out false.
     */
    public boolean isId_card() {
        return id_card;
    }

    public void setId_card(boolean id_card) {
        this.id_card = id_card;
    }

    @Override
    public String toString() {
        return "RegRespon{" +
                "access_token='" + access_token + '\'' +
                ", cp_access_token='" + cp_access_token + '\'' +
                ", uinfo='" + uinfo + '\'' +
                ", id_card=" + id_card +
                '}';
    }
}
