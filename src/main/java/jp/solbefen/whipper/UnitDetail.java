/*
 * Shows one adventurer, picked by its position in the UNIT table, and hosts four tabs for its
 * attributes and its weapon, armor and accessory. onCreate reads the adventure ID and master
 * points once and builds the tabs; onResume reloads the unit's row and redraws the header each
 * time the screen returns. While the unit is not on an adventure, a confirmed dismissal unequips
 * its gear and deletes its rows and photo file. It then turns loyalty into master points, may
 * grant a bonus material, and recomputes the master level kept in shared preferences. The options
 * menu opens settings or saves a screenshot.
 */
package jp.solbefen.whipper;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fields filled in onResume (unitID, unitname, loyalty, limitFlg, equipment IDs) are later read by
 * the dismissal listener, so that listener always sees the values from the latest resume.
 */
public class UnitDetail extends TabActivity {
	private ImageView iconView;
	private TextView nameView;
	private TextView pointView;
	private TextView lvView;
	private TextView expView;
	private TextView loyaltyView;
	private TextView limitView;
	/**
	 * Primary key of the shown UNIT row; it keys the TEMPPARAM and UNIT deletes and names the
	 * private photo file "unit<id>.bmp".
	 */
	private long unitID;
	private int unitPos;//DBにおける何番目を参照しているか
	/**
	 * Nonzero only when TEMPPARAM holds a row for this unit; a nonzero value disables dismissal
	 * and is passed to every tab.
	 */
	private int advID;
	//武器・防具・アクセサリの装備ID。隊員を解雇した時に外す。
	private int wepID;
	private int armorID;
	private int acceID;
	private String unitname;
	/**
	 * Master points as read in onCreate; dismissal adds loyalty to this value, not to a fresh read
	 * of MASTER.
	 */
	private int currentWhipExp;
	private int loyalty;
	private Context context;
	private final static int MENU_ID_MENU1 = Menu.FIRST + 1;
	private final static int MENU_ID_MENU2 = Menu.FIRST + 2;
	/**
	 * Set true once in onCreate and cleared on the first confirmed dismissal, so a repeated tap on
	 * the confirm button does nothing.
	 */
	private boolean nidooshiFlg;//連打無効フラグ
	/**
	 * True when the contract expiry is nonzero and already past; it picks the dialog text and the
	 * bonus item.
	 */
	private boolean limitFlg;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.unitdetail);
		// If the package lookup fails, the title shows version "0".
		String version = "";
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			version += packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version += "0";
		}
		this.setTitle("Whipper+   v"+version);
        nidooshiFlg = true;
        context = this;
        
        this.iconView = (ImageView) this.findViewById(R.id.idLeft);
        this.nameView = (TextView) this.findViewById(R.id.idTopLeft);
        this.pointView = (TextView) this.findViewById(R.id.idTopRight);
        this.lvView = (TextView) this.findViewById(R.id.idBottom1Left);
        this.expView = (TextView) this.findViewById(R.id.idBottom1Middle);
        this.loyaltyView = (TextView) this.findViewById(R.id.idBottom1Right);
        this.limitView = (TextView) this.findViewById(R.id.idBottom2Left);
        
        Intent intent = getIntent();
        // With no extra, the first row (position 0) is shown.
        unitPos = intent.getIntExtra("UNITPOS", 0);
        advID = 0;
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
        // The row is chosen by its index in this unordered query; onResume picks it by index
        // again, so both reads rely on the same result order.
        Cursor cr = db.rawQuery("Select _id From UNIT", null);
        cr.moveToPosition(unitPos);
        Cursor tempparamCr = db.rawQuery("Select AdvID From TEMPPARAM Where UnitID = "+cr.getInt(0), null);
        // advID stays 0 when TEMPPARAM has no row for the unit.
        if(tempparamCr.moveToFirst()) 	advID = tempparamCr.getInt(0);

        // Only the first MASTER row is read.
        Cursor mastercr = db.rawQuery("Select MasterPoint From MASTER", null);
        mastercr.moveToFirst();
        currentWhipExp = mastercr.getInt(0);
        cr.close();
        tempparamCr.close();
        mastercr.close();
        db.close();
        
        // Runs after advID is known, because every tab intent carries it.
        createTabView();
    }
    
    @Override
    protected void onResume() {
	    super.onResume();
	    //データ読み込み
		DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
		// Later getX calls use these column indexes: 0 _id, 1 Name, 2 Class, 3 Lv, 4 Exp, 5
		// Loyalty, 6 Expiry, 7 Icon, 8 Points, 9 to 11 equipment IDs.
		Cursor cr = db.rawQuery("Select _id, Name, Class, Lv, Exp, Loyalty, Expiry, Icon, Points , Weapon, Armor, Accessory From UNIT", null);
		cr.moveToPosition(unitPos);
		unitID = cr.getLong(0);
        // An empty Icon name means a custom photo in app-private storage; if that file cannot be
        // opened or read, the defaultmaster drawable is shown instead.
        if (cr.getString(7).equals("")){
        	try {
				InputStream in = this.openFileInput("unit"+unitID+".bmp");
				Bitmap Photo = BitmapFactory.decodeStream(in);
				in.close();
				iconView.setImageBitmap(Photo);
			} catch (IOException e1) {
	        	iconView.setImageResource(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
			}
        }else{
	        int resID = getResources().getIdentifier(cr.getString(7), "drawable", getPackageName());
	        iconView.setImageResource(resID);
        }
        unitname = cr.getString(1);
        nameView.setText(unitname);
        String lv;
        String exp = "";
        // Above level 50 the level shows as a star and Exp as MAX; otherwise the needed exp is
        // Lv*100*Lv, so Lv 3 with 450 exp shows "450/900".
        if(cr.getInt(3) > 50){
        	lv = "★";
        	exp = "MAX";
        }else{
        	lv = "" + cr.getInt(3);
        	exp = String.valueOf(cr.getInt(4))+"/"+String.valueOf(cr.getInt(3) * 100 * cr.getInt(3));
        }
        lvView.setText(cr.getString(2)+" Lv: "+lv);
        expView.setText("Exp: "+exp);
        
        loyalty = cr.getInt(5);
        loyaltyView.setText("忠诚度: "+loyalty);
        // Reset on every resume so an earlier expired state does not linger.
        limitFlg = false;
        // An expiry of 0 means no limit, and such a unit is never treated as expired.
        if(cr.getLong(6) == 0){
        	limitView.setText("契约期限: ∞");
        }else{
        	Calendar cal = Calendar.getInstance();
        	cal.setTimeInMillis(cr.getLong(6));
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
        	limitView.setText("契约期限: "+sdf.format(cal.getTime()));
        	// Past the expiry, the flag is set and the date turns red.
        	if(System.currentTimeMillis() > cr.getLong(6)){
        		limitFlg = true;//既に来てる
        		limitView.setTextColor(Color.parseColor("#CC3300"));
        	}
        }
        // The points line is hidden when the count is 0 or below.
        if(cr.getInt(8) > 0){
            pointView.setText("属性点: "+cr.getInt(8)+" pt");
            pointView.setVisibility(View.VISIBLE);
        }else{
        	pointView.setVisibility(View.GONE);
        }
        
        // Equipment IDs are kept so dismissal can clear the Equip flag on each item.
        wepID = cr.getInt(9);
        armorID = cr.getInt(10);
        acceID = cr.getInt(11);
        
		cr.close();
		db.close();
    	
    	Button dismissButton = (Button)findViewById(R.id.dismissButton);
    	// Dismissal is offered only when the unit is not on an adventure.
    	if(advID == 0){
        	dismissButton.setEnabled(true);
	    	dismissButton.setOnClickListener(new View.OnClickListener() {
	        	public void onClick(View arg0) {
	        		AlertDialog.Builder alert = new AlertDialog.Builder(context);	
	        		alert.setTitle("确定");
	            	String limitJudge;
	            	if(limitFlg)	limitJudge = "契约期限已到";
	            	else	limitJudge = "契约期限还未到！";
	        		alert.setMessage(limitJudge+"\n解雇这个冒险者吗?");
	        		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) {
	        					if(nidooshiFlg){
		            				nidooshiFlg = false;
			        				DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
			        				SQLiteDatabase db = dataBaseHelper.getWritableDatabase();
			        				// The three item tables are updated before the unit row is
			        				// deleted, so the owned items no longer count as equipped.
			        				ContentValues weapHazusi = new ContentValues();
			        				weapHazusi.put("Equip", 0);
			        				db.update("MYWEAPON", weapHazusi, "_id = "+wepID, null);
			        				ContentValues armoHazusi = new ContentValues();
			        				armoHazusi.put("Equip", 0);
			        				db.update("MYARMOR", armoHazusi, "_id = "+armorID, null);
			        				ContentValues acceHazusi = new ContentValues();
			        				acceHazusi.put("Equip", 0);
			        				db.update("MYACCESSORY", acceHazusi, "_id = "+acceID, null);
			        				
			        				// The TEMPPARAM row goes first, then the UNIT row; deleteFile
			        				// only returns false when no photo file exists.
			        				db.delete("TEMPPARAM", "UnitID = "+unitID, null);
			        				db.delete("UNIT", "_id = "+unitID, null);
			        				//ファイル消す
			        				deleteFile("unit"+unitID+".bmp");
			        				
			        				// For example, 1400 master points and loyalty 200 give 1600.
			        				int whipperEXP = currentWhipExp + loyalty;
			        				String bonusItemString = "";
			        				int bonusItemID = 0;
			        				//忠誠度に応じたボーナスアイテム
			        				if(loyalty >= 900){
			        					if(limitFlg){
			        						bonusItemString = "\n分别之际万能钥匙交给了";
			        						bonusItemID = 4;
			        					}else{
			        						bonusItemString = "\n离开时留下了零之沙漏";
			        						bonusItemID = 5;
			        					}
			        				}else if(loyalty >= 700){
			        					if(limitFlg){
			        						bonusItemString = "\n离开时留下了星之合成液";
			        						bonusItemID = 8;
			        					}else{
			        						if(loyalty%2==0){
				        						bonusItemString = "\n离开时留下了强化液体X";
				        						bonusItemID = 2;
			        						}else{
			        							bonusItemString = "\n离开时留下了强化液体Z";
			        							bonusItemID = 3;
			        						}
			        					}
			        				}else if(loyalty >= 500){
			        					if(limitFlg){
			        						bonusItemString = "\n离开时留下了零之沙漏";
			        						bonusItemID = 5;
			        					}else{
			        						bonusItemString = "\n离开时留下了银之合成液";
			        						bonusItemID = 6;
			        					}
			        				}else if(loyalty >= 300){
			        					if(limitFlg){
			        						if(loyalty%2==0){
				        						bonusItemString = "\n离开时留下了强化液体X";
				        						bonusItemID = 2;
			        						}else{
			        							bonusItemString = "\n离开时留下了强化液体Z";
			        							bonusItemID = 3;
			        						}
			        					}else{
			        						bonusItemString = "\n离开时留下了强化液体S";
			        						bonusItemID = 1;
			        					}
			        				}

			        				//ボーナスアイテムがある場合
			        				if(bonusItemID!=0){
					    				// If the material is already owned, Num (column 2 of the
					    				// row) is raised by one; otherwise a new row starts at 1.
					    				Cursor mymatecr = db.rawQuery("Select * From MYMATERIAL Where ItemID =" + bonusItemID, null);
				    					if(mymatecr.moveToFirst()){
				    			    		ContentValues myitemValues = new ContentValues();
				    			    		myitemValues.put("ItemID", bonusItemID);
				    			    		myitemValues.put("Num", mymatecr.getInt(2) + 1);
				    			    		db.update("MYMATERIAL", myitemValues, "ItemID =" + bonusItemID, null);
				    				    }else{
				    			    		ContentValues myitemValues = new ContentValues();
				    			    		myitemValues.put("ItemID", bonusItemID);
				    			    		myitemValues.put("Num", 1);
				    			    		db.insert("MYMATERIAL", null, myitemValues);
				    					}
				    					mymatecr.close();
				    					//図鑑にも
			    	    				Cursor itemzukanCr = db.rawQuery("Select * From ITEM Where _id =" + bonusItemID, null);
			    						if(!itemzukanCr.moveToFirst()){
    			    			    		ContentValues myitemValues = new ContentValues();
    			    			    		myitemValues.put("_id", bonusItemID);
    			    			    		myitemValues.put("Uniq", 0);
    			    			    		db.insert("ITEM", null, myitemValues);
			    						}
			    	    				itemzukanCr.close();
			        				}
			        				
			        				// The cap is applied before saving and before the level is
			        				// worked out, so the level never exceeds what the capped
			        				// points give.
			        				if(whipperEXP > Whipper2.getWhipperExpCap())	whipperEXP = Whipper2.getWhipperExpCap();
			        				ContentValues masterPoint = new ContentValues();
				    				masterPoint.put("MasterPoint", whipperEXP);
				    				// Only the MASTER row with _id 1 is updated.
				    				db.update("MASTER", masterPoint, "_id = 1", null);
				    				
				    				// The database is closed before the toast and level dialog,
				    				// which only use values already in memory.
				    				db.close();
			    					Toast.makeText(context, unitname+"已解雇\n忠诚度→Whipper经验 +"+loyalty+bonusItemString, Toast.LENGTH_LONG).show(); 
			    					
			    					//レベルアップ処理
					    		    SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
					    	        // With no saved level the stored level counts as 0, so any
					    	        // total of 100 or more shows the dialog.
					    	        int masterLevel = settings.getInt("masterLv", 0);
		    				        String lvUpMsg;
		    				        int lv;
		    				        // Each branch checks an upper bound in turn, e.g. 1600 fails
		    				        // <1500 and passes <3000, giving level 3.
		    				        if(whipperEXP < 100){
		    				        	lv = 0;
		    				        	lvUpMsg = "WhipperLV0:";
		    				        }else if(whipperEXP < 500){
		    				        	lv = 1;
		    				        	lvUpMsg = "WhipperLV1:\n-雇佣冒险者上限提升\n-可雇用人数为2\n-可查看迷宫信息";
		    				        }else if(whipperEXP < 1500){
		    				        	lv = 2;
		    				        	lvUpMsg = "WhipperLV2:\n-雇佣冒险者上限提升\n-现在可以强化物品\n-修正冒险指南";
		    				        }else if(whipperEXP < 3000){
		    				        	lv = 3;
		    				        	lvUpMsg = "WhipperLV3:\n-雇佣冒险者上限提升\n-可雇用人数为3\n-可查看怪物图鉴";
		    				        }else if(whipperEXP < 6000){
		    				        	lv = 4;
		    				        	lvUpMsg = "WhipperLV4:\n-雇佣冒险者上限提升\n-现在可以合成物品";
		    				        }else if(whipperEXP < 12000){
		    				        	lv = 5;
		    				        	lvUpMsg = "WhipperLV5:\n-雇佣冒险者上限提升\n-可查看物品图鉴";
		    				        }else if(whipperEXP < 20000){
		    				        	lv = 6;
		    				        	lvUpMsg = "WhipperLV6:\n-雇佣冒险者上限提升\n-可在迷宫情报画面使用叫蜜";
		    				        }else if(whipperEXP < 30000){
		    				        	lv = 7;
		    				        	lvUpMsg = "WhipperLV7:\n-雇佣冒险者上限提升\n-强化成功几率提高";
		    				        }else if(whipperEXP < 40000){
		    				        	lv = 8;
		    				        	lvUpMsg = "WhipperLV8:\n-雇佣冒险者上限提升\n-雇佣时的1pt等于800wp";
		    				        }else if(whipperEXP < 50000){
		    				        	lv = 9;
		    				        	lvUpMsg = "WhipperLV9:\n-雇佣冒险者上限提升";
		    				        }else{
		    				        	lv = 10;
		    				        	lvUpMsg = "等级10:\n";
		    				        }
					    	        //レベルが上がった場合
		    				        if(masterLevel < lv){
					    				//マスターレベルを保存
				    				    SharedPreferences.Editor editor = settings.edit();
				    				    editor.putInt("masterLv", lv);
				    				    editor.commit();
					    				
					    				AlertDialog.Builder lvupAlert = new AlertDialog.Builder(context);
					    				lvupAlert.setIcon(R.drawable.plusbutton);
					    				lvupAlert.setTitle("Whipper等级上升");
					    				lvupAlert.setMessage(lvUpMsg);
					    				lvupAlert.setCancelable(false);
					    				lvupAlert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					    					public void onClick(DialogInterface dialog, int which) {
					    						finish();
					    					}
					    				});
					    				lvupAlert.show();
		    				        }else{
		    	    					finish();
		    				        }
							}
	        			}
	        		});
	        		alert.setNegativeButton("返回", new DialogInterface.OnClickListener() {
	        			public void onClick(DialogInterface dialog, int which) { }
	        		});
	        		alert.show();
	        	}
	    	});
    	}else{
    		// While on an adventure the button stays disabled and shows a status label.
    		dismissButton.setText("正在探索中");
    		dismissButton.setEnabled(false);
    	}
        // Back simply closes this screen; tabs and data stay as saved.
        Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View arg0) { finish(); }
    	});
    }
    

	/**
	 * Builds four tabs, each an activity started from its own intent carrying UNITPOS and ADVID;
	 * EquipDetail also gets ITEMTYPE 0, 1 or 2 for the weapon, armor and accessory tabs.
	 */
	private void createTabView(){
        TabHost tabHost = this.getTabHost();
        //能力値画面
		Intent intent = new Intent().setClass(this, AttributesDetail.class);
		intent.putExtra("UNITPOS", unitPos);
		intent.putExtra("ADVID", advID);
		TabHost.TabSpec spec = tabHost.newTabSpec("Attributes");
		View tabview1 = View.inflate(getApplication(), R.layout.tabview, null);
		TextView tabtitleTxt1 = (TextView)tabview1.findViewById(R.id.tabTitle);
		tabtitleTxt1.setText("能力");
		spec.setIndicator(tabview1);
		spec.setContent(intent);
		tabHost.addTab(spec);
		
		//武器
        intent = new Intent().setClass(this, EquipDetail.class);
        intent.putExtra("UNITPOS", unitPos);
        intent.putExtra("ADVID", advID);
        intent.putExtra("ITEMTYPE", 0);
        spec = tabHost.newTabSpec("Weapon");
        View view2 = View.inflate(getApplication(), R.layout.tabview, null);
        TextView tab2txt = (TextView)view2.findViewById(R.id.tabTitle);
        tab2txt.setText("武器");
        spec.setIndicator(view2);
        spec.setContent(intent);
        tabHost.addTab(spec);
        // 装備2
        intent = new Intent().setClass(this, EquipDetail.class);
        intent.putExtra("UNITPOS", unitPos);
        intent.putExtra("ADVID", advID);
        intent.putExtra("ITEMTYPE", 1);
        spec = tabHost.newTabSpec("Armor");
        View view3 = View.inflate(getApplication(), R.layout.tabview, null);
        TextView tab3txt = (TextView)view3.findViewById(R.id.tabTitle);
        tab3txt.setText("防具");
        spec.setIndicator(view3);
        spec.setContent(intent);
        tabHost.addTab(spec);
        // 装備3
        intent = new Intent().setClass(this, EquipDetail.class);
        intent.putExtra("UNITPOS", unitPos);
        intent.putExtra("ADVID", advID);
        intent.putExtra("ITEMTYPE", 2);
        spec = tabHost.newTabSpec("Accessory");
        View view4 = View.inflate(getApplication(), R.layout.tabview, null);
        TextView tab4txt = (TextView)view4.findViewById(R.id.tabTitle);
        tab4txt.setText("装饰");
        spec.setIndicator(view4);
        spec.setContent(intent);
        tabHost.addTab(spec);

        // The attributes tab opens first.
        tabHost.setCurrentTab(0);

	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // 設定メニューを追加
        menu.add(Menu.NONE, MENU_ID_MENU1, Menu.NONE, "设定")
            .setIcon(android.R.drawable.ic_menu_preferences);
        menu.add(Menu.NONE, MENU_ID_MENU2, Menu.NONE, "截图保存")
            .setIcon(android.R.drawable.ic_menu_save);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        Intent intent;
        Bitmap screenshot = null;
        switch(item.getItemId()){
	        case MENU_ID_MENU1:
	        	intent = new Intent().setClass(this, MenuList.class);
	            startActivity(intent);
	            break;
	        case MENU_ID_MENU2:
	        	// The root view's drawing cache is copied with createBitmap before the cache is
	        	// turned off, so the copy stays valid afterwards.
	        	View v = getTabHost().getRootView();
	    		v.setDrawingCacheEnabled(true);
	    		       
	    		screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
	           
	    		v.setDrawingCacheEnabled(false);
        		// A null cache gives a failure toast; otherwise the bitmap goes to SaveImage
        		// through the app's content resolver and a success toast follows.
        		if(screenshot != null){
        			final ContentResolver cr_save = getApplicationContext().getContentResolver();
        			SaveImage.addImageAsApplication(cr_save, screenshot);
        			Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show(); 
        		}else	Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
	            break;
	        default:
	            // Any other item is handled by the superclass and its result is returned.
	            result = super.onOptionsItemSelected(item);
	            break;
        }
		return result;
    }
}
