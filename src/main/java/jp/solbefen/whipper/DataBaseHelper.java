/*
 * Creates the main SQLite file's schema on first open and seeds it with one master row and thirty
 * dungeon rows. SQLiteOpenHelper calls onCreate only when the file does not exist yet, so every
 * table and starting row here is written once per install. A change to these statements reaches an
 * existing file only through onUpgrade.
 */
package jp.solbefen.whipper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the main game database (whipper.db): the player, units, owned items, the books and the
 * per-slot adventure tables. Callers read "Select *" by position, so the column order below
 * matters; no secondary index is created because row order is relied on as well.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "whipper.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade for an existing file instead of onCreate,
	 * and onUpgrade below changes nothing.
	 */
	private static final int DB_VERSION = 1;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		//マスター(プレイヤー)
		db.execSQL("CREATE TABLE [MASTER] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[Name] TEXT,[Money] INTEGER,"
				+ "[MasterPoint] INTEGER);");
		//ユニット
		db.execSQL("CREATE TABLE [UNIT] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[Name] TEXT,[Class] TEXT,"
				+ "[Lv] INTEGER,[Exp] INTEGER,[HP] INTEGER,[STR] INTEGER,[INT] INTEGER,[AGI] INTEGER,[LUK] INTEGER,"
				+ "[Weapon] INTEGER,[Armor] INTEGER,[Accessory] INTEGER,[AType] INTEGER,[Cost] INTEGER,"
				+ "[Loyalty] INTEGER,[Expiry] INTEGER,[Icon] TEXT,[Points] INTEGER);");
		//冒険中のユニット状態
		db.execSQL("CREATE TABLE [TEMPPARAM] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[UnitID] INTEGER,"
				+ "[Lv] INTEGER,[Exp] INTEGER,[Loyalty] INTEGER,[AdvID] INTEGER,[OkTime] INTEGER,[Points] INTEGER);");
		//所持品(武器と防具は同じ形)
		db.execSQL("CREATE TABLE [MYWEAPON] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[ItemID] INTEGER,"
				+ "[Custom1] INTEGER,[C1Lv] INTEGER,[Custom2] INTEGER,[C2Lv] INTEGER,[Ability] INTEGER,"
				+ "[Equip] INTEGER,[Lv] INTEGER,[Remain] INTEGER,[Max] INTEGER,[Fav] INTEGER);");
		db.execSQL("CREATE TABLE [MYARMOR] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[ItemID] INTEGER,"
				+ "[Custom1] INTEGER,[C1Lv] INTEGER,[Custom2] INTEGER,[C2Lv] INTEGER,[Ability] INTEGER,"
				+ "[Equip] INTEGER,[Lv] INTEGER,[Remain] INTEGER,[Max] INTEGER,[Fav] INTEGER);");
		// Equip is column 6 for accessories (ThirdActivity, ItemChoiceActivity).
		db.execSQL("CREATE TABLE [MYACCESSORY] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[ItemID] INTEGER,"
				+ "[Custom1] INTEGER,[C1Lv] INTEGER,[Custom2] INTEGER,[C2Lv] INTEGER,[Equip] INTEGER,[Fav] INTEGER);");
		// Materials are stored as a count in Num per ItemID rather than one row per piece;
		// SoubiGouseiActivity offers ItemID 6 to 8 with Num above 0 as synthesis liquids and
		// lowers Num by one per use.
		db.execSQL("CREATE TABLE [MYMATERIAL] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[ItemID] INTEGER,"
				+ "[Num] INTEGER);");
		//図鑑(_idはアイテム/モンスター/ダンジョンID)
		db.execSQL("CREATE TABLE [ITEM] ([_id] INTEGER PRIMARY KEY,[Uniq] INTEGER);");
		db.execSQL("CREATE TABLE [MONSTER] ([_id] INTEGER PRIMARY KEY,[Kill] INTEGER);");
		// DUNGEON rows already exist from the seeding below, so callers can update the counters of
		// dungeons 1 to 30 without inserting first.
		db.execSQL("CREATE TABLE [DUNGEON] ([_id] INTEGER PRIMARY KEY,[WairoNum] INTEGER,[ClearNum] INTEGER);");

		//冒険スロット1～3 (TimeChangeDetectionReceiverと同じ定義)
		for (int cnt2 = 1; cnt2 < 4; cnt2++) {
			// Each pass builds one slot's four tables, named ADVLOG1, EVENTLOG1, GETITEM1 and
			// ADV1MOB when cnt2 is 1; the mob table puts the number in the middle of its name,
			// unlike the other three.
			db.execSQL("CREATE TABLE ["+ "ADVLOG"+cnt2
					+ "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[AlogID] INTEGER,[Time] INTEGER,[LogTop] TEXT,[LogBottom] TEXT,"
					+ "[Icon] TEXT,[Floor] INTEGER);");
			db.execSQL("CREATE TABLE [" + "EVENTLOG"+cnt2 + "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[ALOGID] INTEGER,[ELOGID] INTEGER,[LOGTOP] TEXT,[LOGBOTTOM] TEXT,[ICON] TEXT);");
			db.execSQL("CREATE TABLE [" + "GETITEM"+cnt2 + "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "[ItemType] INTEGER,[ItemID] INTEGER,[Custom1] INTEGER,"
					+ "[C1Lv] INTEGER,[Custom2] INTEGER,[C2Lv] INTEGER);");
			db.execSQL("CREATE TABLE [" +"ADV"+cnt2+ "MOB] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[monsterID] INTEGER);");
		}

		//マスター初期行 (the code only updates row 1)
		ContentValues master = new ContentValues();
		// The explicit _id pins this row at 1 even though the column is AUTOINCREMENT.
		master.put("_id", 1);
		master.put("Name", "");
		master.put("Money", 0);
		master.put("MasterPoint", 0);
		db.insert("MASTER", null, master);

		//ダンジョン1～30 (read by row position, so inserted in _id order)
		for (int id = 1; id <= 30; id++) {
			ContentValues dungeon = new ContentValues();
			// The explicit _id equals the dungeon ID from 1 to 30, and both counters start at
			// zero.
			dungeon.put("_id", id);
			dungeon.put("WairoNum", 0);
			dungeon.put("ClearNum", 0);
			db.insert("DUNGEON", null, dungeon);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
