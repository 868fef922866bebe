/*
 * Creates and upgrades, through SQLiteOpenHelper, a local SQLite database holding a user table and
 * a group chat table. The public column-name arrays let other code such as UserInfoDao build
 * ContentValues and read cursors by index, so their order must match the SQL built in onCreate.
 * getInstance lazily creates one shared helper bound to the application context.
 */
package com.cyvoto.live.api.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "BN_userinfo.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
     * discards all stored rows.
     */
    private static final int DATABASE_VERSION = 2;
    public static String USER_TABLE = "tab_userinfo";
    public static String GROUP_TABLE = "tab_group_chat";
    /**
     * Positions in this array matter: UserInfoDao reads and writes columns by index, for example
     * index 18 is roleId and index 10 is titleId.
     */
    public static String[] USER_COLUMNS = {"uid", "name", "avatar", "nickName", "gender", "desc", "orgId", "orgName",
            "departmentId", "departmentName", "titleId", "titleName", "adept", "education", "honor", "achievement",
            "canonicalStatus", "drCertifyStatus", "roleId", "birthday", "weibo", "wechat", "level", "sskey", "impwd", "city", "str1",
            "str2", "str3", "str4", "str5", "str6"};
    public static String[] GROUP_COLUMNS = {"id", "groupName", "type", "userId", "note", "maxUsers", "refId", "avatar", "str1",
            "str2", "str3", "str4"};

    private static UserDatabaseHelper instance;

    public UserDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The application context is used so that the cached helper does not hold the context the
     * caller passed in.
     */
    public static UserDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new UserDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each user column is bracket-quoted and typed text. No primary key or unique constraint
        // is declared, so keeping one row per uid depends on UserInfoDao.saveUser checking before
        // it inserts.
        String userTableSql = "CREATE TABLE IF NOT EXISTS [" + USER_TABLE + "] (" + "[" + USER_COLUMNS[0]
                + "] text," + "[" + USER_COLUMNS[1] + "] text," + "[" + USER_COLUMNS[2] + "] text," + "["
                + USER_COLUMNS[3] + "] text," + "[" + USER_COLUMNS[4] + "] text," + "[" + USER_COLUMNS[5]
                + "] text," + "[" + USER_COLUMNS[6] + "] text," + "[" + USER_COLUMNS[7] + "] text," + "["
                + USER_COLUMNS[8] + "] text," + "[" + USER_COLUMNS[9] + "] text," + "[" + USER_COLUMNS[10]
                + "] text," + "[" + USER_COLUMNS[11] + "] text," + "[" + USER_COLUMNS[12] + "] text," + "["
                + USER_COLUMNS[13] + "] text," + "[" + USER_COLUMNS[14] + "] text," + "[" + USER_COLUMNS[15]
                + "] text," + "[" + USER_COLUMNS[16] + "] text," + "[" + USER_COLUMNS[17] + "] text," + "["
                + USER_COLUMNS[18] + "] text," + "[" + USER_COLUMNS[19] + "] text," + "[" + USER_COLUMNS[20]
                + "] text," + "[" + USER_COLUMNS[21] + "] text," + "[" + USER_COLUMNS[22] + "] text," + "["
                + USER_COLUMNS[23] + "] text," + "[" + USER_COLUMNS[24] + "] text," + "[" + USER_COLUMNS[25]
                + "] text," + "[" + USER_COLUMNS[26] + "] text," + "[" + USER_COLUMNS[27] + "] text," + "["
                + USER_COLUMNS[28] + "] text," + "[" + USER_COLUMNS[29] + "] text," + "[" + USER_COLUMNS[30]
                + "] text)";
        db.execSQL(userTableSql);
        // In the group table only type and maxUsers are int; the other columns are text.
        String groupTableSql = "CREATE TABLE IF NOT EXISTS [" + GROUP_TABLE + "] (" + "[" + GROUP_COLUMNS[0]
                + "] text," + "[" + GROUP_COLUMNS[1] + "] text," + "[" + GROUP_COLUMNS[2] + "] int," + "["
                + GROUP_COLUMNS[3] + "] text," + "[" + GROUP_COLUMNS[4] + "] text," + "[" + GROUP_COLUMNS[5]
                + "] int," + "[" + GROUP_COLUMNS[6] + "] text," + "[" + GROUP_COLUMNS[7] + "] text," + "["
                + GROUP_COLUMNS[8] + "] text," + "[" + GROUP_COLUMNS[9] + "] text," + "[" + GROUP_COLUMNS[10]
                + "] text," + "[" + GROUP_COLUMNS[11] + "] text)";
        db.execSQL(groupTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading from any older version drops both tables and rebuilds them through onCreate,
        // so cached data is lost rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + GROUP_TABLE);
        onCreate(db);
    }
}
