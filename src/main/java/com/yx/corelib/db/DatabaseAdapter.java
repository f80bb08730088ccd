/*
 * Stores chat rooms, friend entries and chat history in three tables of the "ats" database, which
 * the nested DatabaseHelper creates together. Callers must call open() first, which fills the
 * shared db field. Every insert, query, update and delete then runs on that one handle until
 * close() shuts the helper. Query methods return live cursors that the caller has to close, and
 * the lookups that take keys move the cursor to its first row before returning it.
 */
package com.yx.corelib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yx.corelib.util.Logger;

/**
 * SQLite数据库的简+单包装，用于管理好友信息等相关列表
 */
public class DatabaseAdapter {
	// 所有字段的封装名
	public static final String KEY_ROWID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_USER = "username";

	private static final String TAG = "DatabaseAdapter";
	/**
	 * db stays null until open(), so calling any data method earlier throws a
	 * NullPointerException.
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	private static final String DATABASE_TABLE = "rooms";
	private static final String DATABASE_TABLE_CHAT_HISTORY = "chat_history";

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "ats"; // 数据库的名称
	// 好友
	private static final String DATABASE_TABLE_FRIENDS = "friends";
	// 创建ROOM表的SQL语句
	private static final String DATABASE_CREATE = "create table rooms (_id integer primary key autoincrement, "
			+ "name varchar(40) not null, " + "username varchar(40) not null" + ");";

	private final Context context;

	public DatabaseAdapter(Context context) {
		this.context = context;
		DBHelper = new DatabaseHelper(this.context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// All three tables are created in one pass when the file is first made. friends and
			// chat_history use an id column rather than _id.
			db.execSQL(DATABASE_CREATE);
			String DATABASE_CREATEFriend = "create table friends (id integer primary key autoincrement, "
			+ "name varchar(40) not null," + "friend varchar(40) not null," +
			"field varchar(40)," + "place varchar(40)," +
			"telphone varchar(20)," + "email varchar(50)," +
			"company varchar(100)" +");";
			db.execSQL(DATABASE_CREATEFriend);

			String DATABASE_TABLE_CHAT_HISTORY = "create table chat_history (id integer primary key autoincrement, "
					+ "name varchar(40) not null,"
					+ "chatName varchar(40) not null,"
					+ "groupName varchar(40) not null,"
					+ "fromMe varchar(5) not null,"
					+ "message varchar(255),"
					+ "addTime varchar(40)"
					+ ");";
			db.execSQL(DATABASE_TABLE_CHAT_HISTORY);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Runs only when DATABASE_VERSION is raised above the file's version. It drops rooms,
			// friends and chat_history, and onCreate rebuilds them empty.
			Logger.warn(TAG, "Upgrading database from version " + oldVersion
					+ " to " + newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS rooms");
			db.execSQL("DROP TABLE IF EXISTS friends");
			// Here DATABASE_TABLE_CHAT_HISTORY is the class constant "chat_history", because the
			// local variable of the same name that holds SQL exists only inside onCreate.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CHAT_HISTORY);
			onCreate(db);
		}
	}

	// 打开数据库连接
	public DatabaseAdapter open() {
		// Returns this so construction and opening can be chained, and calling it again reuses the
		// helper's open database.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// 关闭数据库
	public void close() {
		// Closing through the helper also closes the database that db points to, so open() must be
		// called again before further use.
		DBHelper.close();
	}

	// 创建一个新的房间
	public long insertRoom(String name, String user) {
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_USER, user);
		// Returns the new row id, or -1 if the insert fails, for example when name or user is null
		// against their NOT NULL columns.
		return db.insert(DATABASE_TABLE, null, args);
	}

	// 删除一个房间
	public boolean deleteRoom(long rowId) {

		// The id is a long, so joining it into the WHERE text yields a plain number such as
		// _id=42. The result is true only if at least one row was deleted.
		return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	// 得到所有的房间标注
	public Cursor getAllTitles() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_NAME,
				KEY_USER }, null, null, null, null, null);
	}

	// 根据给定确定的房间标注标识符得到房间
	public Cursor getTitle(long rowId) {
		// The first argument true asks for DISTINCT rows. moveToFirst returns false on an empty
		// result, but the cursor is still returned, so callers must check its row count.
		Cursor mCursor = db.query(true, DATABASE_TABLE, new String[] {
				KEY_ROWID, KEY_NAME, KEY_USER }, KEY_ROWID + "=" + rowId, null,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	// 更新房间
	public boolean updateTitle(long rowId, String name, String user) {
		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_USER, user);
		// True only when some row had the given id.
		return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	// 好友

	// 插入好友记录
	public long insertFriendInfo(String name ,String friend, String field, String place, String  telphone, String email, String company) {
		ContentValues args = new ContentValues();
		args.put("name", name);
		args.put("friend", friend);
		args.put("field", field);
		args.put("place", place);
		args.put("telphone", telphone);
		args.put("email", email);
		args.put("company", company);
		return db.insert(DATABASE_TABLE_FRIENDS, null, args);
	}
	
	// 根据给定确定的好友标注标识符得到好友
	public Cursor getFriendInfo(String name, String friend) {
		// Both keys are bound as arguments rather than joined into the SQL text. Several rows can
		// match because no unique constraint exists, and the cursor starts on the first of them.
		Cursor mCursor = db.query(false, DATABASE_TABLE_FRIENDS, new String[] {
				"id", "name", "friend", "field", "place","telphone","email","company" }, "name=? and friend=?",
				new String[] { name, friend },
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
	// 得到所有的好友
	public Cursor getAllFriends() {
		return db.query(DATABASE_TABLE_FRIENDS, new String[] {
				"id", "name", "friend", "field", "place","telphone","email","company" }, null, null, null, null, null);
	}

	/**
	 * 将和某一个人或群的聊天信息保存进数据库
	 * 
	 * @param me
	 *            当前用户或群
	 * @param otherSide
	 *            当前用户或群的聊天对象
	 * @param groupName
	 *            当前用户和聊天对象所在的群，如果是点对点聊天，则没有群
	 * @param fromMe
	 *            消息是否是从本机发出的
	 * @param message
	 *            消息内容
	 * @param time
	 *            收到消息的时间
	 * @return 插入行的ID
	 */
	public long insertChatHistory(String me, String otherSide,
			String groupName, String fromMe, String message, String time) {
		ContentValues args = new ContentValues();
		args.put("name", me);
		args.put("chatName", otherSide);
		args.put("groupName", groupName);
		args.put("fromMe", fromMe);
		args.put("message", message);
		args.put("addTime", time);
		// name, chatName, groupName and fromMe are NOT NULL columns, so passing null for any of
		// them makes insert return -1.
		return db.insert(DATABASE_TABLE_CHAT_HISTORY, null, args);
	}

