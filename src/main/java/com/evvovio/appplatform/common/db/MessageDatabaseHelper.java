/*
 * Stores push messages, each a title, a message body and a time string, in one SQLite table inside
 * its own database file. Each data method opens the writable database, runs one operation and
 * closes it before returning, so no connection is held between calls. Rows come back as maps of
 * strings keyed by the public column constants, with the integer id turned into text. That text id
 * is what deleteMessage expects back.
 */
package com.evvovio.appplatform.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "push.db";
	private static final String TB_NAME = "pushmessage";
	
	public static final String COLUMNS_ID = "id";
	public static final String COLUMNS_TITLE = "title";
	public static final String COLUMNS_MESSAGE = "message";
	public static final String COLUMNS_TIME = "time";
	
	public MessageDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public MessageDatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + " (" +
				COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				COLUMNS_TITLE + " TEXT," +
				COLUMNS_MESSAGE + " TEXT," + 
				COLUMNS_TIME + " TEXT" +
				")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TB_NAME);
		// A version change discards every stored message: the table is dropped and then recreated
		// empty.
		onCreate(db);
	}
	
	public long insert(String title, String message, String time) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(COLUMNS_TITLE, title);
		cv.put(COLUMNS_MESSAGE, message);
		cv.put(COLUMNS_TIME, time);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and that value
		// is passed straight to the caller.
		long row = db.insert(TB_NAME, null, cv);
		db.close();
		return row;
	}
	
	/**
	 * 清除缓存记录
	 */
	public void clearDatabaseCache() {
		SQLiteDatabase db = getWritableDatabase();
		final String delSql = "DELETE FROM " + TB_NAME;
		db.execSQL(delSql);
		db.close();
	}

	/**
	 * 查询
	 */
	public List<Map<String, String>> selectMessageListing() {
		// In SQLite a negative LIMIT count means no upper bound, so offset 0 with count -1 returns
		// every row.
		return selectMessageListing(0, -1);
	}

	/**
	 * 分页查询
	 */
	public List<Map<String, String>> selectMessageListing(int limitStart,
			int limitEnd) {
		List<Map<String, String>> messageList = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = getWritableDatabase();
		// Builds LIMIT offset,count, so the second argument is a row count, not an end index. For
		// example, (10, 5) skips 10 rows and returns at most 5. With no ORDER BY, row order is
		// whatever SQLite yields.
		String sqlStr = "SELECT * FROM " + TB_NAME + " LIMIT " + limitStart + ","
				+ limitEnd;
		Cursor cursor = db.rawQuery(sqlStr, new String[] {});
		while (cursor.moveToNext()) {
			Map<String, String> users = new HashMap<String, String>();
			// The integer id is stored as its decimal text, for example 7 becomes "7".
			users.put(COLUMNS_ID, cursor.getInt(cursor.getColumnIndex(COLUMNS_ID))+"");
			users.put(COLUMNS_TITLE, cursor.getString(cursor.getColumnIndex(COLUMNS_TITLE)));
			users.put(COLUMNS_MESSAGE, cursor.getString(cursor.getColumnIndex(COLUMNS_MESSAGE)));
			users.put(COLUMNS_TIME, cursor.getString(cursor.getColumnIndex(COLUMNS_TIME)));
			messageList.add(users);
		}

		db.close();
		return messageList;
	}
	
	public boolean deleteMessage(String id){
		SQLiteDatabase db = getWritableDatabase();
		int rows = db.delete(TB_NAME, COLUMNS_ID+"=?", new String[]{id});
		db.close();
		// True only when at least one row had the given id.
		return rows > 0 ? true : false;
	}
}
