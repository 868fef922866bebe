/*
 * Defines the SQLite schema for a local user table and a group-chat table, and hands out one
 * cached helper per process. Column names live in public arrays that UserInfoDao indexes by
 * position, so the order of each array is part of the schema contract. onCreate builds both tables
 * from those arrays; onUpgrade discards them and rebuilds, so any version change wipes stored
 * rows.
 */
package com.cyvoto.live.api.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserInfoDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "BN_userinfo.db";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open, which drops both
     * tables.
     */
    private static final int DB_VERSION = 2;

    public static String userTable = "tab_userinfo";

    public static String groupChatTable = "tab_group_chat";

    /**
     * Position matters: UserInfoDao reads and writes by index (0 uid, 3 nickName, 18 roleId), so
     * inserting or reordering names shifts which column each field lands in.
     */
    public static String[] userColumns = {"uid", "name", "avatar", "nickName", "gender", "desc", "orgId", "orgName",
            "departmentId", "departmentName", "titleId", "titleName", "adept", "education", "honor", "achievement",
            "canonicalStatus", "drCertifyStatus", "roleId", "birthday", "weibo", "wechat", "level", "sskey", "impwd",
            "city", "str1", "str2", "str3", "str4", "str5", "str6"};

    /**
     * Index 0, id, is the column used by UserInfoDao's group query; onCreate gives type and
     * maxUsers int columns and the rest text.
     */
    public static String[] groupChatColumns = {"id", "groupName", "type", "userId", "note", "maxUsers",
            "refId", "avatar", "str1", "str2", "str3", "str4" };

    private static UserInfoDbHelper instance = null;

    public UserInfoDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Wraps the application context so the cached helper does not keep an Activity or other
     * short-lived context alive.
     */
    public static UserInfoDbHelper getInstance(Context ctx) {
        if (instance == null) {
            instance = new UserInfoDbHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * Every name is wrapped in square brackets, which SQLite accepts as identifier quoting; this
     * lets a column be named desc, a reserved word. IF NOT EXISTS makes the call harmless when a
     * table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // the user table is created from columns 0..30 only
        db.execSQL("CREATE TABLE IF NOT EXISTS [" + userTable + "] ("
                + "[" + userColumns[0] + "]" + " text," + "[" + userColumns[1] + "]" + " text,"
                + "[" + userColumns[2] + "]" + " text," + "[" + userColumns[3] + "]" + " text,"
                + "[" + userColumns[4] + "]" + " text," + "[" + userColumns[5] + "]" + " text,"
                + "[" + userColumns[6] + "]" + " text," + "[" + userColumns[7] + "]" + " text,"
                + "[" + userColumns[8] + "]" + " text," + "[" + userColumns[9] + "]" + " text,"
                + "[" + userColumns[10] + "]" + " text," + "[" + userColumns[11] + "]" + " text,"
                + "[" + userColumns[12] + "]" + " text," + "[" + userColumns[13] + "]" + " text,"
                + "[" + userColumns[14] + "]" + " text," + "[" + userColumns[15] + "]" + " text,"
                + "[" + userColumns[16] + "]" + " text," + "[" + userColumns[17] + "]" + " text,"
                + "[" + userColumns[18] + "]" + " text," + "[" + userColumns[19] + "]" + " text,"
                + "[" + userColumns[20] + "]" + " text," + "[" + userColumns[21] + "]" + " text,"
                + "[" + userColumns[22] + "]" + " text," + "[" + userColumns[23] + "]" + " text,"
                + "[" + userColumns[24] + "]" + " text," + "[" + userColumns[25] + "]" + " text,"
                + "[" + userColumns[26] + "]" + " text," + "[" + userColumns[27] + "]" + " text,"
                + "[" + userColumns[28] + "]" + " text," + "[" + userColumns[29] + "]" + " text,"
                + "[" + userColumns[30] + "]" + " text"
                + ")");

        db.execSQL("CREATE TABLE IF NOT EXISTS [" + groupChatTable + "]"
                + " ("
                + "[" + groupChatColumns[0] + "]" + " text,"
                + "[" + groupChatColumns[1] + "]" + " text,"
                + "[" + groupChatColumns[2] + "]" + " int,"
                + "[" + groupChatColumns[3] + "]" + " text,"
                + "[" + groupChatColumns[4] + "]" + " text,"
                + "[" + groupChatColumns[5] + "]" + " int,"
                + "[" + groupChatColumns[6] + "]" + " text,"
                + "[" + groupChatColumns[7] + "]" + " text,"
                + "[" + groupChatColumns[8] + "]" + " text,"
                + "[" + groupChatColumns[9] + "]" + " text,"
                + "[" + groupChatColumns[10] + "]" + " text,"
                + "[" + groupChatColumns[11] + "]" + " text"
                + ")");
    }

    /**
     * Ignores both version numbers and drops the two tables before calling onCreate, so every
     * upgrade loses all cached users and group chats.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + userTable);
        db.execSQL("DROP TABLE IF EXISTS " + groupChatTable);
        onCreate(db);
    }

}
