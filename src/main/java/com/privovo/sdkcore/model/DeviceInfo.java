/*
 * Holds the device activation fields as public strings, one for each request field.
 */
package com.privovo.sdkcore.model;

/**
 * Device activation fields sent to device/index; all are text.
 */
public class DeviceInfo {
    /**
     * Any field left null would be dropped by MapUtils.format, because it keeps only fields that
     * have a value.
     */
    public String tm;
    public String sdk_ver;
    public String pid;
    public String gid;
    public String mid;
    public String package_name;
    public String agent_id;
    public String device_id;
    public String client;
    public String mac;
    public String imei;
    public String oaid;
    public String idfa;
    public String idfv;
    public String wpi;
    public String hpi;
    public String device_brand;
    public String device_model;
    public String net;
    public String os_ver;
}
