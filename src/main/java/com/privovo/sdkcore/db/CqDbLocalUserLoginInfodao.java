/*
 * Keeps login records of username, password and access token in the userlogin table through
 * CqDbHelper. All three values go through Des3.encode before writing, and the password and token
 * are each stored with a leading '@', so reads strip one character from both before calling
 * Des3.decode. Name lookups encode the given name and match the stored encoded form. Every method
 * opens the database, works and closes it, and a single shared instance serves the process.
 */
package com.privovo.sdkcore.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CqDbLocalUserLoginInfodao {
    public final static String TABLENAME = "userlogin";
    public final static String USERNAME = "username";
    public final static String PASSWORD = "password";
    public final static String ACCESSTOKEN = "accesstoken";
    private CqDbHelper dbHelper;
    /**
     * Created on the first getInstance call; the helper keeps the context given at that time.
     */
    private static CqDbLocalUserLoginInfodao userlogininfodao;

    private CqDbLocalUserLoginInfodao(Context context) {
        dbHelper = null;
        dbHelper = new CqDbHelper(context, null, CqDbHelper.DB_VERSION);
    }

    public static synchronized CqDbLocalUserLoginInfodao getInstance(
            Context context) {
        if (userlogininfodao == null) {
            userlogininfodao = new CqDbLocalUserLoginInfodao(context);
        }
        return userlogininfodao;
    }

    /**
     * Walks the cursor from its last row back to its first, so the list starts with the most
     * recently inserted account. Rows whose read or decode throws are left out, and null comes
     * back only when the database is not open or an exception escapes first.
     */
    public List<CqDbUserInfo> getUserLoginInfo() {
        List<CqDbUserInfo> list = null;

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            if (db.isOpen()) {
                Cursor c = db.rawQuery("select * from " + TABLENAME,
                        null);
                list = new ArrayList<CqDbUserInfo>();
                String username;
                String password;
                String accesstoken;
                try {
                    if (c.moveToLast()) {
                        CqDbUserInfo user = new CqDbUserInfo();
                        username = c.getString(c.getColumnIndex(USERNAME));
                        password = c.getString(c.getColumnIndex(PASSWORD));
                        accesstoken = c
                                .getString(c.getColumnIndex(ACCESSTOKEN));
                        user.username = username;
                        user.password = password;
                        user.accesstoken = accesstoken;
                        user.password = user.password.substring(1,user.password.length());
                        // Both the password and the token lose their first character, for example
                        // '@t1' becomes 't1', before decoding.
                        user.accesstoken = user.accesstoken.substring(1,user.accesstoken.length());
                        user.username = Des3.decode(user.username);
                        user.password = Des3.decode(user.password);
                        user.accesstoken = Des3.decode(user.accesstoken);
                        list.add(user);
                    }
                } catch (Exception e) {
                    // 最后一条记录读取失败时跳过，继续读取其余记录
                }
                // The cursor still stands on the last row after the block above, even if that
                // block failed, so this loop covers only the earlier rows.
                while (c.moveToPrevious()) {
                    try {
                        CqDbUserInfo user = new CqDbUserInfo();
                        username = c.getString(c.getColumnIndex(USERNAME));
                        password = c.getString(c.getColumnIndex(PASSWORD));
                        accesstoken = c
                                .getString(c.getColumnIndex(ACCESSTOKEN));
                        user.username = username;
                        user.password = password;
                        user.accesstoken = accesstoken;
                        user.password = user.password.substring(1,user.password.length());
                        user.accesstoken = user.accesstoken.substring(1,user.accesstoken.length());
                        user.username = Des3.decode(user.username);
                        user.password = Des3.decode(user.password);
                        user.accesstoken = Des3.decode(user.accesstoken);
                        list.add(user);
                    } catch (Exception e) {
                        // 读取失败的记录跳过，继续读取其余记录
                        e.printStackTrace();
                    }
                }
                c.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Deletes any rows with this name before the insert, so each name keeps one row and a repeat
     * login moves it to the end of the table, where getUserInfoLast looks.
     */
    public void saveUserLoginInfo(String username, String password,
                                  String accesstoken) {
        try {
            deleteUserLoginByName(username);
            //数据库保存到本地的帐号密码加密一下
            username = Des3.encode(username);
            password = Des3.encode(password);
            accesstoken=Des3.encode(accesstoken);

            // 存储时在密码和accesstoken字段前面都加上一个“@”
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db.isOpen()) {
                db.execSQL("insert into " + TABLENAME + "(" + USERNAME + ","
                        + PASSWORD + "," + ACCESSTOKEN +")"
                        + " values(?,?,?)", new Object[]{username, "@"+password, "@"+accesstoken});
            }
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存usrlogin信息到数据库
     * @param users 要保存的用户信息的列表
     */
    public void saveUserLoginInfos(List<CqDbUserInfo> users) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // 列表是最新的在前，倒序写回，最后登录的账号仍是最后一条
            for (int i = users.size() - 1; i >= 0; i--) {
                // Iterating from the end writes the list's first entry last. For example, [C, B,
                // A] inserts A, then B, then C, and a later getUserLoginInfo returns [C, B, A].
                CqDbUserInfo user = users.get(i);
                String username = Des3.encode(user.username);
                String password = Des3.encode(user.password);
                String accesstoken = Des3.encode(user.accesstoken);
                if (db.isOpen()) {
                    // The delete matches only this entry's encoded name, so accounts absent from
                    // the list keep their rows.
                    db.execSQL("delete from " + TABLENAME + " where " + USERNAME
                            + "=?", new String[]{username});

                    db.execSQL("insert into " + TABLENAME + "(" + USERNAME + ","
                            + PASSWORD + "," + ACCESSTOKEN +")"
                            + " values(?,?,?)", new Object[]{username, "@"+password, "@"+accesstoken});
                }
            }
            db.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is encoded first because names are stored only in encoded form; a plain name never
     * matches.
     */
    public boolean findUserLoginInfoByName(String username) {
        username = Des3.encode(username);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        boolean flag = false;
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from " + TABLENAME + " where "
                    + USERNAME + "=?", new String[]{username});
            flag = c.moveToNext();
            c.close();
        }
        db.close();
        return flag;
    }

    /**
     * Also called by saveUserLoginInfo before each insert; here too the name is encoded before
     * matching.
     */
    public void deleteUserLoginByName(String username) {
        username = Des3.encode(username);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.execSQL("delete from " + TABLENAME + " where " + USERNAME + "=?",
                    new String[]{username});
        }
        db.close();
    }

    /**
     * When several rows share the name, the first one the cursor returns is used; with no match,
     * an empty string goes to Des3.decode.
     */
    public String getPwdByUsername(String username) {
        username = Des3.encode(username);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String result = "";
        String password = "";
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from " + TABLENAME + " where "
                    + USERNAME + " =?", new String[]{username});
            if (c.moveToNext()) {
                password = c.getString(c.getColumnIndex(PASSWORD));
                //在存储到数据库的时候都在密码前面加上一个@，因此取出来再去掉这个符号
                result = password.substring(1, password.length());
            }
            c.close();
        }
        db.close();
        return Des3.decode(result);
    }

    //获取本地存储的accesstoken密码
    public String getAccesstokenByUsername(String username){
        username = Des3.encode(username);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String result = "";
        String accesstoken = "";
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from " + TABLENAME + " where "
                    + USERNAME + " =?", new String[]{username});
            // Same steps as getPwdByUsername, but on the accesstoken column, whose stored value
            // also starts with '@'.
            if (c.moveToNext()) {
                accesstoken = c.getString(c.getColumnIndex(ACCESSTOKEN));
                //在存储到数据库的时候都在accesstoken前面加上一个@，因此取出来再去掉这个符号
                result = accesstoken.substring(1, accesstoken.length());
            }
            c.close();

        }
        db.close();
        return Des3.decode(result);
    }

    /**
     * 获取登陆过的账号列表中最后一个登陆的账号的基本信息
     */
    public CqDbUserInfo getUserInfoLast() {

        // Returned even on an empty table, with its fields left unset.
        CqDbUserInfo user = new CqDbUserInfo();

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor c = db.rawQuery("select * from  " + TABLENAME,
                    null);
            String username;
            String password;
            String accesstoken;
            // No try here, so a read or decode failure on the last row reaches the caller, unlike
            // in getUserLoginInfo.
            if (c.moveToLast()) {
                username = c.getString(c.getColumnIndex(USERNAME));
                password = c.getString(c.getColumnIndex(PASSWORD));
                accesstoken = c
                        .getString(c.getColumnIndex(ACCESSTOKEN));
                user.username = username;
                user.password = password;
                user.accesstoken = accesstoken;
                user.password = user.password.substring(1,user.password.length());
                user.accesstoken = user.accesstoken.substring(1,user.accesstoken.length());

                user.username = Des3.decode(user.username);
                user.password = Des3.decode(user.password);
                user.accesstoken = Des3.decode(user.accesstoken);
            }
            c.close();
        }
        db.close();
        return user;
    }
}
