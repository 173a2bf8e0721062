package jp.solbefen.whipper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the past-adventure log database (kakolog.db), a separate file from DataBaseHelper's so
 * ALogActivity can hold a transaction on both at once. Kako is the run number (pref kakoNum).
 */
public class KakoLogDataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "kakolog.db";
	private static final int DB_VERSION = 1;

	public KakoLogDataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//過去ログ(空で作成)
		db.execSQL("CREATE TABLE [ADVLOG] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[Kako] INTEGER,"
				+ "[AlogID] INTEGER,[Time] INTEGER,[LogTop] TEXT,[LogBottom] TEXT,[Icon] TEXT);");
		db.execSQL("CREATE TABLE [EVENTLOG] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[Kako] INTEGER,"
				+ "[ALOGID] INTEGER,[ELOGID] INTEGER,[LOGTOP] TEXT,[LOGBOTTOM] TEXT,[ICON] TEXT);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
