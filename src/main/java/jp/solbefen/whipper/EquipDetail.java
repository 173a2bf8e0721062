/*
 * Shows the details of one equipped item (weapon, armor or accessory) for a unit chosen by its row
 * position, and offers buttons to change, customize or mix it. onCreate only stores the intent
 * extras. Each onResume resets view visibility, reads the unit's row, looks up the equipped item's
 * row, fills the views, and caches the unit's stats and item id in fields. It then attaches click
 * handlers that read those fields to start other activities. Any nonzero advID blocks all three
 * actions, and customize and mix also need a stored level.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A single activity that rebuilds its whole display on every resume from two queries: the UNIT row
 * at unitPos, then the matching row in the owned-item table for itemType.
 */
public class EquipDetail extends Activity {
	/**
	 * Zero-based row position in the unordered UNIT query result, not a unit _id.
	 */
	private int unitPos;
	/**
	 * Any nonzero value makes every button show a toast instead of acting.
	 */
	private int advID;
	/**
	 * 0 selects weapon, 1 armor and 2 accessory, which picks both the UNIT column and the item
	 * table.
	 */
	private int itemType;
	/**
	 * Unit level and stats cached from the UNIT row; the change button forwards them.
	 */
	private int unitlv;
	private int unitstr;
	private int unitint;
	private int unitagi;
	private int unitluk;
	/**
	 * _id of the equipped row in MYWEAPON, MYARMOR or MYACCESSORY, taken from the unit's slot
	 * column.
	 */
	private long equipitemid;
	private long unitid;
	/**
	 * Assigned only in the weapon branch. It decides whether the customize button is enabled and
	 * is forwarded to the mix screen.
	 */
	private boolean uniqFlg;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equipdetail);
		
		Intent myIntent = getIntent();
		// Missing extras default to 0, which means the first unit row, no adventure block and the
		// weapon slot.
		unitPos = myIntent.getIntExtra("UNITPOS", 0);
		advID = myIntent.getIntExtra("ADVID", 0);
		itemType = myIntent.getIntExtra("ITEMTYPE", 0);
	}
	
	@Override
	protected void onResume(){
		// Views hidden with GONE on an earlier pass stay hidden, so the following lines make them
		// visible again before the branches decide afresh.
		super.onResume();
		
		TextView equipTitleView = (TextView) findViewById(R.id.equipTitle);
		LinearLayout itemStatsLayout = (LinearLayout) findViewById(R.id.itemStats);
		ImageView iconView = (ImageView) findViewById(R.id.idIcon);
		TextView paramView = (TextView) findViewById(R.id.idParam);
		TextView customNumView = (TextView) findViewById(R.id.idCustom);
		TextView baseItemView = (TextView) findViewById(R.id.idBaseItem);
		TextView reqStatsView = (TextView) findViewById(R.id.idReqStats);
		TextView custom1View = (TextView) findViewById(R.id.idCustom1);
		TextView custom2View = (TextView) findViewById(R.id.idCustom2);
		TextView potentialView = (TextView) findViewById(R.id.idPotential);
		
		//一時的に非表示設定を戻す
		itemStatsLayout.setVisibility(android.view.View.VISIBLE);
		// The change button is never hidden, so it needs no reset.
		custom1View.setVisibility(android.view.View.VISIBLE);
		custom2View.setVisibility(android.view.View.VISIBLE);
		potentialView.setVisibility(android.view.View.VISIBLE);
		
		Button customButton = (Button) findViewById(R.id.customButton);
		Button mixButton = (Button) findViewById(R.id.mixButton);
		Button changeButton = (Button) findViewById(R.id.changeButton);
		customButton.setVisibility(android.view.View.VISIBLE);
		mixButton.setVisibility(android.view.View.VISIBLE);
		
		// One readable database per resume; every cursor is closed in its branch before db.close()
		// below.
		DataBaseHelper mydata = new DataBaseHelper(this);
		SQLiteDatabase db = mydata.getReadableDatabase();
		// An itemType other than 0, 1 or 2 skips all queries and leaves the views as just reset.
		switch(itemType){
		case 0:
			// Columns come back in select-list order, so indexes 0 to 6 map to _id, slot item id,
			// Lv, STR, INT, AGI and LUK. The result of moveToPosition is not checked, so unitPos
			// must be within the row count.
			Cursor weapidCr = db.rawQuery("Select _id, Weapon, Lv, STR, INT, AGI, LUK From UNIT",null);
			weapidCr.moveToPosition(unitPos);
			unitid = weapidCr.getLong(0);
			equipitemid = weapidCr.getLong(1);
			unitlv = weapidCr.getInt(2);
			unitstr = weapidCr.getInt(3);
			unitint = weapidCr.getInt(4);
			unitagi = weapidCr.getInt(5);
			unitluk = weapidCr.getInt(6);
			
			// Select * ties indexes to the table's column order. As read here: 1 is the base item,
			// 2 and 3 the prefix custom and its level, 4 and 5 the suffix custom and its level, 6
			// the potential source, 8 the plus count, 9 and 10 the custom count shown as x/y, and
			// 11 the unique flag. If no row matches, the else branch shows the empty slot.
			Cursor equipweapCr = db.rawQuery("Select * From MYWEAPON Where _id = " + equipitemid,null);
			if(equipweapCr.moveToFirst()){
				ItemData item = new ItemData();
				CustomData preCustom = new CustomData(); 
				CustomData sufCustom = new CustomData();
				item.initItemData(equipweapCr.getInt(1));
				preCustom.setCustomData(equipweapCr.getInt(2));
				sufCustom.setCustomData(equipweapCr.getInt(4));
				
				String bukiname;
				
				//ユニークかどうかで分岐
				if(equipweapCr.getInt(11) == 1){
					// When column 11 equals 1, the title comes from UniqItem built from the base
					// id and gets no plus suffix.
					uniqFlg = true;
					equipTitleView.setText(new UniqItem(equipweapCr.getInt(1)).getName());
				} else {
					uniqFlg = false;
					// With neither custom set, the base name is used; otherwise prefix name,
					// suffix name and the item's short form are joined.
					if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0){
						bukiname = item.getName();
					} else {
						bukiname = preCustom.getName() + sufCustom.getName() + item.getOmission();
					}
					String plus = "";
					// The suffix appears only for a positive count, so a count of 5 gives "+5" and
					// 0 adds nothing.
					if(equipweapCr.getInt(8) > 0) plus = "+" + equipweapCr.getInt(8);
					equipTitleView.setText(bukiname + plus);
				}
				
				//アイコンセット
				int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
	            iconView.setImageResource(iconId);
	            
	            //パラメータ表示設定
	            String atkType = null;
	            // Item types 1, 2 and 3 choose the melee, magic or ranged label.
	            switch(item.getItemType()){
	            case 1:
	            	atkType = "近战攻击力:";
	            	break;
	            case 2:
	            	atkType = "魔法攻击力:";
	            	break;
	            case 3:
	            	atkType = "远程攻击力:";
	            	break;
	            }
	            // Shown attack is base param plus 3 per plus, so param 20 at +5 shows 35. The
	            // inner parentheses make this a numeric sum rather than string concatenation.
	            paramView.setText(atkType + (item.getParam() + equipweapCr.getInt(8) * 3));
	            customNumView.setText("强化次数:" + equipweapCr.getInt(9) + "/" + equipweapCr.getInt(10));
	            baseItemView.setText("基础:" + item.getName() + " (攻:" + item.getParam() + ")");
	            
	            //必要ステータス設定
	            int requestLv, requestStr, requestInt, requestAgi, requestLuk;
	            // Each requirement is the largest of the base item's value and the two customs'
	            // values.
	            requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
	            requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
	            requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
	            requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
	            requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
	            
	            String reqstats = "";
	            // Level is always listed; the other stats only when nonzero, so level 10 with STR
	            // 15 gives "要求 LV:10 STR:15".
	            reqstats += "要求 LV:" + requestLv;
	            if(requestStr != 0) reqstats += " STR:" + requestStr;
	            if(requestInt != 0) reqstats += " INT:" + requestInt;
	            if(requestAgi != 0) reqstats += " AGI:" + requestAgi;
	            if(requestLuk != 0) reqstats += " LUK:" + requestLuk;
	            reqStatsView.setText(reqstats);
	            
	            //カスタム効果表示
	            if(preCustom.getCustomID() != 0){
	            	// The prefix level comes from column 3 and the suffix level from column 5.
	            	custom1View.setText(preCustom.getSName() + " Lv" + equipweapCr.getInt(3) + ": " + preCustom.getDescription());
	            } else {
	            	custom1View.setVisibility(android.view.View.GONE);
	            }
                if(sufCustom.getCustomID() != 0){
	            	custom2View.setText(sufCustom.getSName() + " Lv" + equipweapCr.getInt(5) + ": "  + sufCustom.getDescription());
                } else {
                	custom2View.setVisibility(android.view.View.GONE);
                }
                
                //ポテンシャル効果表示
                UniqItem uniqItem = new UniqItem(equipweapCr.getInt(6));
                // An empty potential name hides the line.
                String potentialString = uniqItem.getPotentialName();
                if(potentialString.equals("")){
                	potentialView.setVisibility(android.view.View.GONE);
                } else {
                	// The plus count sets the potential tier: 7 to 9 is Lv1, 10 to 14 Lv2, 15 to
                	// 19 Lv3, 20 to 24 Lv4 and 25 or more Lv5. Below 7 the line is hidden, so +12
                	// shows Lv2.
                	if(equipweapCr.getInt(8) >= 25){
                		potentialView.setText(potentialString + " Lv" + 5 + ": " + uniqItem.getPotentialDescription());
                	} else if(equipweapCr.getInt(8) >= 20){
                		potentialView.setText(potentialString + " Lv" + 4 + ": " + uniqItem.getPotentialDescription());
                	} else if(equipweapCr.getInt(8) >= 15){
                		potentialView.setText(potentialString + " Lv" + 3 + ": " + uniqItem.getPotentialDescription());
                	} else if(equipweapCr.getInt(8) >= 10){
                		potentialView.setText(potentialString + " Lv" + 2 + ": " + uniqItem.getPotentialDescription());
                	} else if(equipweapCr.getInt(8) >= 7){
                		potentialView.setText(potentialString + " Lv" + 1 + ": " + uniqItem.getPotentialDescription());
                	} else {
                		potentialView.setVisibility(android.view.View.GONE);
                	}
	                
                }
			} else {
				// Empty slot: the stats, custom and potential lines and the customize and mix
				// buttons are hidden, but change stays usable.
				itemStatsLayout.setVisibility(android.view.View.GONE);
				equipTitleView.setText("没有装备");
				custom1View.setVisibility(android.view.View.GONE);
				custom2View.setVisibility(android.view.View.GONE);
				potentialView.setVisibility(android.view.View.GONE);
				customButton.setVisibility(android.view.View.GONE);
				mixButton.setVisibility(android.view.View.GONE);
			}
			equipweapCr.close();
			weapidCr.close();
			break;
		case 1:
			// The armor path matches the weapon one, with no unique check and a defense label in
			// place of an attack type.
			Cursor armoidCr = db.rawQuery("Select _id, Armor, Lv, STR, INT, AGI, LUK From UNIT",null);
			armoidCr.moveToPosition(unitPos);
			unitid = armoidCr.getLong(0);
			equipitemid = armoidCr.getLong(1);
			unitlv = armoidCr.getInt(2);
			unitstr = armoidCr.getInt(3);
			unitint = armoidCr.getInt(4);
			unitagi = armoidCr.getInt(5);
			unitluk = armoidCr.getInt(6);
			
			Cursor equiparmoCr = db.rawQuery("Select * From MYARMOR Where _id = " + equipitemid,null);
			if(equiparmoCr.moveToFirst()){
				ItemData item = new ItemData();
				CustomData preCustom = new CustomData(); 
				CustomData sufCustom = new CustomData();
				item.initItemData(equiparmoCr.getInt(1));
				preCustom.setCustomData(equiparmoCr.getInt(2));
				sufCustom.setCustomData(equiparmoCr.getInt(4));
				
				String armoname;
				//ネーム設定
				if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0){
					armoname = item.getName();
				} else {
					armoname = preCustom.getName() + sufCustom.getName() + item.getOmission();
				}
				String plus = "";
				if(equiparmoCr.getInt(8) > 0) plus = "+" + equiparmoCr.getInt(8);
				equipTitleView.setText(armoname + plus);
				
				//アイコンセット
				int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
	            iconView.setImageResource(iconId);
	            
	            // Defense is param plus 3 per plus, so param 8 at +2 shows 14.
	            paramView.setText("防御力:" + (item.getParam() + equiparmoCr.getInt(8) * 3));
	            customNumView.setText("强化次数:" + equiparmoCr.getInt(9) + "/" + equiparmoCr.getInt(10));
	            baseItemView.setText("基础:" + item.getName() + " (防:" + item.getParam() + ")");
	            
	            //必要ステータス設定
	            int requestLv, requestStr, requestInt, requestAgi, requestLuk;
	            requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
	            requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
	            requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
	            requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
	            requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
	            
	            String reqstats = "";
	            reqstats += "要求 LV:" + requestLv;
	            if(requestStr != 0) reqstats += " STR:" + requestStr;
	            if(requestInt != 0) reqstats += " INT:" + requestInt;
	            if(requestAgi != 0) reqstats += " AGI:" + requestAgi;
	            if(requestLuk != 0) reqstats += " LUK:" + requestLuk;
	            reqStatsView.setText(reqstats);
	            
	          //カスタム効果表示
	            if(preCustom.getCustomID() != 0){
	            	custom1View.setText(preCustom.getSName() + " Lv" + equiparmoCr.getInt(3) + ": " + preCustom.getDescription());
	            } else {
	            	custom1View.setVisibility(android.view.View.GONE);
	            }
                if(sufCustom.getCustomID() != 0){
	            	custom2View.setText(sufCustom.getSName() + " Lv" + equiparmoCr.getInt(5) + ": "  + sufCustom.getDescription());
                } else {
                	custom2View.setVisibility(android.view.View.GONE);
                }
                // Armor never shows a potential line.
                potentialView.setVisibility(android.view.View.GONE);
			} else {
				itemStatsLayout.setVisibility(android.view.View.GONE);
				equipTitleView.setText("没有装备");
				custom1View.setVisibility(android.view.View.GONE);
				custom2View.setVisibility(android.view.View.GONE);
				potentialView.setVisibility(android.view.View.GONE); 
				customButton.setVisibility(android.view.View.GONE);
				mixButton.setVisibility(android.view.View.GONE);
			}
			equiparmoCr.close();
			armoidCr.close();
			break;
		case 2:
			// The accessory path has no plus count. Param and custom count are hidden, and
			// customize and mix are hidden even when an item is present.
			Cursor acceidCr = db.rawQuery("Select _id, Accessory, Lv, STR, INT, AGI, LUK From UNIT",null);
			acceidCr.moveToPosition(unitPos);
			unitid = acceidCr.getLong(0);
			equipitemid = acceidCr.getLong(1);
			unitlv = acceidCr.getInt(2);
			unitstr = acceidCr.getInt(3);
			unitint = acceidCr.getInt(4);
			unitagi = acceidCr.getInt(5);
			unitluk = acceidCr.getInt(6);
			
			Cursor equipacceCr = db.rawQuery("Select * From MYACCESSORY Where _id = " + equipitemid,null);
			if(equipacceCr.moveToFirst()){
				ItemData item = new ItemData();
				CustomData preCustom = new CustomData();
				CustomData sufCustom = new CustomData();
				item.initItemData(equipacceCr.getInt(1));
				preCustom.setCustomData(equipacceCr.getInt(2));
				sufCustom.setCustomData(equipacceCr.getInt(4));
				
				String accename;
				if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0){
					accename = item.getName();
				} else {
					accename = preCustom.getName() + sufCustom.getName() + item.getOmission();
				}
				// No plus suffix is added here.
				equipTitleView.setText(accename);
				
				//アイコンセット
				int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
	            iconView.setImageResource(iconId);
	            
	            paramView.setVisibility(android.view.View.GONE);
	            customNumView.setVisibility(android.view.View.GONE);
	            baseItemView.setText("基础:" + item.getName());
	            
	            //必要ステータス設定
	            int requestLv, requestStr, requestInt, requestAgi, requestLuk;
	            requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
	            requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
	            requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
	            requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
	            requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
	            
	            String reqstats = "";
	            reqstats += "要求 LV:" + requestLv;
	            if(requestStr != 0) reqstats += " STR:" + requestStr;
	            if(requestInt != 0) reqstats += " INT:" + requestInt;
	            if(requestAgi != 0) reqstats += " AGI:" + requestAgi;
	            if(requestLuk != 0) reqstats += " LUK:" + requestLuk;
	            reqStatsView.setText(reqstats);
	            
	          //カスタム効果表示
	            if(preCustom.getCustomID() != 0){
	            	custom1View.setText(preCustom.getSName() + " Lv" + equipacceCr.getInt(3) + ": " + preCustom.getDescription());
	            } else {
	            	custom1View.setVisibility(android.view.View.GONE);
	            }
                if(sufCustom.getCustomID() != 0){
	            	custom2View.setText(sufCustom.getSName() + " Lv" + equipacceCr.getInt(5) + ": "  + sufCustom.getDescription());
                } else {
                	custom2View.setVisibility(android.view.View.GONE);
                }
			
                //ポテンシャル効果表示
                if(equipacceCr.getInt(1) == 3007){
                	// Two specific base item ids get fixed potential text, so the view is made
                	// visible explicitly; any other accessory hides it.
                	potentialView.setVisibility(android.view.View.VISIBLE);
                	potentialView.setText("怀表阻止了冒险者的成长");
                } else if(equipacceCr.getInt(1) == 3008){
                	potentialView.setVisibility(android.view.View.VISIBLE);
                	potentialView.setText("巨像的内核吸引了强者");
                }  else {
                	potentialView.setVisibility(android.view.View.GONE);
                }
                // Accessories cannot be customized or mixed from this screen.
                customButton.setVisibility(android.view.View.GONE);
    			mixButton.setVisibility(android.view.View.GONE);
                
			} else {
				itemStatsLayout.setVisibility(android.view.View.GONE);
				equipTitleView.setText("没有装备");
				custom1View.setVisibility(android.view.View.GONE);
				custom2View.setVisibility(android.view.View.GONE);
				potentialView.setVisibility(android.view.View.GONE);
				customButton.setVisibility(android.view.View.GONE);
    			mixButton.setVisibility(android.view.View.GONE);
			}
			equipacceCr.close();
			acceidCr.close();
			break;
		}
		db.close();
		
		// Listeners are attached again on every resume and read the fields when clicked, so they
		// use the values from the latest resume.
		changeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//advIDがある場合処理しない
				if(advID == 0){
					// Forwards the slot type, current item id, unit id and cached stats; the INT
					// stat travels under the key "INTEL".
					final Intent intent = new Intent();
		            intent.setClassName("jp.solbefen.whipper",
		                    "jp.solbefen.whipper.ItemChoiceActivity");
		            intent.putExtra("ITEMTYPE", itemType);
		            intent.putExtra("EQUIPITEMID", equipitemid);
		            intent.putExtra("UNITID", unitid);
		            intent.putExtra("LV", unitlv);
		            intent.putExtra("STR", unitstr);
		            intent.putExtra("INTEL", unitint);
		            intent.putExtra("AGI", unitagi);
		            intent.putExtra("LUK", unitluk);
		            startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "探索中无法更换装备", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		customButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(advID == 0){
					// masterLv defaults to 0 when never stored, which fails both the customize
					// check (at least 2) and the mix check (at least 4).
					SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
			        int masterLv = settings.getInt("masterLv", 0);
			        if(masterLv >= 2){
						final Intent intent = new Intent();
			            intent.setClassName("jp.solbefen.whipper",
			                    "jp.solbefen.whipper.SoubiKyoukaActivity");
			            // Customize and mix use the extra keys "ItemType" and "ItemID", unlike the
			            // upper-case keys used by change.
			            intent.putExtra("ItemType", itemType);
			            intent.putExtra("ItemID", equipitemid);
			            startActivity(intent);
			        } else {
			        	Toast.makeText(getApplicationContext(), "Whipper等级不足", Toast.LENGTH_SHORT).show();
			        }
				} else {
					Toast.makeText(getApplicationContext(), "探索中无法强化装备", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Unique weapons disable customize; a disabled button delivers no clicks, so its listener
		// never runs.
		if(uniqFlg){
			customButton.setEnabled(false);
		} else {
			customButton.setEnabled(true);
		}
		
		mixButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if(advID == 0){
					SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
			        int masterLv = settings.getInt("masterLv", 0);
			        if(masterLv >= 4){
		        		final Intent intent = new Intent();
			            intent.setClassName("jp.solbefen.whipper",
			                    "jp.solbefen.whipper.SoubiGouseiActivity");
			            intent.putExtra("ItemType", itemType);
			            intent.putExtra("ItemID", equipitemid);
			            // The mix screen also receives whether the item is unique.
			            intent.putExtra("UniqFlg", uniqFlg);
			            startActivity(intent);
			        } else {
			        	Toast.makeText(getApplicationContext(), "Whipper等级不足", Toast.LENGTH_SHORT).show();
			        }
				} else {
					Toast.makeText(getApplicationContext(), "探索中无法合成装备", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	//3つのステータスようの必要ステータスから最大値を出す
	private int getMaxReq(int itemReq, int preCustomReq, int sufCustomReq){
		// Ties keep the earlier value, and (5, 12, 8) returns 12.
		int request = itemReq;
		if(request < preCustomReq) request = preCustomReq;
		if(request < sufCustomReq) request = sufCustomReq;
		return request;
	}
}