	/**
	 * @return 得到在群中的聊天记录
	 */
	public Cursor getChatGroupHistoryList(String me, String groupName,
			String addTime) {
		String rows[] = { "id", "name", "chatName", "fromMe", "message",
				"addTime" };
		String[] selectionArgs = { me, groupName, addTime };
		// addTime is a varchar, so >= compares text: "9" counts as later than "10". The filter
		// follows time order only when all stored times share one fixed-width format.
		Cursor mCursor = db.query(false, DATABASE_TABLE_CHAT_HISTORY, rows,
				"name=? and groupName=? and addTime>=?", selectionArgs, null,
				null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * 获取聊天记录，如果 groupName为空，则是点对点聊天
	 */
	public Cursor getChatHistoryList(String me, String otherSide,
			String groupName, String addTime) {
		String rows[] = { "id", "name", "chatName", "fromMe", "message",
				"addTime" };
		String[] selectionArgs = { me, otherSide, groupName, addTime };
		// All four keys must match exactly, groupName included. Point-to-point rows are therefore
		// found only by passing the same groupName value they were stored with.
		Cursor mCursor = db.query(false, DATABASE_TABLE_CHAT_HISTORY, rows,
				"name=? and chatName=? and groupName=? and addTime>=?",
				selectionArgs, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

}
