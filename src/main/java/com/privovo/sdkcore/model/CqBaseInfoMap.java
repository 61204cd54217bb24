/*
 * Builds the common request parameters. The private constructor reads meta-data values, the
 * channel and a hashed device id through the util classes into one CqBaseInfo. getCqBaseInfoMap
 * then refreshes its tm, passes it to MapUtils.format and copies the result into a key-sorted
 * TreeMap.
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
 * Lazy singleton; every field but tm is read once on first getInstance(); tm is the time of each
 * map.
 */
public class CqBaseInfoMap {
  private Context context;
  private CqBaseInfo cqBaseInfo;

  public static CqBaseInfoMap getInstance() {
    return SingletonHolder.instance;
  }

  private CqBaseInfoMap() {
    context = Utils.getApp();
    // Must follow the context assignment, because getCqBaseInfo reads context for every meta-data
    // and channel lookup.
    cqBaseInfo = getCqBaseInfo();
  }

  private static class SingletonHolder {
    private static CqBaseInfoMap instance = new CqBaseInfoMap();
  }

  private CqBaseInfo getCqBaseInfo() {
    CqBaseInfo cqBaseInfo = new CqBaseInfo();
    cqBaseInfo.pid = CqDeviceUtils.getMetaString(context, "pid");
      cqBaseInfo.agent_id = ChannelNewUtil.getChannel(context);
    cqBaseInfo.gid = CqDeviceUtils.getMetaString(context, "gid");

    cqBaseInfo.mid = CqDeviceUtils.getMetaString(context, "mid");
    // Stores the MD5 digest of the device id instead of the raw id, so the same raw id always
    // gives the same device_id.
    cqBaseInfo.device_id = MD5Uitl.md5(CqDeviceUtils.getDevieID(context));
    // Seconds, not milliseconds: integer division turns 12345678 ms into "12345".
    cqBaseInfo.tm = (System.currentTimeMillis() / 1000L) + "";
    return cqBaseInfo;
  }

  public Map<String, Object> getCqBaseInfoMap() {
    Map<String, Object> map = new TreeMap<>();
    // If format throws, the exception is printed, putAll never runs and the map comes back empty
    // instead of the error propagating.
    try {
      cqBaseInfo.tm = (System.currentTimeMillis() / 1000L) + "";
      map.putAll(MapUtils.format(cqBaseInfo));
    } catch (Exception e) {
      e.printStackTrace();
    }
    CqBaseInfoMap.print(map);
    return map;
  }

  public static void print(Map<String, Object> map) {
    Iterator it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry en = (Map.Entry) it.next();
    }
  }
}
