/*
 * Reads and writes user rows in a local SQLite table through a process-wide singleton. The
 * constructor opens writable and readable handles from the shared UserInfoDbHelper and keeps them
 * in static fields, so every instance and the static methods share one pair of connections.
 * saveUser is the upsert entry point: it looks a user up by uid with queryUser, then calls either
 * updateUser or insertUser. Columns are addressed by index into UserInfoDbHelper.userColumns, so
 * the three row methods must stay in step with that array and with each other. closeAll releases
 * the handles and clears the singleton so the next getInstance reopens them.
 */
package com.cyvoto.live.api.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.Utils;

public class UserInfoDao {

    /**
     * Shared by all instances; set by the constructor and closed by closeAll.
     */
    private static UserInfoDbHelper dbHelper = null;
    /**
     * Both handles come from the same helper; rawQuery and every write use writableDb, while
     * readableDb is only touched again in closeAll.
     */
    private static SQLiteDatabase writableDb;
    private static SQLiteDatabase readableDb;

    private static UserInfoDao instance;

    /**
     * Creates the DAO on first use with the application-wide context from Utils, and again after
     * closeAll has reset the field to null.
     */
    public static UserInfoDao getInstance() {
        if (instance == null) {
            instance = new UserInfoDao(Utils.getContext());
        }
        return instance;
    }

    /**
     * Public, so it can be called directly, but each call overwrites the static helper and handles
     * that the singleton also uses.
     */
    public UserInfoDao(Context context) {
        dbHelper = UserInfoDbHelper.getInstance(context);
        writableDb = dbHelper.getWritableDatabase();
        readableDb = dbHelper.getReadableDatabase();
    }

    /**
     * Matches on uid (column 0) through a ? placeholder, so queryUser binds the value rather than
     * splicing it into the SQL text.
     */
    public String getUserQuerySql() {
        return "select * from " + UserInfoDbHelper.userTable + " where " +
                UserInfoDbHelper.userColumns[0] + " =?";
    }

    /**
     * Same shape as getUserQuerySql, matching the group table's id column.
     */
    public String getGroupQuerySql() {
        return "select * from " + UserInfoDbHelper.groupChatTable + " where " +
                UserInfoDbHelper.groupChatColumns[0] + " =?";
    }


    /**
     * Only the indices listed here are written; every other column stays NULL. Column 3 (nickName)
     * is also filled from getName, so name and nickName hold the same value. The table has no key,
     * so inserting a uid that already exists adds a second row; saveUser avoids this by checking
     * first.
     */
    public synchronized void insertUser(UserInfo u) {
        ContentValues userCV = new ContentValues();
        userCV.put(UserInfoDbHelper.userColumns[0], u.getId());
        userCV.put(UserInfoDbHelper.userColumns[1], u.getName());
        userCV.put(UserInfoDbHelper.userColumns[2], u.getAvatar());
        userCV.put(UserInfoDbHelper.userColumns[3], u.getName());
        userCV.put(UserInfoDbHelper.userColumns[4], u.getGender());
        userCV.put(UserInfoDbHelper.userColumns[5], u.getDesc());
        userCV.put(UserInfoDbHelper.userColumns[6], u.getOrgId());
        userCV.put(UserInfoDbHelper.userColumns[7], u.getOrgName());
        userCV.put(UserInfoDbHelper.userColumns[10], u.getTitleId());
        userCV.put(UserInfoDbHelper.userColumns[11], u.getTitle());
        userCV.put(UserInfoDbHelper.userColumns[18], u.getRoleId());
        writableDb.insert(UserInfoDbHelper.userTable, null, userCV);
    }

    /**
     * Writes the same eleven columns as insertUser to every row whose uid equals u.getId() and
     * returns how many rows changed, 0 when none match.
     */
    public synchronized int updateUser(UserInfo u) {
        ContentValues userCV = new ContentValues();
        userCV.put(UserInfoDbHelper.userColumns[0], u.getId());
        userCV.put(UserInfoDbHelper.userColumns[1], u.getName());
        userCV.put(UserInfoDbHelper.userColumns[2], u.getAvatar());
        userCV.put(UserInfoDbHelper.userColumns[3], u.getName());
        userCV.put(UserInfoDbHelper.userColumns[4], u.getGender());
        userCV.put(UserInfoDbHelper.userColumns[5], u.getDesc());
        userCV.put(UserInfoDbHelper.userColumns[6], u.getOrgId());
        userCV.put(UserInfoDbHelper.userColumns[7], u.getOrgName());
        userCV.put(UserInfoDbHelper.userColumns[10], u.getTitleId());
        userCV.put(UserInfoDbHelper.userColumns[11], u.getTitle());
        userCV.put(UserInfoDbHelper.userColumns[18], u.getRoleId());

        String[] args = {u.getId()};
        return writableDb.update(UserInfoDbHelper.userTable, userCV, UserInfoDbHelper.userColumns[0] + "=?",
                args);

    }

    /**
     * Returns null for a null or empty uid or when no row matches. If several rows share the uid,
     * the loop builds a new object per row and the last one is returned.
     */
    public synchronized UserInfo queryUser(String uid) {

        UserInfo user = null;
        if(!TextUtils.isEmpty(uid)) {
            Cursor cursor = rawQuery(getUserQuerySql(), new String[]{uid});
            while (cursor.moveToNext()) {
                user = new UserInfo();
                user.setId(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[0])));
                user.setName(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[1])));
                user.setAvatar(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[2])));
                // Second setName call: the value read from nickName replaces the one read from
                // name.
                user.setName(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[3])));
                user.setGender(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[4])));
                user.setDesc(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[5])));
                user.setOrgId(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[6])));
                user.setOrgName(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[7])));
                user.setTitleId(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[10])));
                user.setTitle(cursor.getString(cursor.getColumnIndex(UserInfoDbHelper.userColumns[11])));
                // roleId is read with getInt even though onCreate declares every user column as
                // text, so the stored text is converted by the cursor.
                user.setRoleId(cursor.getInt(cursor.getColumnIndex(UserInfoDbHelper.userColumns[18])));
            }
            // The cursor is closed once all rows are read so it does not keep the query open.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return user;
    }

    /**
     * Upsert by uid: an existing row is updated, otherwise a new one is inserted. userInfo must be
     * non-null because getId is called on it directly; a null or empty id makes queryUser return
     * null, so such a user is always inserted.
     */
    public static synchronized void saveUser(UserInfo userInfo){
        UserInfo  hasUser= UserInfoDao.getInstance().queryUser(userInfo.getId());
        if(hasUser != null){
            UserInfoDao.getInstance().updateUser(userInfo);
        }else {
            UserInfoDao.getInstance().insertUser(userInfo);
        }
    }

    /**
     * Runs on the writable handle, so reads and writes go through the same connection.
     */
    public Cursor rawQuery(String sql, String[] args) {
        return writableDb.rawQuery(sql, args);
    }

    /**
     * Closes both handles and the helper, then clears the singleton so the next getInstance
     * constructs a fresh DAO and reopens the database.
     */
    public static void closeAll() {
        if(writableDb != null)
        {
            writableDb.close();
        }
        if(readableDb != null)
        {
            readableDb.close();
        }
        dbHelper.close();
        instance = null;
    }

}
