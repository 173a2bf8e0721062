/*
 * Reacts to a broadcast by reading the system automatic-time setting, and only when that setting
 * is off and Whipper2.isDegubFlg() is false does it act. It first stores a "TCDetection" flag in
 * the "settings" preferences. Then, in one database transaction, it sets AdvID to 0 on every
 * TEMPPARAM row and rebuilds three numbered sets of log, item and mob tables as empty tables.
 */
package jp.solbefen.whipper;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.Toast;

//時システム日時がマニュアルの場合
public class TimeChangeDetectionReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Starts as true, so if AUTO_TIME cannot be read the receiver does nothing.
		boolean auto=true;

		//自動時間設定を取得
		try {
			final int answer = Settings.System.getInt(context
					.getContentResolver(), Settings.System.AUTO_TIME);
			if (answer > 0) {
				//設定変更時自動
				auto = true;
			} else {
				//設定変更時手動
				auto = false;
			}
		} catch (Settings.SettingNotFoundException e) {
		}

		if(!auto && !Whipper2.isDegubFlg()){
			//時刻変更検知フラグを保存
			SharedPreferences settings = context
			.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// The flag is committed synchronously before any database work, so it stays saved even
			// if the transaction below fails.
			editor.putBoolean("TCDetection", true);
			editor.commit();

			DataBaseHelper dataBaseHelper = new DataBaseHelper(context);

			// The writable handle is opened here, and the finally block always ends the
			// transaction and closes it.
			SQLiteDatabase dB = dataBaseHelper.getWritableDatabase();

			 // トランザクション開始
	        dB.beginTransaction();
	        Cursor crC = null;

	        try {

	        	//冒険中のキャラクター
				crC = dB.rawQuery("Select UnitID From TEMPPARAM",null);
				crC.moveToFirst();
				// Visits each row returned by the query and updates it by its UnitID; with no rows
				// the count is 0 and nothing is updated.
				for(int cnt = 0; cnt<crC.getCount(); cnt++) {
					ContentValues cv = new ContentValues();
					cv.put("AdvID", 0);
					dB.update("TEMPPARAM", cv, "UnitID ="+crC.getLong(0),null);
					//次のキャラクターへ
					crC.moveToNext();
				}
				crC.close();
	        	//各ログを削除
	        	for (int cnt2 = 1; cnt2 < 4; cnt2++){
		        	//冒険用テーブルの生成
			        dB.execSQL("DROP TABLE IF EXISTS "+"ADVLOG"+cnt2);
			        // The loop runs for suffixes 1, 2 and 3, so ADVLOG1 to ADVLOG3, EVENTLOG1 to
			        // EVENTLOG3, GETITEM1 to GETITEM3 and ADV1MOB to ADV3MOB are each dropped and
			        // recreated empty.
			        dB.execSQL("CREATE TABLE ["+ "ADVLOG"+cnt2
			        		+ "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[AlogID] INTEGER,[Time] INTEGER,[LogTop] TEXT,[LogBottom] TEXT,"
			        		+ "[Icon] TEXT,[Floor] INTEGER);");
			        dB.execSQL("DROP TABLE IF EXISTS "+"EVENTLOG"+cnt2);
					dB.execSQL("CREATE TABLE [" + "EVENTLOG"+cnt2 + "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "[ALOGID] INTEGER,[ELOGID] INTEGER,[LOGTOP] TEXT,[LOGBOTTOM] TEXT,[ICON] TEXT);");
			        dB.execSQL("DROP TABLE IF EXISTS "+"GETITEM"+cnt2);
					dB.execSQL("CREATE TABLE [" + "GETITEM"+cnt2 + "] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ "[ItemType] INTEGER,[ItemID] INTEGER,[Custom1] INTEGER,"
							+ "[C1Lv] INTEGER,[Custom2] INTEGER,[C2Lv] INTEGER);");
			        dB.execSQL("DROP TABLE IF EXISTS "+"ADV"+cnt2+"MOB");
			        dB.execSQL("CREATE TABLE [" +"ADV"+cnt2+ "MOB] ([_id] INTEGER PRIMARY KEY AUTOINCREMENT,[monsterID] INTEGER);");
	        	}

		         // トランザクション成功
	            dB.setTransactionSuccessful();
	        } catch (SQLException e) {
	        	e.printStackTrace();
	        	Toast.makeText(context, "エラーが発生しました", Toast.LENGTH_SHORT).show();
	        	// The finally block still closes the cursor, ends the transaction, rolls back and
	        	// closes dB.
	        	return;
	        }finally{
	        	//完了
	        	if (crC != null) crC.close();
	        	// If setTransactionSuccessful was not reached, the TEMPPARAM updates and the table
	        	// rebuilds are discarded together.
	        	dB.endTransaction();
	        	dB.close();
	        }
		}

	}
}
