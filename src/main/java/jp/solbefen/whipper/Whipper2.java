/*
 * Hosts the app's four main screens as tabs and runs the launch-time checks around them. On create
 * it records the current time under "alterna" in the "settings" preferences, but only while the
 * device clock is automatic, and it clears notifications and puts the version in the title. On
 * first launch ("mastercreation" is 0) a dialog asks for a name, stores it in MASTER row 1, adds a
 * starter unit to UNIT with a linked TEMPPARAM row and marks creation done. Otherwise a positive
 * "hikitugi" extra opens a dialog that grants each carry-over reward at most once. onResume closes
 * the screen when the stored time is later than the current clock.
 */
package jp.solbefen.whipper;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import java.util.Random;

import net.nend.android.NendAdView;

/**
 * Each of the four tabs runs its own activity, so this class only builds the tabs, runs the
 * dialogs and handles the options menu.
 */
public class Whipper2 extends TabActivity {
	// Debugモード
	public static boolean isDegubFlg(){
		return DegubFlg;
	}
	/**
	 * Being a compile-time constant, false here turns off every debug check made through
	 * isDegubFlg.
	 */
	private static final boolean DegubFlg = false;


	// Whipper経験値最大値
	private final static int WhipperExpCap = 40000;
	/**
	 * Gives other classes the fixed experience cap of 40000 without needing an instance.
	 */
	public static int getWhipperExpCap() {
		return WhipperExpCap;
	}


	/** クラスメニュー */
	private static final int MENU_ID_MENU1 = Menu.FIRST+1;
	private static final int MENU_ID_MENU2 = Menu.FIRST+2;

	/**
	 * Hidden at the start of onOptionsItemSelected and shown again at its end.
	 */
	private NendAdView nendAdView;

	/**
	 * These three flags are fields so the dialog's click listener can read, later, the choices
	 * made while the message was built.
	 */
	boolean bonus1; // 異界の大門用
	boolean bonus2; // 討伐魔王用
	boolean bonus3; // 千手討伐用

	@Override
	public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		nendAdView = (NendAdView)findViewById(R.id.nend);

		boolean auto;
		try{
			// A value above 0 for AUTO_TIME means the network supplies the clock.
			auto = Settings.System.getInt(getContentResolver(),
	                Settings.System.AUTO_TIME) > 0;
		}catch(Settings.SettingNotFoundException e){
			// If the setting cannot be read, the clock counts as automatic, so the timestamp below
			// is still refreshed.
			auto = true; // なんかエラーでたらとりあえず自動通ってことで(：
		}
		// With a manual clock "alterna" keeps its old value, which onResume compares against the
		// current time.
		if(auto){ // 自動の時
			// 退避時間更新
			SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putLong("alterna", System.currentTimeMillis());
			editor.commit();
		}

		// 通知領域全消去
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		
		// パッケージマネージャを取得
	    PackageManager pm = getPackageManager();
	    // Starts empty, so a failed lookup turns the title into "Whipper+   v0".
	    String versionName = "";
	    // このアプリ自身を取得（ 第1引数：アプリのアプリ名指定 / 第2引数：さまざまな付加情報を指定 ）
	    try{
	    	PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
	        // VersionNameを取得
	        versionName = versionName + packageInfo.versionName;
		}catch(PackageManager.NameNotFoundException e){
	        versionName = versionName + "0";
	    }
		setTitle("Whipper+   v" + versionName);

		Resources res = getResources();
		TabHost tabHost = getTabHost();

		TabHost.TabSpec spec;
		Intent intent;
		
