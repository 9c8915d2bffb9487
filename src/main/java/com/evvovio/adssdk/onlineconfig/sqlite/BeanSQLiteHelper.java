/*
 * SQLite store of string values by unique key, each with an optional expiry time. Writes overwrite
 * by key, reads delete rows they find expired, and every method is synchronized on the helper, so
 * calls through one instance do not interleave.
 */
package com.evvovio.adssdk.onlineconfig.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvovio.adssdk.utils.LogUtils;

/**
 * 键值缓存库: 每行一个键、值与过期时间(毫秒, 0 为不过期)
 */
public class BeanSQLiteHelper extends SQLiteOpenHelper {
	private static final String TABLE = "a";
	private static final String KEY = "k";
	private static final String VALUE = "v";
	private static final String EXPIRE = "e";

	public BeanSQLiteHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The unique key column is what lets replace overwrite an existing row instead of adding a
		// second one.
		db.execSQL("create table " + TABLE + " (_id integer primary key autoincrement, " + KEY
				+ " varchar(128) unique, " + VALUE + " text, " + EXPIRE + " BIGINT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops every cached value; later writes rebuild the data.
		db.execSQL("drop table if exists " + TABLE);
		onCreate(db);
	}

	/**
	 * 保存(覆盖)一个键的值
	 *
	 * @param expireTime 过期时刻(毫秒), 0 为不过期
	 */
	public synchronized boolean update(String key, String value, long expireTime) {
		try {
			ContentValues values = new ContentValues();
			values.put(KEY, key);
			values.put(VALUE, value);
			values.put(EXPIRE, Long.valueOf(expireTime));
			// replace returns -1 on failure; errors are logged and reported as false.
			return getWritableDatabase().replace(TABLE, null, values) != -1;
		} catch (Exception e) {
			LogUtils.d(e);
			return false;
		}
	}

	/**
	 * @return 键的值; 没有或已过期时返回 null(过期的行随即删除)
	 */
	public synchronized String query(String key) {
		Cursor cursor = null;
		try {
			// Opened writable because an expired row is deleted during the read.
			SQLiteDatabase db = getWritableDatabase();
			cursor = db.query(TABLE, new String[]{VALUE, EXPIRE}, KEY + "=?", new String[]{key}, null, null, null);
			if (!cursor.moveToFirst()) {
				return null;
			}
			long expire = cursor.getLong(1);
			// Example: expire 1000 read at time 2000 is expired and deleted; expire 0 never
			// expires.
			if (expire > 0 && expire < System.currentTimeMillis()) {
				db.delete(TABLE, KEY + "=?", new String[]{key});
				return null;
			}
			return cursor.getString(0);
		} catch (Exception e) {
			LogUtils.d(e);
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** 清空缓存 */
	public synchronized void deleteAll() {
		// Unlike the other methods, a database error here is not caught and reaches the caller.
		getWritableDatabase().delete(TABLE, null, null);
	}
}
