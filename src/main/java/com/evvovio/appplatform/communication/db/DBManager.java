/*
 * Reads and writes chat history rows in msg_his through one static SQLiteDatabase handle that
 * every static method shares. The handle opens on first use and each method opens it first if it
 * is null; closeSQLiteDatabase releases it and the next call reopens it. Rows are filtered by a
 * sender and receiver pair, and query pages through them in blocks of PAGE_NUM, counted back from
 * the end of the matching rows.
 */
package com.evvovio.appplatform.communication.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.communication.bean.IMMessage;

import java.util.ArrayList;

public class DBManager {
	private static final String DATABASE_NAME = "manager_msg_his.db"; // 历史记录管理数据库
	private static final String TABLE_NAME = "msg_his";
	/**
	 * Page size used by query; page 1 is the newest block of this many rows.
	 */
	private static final int PAGE_NUM = 20;
	private static DBManager manager;
	/**
	 * Null means not open; getSQLiteDatabase fills it in lazily.
	 */
	private static SQLiteDatabase db;

	private DBManager() {

	}

	/**
	 * 关闭数据库
	 */
	public static void closeSQLiteDatabase() {
		if (db != null) {
			db.close();
			// Resetting to null makes the next call reopen the file instead of using a closed
			// handle.
			db = null;
		}
	}

	/**
	 * 删除一个联系人所有的消息
	 * 
	 * @param fromSubJid
	 * @param toSubJid
	 */
	public static void delete(String fromSubJid, String toSubJid) {
		if (db == null) {
			getSQLiteDatabase();
		}
		// Only rows in this one direction match; messages from toSubJid back to fromSubJid are
		// kept.
		String sql = "delete from " + TABLE_NAME + " where (fromsubjid=? and tosubjid=?)";
		Object[] bindArgs = {fromSubJid, toSubJid};
		db.execSQL(sql, bindArgs);
	}

