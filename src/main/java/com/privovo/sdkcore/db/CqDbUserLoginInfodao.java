/*
 * Gives callers one shared entry point to the saved-login store CqDbLocalUserLoginInfodao, built
 * on the application context. Every method except getUserLoginInfo passes its arguments and its
 * result straight through to that store. getUserLoginInfo also cleans the stored data. It drops
 * entries whose username repeats an earlier one and hands the shorter list back to the store, so a
 * read also writes. The constructor is private, so callers reach the object only through
 * getInstance.
 */
package com.privovo.sdkcore.db;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CqDbUserLoginInfodao {

    public final static String TABLENAME = "userlogin";
    public final static String USERNAME = "username";
    public final static String PASSWORD = "password";
    public final static String ACCESSTOKEN = "accesstoken";

    private Context mContext;
    private CqDbLocalUserLoginInfodao localUserLoginInfodao;
    private static CqDbUserLoginInfodao userlogininfodao;

    private CqDbUserLoginInfodao(Context context) {
        this.mContext = context;
        localUserLoginInfodao = CqDbLocalUserLoginInfodao.getInstance(mContext);

    }

    /**
     * Synchronized so that two threads making the first call still create a single instance. After
     * that, the context argument is ignored. Only the application context of the first caller is
     * held, never an Activity passed in.
     */
    public synchronized static CqDbUserLoginInfodao getInstance(Context context) {
        if (userlogininfodao == null) {
            userlogininfodao = new CqDbUserLoginInfodao(context.getApplicationContext());
        }
        return userlogininfodao;
    }

    public List<CqDbUserInfo> getUserLoginInfo() {
        // 从本地数据库获取
        final List<CqDbUserInfo> userLocalLoginInfoList = localUserLoginInfodao.getUserLoginInfo();

        //去重
        Set<String> set = new HashSet<>();
        // Keeps the first entry for each username and removes later ones in place, so the list
        // from the store must support Iterator.remove. Example: usernames a, b, a, c, b become a,
        // b, c, in their original order. A null username is treated as a value too, since HashSet
        // accepts null.
        for (Iterator<CqDbUserInfo> iterator = userLocalLoginInfoList.iterator(); iterator.hasNext(); ) {
            CqDbUserInfo dbUserInfo = iterator.next();
            if (set.contains(dbUserInfo.username)) {
                iterator.remove();
            } else {
                set.add(dbUserInfo.username);
            }
        }
        // Writes the deduplicated list back through the store on every read, even when nothing was
        // removed.
        localUserLoginInfodao.saveUserLoginInfos(userLocalLoginInfoList);

        return userLocalLoginInfoList;
    }

    public void saveUserLoginInfo(String username, String password, String accesstoken) {
        localUserLoginInfodao.saveUserLoginInfo(username, password, accesstoken);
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

    public String getAccesstokenByUsername(String username) {
        return localUserLoginInfodao.getAccesstokenByUsername(username);
    }

    public CqDbUserInfo getUserInfoLast() {
        // 直接在数据库中进行查询
        return localUserLoginInfodao.getUserInfoLast();
    }


}
