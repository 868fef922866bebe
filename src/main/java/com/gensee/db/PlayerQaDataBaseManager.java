/*
 * Stores real-time Q&A messages in a local SQLite table and reads them back as RtQaMsg objects,
 * for time-based paging and per-owner views. The constructor has the helper open the database,
 * then opens its own read-write handle to GsPlayerQa.db, and sets the closed flag if that handle
 * is null. Each data method checks that flag first, then calls getQaTableName, which runs CREATE
 * TABLE IF NOT EXISTS, so the table exists before any query. _insertQa turns a message into column
 * values, and dataToQaObject builds a message from a cursor row.
 */
package com.gensee.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gensee.entity.qa.RtQaMsg;
import com.gensee.utils.GenseeLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerQaDataBaseManager {
	private PlayerQaDataBaseHelper dataBaseHelper;
	private SQLiteDatabase mDatabase;
	/**
	 * True when the open returned null, or after closeDb closed an open handle. Every data method
	 * checks it and returns early: nothing, an empty list, null or -1.
	 */
	boolean isClosed = false;

	public PlayerQaDataBaseManager(Context context) {
		dataBaseHelper = new PlayerQaDataBaseHelper(
				context.getApplicationContext());
		// The returned database is discarded; all work goes through the separate handle opened
		// below.
		dataBaseHelper.getWritableDatabase();

		String path = context.getDatabasePath("GsPlayerQa.db").getPath();

		// OPEN_READWRITE without CREATE_IF_NECESSARY only opens a file that already exists.
		// NO_LOCALIZED_COLLATORS skips setting up the localized collator.
		mDatabase = SQLiteDatabase.openDatabase(path, null,
				SQLiteDatabase.OPEN_READWRITE
						| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		if (mDatabase == null) {
			GenseeLog.e("PlayerQaDataBaseManager", "mDatabase is null");
			isClosed = true;
		} else {
			isClosed = false;
			// Makes sure the table exists right after opening.
			getQaTableName(mDatabase);
		}
	}

	private boolean isDbClose() {
		return isClosed;
	}

	/**
	 * All inserts share one transaction. If any step throws, the exception is printed and
	 * endTransaction runs without setTransactionSuccessful, so the whole batch is rolled back.
	 */
	public void insertQaMsgList(List<RtQaMsg> msgLists) {
		if (isDbClose()) {
			return;
		}
		try {
			String tableName = getQaTableName(mDatabase);
			mDatabase.beginTransaction();
			// One ContentValues is reused for every row; _insertQa clears it before refilling,
			// after insert has already consumed the previous contents.
			ContentValues values = new ContentValues();
			int size = msgLists.size();
			for (int i = 0; i < size; i++) {
				ContentValues value = _insertQa(msgLists.get(i), values);
				mDatabase.insert(tableName, null, value);
			}
			mDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDatabase.endTransaction();
		}

	}

	/**
	 * Writes every message field to its column; _id is left for SQLite to assign. Allocates a new
	 * ContentValues only when passed null.
	 */
	private ContentValues _insertQa(RtQaMsg qa, ContentValues values) {
		if (null == values) {
			values = new ContentValues();
		} else {
			values.clear();
		}
		values.put("colQId", qa.getQuestId());
		values.put("colTimestamp", qa.getTimestamp());
		values.put("colQuestion", qa.getQuestion());
		values.put("colQuestTimgstamp",
				qa.getQuestTimgstamp());
		values.put("colQuestOwnerName",
				qa.getQuestOwnerName());
		values.put("colQuestOwnerId",
				qa.getQuestOwnerId());
		values.put("colAnswerId", qa.getAnswerId());
		values.put("colAnswer", qa.getAnswer());
		values.put("colAnswerOwner",
				qa.getAnswerOwner());
		values.put("colAnswerTimestamp",
				qa.getAnswerTimestamp());

		values.put("colReadFlag",
				qa.getReadFlag());
		return values;
	}

	public RtQaMsg getLatestQaMsg() {
		RtQaMsg qa = null;
		if (isDbClose()) {
			return qa;
		}

		String tableName = getQaTableName(mDatabase);
		Cursor cursor = null;
		try {
			String sql = "select * from " + tableName + " order by "
					+ "colTimestamp"
					+ " desc limit ?";
			// Descending order with limit 1 yields the single newest row, so the loop runs at most
			// once. On an empty table moveToFirst leaves the cursor after last, and null is
			// returned.
			cursor = mDatabase.rawQuery(sql, new String[] { "1" });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				qa = dataToQaObject(cursor);
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return qa;
	}

	/**
	 * Takes the newest num rows, then reverses them into ascending order. For timestamps 10, 20,
	 * 30, 40 and num 2, the query yields 40, 30 and the method returns [30, 40].
	 */
	public List<RtQaMsg> getLatestQaMsgsList(int num) {
		Cursor cursor = null;
		List<RtQaMsg> resultList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return resultList;
		}
		try {
			String sql = "select * from " + getQaTableName(mDatabase) + " order by "
					+ "colTimestamp"
					+ " desc limit ?";
			cursor = mDatabase.rawQuery(sql, new String[] { num + "" });

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		Collections.reverse(resultList);
		return resultList;
	}

	/**
	 * Pages backwards from timestamp. The strict < excludes the row at timestamp itself. For rows
	 * 10 to 40, timestamp 40 and num 2, the query gives 30, 20, returned as [20, 30].
	 */
	public List<RtQaMsg> queryQaMsgsLimitPre(int num, long timestamp) {
		List<RtQaMsg> resultList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return resultList;
		}
		Cursor cursor = null;
		try {
			String sql = "select * from " + getQaTableName(mDatabase) + " where "
					+ "colTimestamp" + "<? order by "
					+ "colTimestamp"
					+ " desc limit ?";

			// The arguments are bound as strings, but colTimestamp has INTEGER affinity, so SQLite
			// converts them and compares numerically.
			cursor = mDatabase.rawQuery(sql, new String[] { timestamp + "", num
					+ "" });

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		Collections.reverse(resultList);
		return resultList;
	}

	/**
	 * Pages forward with a strict >, already ascending, so no reversal is needed. For rows 10 to
	 * 40, timestamp 20 and num 2, it returns [30, 40].
	 */
	public List<RtQaMsg> queryQaMsgsLimitNext(int num, long timestamp) {
		List<RtQaMsg> resultList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return resultList;
		}
		Cursor cursor = null;
		try {
			String sql = "select * from " + getQaTableName(mDatabase) + " where "
					+ "colTimestamp" + ">? order by "
					+ "colTimestamp" + " limit ?";

			cursor = mDatabase.rawQuery(sql, new String[] { timestamp + "", num
					+ "" });

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return resultList;
	}

	/**
	 * Returns all rows of one question owner in ascending time order, with no limit.
	 */
	public List<RtQaMsg> queryQaMsgsByOwnerId(long ownerId) {
		List<RtQaMsg> chatList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return chatList;
		}
		
		Cursor cursor = null;
		try {
			String sql = "select * from " + getQaTableName(mDatabase)
					+ " where " + "colQuestOwnerId"
					+ "=? order by " + "colTimestamp";

			cursor = mDatabase.rawQuery(sql, new String[] { ownerId + "" });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				chatList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return chatList;
	}

	public void removeAllQaMsgs() {
		if (isDbClose()) {
			return;
		}
		
		String tableName = getQaTableName(mDatabase);
		
		// Deletes every row but keeps the table.
		mDatabase.delete(tableName, null, null);
	}

	// Creates the QA table if it does not exist yet and returns its name.
	private String getQaTableName(SQLiteDatabase database) {
		// Because every data method runs this DDL, a table removed by dropQaTable comes back empty
		// on the next call. The returned name must match the literal used in dropQaTable.
		StringBuilder sb = new StringBuilder(
				"CREATE TABLE IF NOT EXISTS ");
		sb.append("table_player_qa");
		sb.append(" (");

		sb.append("_id");
		sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");

		sb.append("colTimestamp");
		sb.append(" INTEGER,");

		sb.append("colQId");
		sb.append(" TEXT,");

		sb.append("colQuestTimgstamp");
		sb.append(" INTEGER,");

		sb.append("colQuestOwnerName");
		sb.append(" TEXT,");

		sb.append("colQuestOwnerId");
		sb.append(" INTEGER,");

		sb.append("colQuestion");
		sb.append(" TEXT,");

		sb.append("colAnswerOwner");
		sb.append(" TEXT,");

		sb.append("colAnswerId");
		sb.append(" TEXT,");

		sb.append("colAnswerTimestamp");
		sb.append(" INTEGER,");
		
		sb.append("colReadFlag");
		sb.append(" INTEGER,");

		sb.append("colAnswer");
		sb.append(" TEXT");

		sb.append(");");
		database.execSQL(sb.toString());
		return "table_player_qa";
	}

	/**
	 * Looks each column up by name, so the select * queries work whatever the column order. The
	 * _id column is never read.
	 */
	private RtQaMsg dataToQaObject(Cursor cursor) {
		RtQaMsg qa = new RtQaMsg();
		
		qa.setAnswer(cursor.getString(cursor
				.getColumnIndex("colAnswer")));
		qa.setAnswerId(cursor.getString(cursor
				.getColumnIndex("colAnswerId")));
		qa.setAnswerOwner(cursor.getString(cursor
				.getColumnIndex("colAnswerOwner")));
		qa.setAnswerTimestamp(cursor.getLong(cursor
				.getColumnIndex("colAnswerTimestamp")));

		qa.setQuestId(cursor.getString(cursor
				.getColumnIndex("colQId")));
		qa.setQuestion(cursor.getString(cursor
				.getColumnIndex("colQuestion")));
		qa.setQuestOwnerId(cursor
				.getLong(cursor
						.getColumnIndex("colQuestOwnerId")));
		qa.setQuestOwnerName(cursor.getString(cursor
				.getColumnIndex("colQuestOwnerName")));
		qa.setQuestTimgstamp(cursor
				.getLong(cursor
						.getColumnIndex("colQuestTimgstamp")));

		qa.setTimestamp(cursor.getLong(cursor
				.getColumnIndex("colTimestamp")));
		qa.setReadFlag(cursor.getInt(cursor
				.getColumnIndex("colReadFlag")));

		return qa;
	}

	/**
	 * Sets colReadFlag from 1 to 0 on rows at or before timestamp and returns the number of rows
	 * changed. For flag-1 rows at 10, 20 and 30 with timestamp 20, two rows change.
	 */
	public int updateRtQaMsgReadFlag(long timestamp) {
		if (isDbClose()) {
			return -1;
		}
		String tableName = getQaTableName(mDatabase);
		ContentValues values = new ContentValues();
		values.put("colReadFlag", 0);
		return mDatabase.update(tableName, values, "colReadFlag" + "=? and "
				+ "colTimestamp" + "<=?", new String[] {
				"1",
				timestamp + "" });
	}

	/**
	 * Counts rows with this colQId, colReadFlag 1 and colTimestamp at or before timestamp.
	 */
	public int queryRtQaMsgNewsByUUId(String uuid,
			boolean isHasAnswer, long timestamp) {
		if (isDbClose()) {
			return -1;
		}
		String tableName = getQaTableName(mDatabase);
		String sql = "";
		Cursor cursor = null;
		// With isHasAnswer, colAnswer must also differ from the empty string. A NULL answer makes
		// <> evaluate to NULL, so such rows are not counted either.
		if (isHasAnswer) {
			sql = "select * from " + tableName + " where "
					+ "colQId" + "=? and "
					+ "colAnswer"
					+ "<>? and "
					+ "colTimestamp"
					+ "<=? and "
					+ "colReadFlag" + "=?";
			cursor = mDatabase.rawQuery(sql, new String[] { uuid, "",
					timestamp + "",
					"1" });
		} else {
			sql = "select * from " + tableName + " where "
					+ "colQId" + "=? and "
					+ "colTimestamp"
					+ "<=? and "
					+ "colReadFlag" + "=?";
			cursor = mDatabase.rawQuery(sql,
					new String[] { uuid, timestamp + "",
							"1" });
		}

		int count = 0;
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		return count;
	}

	/**
	 * Uses the same question and time filter, plus the answer filter when isHasAnswer, but ignores
	 * the read flag; returns the number of rows deleted.
	 */
	public int removeRtQaMsgByUUID(String uuid, boolean isHasAnswer,
			long timestamp) {
		if (isDbClose()) {
			return -1;
		}
		int result = 0;

		String tableName = getQaTableName(mDatabase);
		if (isHasAnswer) {
			result = mDatabase.delete(tableName, "colQId"
					+ "=? and " + "colAnswer" + "<>? and "
					+ "colTimestamp" + "<=?", new String[] {
					uuid, "", timestamp + "" });
		} else {
			result = mDatabase.delete(tableName, "colQId"
					+ "=? and " + "colTimestamp" + "<=?",
					new String[] { uuid, timestamp + "" });
		}
		return result;
	}

	public void dropQaTable() {
		if (isDbClose()) {
			return;
		}
		// The table is recreated empty by the next data method through getQaTableName.
		mDatabase.execSQL("DROP TABLE IF EXISTS "
				+ "table_player_qa");
	}

	/**
	 * isClosed is set only when the handle was open; the helper is closed either way. After this,
	 * data methods return their early defaults.
	 */
	public void closeDb() {
		if (null != mDatabase) {
			if (mDatabase.isOpen()) {
				mDatabase.close();
				isClosed = true;
			}
		}
		if (null != dataBaseHelper) {
			dataBaseHelper.close();
		}
	}

	/**
	 * Same as getLatestQaMsgsList restricted to one owner: newest num rows, returned oldest first.
	 */
	public List<RtQaMsg> getLatestQaMsgsByOwnerId(int num, long ownerId) {
		Cursor cursor = null;
		List<RtQaMsg> resultList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return resultList;
		}
		try {
			String sql = "select * from " + getQaTableName(mDatabase) + " where "
					+ "colQuestOwnerId"
					+ "=? order by "
					+ "colTimestamp"
					+ " desc limit ?";
			cursor = mDatabase.rawQuery(sql, new String[] { ownerId + "",
					num + "" });
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		Collections.reverse(resultList);
		return resultList;
	}

	/**
	 * Owner-filtered backward page with strict <, reversed to ascending, as in
	 * queryQaMsgsLimitPre.
	 */
	public List<RtQaMsg> queryQaMsgsByOwnerIdLimitPre(long ownerId,
			int num, long timestamp) {
		List<RtQaMsg> resultList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return resultList;
		}
		Cursor cursor = null;
		try {
			String sql = "select * from " + getQaTableName(mDatabase) + " where "
					+ "colQuestOwnerId"
					+ "=? and "
					+ "colTimestamp"
					+ "<? order by "
					+ "colTimestamp"
					+ " desc limit ?";
			cursor = mDatabase.rawQuery(sql, new String[] { ownerId + "",
					timestamp + "", num + "" });

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		Collections.reverse(resultList);
		return resultList;
	}

	/**
	 * Owner-filtered forward page with strict >, already ascending, as in queryQaMsgsLimitNext.
	 */
	public List<RtQaMsg> queryQaMsgsByOwnerIdLimitNext(long ownerId,
			int num, long timestamp) {
		Cursor cursor = null;
		List<RtQaMsg> resultList = new ArrayList<RtQaMsg>();
		if (isDbClose()) {
			return resultList;
		}
		try {
			String sql = "select * from " + getQaTableName(mDatabase) + " where "
					+ "colQuestOwnerId"
					+ "=? and "
					+ "colTimestamp"
					+ ">? order by "
					+ "colTimestamp" + " limit ?";

			cursor = mDatabase.rawQuery(sql, new String[] { ownerId + "",
					timestamp + "", num + "" });

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				resultList.add(dataToQaObject(cursor));
				cursor.moveToNext();
			}
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return resultList;
	}
}
