package com.privovo.sdkcore.model;

/**
 * Init request fields; tm is Unix seconds as text, app_ver is fixed by CqInitInfoMap.
 */
public class CqInitInfo {
   public String agent_id;//渠道号
   public String app_ver;//app版本号
   public String gid;//游戏id
   public String mid;
    public String client;//客户端
    public String tm;//时间戳
   public String pid;
}
