/*
 * Keeps a search-keyword history with a time string in its own SQLite table, meant to hold one row
 * per distinct keyword. insert first reads the whole table through getCompleteListing. It then
 * either adds a row or rewrites only the time of the row already holding that keyword, so
 * repeating a search moves it to the front of getSearchList. Each data method opens the writable
 * database and closes it before returning, and insert does this twice in sequence.
 */
package com.evvovio.appplatform.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchHistoryDatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "search.db";
	private static final String TB_NAME = "search";
	
	public static final String COLUMNS_ID = "id";
	public static final String COLUMNS_KEYWORD = "keyword";
	public static final String COLUMNS_TIME = "time";
	
	public SearchHistoryDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	public SearchHistoryDatabaseHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TB_NAME + " (" +
				COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
				COLUMNS_KEYWORD + " TEXT," +
				COLUMNS_TIME + " TEXT" +
				")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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

	public List<String> getSearchList() {
		// Passes "no limit" bounds, though the two-argument overload below does not use its
		// bounds.
		return getSearchList(0, -1);
	}
	
	/**
	 * limitStart and limitEnd are not applied to the query, so both overloads return every stored
	 * keyword.
	 */
	public List<String> getSearchList(int limitStart, int limitEnd) {
		List<String> result = new ArrayList<String>();
		SQLiteDatabase db = getWritableDatabase();
		// Sorting is on the time column as text, so the newest-first order holds only if the time
		// strings compare lexically in chronological order.
		Cursor c = db.query(TB_NAME, new String[] {COLUMNS_ID, COLUMNS_KEYWORD, COLUMNS_TIME }, null, null, null, null, COLUMNS_TIME + " DESC");
		while (c.moveToNext()) {
			result.add(c.getString(c.getColumnIndex(COLUMNS_KEYWORD)));
		}
		db.close();
		return result;
	}
	
	/**
	 * Returns every row, id included, in the same time-descending order, so insert can find an
	 * existing keyword and the id needed to update it.
	 */
	private List<Map<String , String>> getCompleteListing() {
		List<Map<String, String>> result = new ArrayList<Map<String,String>>();
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = db.query(TB_NAME, new String[] {COLUMNS_ID, COLUMNS_KEYWORD, COLUMNS_TIME }, null, null, null, null, COLUMNS_TIME + " DESC");
		while (c.moveToNext()) {
			Map<String , String> temp = new HashMap<String, String>();
			temp.put(COLUMNS_ID, c.getInt(c.getColumnIndex(COLUMNS_ID)) + "");
			temp.put(COLUMNS_KEYWORD, c.getString(c.getColumnIndex(COLUMNS_KEYWORD)));
			temp.put(COLUMNS_TIME, c.getString(c.getColumnIndex(COLUMNS_TIME)));
			result.add(temp);
		}
		db.close();
		return result;
	}
	
	public void insert(String keyword, String time) {
		List<Map<String , String>> list = getCompleteListing();
		Map<String , String> temp = null;
		boolean flag = true;
		// Linear scan that stops at the first exact match, leaving that row in temp; flag stays
		// true only when no row matched.
		for (Iterator<Map<String, String>> iterator = list.iterator(); iterator.hasNext();) {
			temp = iterator.next();
			// String.equals is case-sensitive, so "News" and "news" are kept as separate rows.
			if (temp.get("keyword").equals(keyword)) {
				flag = false;
				break;
			}
		}
		// getCompleteListing closed its connection, so a fresh one is opened for the write.
		SQLiteDatabase db = getWritableDatabase();
		if (flag) {
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS_KEYWORD, keyword);
			cv.put(COLUMNS_TIME, time);
			db.insert(TB_NAME, null, cv);
		} else {
			// Only the time changes in the update; the id and keyword are written back unchanged,
			// and the row is matched by its id.
			ContentValues cv = new ContentValues();
			cv.put(COLUMNS_ID, temp.get(COLUMNS_ID));
			cv.put(COLUMNS_KEYWORD, temp.get(COLUMNS_KEYWORD));
			cv.put(COLUMNS_TIME, time);
			db.update(TB_NAME, cv, COLUMNS_ID+"=?", new String[] {temp.get(COLUMNS_ID)});
		}
		db.close();
	}
	
	public boolean delete(String id) {
		SQLiteDatabase db = getWritableDatabase();
		int rows = db.delete(TB_NAME, COLUMNS_ID + "=?", new String[] {id});
		db.close();
		return rows > 0 ? true : false;
	}
}