		// Tabs get indexes in the order they are added (0 to 3), which the setCurrentTab calls
		// below rely on.
		intent = new Intent().setClass(this, FirstActivity.class);
		spec = tabHost.newTabSpec("营地").setIndicator("营地", res.getDrawable(R.drawable.ic_tab_dungeon)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, SecondActivity.class);
		spec = tabHost.newTabSpec("队列").setIndicator("队列", res.getDrawable(R.drawable.ic_tab_unit)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, ThirdActivity.class);
		spec = tabHost.newTabSpec("物品").setIndicator("物品", res.getDrawable(R.drawable.ic_tab_item)).setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, FourthActivity.class);
		spec = tabHost.newTabSpec("资料").setIndicator("资料", res.getDrawable(R.drawable.ic_tab_status)).setContent(intent);
		tabHost.addTab(spec);


		// Masterひとりだけいるように生成する
		final SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// Defaults to 0 when the key is absent, and only the OK handler of the naming dialog sets
		// it to 1.
		int mastercreation = settings.getInt("mastercreation", 0);
		if (mastercreation == 0){

			// 新しくマスターを生成する
			tabHost.setCurrentTab(3);

			final EditText editText = new EditText(this);
			editText.setInputType(InputType.TYPE_CLASS_TEXT);
			// A LengthFilter of 8 limits the typed name to eight characters.
			InputFilter[] inputFilters = { 
			new InputFilter.LengthFilter(8),
			};
			editText.setFilters(inputFilters);
			editText.setHint("Whipper 姓名");
			// setCancelable(false) leaves the OK button as the only way to close this dialog, and
			// the master is created only in its handler.
			new AlertDialog.Builder(this)
			.setIcon(R.drawable.plusbutton)
			.setTitle("新建Whipper")
			.setMessage("请输入名字")
			.setView(editText)
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) { 
					// マスター作成
					DataBaseHelper dh = new DataBaseHelper(getApplicationContext());
					// データベースを書き込み可能にする
					SQLiteDatabase db = dh.getWritableDatabase();
					ContentValues args = new ContentValues();

					// The name is stored even if empty; update changes only an existing row with
					// _id 1 and writes nothing if that row is missing.
					args.put("Name", editText.getText().toString());
					db.update("MASTER", args, "_id = " + 1, null);

					Random namerand = new Random();

					String unitname = null;
	
					// nextInt(10) yields 0 to 9, so default is never reached, and all ten cases
					// assign the same name.
					switch(namerand.nextInt(10)) {
					case 0: unitname = "自己改"; 
								  break;
					case 1: unitname = "自己改"; 
								  break;
					case 2: unitname = "自己改"; 
					  break;
					case 3: unitname = "自己改"; 
					  break;
					case 4: unitname = "自己改"; 
					  break;
					case 5: unitname = "自己改"; 
					  break;
					case 6: unitname = "自己改"; 
					  break;
					case 7: unitname = "自己改"; 
								  break;
					case 8: unitname = "自己改"; 
								  break;
					case 9: unitname = "自己改"; 
								  break;
					default:
					}

					// ナイト生成
					ContentValues cv = new ContentValues();
					cv.put("Name",	   unitname);
					cv.put("Class",	   "骑士");
					cv.put("Lv",	   1);
					cv.put("Exp",	   0);
					// Starter values for a level 1 knight with no equipment, cost or loyalty.
					cv.put("HP",	   76);
				    cv.put("STR",	   6);
				    cv.put("INT",	   6);
				    cv.put("AGI",	   6);
				    cv.put("LUK",	   2);

		  		    cv.put("Weapon",   0);
			  	    cv.put("Armor",	   0);
			  	    cv.put("Accessory",0);
			  	    cv.put("AType",	   0);
			  	    cv.put("Cost",	   0);
			  	    cv.put("Loyalty",  0);
			  	    // 1000*3600*24 = 86,400,000 ms, so the unit expires one day after creation;
			  	    // the product fits in an int.
			  	    cv.put("Expiry",   System.currentTimeMillis()+1000*3600*24); // 24h

			  	    cv.put("Icon",	   "unit_knight");
			  	    cv.put("Points",   0);

					// insert returns the new row id, or -1 on failure, and that id becomes
					// TEMPPARAM's UnitID.
					long rowid = db.insert("UNIT", null, cv);
	
					// TEMP生成
					ContentValues tempcv = new ContentValues();
					tempcv.put("UnitID", 	rowid);
					tempcv.put("Lv", 	1);
					tempcv.put("Exp", 	0);
					tempcv.put("Loyalty", 	0);
					tempcv.put("AdvID", 	0);
					// OkTime is set to now.
					tempcv.put("OkTime",    System.currentTimeMillis());
					tempcv.put("Points", 	0);
					db.insert("TEMPPARAM", null, tempcv);



					// マスター生成完了設定
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("mastercreation", 1);
					// "starttime" is the fallback that onResume uses when "alterna" has never been
					// written.
					editor.putLong("starttime", System.currentTimeMillis());
					editor.commit();

					// The database is closed only after all inserts and the preference commit have
					// run.
					db.close();

					Toast.makeText(getApplicationContext(), "初次进入请看「冒险指南」", Toast.LENGTH_LONG).show();

				}
			})
			.create().show();

		}else{
			// 最初はFirstActivityタブを表示させる
			tabHost.setCurrentTab(0);
			// Any positive value shows the gate section; 3 or 7 adds the demon-lord section and 5
			// or 7 the Senju section. With 5, for example, the demon-lord line reads "？？？" and the
			// Senju reward is listed.
			int hikitugi = getIntent().getIntExtra("hikitugi", 0);
			if (hikitugi > 0){
				String hikitugiTxt = "";
				// These flags record rewards already granted; a bonus is set only while its flag
				// is false, and later runs show the attribute-point line instead.
				boolean hDoor = settings.getBoolean("hDoor", false);
				boolean hMaoh = settings.getBoolean("hMaoh", false);
				boolean hSenju = settings.getBoolean("hSenju", false);
				// Reset before each build so the listener never acts on stale values.
				bonus1 = false;
				bonus2 = false;
				bonus3 = false;

				// 異界の大門
				hikitugiTxt += "-异界的大门解放:\n";
				if (!hDoor){
					hikitugiTxt += "  Whipper获得1000EXP\n";
					bonus1 = true;
				}else{
					hikitugiTxt += "  属性点得到\n";					
				}

				// 討伐魔王
				if ((hikitugi == 3) || (hikitugi == 7)){
					hikitugiTxt += "-讨伐魔王:\n";
					if (!hMaoh){
						hikitugiTxt += "  获得30000WP\n" +
										"  获得1个万能钥匙\n" +
										"  获得扣留的怀表\n";
						bonus2 = true;
					}else{
						hikitugiTxt += "  属性点得到\n";					
					}
				}else{
					hikitugiTxt += "-？？？\n";					
				}

				// 千手討伐
				if ((hikitugi == 5) || (hikitugi == 7)){
					hikitugiTxt += "-千手讨伐:\n";
					if (!hSenju){
						hikitugiTxt += "  获得100000WP\n" +
										"  万能钥匙3个入手\n" +
										"  千手核入手\n";
						bonus3 = true;
					}else{
						hikitugiTxt += "  属性点得到\n";					
					}
				}else{
					hikitugiTxt += "-？？？\n";					
				}

				new AlertDialog.Builder(this)
				.setIcon(R.drawable.plusbutton)
				.setTitle("继承属性点")
				.setMessage(hikitugiTxt)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
					// Applies the rewards in order: gate, then demon lord, then Senju, all through
					// one writable database.
					public void onClick(DialogInterface dialog, int which) { 
	
						DataBaseHelper dh = new DataBaseHelper(getApplicationContext());
						SQLiteDatabase db  = dh.getWritableDatabase();

						if (bonus1) {
							SharedPreferences.Editor editor1;
							// The flag is committed before the database write, so the reward
							// counts as given even if the write fails.
							editor1 = settings.edit();
							editor1.putBoolean("hDoor",true);
							editor1.commit();
							// Read-modify-write on MASTER row 1: MasterPoint rises by 1000, for
							// example from 250 to 1250.
							Cursor masterCr = db.rawQuery("Select MasterPoint From MASTER Where _id = 1",null);
							masterCr.moveToFirst();
							ContentValues masterpoint = new ContentValues();
							masterpoint.put("MasterPoint", masterCr.getInt(0) + 1000);
							db.update("MASTER", masterpoint, "_id = 1", null);
							masterCr.close();
						}

						if (bonus2) {
							// 魔王討伐ご褒美
							SharedPreferences.Editor editor1;
							editor1 = settings.edit();
							editor1.putBoolean("hMaoh",true);
							editor1.commit();
							// Money rises by 30000 in the same read-then-update way.
							Cursor masterCr = db.rawQuery("Select Money From MASTER Where _id = 1",null);
							masterCr.moveToFirst();
							ContentValues mastermoney = new ContentValues();
							mastermoney.put("Money", masterCr.getInt(0) + 30000);
							db.update("MASTER", mastermoney, "_id = 1", null);
							masterCr.close();

							// Column index 2 is taken as the current Num; an existing ItemID 4 row
							// goes up by 1, otherwise a row with Num 1 is inserted.
							Cursor mymatecr = db.rawQuery("Select * From MYMATERIAL Where ItemID =4",null);
							if (mymatecr.moveToFirst()){
								ContentValues myitemValues = new ContentValues();
								myitemValues.put("ItemID", 4);
								myitemValues.put("Num", mymatecr.getInt(2) + 1);
								db.update("MYMATERIAL", myitemValues, "ItemID =4", null);
							}else{
								ContentValues myitemValues = new ContentValues();
								myitemValues.put("ItemID", 4);
								myitemValues.put("Num", 1);
								db.insert("MYMATERIAL", null, myitemValues);
							}
							mymatecr.close();
							// Inserts ITEM row 4 with Uniq 0 only if it does not exist, so
							// repeated grants never duplicate it.
							Cursor masterkeyCr = db.rawQuery("Select * From ITEM Where _id =4",null);
							if (!masterkeyCr.moveToFirst()){
								ContentValues myitemValues = new ContentValues();
								myitemValues.put("_id", 4);
								myitemValues.put("Uniq", 0);
								db.insert("ITEM", null, myitemValues);
							}
							masterkeyCr.close();
							// A new MYACCESSORY row for item 3007 with zeroed custom slots,
							// unequipped and not a favourite, is added every time this bonus runs.
							ContentValues myitemValues = new ContentValues();
							myitemValues.put("ItemID", 3007);//怀表
							myitemValues.put("Custom1", 0);
							myitemValues.put("C1Lv", 0);
							myitemValues.put("Custom2", 0);
							myitemValues.put("C2Lv", 0);
							myitemValues.put("Equip", 0);
							myitemValues.put("Fav", 0);
							db.insert("MYACCESSORY", null, myitemValues);
							// Same existence check as for item 4, here for ITEM 3007.
							Cursor clockCr = db.rawQuery("Select * From ITEM Where _id =3007",null);
							if (!clockCr.moveToFirst()){
								ContentValues clockValues = new ContentValues();
								clockValues.put("_id", 3007);
								clockValues.put("Uniq", 0);
								db.insert("ITEM", null, clockValues);
							}
							clockCr.close();
						}
						// Same steps as the demon-lord reward, with 100000 money, three of item 4
						// and accessory 3008.
						if (bonus3) {
							// 千手討伐ご褒美
							SharedPreferences.Editor editor1;
							editor1 = settings.edit();
							editor1.putBoolean("hSenju",true);
							editor1.commit();
							Cursor masterCr = db.rawQuery("Select Money From MASTER Where _id = 1",null);
							masterCr.moveToFirst();
							ContentValues mastermoney = new ContentValues();
							mastermoney.put("Money", masterCr.getInt(0) + 100000);
							db.update("MASTER", mastermoney, "_id = 1", null);
							masterCr.close();

							Cursor mymatecr = db.rawQuery("Select * From MYMATERIAL Where ItemID =4",null);
							if (mymatecr.moveToFirst()){
								ContentValues myitemValues = new ContentValues();
								myitemValues.put("ItemID", 4);
								myitemValues.put("Num", mymatecr.getInt(2) + 3);
								db.update("MYMATERIAL", myitemValues, "ItemID =4", null);
							}else{
								ContentValues myitemValues = new ContentValues();
								myitemValues.put("ItemID", 4);
								myitemValues.put("Num", 3);
								db.insert("MYMATERIAL", null, myitemValues);
							}
							mymatecr.close();
							Cursor masterkeyCr = db.rawQuery("Select * From ITEM Where _id =4",null);
							if (!masterkeyCr.moveToFirst()){
								ContentValues myitemValues = new ContentValues();
								myitemValues.put("_id", 4);
								myitemValues.put("Uniq", 0);
								db.insert("ITEM", null, myitemValues);
							}
							masterkeyCr.close();
							ContentValues myitemValues = new ContentValues();
							myitemValues.put("ItemID", 3008);//千手核
							myitemValues.put("Custom1", 0);
							myitemValues.put("C1Lv", 0);
							myitemValues.put("Custom2", 0);
							myitemValues.put("C2Lv", 0);
							myitemValues.put("Equip", 0);
							myitemValues.put("Fav", 0);
							db.insert("MYACCESSORY", null, myitemValues);
							Cursor coreCr = db.rawQuery("Select * From ITEM Where _id =3008",null);
							if (!coreCr.moveToFirst()){
								ContentValues coreValues = new ContentValues();
								coreValues.put("_id", 3008);
								coreValues.put("Uniq", 0);
								db.insert("ITEM", null, coreValues);
							}
							coreCr.close();
						}
						// The one close here covers all three bonus blocks.
						db.close();
					}
				})
				.create().show();
			}
	  }
	}

	protected void onResume(){
		super.onResume();

		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		// Shows the warning once, then clears the flag so the next resume does not repeat it.
		if (settings.getBoolean("TCDetection", false)){
			Toast toast = Toast.makeText(getApplicationContext(),  "检测到时间改变\n请将手机时间设定为「自动」", Toast.LENGTH_LONG);
			toast.show();
			SharedPreferences.Editor editor;
			editor = settings.edit();
			editor.putBoolean("TCDetection", false);
			editor.commit();
		}

		// 退避時間チェック
		long alt = settings.getLong("alterna", settings.getLong("starttime", 0));

		if(alt > System.currentTimeMillis()){
			AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setMessage("手机时间设定为「自动」")
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
					// The dialog cannot be cancelled, so confirming it is the only way out, and
					// that ends this activity.
					Whipper2.this.finish();
				}
			})
			.create();
			alertDialog.show();
		}
	}
	
	/**
	 * Only defers to the superclass, as do onPause and onRestart below.
	 */
	public void onDestroy()
    {
        super.onDestroy();
	}

	protected void onPause(){
		super.onPause();
	}

	public void onRestart(){
		super.onRestart();
	}
	
	// アプリのメニュー
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// MenuItem＄はアイコンメニューに無い場合、Menuリストに説明文表示
		// アイコンメニューに無い　＝　なにかキーを押して出て来る
		menu.add(0,MENU_ID_MENU1,0, "设定").setIcon(android.R.drawable.ic_menu_preferences);
		// Adds the second entry, which saves a screenshot.
		menu.add(0,MENU_ID_MENU2,0, "截图保存").setIcon(android.R.drawable.ic_menu_save);
		return(super.onCreateOptionsMenu(menu));
	}

	// メニューを押した場合の処理
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		// Hidden on every path through the switch and shown again at 511 before the result is
		// returned.
		nendAdView.setVisibility(View.INVISIBLE);
	
		switch(item.getItemId()){
		case MENU_ID_MENU1:
			Intent intent = new Intent().setClass(this, MenuList.class);
			startActivity(intent);
			ret = true;
			break;
		case MENU_ID_MENU2:
			// 現在の画面よりスクリーンショット(Bitmap)を生成する
			// スクリーンショット生成対象であるViewを取得する
			View v = getTabHost().getRootView();
			v.setDrawingCacheEnabled(true);
			// The bitmap is taken while caching is on, because the cache is turned off on the next
			// line; a null cache falls through to the failure toast.
			Bitmap screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);

			// スクリーンショットをファイルに保存する
			if (screenshot != null){
				ContentResolver cr_save = getApplicationContext().getContentResolver();
				SaveImage.addImageAsApplication(cr_save, screenshot);

				Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show();
			}
			else{
				Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
			}
			
			ret = true;
			break;
		default:
			// Other items are passed to the superclass, and its result is returned.
			ret = super.onOptionsItemSelected(item);
			break;
		}

		nendAdView.setVisibility(View.VISIBLE);

		return ret;
	}

}
