/*
 * Stores UserInfo records in the user table of UserDatabaseHelper's database, mapping a subset of
 * fields to columns by their index in USER_COLUMNS. The helper and database handles are static:
 * they are opened in the constructor and shared through the instance that getInstance builds from
 * Utils.getContext(). saveUser is the entry that queries by uid and then updates or inserts, which
 * keeps a uid to one row as long as writes go through it. close() releases the handles and clears
 * the instance, so the next getInstance call reopens the database.
 */
package com.cyvoto.live.api.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cyvoto.live.model.user.UserInfo;
import com.blankj.utilcode.utils.Utils;

public class UserInfoDao {

    /**
     * These static handles are replaced by each constructor call, so building a second UserInfoDao
     * swaps the handles used by every other caller.
     */
    private static UserDatabaseHelper dbHelper = null;// 数据库帮助类
    private static SQLiteDatabase writableDb;
    private static SQLiteDatabase readableDb;
    private static UserInfoDao instance;

    public static UserInfoDao getInstance() {
        if (instance == null) {
            instance = new UserInfoDao(Utils.getContext());
        }
        return instance;
    }

    public UserInfoDao(Context context) {
        dbHelper = UserDatabaseHelper.getInstance(context);
        writableDb = dbHelper.getWritableDatabase();
        readableDb = dbHelper.getReadableDatabase();
    }

    /**
     * The uid is bound to the ? placeholder by rawQuery rather than concatenated into the SQL
     * text.
     */
    public String getUserQuerySql() {
        String sql = "select * from " + dbHelper.USER_TABLE + " where uid =?";
        return sql;
    }

    public String getGroupQuerySql() {
        String sql = "select * from " + dbHelper.GROUP_TABLE + " where id =?";
        return sql;
    }

    /**
     * 保存user到数据库
     */
    synchronized public void insertUser(UserInfo userInfo) {
        // insertUser writes the same eleven columns as updateUser (indices 0 to 7, 10, 11 and 18),
        // so the two methods must be kept in step. Every other column stays null in a new row.
        ContentValues cv = new ContentValues();
        cv.put(UserDatabaseHelper.USER_COLUMNS[0], userInfo.getId());
        cv.put(UserDatabaseHelper.USER_COLUMNS[1], userInfo.getName());
        cv.put(UserDatabaseHelper.USER_COLUMNS[2], userInfo.getAvatar());
        cv.put(UserDatabaseHelper.USER_COLUMNS[3], userInfo.getName());
        cv.put(UserDatabaseHelper.USER_COLUMNS[4], userInfo.getGender());
        cv.put(UserDatabaseHelper.USER_COLUMNS[5], userInfo.getDesc());
        cv.put(UserDatabaseHelper.USER_COLUMNS[6], userInfo.getOrgId());
        cv.put(UserDatabaseHelper.USER_COLUMNS[7], userInfo.getOrgName());
        cv.put(UserDatabaseHelper.USER_COLUMNS[10], userInfo.getTitleId());
        cv.put(UserDatabaseHelper.USER_COLUMNS[11], userInfo.getTitle());
        cv.put(UserDatabaseHelper.USER_COLUMNS[18], userInfo.getRoleId());
        writableDb.insert(UserDatabaseHelper.USER_TABLE, null, cv);
    }

    synchronized public int updateUser(UserInfo userInfo) {
        ContentValues cv = new ContentValues();
        cv.put(UserDatabaseHelper.USER_COLUMNS[0], userInfo.getId());
        cv.put(UserDatabaseHelper.USER_COLUMNS[1], userInfo.getName());
        cv.put(UserDatabaseHelper.USER_COLUMNS[2], userInfo.getAvatar());
        cv.put(UserDatabaseHelper.USER_COLUMNS[3], userInfo.getName());
        cv.put(UserDatabaseHelper.USER_COLUMNS[4], userInfo.getGender());
        cv.put(UserDatabaseHelper.USER_COLUMNS[5], userInfo.getDesc());
        cv.put(UserDatabaseHelper.USER_COLUMNS[6], userInfo.getOrgId());
        cv.put(UserDatabaseHelper.USER_COLUMNS[7], userInfo.getOrgName());
        cv.put(UserDatabaseHelper.USER_COLUMNS[10], userInfo.getTitleId());
        cv.put(UserDatabaseHelper.USER_COLUMNS[11], userInfo.getTitle());
        cv.put(UserDatabaseHelper.USER_COLUMNS[18], userInfo.getRoleId());
        String[] whereArgs = {userInfo.getId()};
        // Rows are matched by uid. The returned count is the number of rows changed, which is 0
        // when no row has that uid.
        int count = writableDb.update(UserDatabaseHelper.USER_TABLE, cv, UserDatabaseHelper.USER_COLUMNS[0] + "=?", whereArgs);
        return count;
    }

    /**
     * 获取user
     */
    synchronized public UserInfo queryUser(String userId) {
        UserInfo userInfo = null;
        // A null or empty userId returns null without touching the database.
        if (!TextUtils.isEmpty(userId)) {
            Cursor cursor = rawQuery(getUserQuerySql(), new String[]{userId});
            // When no row matches, userInfo stays null. When several rows share the uid, each one
            // replaces userInfo, so the last row read is returned.
            while (cursor.moveToNext()) {
                userInfo = new UserInfo();
                userInfo.setId(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[0])));
                userInfo.setName(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[1])));
                userInfo.setAvatar(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[2])));
                userInfo.setName(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[3])));
                userInfo.setGender(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[4])));
                userInfo.setDesc(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[5])));
                userInfo.setOrgId(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[6])));
                userInfo.setOrgName(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[7])));
                userInfo.setTitleId(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[10])));
                userInfo.setTitle(cursor.getString(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[11])));
                userInfo.setRoleId(cursor.getInt(cursor.getColumnIndex(UserDatabaseHelper.USER_COLUMNS[18])));
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
        return userInfo;
    }

    /**
     * The choice between update and insert depends on whether queryUser finds the id. For example,
     * a first save of id 7 inserts a row, and a later save of id 7 updates that row.
     */
    public static synchronized void saveUser(UserInfo userInfo) {
        UserInfo oldInfo = getInstance().queryUser(userInfo.getId());
        if (oldInfo != null) {
            getInstance().updateUser(userInfo);
        } else {
            getInstance().insertUser(userInfo);
        }
    }

    /**
     * The query runs on the writable handle, and the caller must close the returned cursor, as
     * queryUser does.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return writableDb.rawQuery(sql, selectionArgs);
    }

    /**
     * Both handles and the helper are closed and the instance is dropped, so the next getInstance
     * call constructs a new DAO that reopens the database.
     */
    public static void close() {
        if (writableDb != null) {
            writableDb.close();
        }
        if (readableDb != null) {
            readableDb.close();
        }
        dbHelper.close();
        instance = null;
    }

}
