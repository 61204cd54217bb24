/*
 * Holds a game role with getters only, so its values come from parsing and cannot be changed
 * afterwards.
 */
package com.privovo.sdkcore.model;

/**
 * The game role sent with an order and by setRole.
 */
public class RoleInfo {
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * role_level and role_vip are ints that read 0 when the source leaves them out.
     */
    private int role_level;
    private int role_vip;

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public int getRole_vip() {
        return role_vip;
    }
}
