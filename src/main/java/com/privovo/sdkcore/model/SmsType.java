package com.privovo.sdkcore.model;

/**
 * 短信类型
 */
public interface SmsType {

    /**
     * 手机注册
     */
    String PHONEREG = "reg";
    /**
     * 短信登陆
     */
    String PHONELOGIN = "quick_login";
    /**
     * 绑定手机号
     */
    String BIND = "bind";
    /**
     * 修改绑定手机号
     */
    String CHANGBIND = "change_bind";
    /**
     * 解除绑定手机号
     */
    String UNBIND = "unbind";
    /**
     * 找回密码
     */
    String FINDPWD = "findpwd";
    /**
     * 修改密码
     */
    String CHANGEPWD = "up_pwd";
}
