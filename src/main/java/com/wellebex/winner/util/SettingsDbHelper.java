package com.wellebex.winner.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own settings (remember-me and the like): key/value rows in an SQLite table.
 */
public class SettingsDbHelper extends SQLiteOpenHelper {
	private static SettingsDbHelper instance;

	private final Context context;

	private SettingsDbHelper(Context context) {
		super(context, "settings.db", null, 1);
		this.context = context;
	}

	/** The helper of the app that context belongs to. */
	public static synchronized SettingsDbHelper getInstance(Context context) {
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new SettingsDbHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE settings (key TEXT PRIMARY KEY, value TEXT, remark TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS settings");
		onCreate(db);
	}

	public SQLiteDatabase getDatabase() {
		return getWritableDatabase();
	}

	/** Stores value under key (replacing it), with an optional remark on what it is. */
	public void saveValue(String key, String value, String remark) {
		getDatabase().execSQL("INSERT OR REPLACE INTO settings (key, value, remark) VALUES (?, ?, ?)", new Object[] {key, value, remark});
	}

	/** The value under key, or null when none is stored. */
	public String getValue(String key) {
		try (Cursor cursor = getDatabase().rawQuery("SELECT value FROM settings WHERE key = ?", new String[] {key})) {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public void removeValue(String key) {
		getDatabase().execSQL("DELETE FROM settings WHERE key = ?", new Object[] {key});
	}
}
