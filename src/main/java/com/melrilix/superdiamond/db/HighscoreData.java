/*
 * Stores scores in one SQLite table, where each row holds an auto-increment id, a level and a
 * score. openDB must run before the other data methods, because they all use the handle it stores.
 * The nested helper creates the table when the database is first made. On a version change it
 * drops and recreates the table, which discards the stored rows. The query methods return open
 * cursors that the caller closes.
 */
package com.melrilix.superdiamond.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.melrilix.superdiamond.gui.LayoutBejeweled;

public class HighscoreData {
	/**
	 * Raising this value makes onUpgrade run on existing installs, and that deletes every saved
	 * score.
	 */
	public static final int DB_VERSION = 2;
	public static final String DB_NAME = "ScoreDB";
	public static final String DB_TABLE = "Score";
	public static final String SID = "scoreId";
	public static final String SLEVEL = "level";
	public static final String SSCORE = "score";
	private SQLiteDatabase mDB;
	private final Context mContext;
	private DBHelper mDBHelper;

	public HighscoreData(Context c) {
		mContext = c;
	}

	/**
	 * Builds the helper on the first call and opens its database, which later calls reuse or
	 * reopen after closeDB. Returns this so calls can be chained.
	 */
	public HighscoreData openDB() {
		if (mDBHelper == null)
			mDBHelper = new DBHelper(mContext, DB_NAME, null, DB_VERSION);
		mDB = mDBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * This needs openDB to have run first; a later openDB call reopens the database.
	 */
	public void closeDB() {
		mDBHelper.close();
	}

	/**
	 * Returns the new row's id, or -1 if SQLite rejects the row; the id column is filled in
	 * automatically.
	 */
	public long insert(int level, int score) {
		ContentValues cValues = new ContentValues();
		cValues.put(SLEVEL, level);
		cValues.put(SSCORE, score);
		return mDB.insert(DB_TABLE, null, cValues);
	}

	/**
	 * The WHERE clause is built from the integer id. The method returns true when a row changed,
	 * which is at most one row because the id is the primary key.
	 */
	public boolean edit(int id, int level, int score) {
		ContentValues cv = new ContentValues();
		cv.put(SLEVEL, level);
		cv.put(SSCORE, score);
		return mDB.update(DB_TABLE, cv, (SID + "=" + id), null) > 0;
	}

	/**
	 * Returns false when no row has that id.
	 */
	public boolean remove(int idremove) {
		return mDB.delete(DB_TABLE, SID + "=" + idremove, null) > 0;
	}

	public void removeAll() {
		Cursor c = LayoutBejeweled.hsData.getAllScores();
		if (c != null) {
			c.moveToFirst();
		}
	}

	/**
	 * There is no ORDER BY, so the row order is whatever SQLite returns.
	 */
	public Cursor getAllScores() {
		return mDB.query(DB_TABLE, new String[] { SID, SLEVEL, SSCORE }, null,
				null, null, null, null);
	}

	/**
	 * The cursor is moved to its first row so the caller can read it straight away. With no match
	 * it stays empty and moveToFirst returns false.
	 */
	public Cursor getScoreById(int id) {
		Cursor c = mDB.query(true, DB_TABLE,
				new String[] { SID, SLEVEL, SSCORE }, SID + "=" + id, null,
				null, null, null, null);
		if (c != null) {
			c.moveToFirst();
		}
		return c;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context, String name, CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL("CREATE TABLE " + DB_TABLE + "(" + SID
						+ " integer PRIMARY KEY autoincrement, " + SLEVEL
						+ " int, " + SSCORE + " int" + ");");
			} catch (SQLException ex) {
				// A failed CREATE is only printed, so the failure shows up later, when the first
				// insert or query runs.
				ex.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("DBAdapter", "Updating database...");
			// Dropping the table before calling onCreate lets the same CREATE statement rebuild it
			// from scratch.
			db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE);
			onCreate(db);
		}
	}
}
