/*
 * String keys naming role events: creating a role, levelling up and entering the game.
 */
package com.privovo.sdkcore.model;

public interface RoleType {
    /**
     * 创建角色
     */
    String ROLE_CREATE = "roleCreate";
    /**
     * 角色升级
     */
    String ROLE_LEVEL = "roleUplevel";
    /**
     * 角色进入游戏，选择角色
     */
    String ROLE_ENTERGAME = "enterGame";
}
