/*
 * Shows one adventure slot's log as a list, and when the last row's Floor value qualifies, turns
 * the bottom button into a loot dialog that settles the run. onCreate reads the slot, title and
 * time cutoff from the intent and calls PrintAdvLog. PrintAdvLog fills the list from ADVLOG<slot>
 * and wires the button either to a refresh that re-runs it with the current time or to the
 * settlement. Settlement moves loot into the player's tables and sells the rest, writes progress,
 * archives the logs into a second database and empties the slot's tables. returnOkFlg lets
 * settlement start at most once.
 */
package jp.solbefen.whipper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ALogActivity extends ListActivity{
	/**
	 * Adapter over the rows built by the latest PrintAdvLog; onListItemClick reads the tapped
	 * row's top text from it.
	 */
	private LogInflaterListAdapter adapter;
	/**
	 * Slot number appended to table names (ADVLOG, EVENTLOG, GETITEM, ADV…MOB) and to preference
	 * keys, so every query here addresses this slot's own tables; it is 0 when the intent carries
	 * no ADVSLOT.
	 */
	private int advSlot;
	private String advTitle;
	/**
	 * Cutoff in epoch milliseconds: outside debug mode only log rows whose Time is below it are
	 * listed, and refresh resets it to the current time.
	 */
	private long time;
	private Context context;
	/**
	 * Set true in onCreate and cleared on the first press of the finish button, so pressing it
	 * again, even in a reopened dialog, does not repeat the settlement.
	 */
	private boolean returnOkFlg;

	/**
	 * Menu IDs are offsets from Menu.FIRST; onOptionsItemSelected dispatches on exactly these
	 * values.
	 */
	private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
	private static final int MENU_ID_MENU2 = Menu.FIRST + 2;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alog);
		// The title reads "v" plus the package's versionName, or "v0" when the package lookup
		// throws.
		String versionName = "";
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(this.getPackageName(),
			        PackageManager.GET_META_DATA);
			versionName += info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName += "0";
		}

		setTitle("Whipper+   v"+versionName);

		returnOkFlg = true;

		context = this;

		Intent myIntent = getIntent();
		// These extras decide which slot's tables are read and how much of its log shows; a
		// missing TIME gives 0, so outside debug mode only rows with a negative Time could appear.
		advSlot = myIntent.getIntExtra("ADVSLOT", 0);
		advTitle = myIntent.getStringExtra("TITLE");
		time = myIntent.getLongExtra("TIME", 0L);

		TextView title = (TextView)findViewById(R.id.advTitle);
		title.setText(advTitle);

		// PrintAdvLog returns the number of listed rows, and selecting count-1 scrolls to the last
		// entry, e.g. 12 rows select position 11.
		int pos = PrintAdvLog();
		this.setSelection(pos-1);

	}

    protected void onResume()
    {
        super.onResume();

    }

    /**
     * Opens ELogActivity for the tapped entry, passing the slot, the list position as ADVLOGPOS
     * and the row's "HH:mm text" top line as its title.
     */
    protected void onListItemClick(ListView l, View v, int pos, long id)
    {
        super.onListItemClick(l, v, pos, id);

        // インテントクラスのインスタンスを作成
        Intent intent = new Intent();
        // 次にスタートするアクティビティを指定
        intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.ELogActivity");

        intent.putExtra("ADVSLOT", advSlot);
        intent.putExtra("ADVLOGPOS", pos);
        intent.putExtra("TITLE",adapter.getItem(pos).getTextTop());
        // アクティビティをスタート
        startActivity(intent);

    }


	/**
	 * Builds the list from ADVLOG<advSlot>, picks the bottom button's action from the last row,
	 * and returns the row count so callers can scroll to the end. An empty result only sets the
	 * button to refresh and installs no new adapter.
	 */
	public int PrintAdvLog(){
		final ArrayList<LogInflater> itemInflaterList = new ArrayList<LogInflater>();

		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cr;
		// In debug mode the time cutoff is ignored and every logged row is shown.
		if (Whipper2.isDegubFlg()){
			cr = db.rawQuery("Select * From ADVLOG"+advSlot, null);
		}
		else{
			cr = db.rawQuery("Select * From ADVLOG"+advSlot+" Where Time <"+time, null);
		}

		// Column indices follow the ADVLOG schema recreated during settlement: 2 Time, 3 LogTop, 4
		// LogBottom, 5 Icon, 6 Floor.
		if (cr.moveToFirst()){
			for (int cnt=0; cnt<cr.getCount(); ++cnt){
				// The Icon column holds a drawable resource name that is resolved to an id by
				// name; getIdentifier yields 0 when no drawable has that name.
				LogInflater dtoHoge = new LogInflater();

				//---画像---//
				int imgId = getResources().getIdentifier(cr.getString(5), "drawable", getPackageName());
				dtoHoge.setResourceLeft(imgId);

				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				// Top text is the entry time formatted as HH:mm in the device's default time zone,
				// then LogTop; e.g. a Time of 14:05 local and LogTop "X" give "14:05 X".
				dtoHoge.setTextTop(sdf.format(cr.getLong(2))+" "+cr.getString(3));

				dtoHoge.setTextBottom1(cr.getString(4));

				dtoHoge.setTextRight(">");

				itemInflaterList.add(dtoHoge);

				cr.moveToNext();
			}
			// Only the last row the query returned decides the button: a negative Floor other than
			// -3 opens the loot dialog, and any other value keeps refresh.
			cr.moveToLast();
			int resultNum = cr.getInt(6);

			if (resultNum < 0  && resultNum != -3){
				Button returnButton = (Button)findViewById(R.id.returnButton);
				returnButton.setText("探索获得");
				returnButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {

			        	// The handler opens its own helper and database because the outer db is
			        	// closed once PrintAdvLog returns.
			        	DataBaseHelper dbHelper = new DataBaseHelper(context);
			    		SQLiteDatabase db = dbHelper.getReadableDatabase();
			    		Cursor cr = db.rawQuery("Select * From GETITEM"+advSlot, null);

			        	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
			    		alertDialogBuilder.setTitle("获取战利品");

			    		ArrayList<CheckItemInflater> listItemInflater = new ArrayList<CheckItemInflater>();
			    		cr.moveToFirst();
						// One ItemData and two CustomData objects serve every row; each iteration
						// re-initialises them from that row's ItemID, Custom1 and Custom2 before
						// use.
						ItemData item = new ItemData();
						CustomData preCustom = new CustomData();
						CustomData sufCustom = new CustomData();

			    		for (int cnt=0; cnt<cr.getCount(); ++cnt){
			    			CheckItemInflater itemHoge = new CheckItemInflater();

							String name;

							item.initItemData(cr.getInt(2));
							preCustom.setCustomData(cr.getInt(3));
							sufCustom.setCustomData(cr.getInt(5));
							// GETITEM columns are 1 ItemType, 2 ItemID, 3 Custom1, 4 C1Lv, 5
							// Custom2, 6 C2Lv. With no custom on either side the item's plain name
							// is used; otherwise prefix name, suffix name and the item's short
							// name are joined.
							if (cr.getInt(3)==0 && cr.getInt(5)==0){
								name = item.getName();
							}
							else{
								name = preCustom.getName()+sufCustom.getName()+item.getOmission();
							}

							int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
							itemHoge.setResourceLeft(iconId);

							// With no prefix custom, C1Lv doubles as a marker: -1 shows the unique
							// item's own name and flags the row unique, and any other nonzero
							// value shows as an enhancement, e.g. name "N" with C1Lv 3 gives
							// "N+3".
							if (cr.getInt(3)==0 && cr.getInt(4)!=0){
								if (cr.getInt(4)==-1){
									itemHoge.setTextTop((new UniqItem(cr.getInt(2))).getName() );
									itemHoge.setUniq(true);
								}
								else{
									itemHoge.setTextTop( name+"+"+cr.getInt(4));
								}
							}
							else{
								itemHoge.setTextTop( name );
							}

							if (cr.getInt(3)!=0){
								itemHoge.setTextBottom1( preCustom.getSName()+" Lv"+cr.getInt(4)+": "+preCustom.getDescription());
							}
							else{
								itemHoge.setTextBottom1("");
							}

							if (cr.getInt(5)!=0){
								itemHoge.setTextBottom2( sufCustom.getSName()+" Lv"+cr.getInt(6)+": "+sufCustom.getDescription());
							}
							else{
								itemHoge.setTextBottom2("");
							}

							// Sale price of the row is the base item price plus both custom
							// prices, e.g. 100 + 30 + 0 = 130.
							itemHoge.setPrice(item.getPrice()+preCustom.getPrice()+sufCustom.getPrice());

							listItemInflater.add(itemHoge);
							cr.moveToNext();
			    		}

			    		CheckItemAdapter chkadapter = new CheckItemAdapter(context, listItemInflater);

			    	    //ListViewの生成(xmlでListViewオブジェクトを生成しても良い）
			    		ListView chkList = new ListView(context);
			    	    //ListViewにアダプタをセット
			    		chkList.setAdapter(chkadapter);
			    	    //AlertDialogにセット
			    		alertDialogBuilder.setView(chkList);

			            // The neutral button runs the whole settlement, while the negative
			            // button's empty handler just lets the dialog close with nothing written.
			            alertDialogBuilder.setNeutralButton("结束", new DialogInterface.OnClickListener() {
			                @Override
							public void onClick(DialogInterface dialog, int which) {

			                	// The flag is cleared before any work, so the block runs once per
			                	// activity instance whatever its outcome.
			                	if (returnOkFlg){
									returnOkFlg = false;
									//---獲得素材情報---//
									int sellPrice=0;
									// getItemNum counts checked rows, sellPrice sums the prices of
									// unchecked rows, and upWhipperExp is read from preferences
									// further down.
									int getItemNum=0;
									int upWhipperExp=0;
									int whipperEXP;

									SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
									DataBaseHelper dbHelper = new DataBaseHelper(context);
									SQLiteDatabase db = dbHelper.getWritableDatabase();
									Cursor cr = db.rawQuery("Select * From GETITEM"+advSlot, null);
									cr.moveToFirst();

									KakoLogDataBaseHelper kakoDbHelper = new KakoLogDataBaseHelper(context);
									SQLiteDatabase kakoDb = kakoDbHelper.getWritableDatabase();

									// Each database gets a transaction, so all writes inside the
									// try commit together or, on SQLException, roll back; the two
									// databases commit separately in the finally.
									db.beginTransaction();
									kakoDb.beginTransaction();
									boolean failed = false;
									try{
										//---GETITEMからALLマイアイテムへ移し替え---//
										for (int cnt=0; cnt<cr.getCount(); ++cnt){
											// The checked list is indexed by position in the
											// dialog's list, which came from the same GETITEM
											// query, so this loop depends on both queries
											// returning rows in the same order.
											if ( chkadapter.getCheckedList().get(cnt) ){
												getItemNum++;
												//---マイアイテムへ振り分け---//
												String itemKind;
												// ItemType 0 maps to material, 4 to armor, 5 to
												// accessory, and any other value to weapon; for
												// weapons and armor the kind also names the target
												// table MY<kind>.
												if(cr.getInt(1)==0){
													itemKind = "MATERIAL";
												}
												else if(cr.getInt(1)==4){
													itemKind = "ARMOR";
												}
												else if(cr.getInt(1)==5){
													itemKind = "ACCESSORY";
												}
												else{
													itemKind = "WEAPON";
												}

												// The == comparison relies on itemKind only ever
												// holding one of the string literals above, which
												// Java interns.
												if (itemKind=="MATERIAL"){
													// Materials stack: an existing MYMATERIAL row for
													// the ItemID has its Num raised by one, otherwise a
													// row with Num 1 is inserted.
													Cursor mymatecr = db.rawQuery("Select * From MYMATERIAL"+" Where ItemID ="+cr.getInt(2), null);
													if (mymatecr.moveToFirst()){
														//---内部データ更新(Material)---//
														ContentValues myitemValues = new ContentValues();
														myitemValues.put("ItemID", cr.getInt(2));
														myitemValues.put("Num", mymatecr.getInt(2)+1);
														db.update("MYMATERIAL", myitemValues, "ItemID ="+ cr.getInt(2), null);
													}
													else{
														//---内部データ新規(Material)---//
														ContentValues myitemValues = new ContentValues();
														myitemValues.put("ItemID", cr.getInt(2));
														myitemValues.put("Num", 1);
														db.insert("MYMATERIAL", null, myitemValues);
													}
													mymatecr.close();
												}
												else if (itemKind=="WEAPON" || itemKind=="ARMOR"){
													//---内部データ新規(Equip)---//
													ContentValues myitemValues = new ContentValues();
													myitemValues.put("ItemID", cr.getInt(2));
													// The same C1Lv convention as the dialog: a unique
													// item (C1Lv -1, no prefix) is stored at Lv 20 and
													// marked Fav, an enhanced item stores C1Lv as Lv
													// with no prefix, and a customised item keeps
													// Custom1 and C1Lv with Lv 0.
													if (cr.getInt(3)==0 && cr.getInt(4)!=0){
														if (cr.getInt(4)==-1){
															myitemValues.put("Custom1", 0);
															myitemValues.put("C1Lv", 0);
															myitemValues.put("Lv", 20);
															myitemValues.put("Fav", 1);
														}
														else{
															myitemValues.put("Custom1", 0);
															myitemValues.put("C1Lv", 0);
															myitemValues.put("Lv", cr.getInt(4));
															myitemValues.put("Fav", 0);
														}
													}
													else{
														myitemValues.put("Custom1", cr.getInt(3));
														myitemValues.put("C1Lv", cr.getInt(4));
														myitemValues.put("Lv", 0);
														myitemValues.put("Fav", 0);
													}
													myitemValues.put("Custom2", cr.getInt(5));
													myitemValues.put("C2Lv", cr.getInt(6));
													// Ability is seeded with the ItemID; Equip and
													// Remain start at 0 and Max at 5 for each new weapon
													// or armor row.
													myitemValues.put("Ability", cr.getInt(2));
													myitemValues.put("Equip", 0);
													myitemValues.put("Remain", 0);
													myitemValues.put("Max", 5);
													db.insert("MY"+itemKind, null, myitemValues);
												}
												else{
													//---内部データ新規(ACCESSORY)---/
													ContentValues myitemValues = new ContentValues();
													myitemValues.put("ItemID", cr.getInt(2));
													myitemValues.put("Custom1", cr.getInt(3));
													myitemValues.put("C1Lv", cr.getInt(4));
													myitemValues.put("Custom2", cr.getInt(5));
													myitemValues.put("C2Lv", cr.getInt(6));
													myitemValues.put("Equip", 0);
													myitemValues.put("Fav", 0);
													db.insert("MYACCESSORY", null, myitemValues);
												}
												//---ユニークアイテムログ---//
												Cursor itemzukanCr = db.rawQuery("Select * From ITEM"+" Where _id ="+cr.getInt(2), null);
												// ITEM records which item ids have been obtained: a
												// first acquisition inserts a row, and Uniq is set
												// to 1 when a unique copy arrives but is not reset
												// by a later ordinary copy.
												if (itemzukanCr.moveToFirst()){
													//---内部データ更新---//
													if (cr.getInt(4)==-1){
														ContentValues uniqValues = new ContentValues();
														uniqValues.put("Uniq", 1);
														db.update("ITEM", uniqValues, "_id="+ cr.getInt(2), null);
													}
												}
												else{
													//---内部データ新規(Zukan)---//
													ContentValues myitemValues = new ContentValues();
													myitemValues.put("_id", cr.getInt(2));
													if (cr.getInt(4)==-1){
														myitemValues.put("Uniq", 1);
													}
													else{
														myitemValues.put("Uniq", 0);
													}
													db.insert("ITEM", null, myitemValues);
												}

												itemzukanCr.close();
											}
											else{
												// Unchecked rows are sold: the price shown in the
												// dialog is added to sellPrice, which later raises
												// the master's Money.
												sellPrice += chkadapter.getItem(cnt).getPrice();
											}
											cr.moveToNext();
										}

										// The experience earned by this run is read from
										// preferences under "adv<slot>WEXP" rather than computed
										// here.
										upWhipperExp = settings.getInt("adv"+advSlot+"WEXP", 0);

										Cursor masterCr = db.rawQuery("Select Money, MasterPoint From MASTER Where _id = 1", null);
										masterCr.moveToFirst();

										//---WPアップ---//
										ContentValues mastermoney = new ContentValues();
										mastermoney.put("Money", masterCr.getInt(0)+sellPrice);

										// Experience is added and then clamped to the cap, e.g.
										// with a cap of 50000, a stored 49900 plus 300 becomes
										// 50000.
										whipperEXP = masterCr.getInt(1)+upWhipperExp;
										if (whipperEXP > Whipper2.getWhipperExpCap()){
											whipperEXP = Whipper2.getWhipperExpCap();
										}
										mastermoney.put("MasterPoint", whipperEXP);
										db.update("MASTER", mastermoney , "_id = 1", null);

										masterCr.close();

										//---ユニットスロットアップ---//
										Cursor tempparamCr = db.rawQuery("Select UnitID, Lv, Exp, Loyalty, Points "+
												"From TEMPPARAM Where AdvID = "+advSlot, null);
										// Each unit on this adventure has its temporary Lv, Exp,
										// Loyalty and Points copied to its UNIT row; its TEMPPARAM
										// row is then detached with AdvID 0 and stamped with the
										// current time in OkTime.
										tempparamCr.moveToFirst();
										for (int cnt=0; cnt<tempparamCr.getCount(); ++cnt){
											ContentValues unitValues = new ContentValues();
											unitValues.put("Lv", tempparamCr.getInt(1));
											unitValues.put("Exp", tempparamCr.getInt(2));
											unitValues.put("Loyalty", tempparamCr.getInt(3));
											unitValues.put("Points", tempparamCr.getInt(4));
											db.update("UNIT", unitValues , "_id =" + tempparamCr.getLong(0), null);

											ContentValues tempparamValues = new ContentValues();
											tempparamValues.put("AdvID", 0);
											tempparamValues.put("OkTime", System.currentTimeMillis());
											db.update("TEMPPARAM", tempparamValues , "UnitID =" + tempparamCr.getLong(0), null);

											tempparamCr.moveToNext();
										}
										tempparamCr.close();

										//---モンスター図鑑---//
										Cursor advmobCr = db.rawQuery("Select monsterID From ADV"+advSlot+"MOB", null);
										advmobCr.moveToFirst();
										for (int cnt=0; cnt<advmobCr.getCount(); ++cnt){
											// Each ADV<slot>MOB row adds one kill to its monster,
											// so a monster listed three times gains three kills; a
											// monster with no row yet gets one with Kill 1.
											Cursor mobCr = db.rawQuery("Select Kill From MONSTER"+" Where _id = "+advmobCr.getInt(0), null);
									        if (mobCr.moveToFirst()){
									        	//---更新---//
												ContentValues mobValues = new ContentValues();
												mobValues.put("Kill", mobCr.getInt(0)+1);
												db.update("MONSTER", mobValues , "_id =" + advmobCr.getInt(0), null);
									        }
									        else{
									        	//---新規---//
									        	ContentValues mobValues = new ContentValues();
									        	mobValues.put("_id", advmobCr.getInt(0));
									        	mobValues.put("Kill", 1);
									        	db.insert("MONSTER", null, mobValues);
									        }

									        mobCr.close();
									        advmobCr.moveToNext();
										}
										advmobCr.close();

										//---過去ログ---//
										int kakoNum = settings.getInt("kakoNum", 0);

										// The slot's ADVLOG and EVENTLOG rows are copied into the
										// archive database, each tagged with the current archive
										// number kakoNum.
										Cursor kakoAdvCr = db.rawQuery("Select AlogID, Time, LogTop, LogBottom, Icon From ADVLOG"+advSlot, null);
										kakoAdvCr.moveToFirst();
										for (int cnt=0; cnt<kakoAdvCr.getCount(); ++cnt){
											ContentValues kakoAdvlog = new ContentValues();
											kakoAdvlog.put("Kako", kakoNum);
											kakoAdvlog.put("AlogID", kakoAdvCr.getInt(0));
											kakoAdvlog.put("Time", kakoAdvCr.getLong(1));
											kakoAdvlog.put("LogTop",kakoAdvCr.getString(2));
											kakoAdvlog.put("LogBottom", kakoAdvCr.getString(3));
											kakoAdvlog.put("Icon", kakoAdvCr.getString(4));
											kakoDb.insert("ADVLOG", null, kakoAdvlog);
											kakoAdvCr.moveToNext();
										}
										kakoAdvCr.close();

										Cursor kakoEveCr = db.rawQuery("Select ALOGID, ELOGID, LOGTOP, LOGBOTTOM, ICON From EVENTLOG"+advSlot, null);
										kakoEveCr.moveToFirst();
										for (int cnt=0; cnt<kakoEveCr.getCount(); ++cnt){
											ContentValues kakoEvelog = new ContentValues();
											kakoEvelog.put("Kako", kakoNum);
											kakoEvelog.put("ALOGID",kakoEveCr.getInt(0));
											kakoEvelog.put("ELOGID",kakoEveCr.getInt(1));
											kakoEvelog.put("LOGTOP", kakoEveCr.getString(2));
											kakoEvelog.put("LOGBOTTOM", kakoEveCr.getString(3));
											kakoEvelog.put("ICON",kakoEveCr.getString(4));
											kakoDb.insert("EVENTLOG", null, kakoEvelog);
											kakoEveCr.moveToNext();
										}
										kakoEveCr.close();

										//----過去IDインクリメント---//
										SharedPreferences.Editor editor = settings.edit();
										// The archive number advances for the next run, and rows
										// numbered kakoNum-10 are deleted, keeping a window of ten
										// numbers; e.g. with kakoNum 12, number 2 is removed and 3
										// to 12 remain.
										editor.putInt("kakoNum", kakoNum + 1);
										editor.commit();

										//---過去ログ削除---//
										kakoDb.delete("ADVLOG", "Kako = "+(kakoNum-10), null);
										kakoDb.delete("EVENTLOG", "Kako = "+(kakoNum-10), null);

										//---Table初期化---//
										db.execSQL("DROP TABLE IF EXISTS ADVLOG"+advSlot);
										db.execSQL("CREATE TABLE [ADVLOG"+advSlot+"] ("+
												"[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"+
												"[AlogID] INTEGER,"+
												"[Time] INTEGER,"+
												"[LogTop] TEXT,"+
												"[LogBottom] TEXT,"+
												"[Icon] TEXT,"+
												"[Floor] INTEGER);"
										);
										db.execSQL("DROP TABLE IF EXISTS EVENTLOG"+advSlot);
										db.execSQL("CREATE TABLE [EVENTLOG"+advSlot+"] ("+
												"[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"+
												"[ALOGID] INTEGER,"+
												"[ELOGID] INTEGER,"+
												"[LOGTOP] TEXT,"+
												"[LOGBOTTOM] TEXT,"+
												"[ICON] TEXT);"
										);
										db.execSQL("DROP TABLE IF EXISTS GETITEM"+advSlot);
										db.execSQL("CREATE TABLE [GETITEM"+advSlot+"] ("+
												"[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"+
												"[ItemType] INTEGER,"+
												"[ItemID] INTEGER,"+
												"[Custom1] INTEGER,"+
												"[C1Lv] INTEGER,"+
												"[Custom2] INTEGER,"+
												"[C2Lv] INTEGER);"
										);
										db.execSQL("DROP TABLE IF EXISTS ADV"+advSlot+"MOB");
										db.execSQL("CREATE TABLE [ADV"+advSlot+"MOB] ("+
												"[_id] INTEGER PRIMARY KEY AUTOINCREMENT,"+
												"[monsterID] INTEGER);"
										);

										// Success is marked on both only after every step above;
										// an SQLException skips this, so both endTransaction calls
										// roll back.
										db.setTransactionSuccessful();
										kakoDb.setTransactionSuccessful();
									}
									catch (SQLException e){
				                		e.printStackTrace();
				                		Toast.makeText(context, "发生了错误！", Toast.LENGTH_SHORT).show();
				                		failed = true;
				                		return;
									}
			                		finally{
			                			db.endTransaction();
			                			kakoDb.endTransaction();
			                			// A failed transfer returns from the catch; its cursor and
			                			// databases are released here.
			                			if (failed) { cr.close(); db.close(); kakoDb.close(); }
			                		}

			                		// Runs after both transactions have ended. It raises clearLv
			                		// to this run's dungeon level when higher and adds one to that
			                		// DUNGEON row's ClearNum; a level of 0 skips the count.
			                		int dungeonLv = settings.getInt("adv"+advSlot+"DungeonLv", 0);
			                		int clearLv = settings.getInt("clearLv", 0);
			                		if (dungeonLv > clearLv){
			                			SharedPreferences.Editor editor = settings.edit();
			                			editor.putInt("clearLv", dungeonLv);
			                			editor.commit();
			                		}
			                		if (dungeonLv!=0){
			                    		Cursor dunCr = db.rawQuery("Select ClearNum From DUNGEON Where _id = "+dungeonLv, null);
			                    		dunCr.moveToFirst();
			                    		ContentValues dungeonClearValues = new ContentValues();
			                    		dungeonClearValues.put("ClearNum", dunCr.getInt(0)+1);
			                    		db.update("DUNGEON", dungeonClearValues, "_id ="+ dungeonLv, null);
			                    		dunCr.close();
			                		}

									Toast.makeText(context,
											"冒险者归来了"+
											"\n战利品："+getItemNum+"个获得"+
											"\n其余全部出售："+sellPrice+"WP获得"+
											"\nWhipperEXP："+upWhipperExp+"获得",
											Toast.LENGTH_LONG).show();
									//---後片付け---//
									cr.close();
									db.close();
									kakoDb.close();

									//----Lvアップ判定---//
									int masterLevel = settings.getInt("masterLv", 0);
									int lv;
									String lvUpMsg;
									// Thresholds map experience to levels: below 100 is 0, then
									// 500, 1500, 3000, 6000, 12000, 20000, 30000, 40000 and 50000
									// bound levels 1 to 9, and 50000 or more is 10; e.g. 1200
									// gives level 2.
									if (whipperEXP < 100){
										lv = 0;
										lvUpMsg = "WhipperLV0:";
									}
									else if (whipperEXP < 500){
										lv = 1;
										lvUpMsg = "WhipperLV1:\n"+
												"-雇佣冒险者上限提升\n"+
												"-可雇佣人数为2\n"+
												"-可查看迷宫情报";
									}
									else if (whipperEXP < 1500){
										lv = 2;
										lvUpMsg = "WhipperLV2:\n"+
												"-雇佣冒险者上限提升\n"+
												"-可以强化物品\n"+
												"-修正冒险指南";
									}
									else if (whipperEXP < 3000){
										lv = 3;
										lvUpMsg = "WhipperLV3:\n"+
												"-雇佣冒险者上限提升\n"+
												"-可雇佣人数为3\n"+
												"-可查看怪物图鉴";
									}
									else if (whipperEXP < 6000){
										lv = 4;
										lvUpMsg = "WhipperLV4:\n"+
												"-雇佣冒险者上限提升\n"+
												"-可以合成物品";
									}
									else if (whipperEXP < 12000){
										lv = 5;
										lvUpMsg = "WhipperLV5:\n"+
												"-雇佣冒险者上限提升\n"+
												"-可查看物品图鉴";
									}
									else if (whipperEXP < 20000){
										lv = 6;
										lvUpMsg = "WhipperLV6:\n"+
												"-雇佣冒险者上限提升\n"+
												"-可在迷宫情报界面使用叫蜜";
									}
									else if (whipperEXP < 30000){
										lv = 7;
										lvUpMsg = "WhipperLV7:\n"+
												"-雇佣冒险者上限提升\n"+
												"-强化成功率提高";
									}
									else if (whipperEXP < 40000){
										lv = 8;
										lvUpMsg = "WhipperLV8:\n"+
												"-雇佣冒险者上限提升\n"+
												"-雇佣时的1pt等于800wp";
									}
									else if (whipperEXP < 50000){
										lv = 9;
										lvUpMsg = "WhipperLV9:\n"+
												"-雇佣冒险者上限提升";
									}
									else{
										lv = 10;
										lvUpMsg = "等级10:\n";
									}

									// The stored level only moves upward: a higher level is saved
									// and announced in a non-cancelable dialog whose button
									// finishes the activity; otherwise the activity finishes at
									// once.
									if (masterLevel < lv){
										//---レベルアップ通知---//
										SharedPreferences.Editor editor = settings.edit();
										editor.putInt("masterLv", lv);
										editor.commit();

										AlertDialog.Builder lvupAlert =  new AlertDialog.Builder(context);
										lvupAlert.setIcon(R.drawable.plusbutton);
										lvupAlert.setTitle("Whipper等级提升");

										lvupAlert.setMessage(lvUpMsg);
										lvupAlert.setCancelable(false);
										lvupAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								            @Override
											public void onClick(DialogInterface dialog, int which) {
												finish();
								            }
										});
										lvupAlert.show();
									}
									else{
										finish();
									}
			                	}

			                }
			            });
			        	alertDialogBuilder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			                @Override
							public void onClick(DialogInterface dialog, int which) {

			                }
			            });
			            alertDialogBuilder.create().show();
			            // These are the click handler's own cursor and connection; the dialog's
			            // list is already built, and the finish handler opens fresh connections.
			            cr.close();
			            db.close();
					}
				});
			}
			else{
				// When the last row's Floor does not qualify, the button refreshes: it re-runs
				// PrintAdvLog with the current time as cutoff and scrolls to the last row.
				Button reloadButton = (Button)findViewById(R.id.returnButton);
				reloadButton.setText("刷新");
				reloadButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View arg0) {
						time = System.currentTimeMillis();
						int pos = PrintAdvLog();
						ALogActivity.this.setSelection(pos-1);
					}
				});
			}

			adapter = new LogInflaterListAdapter(this, itemInflaterList);
			setListAdapter(adapter);
		}
		else{
			// With no rows at all the button is also a refresh, and no adapter is set, so any
			// earlier adapter stays in place.
			Button reloadButton = (Button)findViewById(R.id.returnButton);
			reloadButton.setText("刷新");
			reloadButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					time = System.currentTimeMillis();
					int pos = PrintAdvLog();
					ALogActivity.this.setSelection(pos-1);
				}
			});
		}

		cr.close();
		db.close();
		// The return value is the number of listed rows, 0 when the query found none.
		return itemInflaterList.size();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(0, MENU_ID_MENU1, 0, "设定").setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_ID_MENU2, 0, "截图保存").setIcon(android.R.drawable.ic_menu_save);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean ret;

		switch(item.getItemId()) {
		case MENU_ID_MENU1:
			Intent intent = new Intent().setClass(this, MenuList.class);
			startActivity(intent);
			ret = true;
			break;
		case MENU_ID_MENU2:
			// The root view's drawing cache is copied into a new Bitmap before caching is turned
			// off, so the copy outlives the cache; a null cache is reported as failure.
			View v = getListView().getRootView();	// 取得某个Activity界面的根view
			v.setDrawingCacheEnabled(true);	// 允许当前窗口保存缓存信息
			/*
			 * 由cache信息获得bitmap(如果不做上面两步，v.getDrawingCache()只能得到空白图片)
			 * 如果是没绘出来的控件，只能重画后获取，类似上面
			 */
			Bitmap screenshot=v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
			// 当前窗口禁止保存缓存信息，节约内存空间
			v.setDrawingCacheEnabled(false);
			if (screenshot!=null) {
				ContentResolver cr_save = getApplicationContext().getContentResolver();
				SaveImage.addImageAsApplication(cr_save, screenshot);
				Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
			}

			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}

		return ret;
	}
}
