/*
 * Creates the local SQLite schema that the chat code shares: the msg_his table for message history
 * and the chat_member table for conversation entries. When the version rises, onUpgrade drops both
 * tables and rebuilds them through onCreate, so every stored row is discarded on upgrade.
 */
package com.evvovio.appplatform.communication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 
 * 聊天消息
 * 
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * The cursor factory is passed as null, so queries return the default SQLite cursors.
	 */
	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	// 创建数据表
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 消息历史记录
		db.execSQL("create table if not exists msg_his( "
				+ "_id integer primary key autoincrement, " // 消息id
				+ "type integer default 0, "// 消息类型
				+ "content varchar not null, " // 消息内容
				+ "time varchar not null, "// 消息时间
				+ "filesize varchar, "// 文件大小
				+ "status varchar, "// 状态
				+ "filepath varchar ," // 文件路径
				+ "logoimgs varchar, " // 头像
				+ "fromsubjid varchar not null, " // 消息的发送人
				+ "tosubjid varchar not null," // 消息的接收人
				+ "msgtype integer default 0" // 消息类别
				+ ");");
		// time is a bigint but type is text here, so readers of this table must parse type back
		// into a number.
		db.execSQL("create table if not exists chat_member("
				+ "id integer primary key autoincrement," + "name text,"
				+ "imid text," + "head text," + "time bigint,"
				+ "type text default 0," + "fromimid text," + "content text,"
				+ "groupName text," + "sendertype text," + "reciverid text,"
				+ "ifexit varchar)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			db.execSQL("drop table if exists " + "chat_member" + ";");
			db.execSQL("drop table if exists " + "msg_his" + ";");
			onCreate(db);
		}

	}

}
