/*
 * Lists the items the player owns from one of three SQLite tables (weapons, armor or accessories)
 * and lets the user pick one. There are two modes, chosen by the UNITID extra. With a nonzero unit
 * id, tapping an item equips it on that unit once the unit's stats meet the item's requirements.
 * With unit id 0 the screen is a material picker for synthesis and returns the chosen row id to
 * the caller. onCreate copies the intent extras into fields and fills the filter spinner. Each
 * spinner selection stores its position and calls createItemList, which rebuilds itemList and the
 * adapter. onListItemClick then reads the itemList entry at the tapped position.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class ItemChoiceActivity extends ListActivity{//装备物品选择画面
	/**
	 * Holds the activity itself, so the anonymous listeners and the toasts in onListItemClick have
	 * a Context to use.
	 */
	private Context context;
	private ItemInflaterListAdapter adapter;
	/**
	 * Replaced on every filter change by createItemList; index i matches list row i, which is how
	 * onListItemClick finds the tapped entry.
	 */
	private ArrayList<ItemInflater> itemList;
	/**
	 * The meaning depends on the mode. In synthesis mode the extra "同能力" entry takes index 0, so
	 * every other filter moves down by one: weapon melee is 1 in equip mode but 2 in synthesis
	 * mode.
	 */
	private int itemSortPos;//筛选选项位置（合成模式时0为同能力）
	private int itemTypePos;//0:武器、1:防具、2:饰品
	/**
	 * Excluded from every list query by "_id !=". In equip mode its Equip column is reset to 0
	 * after a new item is equipped. It defaults to 0 when the extra is absent.
	 */
	private long equipitemid;//装备中的道具id
	private long unitid;//unitid
	private int unitlv;//unitLv
	private int unitstr;//unitStr
	private int unitint;//unitInt
	private int unitagi;//unitAgi
	private int unitluk;//unitLuk
	/**
	 * Compared in the same-ability query and in the highlight checks. A missing extra is turned
	 * into -1 in synthesis mode, so the query does not match rows whose Custom1 is 0.
	 */
	private int custom1;//附着A能力组ID
	private int c1Lv;//附着A能力组Lv
	private int custom2;//附着B能力组ID
	private int c2Lv;//附着B能力组Lv
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	     super.onCreate(savedInstanceState);
	     context = this;
	     Intent myIntent = getIntent();
	     // Every extra defaults to 0 when absent, so a missing ITEMTYPE opens the weapon list.
	     itemTypePos = myIntent.getIntExtra("ITEMTYPE", 0);//道具类型 0:武器、1:防具、2:饰品
	     equipitemid = myIntent.getLongExtra("EQUIPITEMID", 0);
		 unitid = myIntent.getLongExtra("UNITID", 0);
		 unitlv = myIntent.getIntExtra("LV", 0);
		 unitstr = myIntent.getIntExtra("STR", 0);
		 unitint = myIntent.getIntExtra("INTEL", 0);
		 unitagi = myIntent.getIntExtra("AGI", 0);
		 unitluk = myIntent.getIntExtra("LUK", 0);
		 // unitid 0 selects synthesis mode; any other value is the id of the unit being equipped.
		 if(unitid == 0){
			 this.setTitle("合成用武器");
			 custom1 = myIntent.getIntExtra("Custom1", 0);//基础能力1键号
			 // Maps "no ability" (0) to -1 so the "Custom1 = " clause in the same-ability query
			 // cannot match items that have no A ability.
			 if(custom1==0){custom1 = -1;}
			 c1Lv = myIntent.getIntExtra("C1Lv", 0);//基础能力等级1
			 custom2 = myIntent.getIntExtra("Custom2", 0);//基础能力2键号
			 if(custom2==0){custom2 = -1;}
			 c2Lv = myIntent.getIntExtra("C2Lv", 0);//基础能力等级2
		 }else{
			 // requestWindowFeature has to run before setContentView, which is why this branch
			 // comes before the layout is set.
			 this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //tittle不需要显示
		 }
	     setContentView(R.layout.itemchoice);
	     //合成模式不显示“title”
	     if(unitid == 0){
	    	 // In synthesis mode the title view in the layout is hidden, and the window title set
	    	 // above is shown instead.
	    	 findViewById(R.id.title).setVisibility(View.GONE);
	     }
	     
		//物品筛选处理 开始
		Spinner sortSpinner;
		sortSpinner = (Spinner) findViewById(R.id.sortSpinner);
		sortSpinner.setPrompt("筛选");
		ArrayAdapter<String> itemsortAdapter;
		itemsortAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		itemsortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Adding this entry first is what shifts every later filter index by one in synthesis
		// mode.
		if(unitid == 0){
			itemsortAdapter.add("同能力");
		}
		// These entries must match, in order and count, the switch cases in createItemList.
		// Weapons have 6 entries in equip mode (cases 0–5) and 7 in synthesis mode (cases 0–6).
		switch(itemTypePos){
			case 0:
		     	itemsortAdapter.add("所有");
		     	itemsortAdapter.add("近战武器");
		     	itemsortAdapter.add("魔法武器");
		     	itemsortAdapter.add("远程武器");
		     	itemsortAdapter.add("附着A能力");
		     	itemsortAdapter.add("附着B能力");
				break;
			case 1:
		     	itemsortAdapter.add("所有");
		     	itemsortAdapter.add("附着A能力");
		     	itemsortAdapter.add("附着B能力");
				break;
			case 2:
		     	itemsortAdapter.add("所有");
		     	itemsortAdapter.add("附着A能力");
		     	itemsortAdapter.add("附着B能力");
		     	break;
			default:
		     	itemsortAdapter.add("所有");
		}
		sortSpinner.setAdapter(itemsortAdapter);
		// No other code in onCreate calls createItemList, so the list is first filled when the
		// spinner reports its initial selection of position 0.
		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){  
		    public void onItemSelected(AdapterView<?> parent, View view, int position, long id){  
		    	itemSortPos = position;
		    	createItemList();
		    } 
		    public void onNothingSelected(AdapterView<?> parent) {
		    }
		}); 
	    //物品筛选处理 结束
	    //返回按钮处理 开始
	    Button backButton = (Button)findViewById(R.id.backButton);
	    backButton.setOnClickListener(new View.OnClickListener(){
	      public void onClick(View arg0) {
	    	 // Closes without calling setResult, so the caller receives the default canceled
	    	 // result.
	    	 finish();
	      }
	    });  
	    //返回按钮处理 结束
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Opens a readable database and picks one query by itemTypePos, unitid and itemSortPos. It
     * turns each cursor row into an ItemInflater, then installs a new adapter and closes the
     * cursor and the database.
     */
    private void createItemList(){//道具列表生成
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		itemList = new ArrayList<ItemInflater>();
		Cursor cr = null;
		ItemInflater iteminflater;
		// These three helpers are reused for every row: initItemData and setCustomData reload them
		// from the row's ids instead of new objects being made per row.
		ItemData item = new ItemData();
		CustomData preCustom = new CustomData();
		CustomData sufCustom = new CustomData();
		int requestLv;
		int requestStr;
		int requestInt;
		int requestAgi;
		int requestLuk;
		String potentialString;
		switch(itemTypePos){
			case 0://武器
				// Synthesis-mode queries also drop rows with Fav = 1; equip-mode queries list
				// them.
				if(unitid == 0){
					switch(itemSortPos){
						case 0:
							// Same-ability filter: a row matches if its A ability equals custom1
							// or its B ability equals custom2. For example, custom1 = 5 with
							// custom2 = -1 keeps only rows whose Custom1 is 5.
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid + " And (Custom1 = " + custom1 + " Or Custom2 = " + custom2 + ") And Fav != 1 Order by Custom1 DESC, C1Lv, Custom2 DESC, C2Lv ", null);
							break;
						case 1:
							//所有
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And Fav != 1 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 2:
							//近战武器
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And ItemID > 1000 And ItemID < 1101 And Fav != 1 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 3:
							//魔法武器
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And ItemID > 1100 And ItemID < 1201 And Fav != 1 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 4:
							//远程武器
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And ItemID > 1200 And ItemID < 1301 And Fav != 1 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 5:
							//附着A能力
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And Custom1 > 0 And Fav != 1 Order by Custom1, C1Lv, Custom2, C2Lv", null);
							break;
						case 6:
							//附着B能力
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And Custom2 > 0 And Fav != 1 Order by Custom2, C2Lv, Custom1, C1Lv", null);
							break;
					}
				}else{
					switch(itemSortPos){
						case 0:
							//所有
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 1:
							//近战武器
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And ItemID > 1000 And ItemID < 1101 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 2:
							//魔法武器
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And ItemID > 1100 And ItemID < 1201 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 3:
							//远程武器
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And ItemID > 1200 And ItemID < 1301 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 4:
							//附着A能力
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And Custom1 > 0 Order by Custom1, C1Lv, Custom2, C2Lv", null);
							break;
						case 5:
							//附着B能力
							cr = db.rawQuery("Select * From MYWEAPON Where _id != " + equipitemid  + " And Custom2 > 0 Order by Custom2, C2Lv, Custom1, C1Lv", null);
							break;
					}
				}
				// The loop reads "Select *" columns by position, so it relies on the table's
				// column order. Index 1 is the item id, 2 and 4 are the ability ids, 3 and 5 their
				// levels, 7 the equipped marker, 8 the enhancement level, 9 and 10 the enhancement
				// count and limit, and 11 the legendary flag.
				cr.moveToFirst();
				for(int cnt=0; cnt < cr.getCount(); cnt++)
				{
					iteminflater = new ItemInflater();
					iteminflater.setId(cr.getInt(0));
					// Item type codes are 1 for weapons, 2 for armor and 3 for accessories.
					iteminflater.setItemType(1);
					iteminflater.setLv(cr.getInt(8));
					item.initItemData(cr.getInt(1));//确定道具
					preCustom.setCustomData(cr.getInt(2));//确定前置词
					sufCustom.setCustomData(cr.getInt(4));//确定后置词
					// A legendary row takes its name from UniqItem and skips the affix name and
					// the "+N" suffix.
					if(cr.getInt(11) == 1){
						//传说道具处理
						iteminflater.setTextTop(new UniqItem(cr.getInt(1)).getName());
					}else{
						//道具名+词条
						String weapname;
						// An item with no abilities shows its full name; otherwise the prefix and
						// suffix ability names are joined to the item's short form.
						if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0){
							weapname = item.getName();
						}else{
							weapname = preCustom.getName() + sufCustom.getName() + item.getOmission();
						}
						//名前+强化值（+0为无）
						String plus = "";
						// Only a positive enhancement level adds a suffix; for example, level 3
						// gives "+3" and level 0 gives nothing.
						if(cr.getInt(8) > 0){plus = "+" + cr.getInt(8); }
						iteminflater.setTextTop(weapname + plus);
					}
					//道具icon
					int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
					iteminflater.setResourceLeft(iconId);
					//道具基础数值、强化次数
					iteminflater.setTextBottom1left("攻:" + (item.getParam() + (cr.getInt(8) * 3)) + " 强化次数:" + cr.getInt(9) + "/" + cr.getInt(10));
					//计算最高要求值
					requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
					requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
					requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
					requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
					requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
					String reqstats = "";
					// Any unmet requirement is wrapped in a red font tag and clears the equip
					// flag. Level is always shown, while stats with a requirement of 0 are left
					// out. For example, requestStr 15 against unitstr 12 gives a red " STR:15" and
					// the row cannot be equipped. The flag is only checked in equip mode.
					if(unitlv < requestLv){
						reqstats += ("要求 <font color=#CC3300>LV:" + requestLv + "</font>");
						iteminflater.setEquipokflg(false);
					}else{
						reqstats += ("要求 LV:" + requestLv);
					}
			        if(requestStr != 0){
						if(unitstr < requestStr){
							reqstats += ("<font color=#CC3300> STR:" + requestStr + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" STR:" + requestStr);
						}
					}
			        if(requestInt != 0){
						if(unitint < requestInt){
							reqstats += ("<font color=#CC3300> INT:" + requestInt + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" INT:" + requestInt);
						}
					}
			        if(requestAgi != 0){
						if(unitagi < requestAgi){
							reqstats += ("<font color=#CC3300> AGI:" + requestAgi + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" AGI:" + requestAgi);
						}
			        }
			        if(requestLuk != 0){
						if(unitluk < requestLuk){
							reqstats += ("<font color=#CC3300> LUK:" + requestLuk + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" LUK:" + requestLuk);
						}
			        }
			        // Html.fromHtml turns the font tags into colored spans for display.
			        iteminflater.setTextBottom2left(Html.fromHtml(reqstats));
			        //价值计算
			        iteminflater.setPrice((item.getPrice() + preCustom.getPrice() + sufCustom.getPrice()));
			        iteminflater.setTextBottom3left("价值:" + iteminflater.getPrice() + "WP");
			        
			        //a能力存在时
					if(preCustom.getCustomID() != 0){
						iteminflater.setTextBottom1right(preCustom.getSName() + " Lv" + cr.getInt(3));
						//同能力同等级时高亮
						if(preCustom.getCustomID() == custom1 && cr.getInt(3) == c1Lv){
							iteminflater.setSkillColor(iteminflater.getSkillColor() + 1);
						}
					}
					//b能力存在时
					if(sufCustom.getCustomID() != 0){
						iteminflater.setTextBottom2right(sufCustom.getSName() + " Lv" + cr.getInt(5));
						//同能力同等级时高亮
						if(sufCustom.getCustomID() == custom2 && cr.getInt(5) == c2Lv){
							iteminflater.setSkillColor(iteminflater.getSkillColor() + 2);
						}
					}
					// The potential level comes from enhancement: 7–9 gives Lv1, 10–14 Lv2, 15–19
					// Lv3, 20–24 Lv4 and 25 or more Lv5. For example, +12 shows Lv2. Below +7 the
					// field is left unset.
					potentialString = new UniqItem(cr.getInt(6)).getPotentialName();
					if(potentialString.equals("")){
						iteminflater.setTextBottom3right("");
					}else if(cr.getInt(8) >= 25){
						iteminflater.setTextBottom3right(potentialString + " Lv" + 5);
					}else if(cr.getInt(8) >= 20){
						iteminflater.setTextBottom3right(potentialString + " Lv" + 4);
					}else if(cr.getInt(8) >= 15){
						iteminflater.setTextBottom3right(potentialString + " Lv" + 3);
					}else if(cr.getInt(8) >= 10){
						iteminflater.setTextBottom3right(potentialString + " Lv" + 2);
					}else if(cr.getInt(8) >= 7){
						iteminflater.setTextBottom3right(potentialString + " Lv" + 1);
					}
					
					// onListItemClick compares this exact text to decide whether the item is
					// already in use.
					if(cr.getInt(7) != 0){
						iteminflater.setTextRight("装备中");
					}else{
						iteminflater.setTextRight("");
					}
					
					itemList.add(iteminflater);
					// The loop is bounded by getCount, so an empty result leaves the list empty
					// without reading any row.
					cr.moveToNext();
				}
				break;
			// Armor follows the weapon flow but has no legendary name, no kind ranges and no
			// potential line, and it labels its stat "防".
			case 1://防具
				if(unitid == 0){
					switch(itemSortPos){
						case 0:
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid + " And (Custom1 = " + custom1 + " Or Custom2 = " + custom2 + ")  And Fav != 1 Order by Custom1 DESC, C1Lv, Custom2 DESC, C2Lv", null);
							break;
						case 1:
							//所有
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid  + " And Fav != 1 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 2:
							//附着A能力
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid  + " And Custom1 > 0 And Fav != 1 Order by Custom1, C1Lv, Custom2, C2Lv", null);
							break;
						case 3:
							//附着B能力
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid  + " And Custom2 > 0 And Fav != 1 Order by Custom2, C2Lv, Custom1, C1Lv", null);
							break;
					}
				}else{
					switch(itemSortPos){
						case 0:
							//所有
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid  + " Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
							break;
						case 1:
							//附着A能力
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid  + " And Custom1 > 0 Order by Custom1, C1Lv, Custom2, C2Lv", null);
							break;
						case 2:
							//附着B能力
							cr = db.rawQuery("Select * From MYARMOR Where _id != " + equipitemid  + " And Custom2 > 0 Order by Custom2, C2Lv, Custom1, C1Lv", null);
							break;
					}
				}
				cr.moveToFirst();
				for(int cnt=0; cnt < cr.getCount(); cnt++)
				{
					iteminflater = new ItemInflater();
					iteminflater.setId(cr.getInt(0));
					iteminflater.setItemType(2);
					iteminflater.setLv(cr.getInt(8));
					item.initItemData(cr.getInt(1));//确定道具
					preCustom.setCustomData(cr.getInt(2));//确定前置词
					sufCustom.setCustomData(cr.getInt(4));//确定后置词
					//道具名+词条
					String armoname;
					if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0){
						armoname = item.getName();
					}else{
						armoname = preCustom.getName() + sufCustom.getName() + item.getOmission();
					}
					//名前+强化值（+0为无）
					String plus = "";
					if(cr.getInt(8) > 0){plus = "+" + cr.getInt(8); }
					iteminflater.setTextTop(armoname + plus);
					//道具icon
					int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
					iteminflater.setResourceLeft(iconId);
					//道具基础数值、强化次数
					iteminflater.setTextBottom1left("防:" + (item.getParam() + (cr.getInt(8) * 3)) + " 强化次数:" + cr.getInt(9) + "/" + cr.getInt(10));
					//计算最高要求值
					requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
					requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
					requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
					requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
					requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
					String reqstats = "";
					if(unitlv < requestLv){
						reqstats += ("要求 <font color=#CC3300>LV:" + requestLv + "</font>");
						iteminflater.setEquipokflg(false);
					}else{
						reqstats += ("要求 LV:" + requestLv);
					}
			        if(requestStr != 0){
						if(unitstr < requestStr){
							reqstats += ("<font color=#CC3300> STR:" + requestStr + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" STR:" + requestStr);
						}
					}
			        if(requestInt != 0){
						if(unitint < requestInt){
							reqstats += ("<font color=#CC3300> INT:" + requestInt + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" INT:" + requestInt);
						}
					}
			        if(requestAgi != 0){
						if(unitagi < requestAgi){
							reqstats += ("<font color=#CC3300> AGI:" + requestAgi + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" AGI:" + requestAgi);
						}
			        }
			        if(requestLuk != 0){
						if(unitluk < requestLuk){
							reqstats += ("<font color=#CC3300> LUK:" + requestLuk + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" LUK:" + requestLuk);
						}
			        }
			        iteminflater.setTextBottom2left(Html.fromHtml(reqstats));
			        //价值计算
			        iteminflater.setPrice((item.getPrice() + preCustom.getPrice() + sufCustom.getPrice()));
			        iteminflater.setTextBottom3left("价值:" + iteminflater.getPrice() + "WP");
			        
			        //a能力存在时
					if(preCustom.getCustomID() != 0){
						iteminflater.setTextBottom1right(preCustom.getSName() + " Lv" + cr.getInt(3));
						//同能力同等级时高亮
						if(preCustom.getCustomID() == custom1 && cr.getInt(3) == c1Lv){
							iteminflater.setSkillColor(iteminflater.getSkillColor() + 1);
						}
					}
					//b能力存在时
					if(sufCustom.getCustomID() != 0){
						iteminflater.setTextBottom2right(sufCustom.getSName() + " Lv" + cr.getInt(5));
						//同能力同等级时高亮
						if(sufCustom.getCustomID() == custom2 && cr.getInt(5) == c2Lv){
							iteminflater.setSkillColor(iteminflater.getSkillColor() + 2);
						}
					}
					
					if(cr.getInt(7) != 0){
						iteminflater.setTextRight("装备中");
					}else{
						iteminflater.setTextRight("");
					}
					
					itemList.add(iteminflater);
					cr.moveToNext();
				}
				break;
			// Accessories use the same queries in both modes, fix the level at 0, show no stat or
			// enhancement line, and read the equipped marker from index 6 instead of 7.
			case 2://饰品
				switch(itemSortPos){
					case 0:
						//所有
						cr = db.rawQuery("Select * From MYACCESSORY Where _id != " + equipitemid  + " Order by ItemID, C1Lv DESC, C2Lv DESC", null);
						break;
					case 1:
						//附着A能力
						cr = db.rawQuery("Select * From MYACCESSORY Where _id != " + equipitemid  + " And Custom1 > 0 Order by Custom1, C1Lv, Custom2, C2Lv", null);
						break;
					case 2:
						//附着B能力
						cr = db.rawQuery("Select * From MYACCESSORY Where _id != " + equipitemid  + " And Custom2 > 0 Order by Custom2, C2Lv, Custom1, C1Lv", null);
						break;
				}
				cr.moveToFirst();
				for(int cnt=0; cnt < cr.getCount(); cnt++)
				{
					iteminflater = new ItemInflater();
					iteminflater.setId(cr.getInt(0));
					iteminflater.setItemType(3);
					iteminflater.setLv(0);
					
					item.initItemData(cr.getInt(1));//确定道具
					preCustom.setCustomData(cr.getInt(2));//确定前置词
					sufCustom.setCustomData(cr.getInt(4));//确定后置词
					//道具名+词条
					String accename;
					if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0){
						accename = item.getName();
					}else{
						accename = preCustom.getName() + sufCustom.getName() + item.getOmission();
					}
					iteminflater.setTextTop(accename);
					//道具icon
					int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
					iteminflater.setResourceLeft(iconId);
					
					//计算最高要求值
					requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
					requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
					requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
					requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
					requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
					String reqstats = "";
					if(unitlv < requestLv){
						reqstats += ("要求 <font color=#CC3300>LV:" + requestLv + "</font>");
						iteminflater.setEquipokflg(false);
					}else{
						reqstats += ("要求 LV:" + requestLv);
					}
			        if(requestStr != 0){
						if(unitstr < requestStr){
							reqstats += ("<font color=#CC3300> STR:" + requestStr + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" STR:" + requestStr);
						}
					}
			        if(requestInt != 0){
						if(unitint < requestInt){
							reqstats += ("<font color=#CC3300> INT:" + requestInt + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" INT:" + requestInt);
						}
					}
			        if(requestAgi != 0){
						if(unitagi < requestAgi){
							reqstats += ("<font color=#CC3300> AGI:" + requestAgi + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" AGI:" + requestAgi);
						}
			        }
			        if(requestLuk != 0){
						if(unitluk < requestLuk){
							reqstats += ("<font color=#CC3300> LUK:" + requestLuk + "</font>");
							iteminflater.setEquipokflg(false);
						}else{
							reqstats += (" LUK:" + requestLuk);
						}
			        }
			        iteminflater.setTextBottom2left(Html.fromHtml(reqstats));
			        //价值计算
			        iteminflater.setPrice((item.getPrice() + preCustom.getPrice() + sufCustom.getPrice()));
			        iteminflater.setTextBottom3left("价值:" + iteminflater.getPrice() + "WP");
			        
			        //a能力存在时
					if(preCustom.getCustomID() != 0){
						iteminflater.setTextBottom1right(preCustom.getSName() + " Lv" + cr.getInt(3));
					}
					//b能力存在时
					if(sufCustom.getCustomID() != 0){
						iteminflater.setTextBottom2right(sufCustom.getSName() + " Lv" + cr.getInt(5));
					}
					if(cr.getInt(6) != 0){
						iteminflater.setTextRight("装备中");
					}else{
						iteminflater.setTextRight("");
					}
					itemList.add(iteminflater);
					cr.moveToNext();
				}
				break;
		}
		// The cursor and database are closed only after every value has been copied into the
		// ItemInflater list that the new adapter shows.
		adapter = new ItemInflaterListAdapter(this, itemList);
		setListAdapter(adapter);
		cr.close();
		db.close();
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int pos, long id) {  
        // In both modes an item marked "装备中" is refused. Because the unit's current item is
        // excluded from the list, a marked row in equip mode belongs to another unit.
        super.onListItemClick(l, v, pos, id);  
        if(unitid == 0){
        	if(itemList.get(pos).getTextRight().equalsIgnoreCase("装备中")){
	            Toast.makeText(context,
	            		"该物品已装备！", Toast.LENGTH_SHORT).show();
        	}else{
	    		// Synthesis mode returns the chosen row without changing any data.
	    		DataBaseHelper dbHelper = new DataBaseHelper(context);
	    		SQLiteDatabase db = dbHelper.getWritableDatabase();
	        	String groupTitle = null;
		    	// Only weapon and armor table names are set here.
		    	if(itemTypePos == 0){
		    		groupTitle= "WEAPON";
		    	}else if(itemTypePos == 1){
		    		groupTitle = "ARMOR";
		    	}
	    		// Reads the _id back from the table by the row's id and returns it to the caller
	    		// as the "ItemID" extra with RESULT_OK.
	    		Cursor cr = db.rawQuery("Select _id From MY" + groupTitle + " Where _id = " + itemList.get(pos).getId(), null);
	    		cr.moveToFirst();
	    		long retItemID = cr.getLong(0);
		    	cr.close();
		    	db.close();
	        	Intent retIntent = new Intent();
	        	retIntent.putExtra("ItemID", retItemID);
	        	setResult(Activity.RESULT_OK,retIntent);
	            finish();
        	}
        }else{
        	if(itemList.get(pos).getTextRight().equalsIgnoreCase("装备中")){
	            Toast.makeText(context,
	            		"其他冒险者装备中！", Toast.LENGTH_SHORT).show();
	        }else if(itemList.get(pos).isEquipokflg()){
	    		//满足装备要求
	    		DataBaseHelper dbHelper = new DataBaseHelper(context);
	    		SQLiteDatabase db = dbHelper.getWritableDatabase();
	        	String groupTitle = null;
	        	String targetTitle = null;
		    	// groupTitle names the item table (MY + WEAPON, ARMOR or ACCESSORY), and
		    	// targetTitle names the matching column in UNIT.
		    	if(itemTypePos == 0){
		    		groupTitle= "WEAPON";
		    		targetTitle = "Weapon";
		    	}else if(itemTypePos == 1){
		    		groupTitle = "ARMOR";
		    		targetTitle = "Armor";
		    	}else if(itemTypePos == 2){
		    		groupTitle = "ACCESSORY";
		    		targetTitle = "Accessory";
		    	}
	    		Cursor cr = db.rawQuery("Select _id From MY" + groupTitle + " Where _id = " + itemList.get(pos).getId(), null);
	    		cr.moveToFirst();
	    		
	    		//选中道具“装备”变更
	        	ContentValues equipchange = new ContentValues();
	        	equipchange.put("Equip", unitid);
	        	db.update("MY" + groupTitle,equipchange, "_id = " + cr.getLong(0),null);
	        	//之前装备道具“装备”的指定解除
	        	ContentValues equiphazusi = new ContentValues();
	        	equiphazusi.put("Equip", 0);
	        	db.update("MY" + groupTitle,equiphazusi, "_id = " + equipitemid,null);
	        	//冒险者“装备”变更
	        	ContentValues unitEquip = new ContentValues();
	        	unitEquip.put(targetTitle, cr.getLong(0));
	        	db.update("UNIT",unitEquip, "_id = " + unitid,null);

	            Toast.makeText(context,
	            		itemList.get(pos).getTextTop() + "装备了。", Toast.LENGTH_SHORT).show();
		    	cr.close();
		    	db.close();
		        finish();
	        }else{
	        	//未满足装备要求
	        	Toast.makeText(context,
	            		"未达到装备要求！", Toast.LENGTH_SHORT).show();
	        }
        }
    }  
    /**
     * Returns the largest of the three values; for example, (10, 25, 18) gives 25. Equal values
     * keep the earlier one, which gives the same number.
     */
    private int getMaxReq(int itemReq,int preCustomReq,int sufCustomReq){
    	int request;
    	//道具与能力1对比
    	request = itemReq;
    	if(request < preCustomReq){
    		request = preCustomReq;
    	}
    	//道具或能力1与能力2对比
    	if(request < sufCustomReq){
    		request = sufCustomReq;
    	}
    	
    	return request;
    }
}
