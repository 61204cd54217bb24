/*
 * Public-field holder for a user's ids, names, channel, adult and verification flags, and binding
 * info.
 */
package com.privovo.sdkcore.model;

public class User {
    public String uid;
    public String pid;
    public String gid;
    public String vname;
    public String mid;
    public String uname;
    public String agent_id;
    public boolean adult;
    public boolean id_card;//是否认证过   false 未认证  true 已认证
    public Object bind_info;//绑定信息

}
