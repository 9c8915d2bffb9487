/*
 * Caches text data keyed by a URL string in one SQLite table with id, url, data and time columns,
 * in cache.db at version 1. insertOrUpdateCache stamps the current time, then updates the existing
 * row or inserts a new one. getJsonFromUrl reads back the data of the first matching row, and
 * clearDatabaseCache empties the table. Public methods synchronize on the helper, so the
 * exists-then-write step in insertOrUpdateCache is not interleaved with other calls on the same
 * instance.
 */
package com.evvovio.framework.cachefoundation.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据库辅助类
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    private static final String DB_NAME = "cache.db";
    private static final String TB_NAME = "cache";
    private static final String COLUMNS_ID = "id";
    private static final String COLUMNS_URL = "url";
    private static final String COLUMNS_DATA = "data";
    private static final String COLUMNS_TIME = "time";
	
    public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
   
    public DatabaseHelper(Context context){
    	super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS "+TB_NAME+" ("+
				COLUMNS_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
				COLUMNS_URL+" TEXT,"+
				COLUMNS_DATA+" TEXT,"+
				COLUMNS_TIME+" TEXT"+
				")";
		
					db.execSQL(sql);
    }

    /**
     * 当升级的时候执行
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change discards all cached rows, since the table is dropped and recreated
        // empty.
        final String sql = "DROP TABLE IF EXISTS " + TB_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * 插入数据
     */
    public synchronized long insert(String url, String jsonStr, String time){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(COLUMNS_URL, url);
        cv.put(COLUMNS_DATA, jsonStr);
        cv.put(COLUMNS_TIME, time);
        long row = db.insert(TB_NAME, null , cv);
		
        db.close();
        return row;
    }

    /**
     * 更新缓存
     */
    public synchronized void update(String url, String jsonStr, String time){
    	SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = new ContentValues();
    	values.put(COLUMNS_DATA, jsonStr);
    	values.put(COLUMNS_TIME, time);
    	// Rewrites data and time of every row whose url matches; no row is added when none
    	// matches.
    	db.update(TB_NAME, values, "url=?", new String[] {url});
    }

    /**
     * 判断该url的缓存是否存在
     */
    public synchronized boolean isExist(String url){
    	SQLiteDatabase db = getWritableDatabase();
    	Cursor cursor = db.rawQuery("SELECT * FROM "+TB_NAME+" WHERE url=?", new String[]{url});
    	try {
			// moveToNext is true only if the query returned at least one row.
			return cursor.moveToNext();
    	} finally {
    		cursor.close();
    	}
    }
    
    public synchronized void insertOrUpdateCache(String key, String value){
		  Date date = new Date();
	      SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
	      String time = f.format(date);
		// isExist, update and insert are synchronized on this same object, whose lock the calling
		// thread already holds, so these nested calls proceed without blocking.
		if (isExist(key)) {
			update(key, value, time);
		} else {
			insert(key, value, time);
		}
    }

    /**
     * 获取json数据
     */
    public synchronized String getJsonFromUrl(String url){
    	 SQLiteDatabase db = getWritableDatabase();
         Cursor cursor = db.rawQuery("SELECT * FROM "+TB_NAME+" WHERE url=?", new String[]{url});
         try {
             // Only the first matching row is read; a key never stored returns null.
             if (cursor.moveToNext()) {
                 return cursor.getString(cursor.getColumnIndex(COLUMNS_DATA));
             }
             return null;
         } finally {
             cursor.close();
         }
    }

    /**
     * 清除缓存
     */
    public synchronized void clearDatabaseCache(){
		SQLiteDatabase db = getWritableDatabase();

		String sql = "DELETE FROM "+TB_NAME;
		db.execSQL(sql);

		db.close();
    }

}
