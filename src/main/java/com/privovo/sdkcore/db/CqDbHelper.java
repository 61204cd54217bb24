/*
 * Opens the local SQLite file named by CQ_DB_NAME and makes sure it has two tables: userlogin,
 * with username, password and accesstoken columns, and orderinfo, with only username and password.
 * The constructor forces a writable open and a create pass, so the DAOs can query both tables
 * right away. deleteDbFile removes the file from external storage and from the app's private
 * databases directory.
 */
package com.privovo.sdkcore.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

public class CqDbHelper extends SQLiteOpenHelper {
    public final static String CQ_DB_NAME = "cqdbname.db";
    /**
     * Computed once at class load from the external storage root, and ends in sdk_cq followed by a
     * separator.
     */
    public static final String DB_FILE_DIR = Environment.getExternalStorageDirectory().toString()+File.separator+ "sdk_cq"+File.separator;
    public static final int DB_VERSION = 1;

    public static final String TABLENAME = "userlogin";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String ACCESSTOKEN = "accesstoken";

    public static final String ORDERTABLENAME = "orderinfo";


    private Context mContext;
    public CqDbHelper(Context context, SQLiteDatabase.CursorFactory factory,
                      int version) {
        super(context, CQ_DB_NAME, factory, version);
        mContext = context;
        SQLiteDatabase db = this.getWritableDatabase();
        // onCreate is run again by hand; its if-not-exists guards make this a no-op for tables
        // already present and add any table the file lacks.
        onCreate(db);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists " + TABLENAME
                + "(_id integer primary key autoincrement,"
                + USERNAME + " String,"
                + PASSWORD + " String,"
                + ACCESSTOKEN + " String)";
        db.execSQL(sql);
        sql = "create table if not exists " + ORDERTABLENAME
                + "(_id integer primary key autoincrement,"
                + USERNAME + " String,"
                + PASSWORD + " String)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rows are deleted but tables are not dropped, so the following onCreate changes nothing
        // and the schema stays as it was, only emptied.
        if (newVersion!=oldVersion) {
            db.delete(TABLENAME, null, null);
            db.delete(ORDERTABLENAME, null, null);
            onCreate(db);
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    public void deleteDbFile(){
        try {
            // ${StorageDirectory}/sdk_cq
            File file = new File(DB_FILE_DIR, CQ_DB_NAME);
            if (file.exists()) {
                file.delete();
            }

            // /data/data
            file = mContext.getFilesDir();
            if (file.exists()) {

                // The databases directory sits next to getFilesDir under the app's data directory,
                // which is where SQLiteOpenHelper keeps the file by default.
                file = new File(file.getParentFile(), "databases/"
                        + CQ_DB_NAME);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
