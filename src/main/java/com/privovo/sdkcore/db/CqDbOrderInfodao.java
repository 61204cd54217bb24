/*
 * Front for CqDbLocalOrderInfodao, and most calls pass straight through to it. Only
 * getUserLoginInfo adds work: it removes repeated usernames from the list it reads and writes the
 * reduced list back, so the table keeps one row per name.
 */
package com.privovo.sdkcore.db;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class CqDbOrderInfodao {
    public final static String TABLENAME = "orderinfo";
    public final static String USERNAME = "username";
    public final static String PASSWORD = "password";
    public final static String ACCESSTOKEN = "accesstoken";
    private Context mContext;

    private static CqDbOrderInfodao userlogininfodao;
    private CqDbLocalOrderInfodao localUserLoginInfodao;

    private CqDbOrderInfodao(Context context) {
        mContext = context;
        localUserLoginInfodao = CqDbLocalOrderInfodao.getInstance(mContext);
    }

    public static synchronized CqDbOrderInfodao getInstance(
            Context context) {
        if (userlogininfodao == null) {
            // The application context is stored so the singleton does not keep an Activity alive.
            userlogininfodao = new CqDbOrderInfodao(context.getApplicationContext());
        }
        return userlogininfodao;
    }

    public List<DbOrder> getUserLoginInfo() {
        List<DbOrder> userList;

        userList = localUserLoginInfodao.getUserLoginInfo();

        //去除userList中username重复的数据，只保留最先出现的一条（即数据库中最后保存的一条）
        HashSet set = new HashSet<String>();
        // For example, rows A1, B, A2 in table order read back as [A2, B, A1], and A1 is dropped.
        // Writing [A2, B] back deletes B and re-inserts it, then deletes both A rows and inserts
        // A2, which leaves B then A2.
        for (Iterator<DbOrder> it = userList.iterator();it.hasNext();) {
            DbOrder user = it.next();
            if (set.contains(user.username)) {
                it.remove();
            } else {
                set.add(user.username);
            }
        }
        localUserLoginInfodao.saveUserLoginInfos(userList);
        return userList;
    }

    /**
     * No duplicate check here, because the local DAO deletes same-name rows itself before
     * inserting.
     */
    public void saveUserLoginInfo(String username, String password) {

        localUserLoginInfodao.saveUserLoginInfo(username, password);
    }

    public boolean findUserLoginInfoByName(String username) {
        return localUserLoginInfodao.findUserLoginInfoByName(username);
    }

    public void deleteUserLoginByName(String username) {
        localUserLoginInfodao.deleteUserLoginByName(username);
    }

    public String getPwdByUsername(String username) {
        return localUserLoginInfodao.getPwdByUsername(username);
    }

    public String getAccesstokenByUsername(String username){
        return localUserLoginInfodao.getAccesstokenByUsername(username);
    }

    /**
     * 获取本地列表中最后一个保存的记录
     */
    public DbOrder getUserInfoLast(){
        return localUserLoginInfodao.getUserInfoLast();
    }
}
