/*
 * Public fields that CqBaseInfoMap fills and formats into a request map.
 */
package com.privovo.sdkcore.model;

public class CqBaseInfo {
  public String pid;
      public String agent_id;
  public String gid;
    public String mid;
    public String device_id;
    public String tm;
}
