/*
 * Builds the init request parameters. The private constructor fills one CqInitInfo with the
 * channel, meta-data ids, a fixed app version and client name. getInitInfoMap stamps the current
 * second into tm before copying MapUtils.format's output into a key-sorted TreeMap.
 */
package com.privovo.sdkcore.model;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.privovo.sdkcore.util.ChannelNewUtil;
import com.privovo.sdkcore.util.CqDeviceUtils;
import com.privovo.sdkcore.util.MapUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton built on first getInstance(); its fields but tm are captured once and reused by every
 * map, and tm is the time of each map.
 */
public class CqInitInfoMap {
  private Context context;
  private CqInitInfo initInfo;

  public static CqInitInfoMap getInstance() {
    return SingletonHolder.instance;
  }

  private CqInitInfoMap() {
    context = Utils.getApp();
    // Runs after context is set, since every lookup in getInitInfo reads it.
    initInfo = getInitInfo();
  }

  private static class SingletonHolder {
    private static CqInitInfoMap instance = new CqInitInfoMap();
  }

  private CqInitInfo getInitInfo() {
    CqInitInfo initInfo = new CqInitInfo();
      initInfo.agent_id = ChannelNewUtil.getChannel(context);
    // A literal, not read from the package, so it stays the same whatever version the app
    // declares.
    initInfo.app_ver = "1.0.1";
    initInfo.client = "android";
    initInfo.gid = CqDeviceUtils.getMetaString(context,"gid");

    initInfo.mid = CqDeviceUtils.getMetaString(context,"mid");
    initInfo.pid = CqDeviceUtils.getMetaString(context,"pid");

    initInfo.tm = (System.currentTimeMillis() / 1000L) + "";
    return initInfo;
  }

  public Map<String, Object> getInitInfoMap() {
    Map<String, Object> map = new TreeMap<>();
    try {
      // Overwrites tm on the shared object, so each returned map holds the second of that call. An
      // exception from format is printed and leaves the map empty.
      initInfo.tm = (System.currentTimeMillis() / 1000L) + "";
      map.putAll(MapUtils.format(initInfo));
    } catch (Exception e) {
      e.printStackTrace();
    }
    CqInitInfoMap.print(map);
    return map;
  }

  public static void print(Map<String, Object> map) {
    Iterator it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry en = (Map.Entry) it.next();
    }
  }
}
