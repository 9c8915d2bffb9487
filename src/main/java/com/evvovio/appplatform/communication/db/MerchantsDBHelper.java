/*
 * Reads and writes conversation-member rows in chat_member. It uses the same database file name as
 * DBManager but keeps its own static SQLiteDatabase handle, which opens lazily. insertChatMembers
 * deletes any earlier row for the same imid and fromimid pair before it inserts, so inserts made
 * through it leave one row per pair. getUsers and getImgsByType return rows newest first by time.
 */
package com.evvovio.appplatform.communication.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.bean.ChatMembers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 聊天成员数据库帮助类
 */
public class MerchantsDBHelper {
	private static final String TABLE_NAME = "chat_member";
	/**
	 * This handle is a separate object from DBManager's, so closing one leaves the other open.
	 */
	private static SQLiteDatabase sqliteDB;
	private static final String DATABASE_NAME = "manager_msg_his.db"; // 历史记录管理数据库
	private static MerchantsDBHelper dbHelper;
	private static final int PAGE_NUM = 20;

	/**
	 * 关闭数据库
	 */
	public static void closeSQLiteDatabase() {
		if (sqliteDB != null) {
			sqliteDB.close();
			sqliteDB = null;
		}
	}


	public static MerchantsDBHelper getInstance() {
		if (dbHelper == null) {
			dbHelper = new MerchantsDBHelper();
		}
		return dbHelper;
	}

	public static SQLiteDatabase getSQLiteDatabase() {
		if (sqliteDB == null) {
			// A new DBHelper at version 1 is built on each reopen; DBHelper creates the tables if
			// the file is new.
			sqliteDB = new DBHelper(BaseApplication.getInstance()
					.getmContext(), DATABASE_NAME, 1).getWritableDatabase();
		}
		return sqliteDB;
	}

	/**
	 * @param id
	 * @param table
	 */
	public void delete(int id, String table) {
		if (sqliteDB == null) {
			getSQLiteDatabase();
		}
		// The caller's table must have a column named id; msg_his names its key _id instead.
		sqliteDB.delete(table, "id=?", new String[]{String.valueOf(id)});

	}

	/**
	 * 删除表中所有数据
	 * 
	 * @param table
	 */
	public void deleteAll(String table) {

		if (sqliteDB == null) {
			getSQLiteDatabase();
		}

		sqliteDB.delete(table, null, null);

	}

	public ArrayList<HashMap<String, String>> getImgsByType(String fromimid) {
		ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> map = null;
		Cursor cursor = null;

		if (sqliteDB == null) {
			getSQLiteDatabase();
		}
		// String.valueOf turns a null fromimid into the text "null", so the query matches that
		// literal instead of failing on a null bind argument.
		cursor = sqliteDB.rawQuery("select * from " + TABLE_NAME
				+ " where fromimid = ? order by time desc",
				new String[]{String.valueOf(fromimid)});

		while (cursor.moveToNext()) {

			map = new HashMap<String, String>();

			map.put("imid", cursor.getString(cursor.getColumnIndex("imid")));
			map.put("name", cursor.getString(cursor.getColumnIndex("name")));
			map.put("head", cursor.getString(cursor.getColumnIndex("head")));
			map.put("content",
					cursor.getString(cursor.getColumnIndex("content")));
			// time is read as a long and stored as its decimal text; the type column is copied
			// under the key messagetype.
			map.put("time",
					cursor.getLong(cursor.getColumnIndex("time")) + "");
			map.put("messagetype",
					cursor.getString(cursor.getColumnIndex("type")));
			map.put("reciverid",
					cursor.getString(cursor.getColumnIndex("reciverid")));
			map.put("sendertype",
					cursor.getString(cursor.getColumnIndex("sendertype")));

			result.add(map);
		}

		cursor.close();

		return result;

	}

	public ArrayList<ChatMembers> getUsers() {
		ArrayList<ChatMembers> result = new ArrayList<ChatMembers>();

		ChatMembers map = null;
		Cursor cursor = null;

		if (sqliteDB == null) {
			getSQLiteDatabase();
		}

		cursor = sqliteDB.rawQuery("select * from " + TABLE_NAME
				+ " order by time desc", null);
		// Integer.parseInt throws on a type value that is null or not a number; the catch then
		// closes the cursor and returns the rows parsed before that row.
		try {

			while (cursor.moveToNext()) {
				map = new ChatMembers();
				map.setContent(cursor.getString(cursor.getColumnIndex("content")));
				map.setFrom(cursor
						.getString(cursor.getColumnIndex("fromimid")));
				map.setGroupName(cursor
						.getString(cursor.getColumnIndex("groupName")));
				map.setHead(cursor.getString(cursor.getColumnIndex("head")));
				map.setImID(cursor.getString(cursor.getColumnIndex("imid")));
				map.setName(cursor.getString(cursor.getColumnIndex("name")));
				map.setReciverId(cursor.getString(cursor
						.getColumnIndex("reciverid")));
				map.setSendertype(cursor.getString(cursor
						.getColumnIndex("sendertype")));
				map.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				map.setType(Integer.parseInt(cursor.getString(cursor.getColumnIndex("type"))));
				result.add(map);
			}
			cursor.close();
		} catch (Exception e) {
			cursor.close();
			e.printStackTrace();
		}

		return result;
	}

	public long insertChatMembers(ChatMembers members) {

		if (sqliteDB == null) {
			getSQLiteDatabase();
		}
		// Deleting the old row for this imid and fromimid pair first makes the insert act as a
		// replace.
		sqliteDB.delete(
				TABLE_NAME,
				"imid=? and fromimid=?",
				new String[]{String.valueOf(members.getImID()),
						members.getFrom()});

		ContentValues values = new ContentValues();

		values.put("imid", members.getImID());
		values.put("name", members.getName());
		values.put("head", members.getHead());
		values.put("fromimid", members.getFrom());
		values.put("content", members.getContent());
		values.put("time", members.getTime());
		values.put("groupName", members.getGroupName());
		values.put("type", members.getType());
		values.put("reciverid", members.getReciverId());
		values.put("sendertype", members.getSendertype());
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return sqliteDB.insert(TABLE_NAME, null, values);

	}

}