	/**
	 * 得到一个联系人所有消息的个数
	 * 
	 * @param fromSubJid
	 * @param toSubJid
	 * @return int
	 */
	public static int getCount(String fromSubJid, String toSubJid) {
		if (db == null) {
			getSQLiteDatabase();
		}
		String sql = "select count(*) from " + TABLE_NAME + " where (fromsubjid=? and tosubjid=?)";
		Cursor cursor = db.rawQuery(sql, new String[] {fromSubJid, toSubJid});
		int count = 0;
		// count(*) yields a single row, so the loop reads it once; the result stays 0 if no row
		// comes back.
		while (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}

	public static DBManager getInstance() {
		if (manager == null) {
			manager = new DBManager();
		}
		return manager;
	}

	public static SQLiteDatabase getSQLiteDatabase() {
		if (db == null) {
			Context con = BaseApplication.getInstance().getmContext();
			// The file is opened at version 1, and DBHelper.onCreate builds both tables when the
			// file is first created.
			DBHelper dbHelper = new DBHelper(con, DATABASE_NAME, 1);
			db = dbHelper.getWritableDatabase();
		}
		return db;
	}

	/**
	 * 插入文件消息
	 * 
	 * @param msg
	 * @param toSubJid
	 */
	public static void insertFileMsg(IMMessage msg, String toSubJid) {
		if (db == null) {
			getSQLiteDatabase();
		}
		// The argument order must match the column list below; logoimgs is bound last, to the last
		// placeholder.
		Object[] bindArgs = {msg.getType(), msg.getContent(), msg.getTime(), msg.getFileSize(),
				msg.getStatus(), msg.getFilePath(), msg.getFromSubJid(), toSubJid, msg.getMsgType(),
				msg.getLogoimgs()};
		db.execSQL("insert into "
				+ TABLE_NAME
				+ " (type,content,time,filesize,status,filepath,fromsubjid,tosubjid,msgtype,logoimgs) values (?,?,?,?,?,?,?,?,?,?)",
				bindArgs);
	}

	/**
	 * 插入普通消息
	 * 
	 * @param msg
	 * @param toSubJid
	 */
	public static void insertMsg(IMMessage msg, String toSubJid) {
		if (db == null) {
			getSQLiteDatabase();
		}
		// content 列不允许为空
		Object[] bindArgs = {msg.getType(), msg.getContent() != null ? msg.getContent() : "",
				msg.getTime(), msg.getFromSubJid(), toSubJid, msg.getMsgType()};
		db.execSQL("insert into " + TABLE_NAME
				+ " (type,content,time,fromsubjid,tosubjid,msgtype) values (?,?,?,?,?,?)",
				bindArgs);
	}

	/**
	 * 查询该联系人的某页数据
	 * 
	 * @param fromSubJid
	 * @param toSubJid
	 * @param pageNum
	 * @return ArrayList<IMMessage>
	 */
	public static ArrayList<IMMessage> query(String fromSubJid, String toSubJid, int pageNum) {
		ArrayList<IMMessage> users = new ArrayList<IMMessage>();
		int total = getCount(fromSubJid,toSubJid);
		// Example with total 45: page 1 gives offset 25 and limit 20 (rows 25 to 44); page 2 gives
		// offset 5 (rows 5 to 24); page 3 gives offset -15, so limit becomes max(0, 45-40)=5 at
		// offset 0 (rows 0 to 4); page 4 gives limit 0, an empty list.
		int offset = total - pageNum * PAGE_NUM;
		int limit = PAGE_NUM;
		if (offset <= 0) {
			limit = Math.max(0, total - (pageNum - 1) * PAGE_NUM);
			offset = 0;
		}
		String sql = "select * from " + TABLE_NAME + " where fromsubjid=? and tosubjid=?" + " " + " limit " + limit + " offset " + offset;
		if (db == null) {
			getSQLiteDatabase();
		}
		Cursor cursor = db.rawQuery(sql, new String[] {fromSubJid, toSubJid});
		while (cursor.moveToNext()) {
			IMMessage user = new IMMessage();
			// Only these columns are copied back; _id and tosubjid are not set on the returned
			// messages.
			user.setType(cursor.getInt(cursor.getColumnIndex("type")));
			user.setContent(cursor.getString(cursor.getColumnIndex("content")));
			user.setTime(cursor.getString(cursor.getColumnIndex("time")));
			user.setFileSize(cursor.getString(cursor.getColumnIndex("filesize")));
			user.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			user.setFilePath(cursor.getString(cursor.getColumnIndex("filepath")));
			user.setFromSubJid(cursor.getString(cursor.getColumnIndex("fromsubjid")));
			user.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
			user.setLogoimgs(cursor.getString(cursor.getColumnIndex("logoimgs")));
			users.add(user);
		}
		cursor.close();
		return users;
	}

	/**
	 * 更新
	 * 
	 * @param status
	 * @param time
	 * @param fromSubJid
	 * @param toSubJid
	 */
	public static void update(String status, String time, String fromSubJid, String toSubJid) {
		if (db == null) {
			getSQLiteDatabase();
		}
		Object[] bindArgs = {status, time, fromSubJid, toSubJid};
		// time together with the sender and receiver identifies the message, and every row that
		// shares all three values is updated.
		String sql = "update " + TABLE_NAME + " set status=? where time=? and fromsubjid=? and tosubjid=?";
		db.execSQL(sql, bindArgs);
	}

	/**
	 * 更新
	 * 
	 * @param status
	 * @param filePath
	 * @param time
	 * @param fromSubJid
	 * @param toSubJid
	 */
	public static void update(String status, String filePath, String time, String fromSubJid,
			String toSubJid) {
		if (db == null) {
			getSQLiteDatabase();
		}
		Object[] bindArgs = {status, filePath, time, fromSubJid, toSubJid};
		String sql = "update " + TABLE_NAME
				+ " set status=?,filepath=? where time=? and fromsubjid=? and tosubjid=?";
		db.execSQL(sql, bindArgs);
	}

	/**
	 * 删除表中所有数据
	 * 
	 * @param table
	 */
	public void deleteAll(String table) {

		if (db == null)
			getSQLiteDatabase();
		// The table name is supplied by the caller, and a null where clause removes every row of
		// that table.
		db.delete(table, null, null);

	}
}
