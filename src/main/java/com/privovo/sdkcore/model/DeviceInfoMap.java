/*
 * Gathers device and app details into one DeviceInfo in the private constructor: meta-data ids,
 * the channel, hashed device and OAID values, screen size, brand, model, network state and OS
 * version. getDeviceInfoMap refreshes tm on that shared object before copying MapUtils.format's
 * output into a TreeMap sorted by key.
 */
package com.privovo.sdkcore.model;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.privovo.sdkcore.util.ChannelNewUtil;
import com.privovo.sdkcore.util.CqDeviceUtils;
import com.privovo.sdkcore.util.MD5Uitl;
import com.privovo.sdkcore.util.MapUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton; device details are gathered once, on first getInstance(), so later changes such as
 * network state are not reflected; tm is the time of each map.
 */
public class DeviceInfoMap {
  private Context context;
  private DeviceInfo deviceInfo;

  public static DeviceInfoMap getInstance() {
    return SingletonHolder.instance;
  }

  private DeviceInfoMap() {
    context = Utils.getApp();
    // context must already be set, because getDeviceInfo reads it for the package name, the
    // meta-data and every device lookup.
    deviceInfo = getDeviceInfo();
  }

  private static class SingletonHolder {
    private static DeviceInfoMap instance = new DeviceInfoMap();
  }

  private DeviceInfo getDeviceInfo() {
    DeviceInfo deviceInfo = new DeviceInfo();

      // Set here too, although getDeviceInfoMap overwrites it with the current second before
      // building each map.
      deviceInfo.tm = (System.currentTimeMillis() / 1000L) + "";
      deviceInfo.sdk_ver = "1.0.1";

      deviceInfo.pid = CqDeviceUtils.getMetaString(context,"pid");
      deviceInfo.gid = CqDeviceUtils.getMetaString(context,"gid");
      deviceInfo.mid = CqDeviceUtils.getMetaString(context,"mid");
      deviceInfo.package_name = context.getPackageName();

      deviceInfo.agent_id = ChannelNewUtil.getChannel(context);
     deviceInfo.device_id = MD5Uitl.md5(CqDeviceUtils.getDevieID(context));
     deviceInfo.client = "android";

      deviceInfo.mac = CqDeviceUtils.getMac(context);
      deviceInfo.imei = CqDeviceUtils.getIMEI(context);

      // Hashed with MD5 like device_id, so only digests of these two identifiers reach the map,
      // while mac and imei are stored as returned.
      deviceInfo.oaid = MD5Uitl.md5(CqDeviceUtils.getOaid(context));
    deviceInfo.idfa = "123";
      deviceInfo.idfv = "123";
      // Concatenating with "" turns the width into a string, so a width of 1080 becomes "1080";
      // hpi below works the same way.
      deviceInfo.wpi = CqDeviceUtils.getSysWith(context)+"";

    deviceInfo.hpi = CqDeviceUtils.getSysHeight(context)+"";
    deviceInfo.device_brand = CqDeviceUtils.getBrand();
    deviceInfo.device_model = CqDeviceUtils.getPhoneModel();
    deviceInfo.net = CqDeviceUtils.buildNetworkState(context);
    deviceInfo.os_ver = CqDeviceUtils.getSysVersion();
    return deviceInfo;
  }

  public Map<String, Object> getDeviceInfoMap() {
    Map<String, Object> map = new TreeMap<>();
    try {
      deviceInfo.tm = (System.currentTimeMillis() / 1000L) + "";
      // If format throws, the exception is printed and the map comes back empty.
      map.putAll(MapUtils.format(deviceInfo));
    } catch (Exception e) {
      e.printStackTrace();
    }
    DeviceInfoMap.print(map);
    return map;
  }

  public static void print(Map<String, Object> map) {
    Iterator it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry en = (Map.Entry) it.next();
    }
  }
}
