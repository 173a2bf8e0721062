/*
 * Shows the player's owned items in a list, filtered by a category spinner (weapon, armor,
 * accessory, material) and a second spinner whose options depend on the category. createItemList
 * queries the matching MY* table and turns each row into an ItemInflater with name, icon, stats,
 * requirements, price and equipped marker, bound through ItemInflaterListAdapter. Tapping a row
 * opens a QuickAction popup whose enhance and synthesize actions start other activities with
 * request code 100, while sell changes the database and the in-memory list directly. A successful
 * result from those activities sets retFlg, so the next onResume refills the existing list in
 * place instead of building a new adapter.
 */
package jp.solbefen.whipper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

import yanzm.products.quickaction.lib.ActionItem;
import yanzm.products.quickaction.lib.QuickAction;

public class ThirdActivity extends ListActivity {
	/**
	 * The activity itself, kept so the anonymous listeners can build Toasts, dialogs and
	 * DataBaseHelper instances.
	 */
	private Context context = null;
	/**
	 * Rebuilt on every row click; the sell confirmation dismisses the current one.
	 */
	private QuickAction qa;
	/**
	 * Created once in onCreate and added again to each new popup.
	 */
	private ActionItem kyouka, gousei, uru;
	/**
	 * itemTypePos follows the type spinner order (0 weapon, 1 armor, 2 accessory, 3 material);
	 * itemSortPos is an index whose meaning depends on itemTypePos; selectedPos is the clicked
	 * row's index in itemList.
	 */
	private int itemTypePos, itemSortPos, selectedPos;
	/**
	 * Set true on each row click and cleared when the sell confirmation opens, so repeated sell
	 * taps cannot stack dialogs; only the cancel button or the next row click sets it true again.
	 */
	private boolean dialogFlg;
	/**
	 * Backing list handed to the adapter; on the retFlg path it is cleared and refilled so the
	 * adapter keeps the same reference.
	 */
	private ArrayList<ItemInflater> itemList;
	private ItemInflaterListAdapter adapter;
	/**
	 * True only after a request-code-100 result with RESULT_OK, until the next createItemList
	 * consumes it.
	 */
	private boolean retFlg;
	

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.third);
        
        // Final so the type spinner's listener can replace this spinner's adapter.
        final Spinner typeSpinner = (Spinner)findViewById(R.id.itemtypeSpinner);
        final Spinner sortSpinner = (Spinner)findViewById(R.id.sortSpinner);
        
        
        //Spinner関連の初期化
        //武器種類Spinner
        typeSpinner.setPrompt("武器种类");
        ArrayAdapter<String> itemtypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        itemtypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        itemtypeAdapter.add("武器");
        itemtypeAdapter.add("防具");
        itemtypeAdapter.add("装饰");
        itemtypeAdapter.add("道具");
        typeSpinner.setAdapter(itemtypeAdapter);
        // Starts on the material category; the sort spinner receives an adapter only from the type
        // listener below.
        itemTypePos = 3;
        typeSpinner.setSelection(itemTypePos);
        // A category change resets the sort index to 0, swaps in the option list for the new
        // category and reloads, so itemSortPos never points past the new options.
        typeSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				itemTypePos = position;
				itemSortPos = 0;
				sortSpinner.setAdapter(getSortAdapter());
				createItemList();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
        });
        //Sort設定Spinner
        sortSpinner.setPrompt("筛选");
        // Keeps the current category and reloads with the chosen option.
        sortSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				itemSortPos = position;
				createItemList();
			}
			public void onNothingSelected(AdapterView<?> parent) {}
        });
        
        
        //QuickAction初期化
        kyouka = new ActionItem();
        kyouka.setTitle("強化");
        // Enhance needs masterLv of at least 2 in the "settings" preferences; a missing value
        // reads as 0 and is refused.
        kyouka.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
				int masterLv = pref.getInt("masterLv", 0);
				if (masterLv >= 2) {
					// The equipped state comes from the row's right label, which createItemList
					// sets to "装备中" when the equip column is nonzero.
					String equipState = itemList.get(selectedPos).getTextRight();
					if (equipState.equalsIgnoreCase("装备中")) {
						Toast.makeText(context, "装备中无法强化", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						// ItemType carries the category index and ItemID the row's _id in its MY*
						// table; request code 100 is the only one onActivityResult reacts to.
						intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.SoubiKyoukaActivity");
						intent.putExtra("ItemType", itemTypePos);
						intent.putExtra("ItemID", itemList.get(selectedPos).getId());
						startActivityForResult(intent, 100);
					}
				} else {
					Toast.makeText(context, "Whipper等级不足", Toast.LENGTH_SHORT).show();
				}
			}
		});
        gousei = new ActionItem();
        gousei.setTitle("合成");
        // Synthesize follows the same checks with a threshold of 4, and also passes whether the
        // item is unique.
        gousei.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
				int masterLv = pref.getInt("masterLv", 0);
				if (masterLv >= 4) {
					String equipState = itemList.get(selectedPos).getTextRight();
					if (equipState.equalsIgnoreCase("装备中")) {
						Toast.makeText(context, "装備品の合成はユニット詳細画面から", Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent();
						intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.SoubiGouseiActivity");
						intent.putExtra("ItemType", itemTypePos);
						intent.putExtra("ItemID", itemList.get(selectedPos).getId());
						intent.putExtra("UniqFlg", itemList.get(selectedPos).isUniq());
						startActivityForResult(intent, 100);
					}
				} else {
					Toast.makeText(context, "Whipper等级不足", Toast.LENGTH_SHORT).show();
				}
			}
		});
        uru = new ActionItem();
        uru.setTitle("出售");
        // Sell is offered for every category; equipped items are refused before any dialog is
        // shown.
        uru.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// When false, a confirmation dialog is already open, so the tap does nothing.
				if (dialogFlg) {
                    String equipState = itemList.get(selectedPos).getTextRight();
                    if (equipState.equalsIgnoreCase("装备中")) {
                    	Toast.makeText(context, "装备无法出售", Toast.LENGTH_SHORT).show();
                    } else {
                    	dialogFlg = false;
	                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
	            		String itemname = itemList.get(selectedPos).getTextTop();
	            		alert.setTitle(itemname);
	            		int price = itemList.get(selectedPos).getPrice();
	            		alert.setMessage("出售价格: " + price + "WP\n确定出售吗?");
	            		// Confirming reloads the item row, credits its price to MASTER and updates
	            		// both the database and itemList.
	            		alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								//DBの値更新
								DataBaseHelper dbHelper = new DataBaseHelper(context);
			                    SQLiteDatabase db = dbHelper.getWritableDatabase();
			                    String groupTitle = null;
			                    
			                    // Maps the category index to the table suffix; the full table name
			                    // is "MY" plus this suffix.
			                    if (itemTypePos == 3) {
			                    	groupTitle = "MATERIAL";
			                    } else if (itemTypePos == 0) {
			                    	groupTitle = "WEAPON";
			                    } else if (itemTypePos == 1) {
			                    	groupTitle = "ARMOR";
			                    } else if (itemTypePos == 2) {
			                    	groupTitle = "ACCESSORY";
			                    }
			                    // Column 0 is the row _id and column 1 the ItemID; for materials
			                    // column 2 holds the owned count.
			                    Cursor cr = db.rawQuery("Select * From MY" + groupTitle + " Where _id = " + itemList.get(selectedPos).getId(), null);
			                    cr.moveToFirst();
			                    // The player's money lives in the MASTER row with _id 1.
			                    Cursor masterCr = db.rawQuery("Select Money From MASTER Where _id = 1", null);
	                            masterCr.moveToFirst();
			                    if (groupTitle == "MATERIAL") {
			                    	//MATERIALの場合の処理
			                    	int num = cr.getInt(2) - 1;
			            			if (num < 0) {
			            				Toast.makeText(context, "所持无", Toast.LENGTH_SHORT).show();
			            			} else {
			            				ContentValues matValues = new ContentValues();
			                    		matValues.put("NUM", num);
			                    		db.update("MYMATERIAL", matValues, "_id = " + cr.getLong(0), null);
			                    		itemList.get(selectedPos).setTextBottom2right("所持数:" + num);
				                        ContentValues mastermoney = new ContentValues();
				                        // New money is the row's price plus current money, e.g.
				                        // price 50 and money 1000 store 1050.
				                        mastermoney.put("Money", itemList.get(selectedPos).getPrice() + masterCr.getInt(0));
			                            db.update("MASTER", mastermoney, "_id = 1", null);
			                            Toast.makeText(context, itemList.get(selectedPos).getTextTop() + "以" + itemList.get(selectedPos).getPrice() + "WP的价格出售了", Toast.LENGTH_SHORT).show();
			            				adapter.notifyDataSetChanged();
			                        }
							    } else {
							    	//MATERIAL以外の場合の処理
							    	if (itemList.get(selectedPos).isUniq()) {
							    		ContentValues uniqValues = new ContentValues();
							    		uniqValues.put("Uniq", 0);
							    		db.update("ITEM", uniqValues, "_id=" + cr.getInt(1), null);
							    	}
						            db.delete("MY" + groupTitle, "_id = " + cr.getLong(0), null);
							        ContentValues mastermoney = new ContentValues();
			                        mastermoney.put("Money", itemList.get(selectedPos).getPrice() + masterCr.getInt(0));
		                            db.update("MASTER", mastermoney, "_id = 1", null);
		                            // The toast reads name and price before the remove below,
		                            // since removing shifts later rows into selectedPos.
		                            Toast.makeText(context, itemList.get(selectedPos).getTextTop() + "以" + itemList.get(selectedPos).getPrice() + "WP的价格出售了", Toast.LENGTH_SHORT).show();
				                    itemList.remove(selectedPos);
				                    adapter.notifyDataSetChanged();
			                    }
			                    
		                        // Reached on every confirm path, including the zero-count material
		                        // case, so the popup always closes.
		                        masterCr.close();
			                    cr.close();
			                    db.close();
			                    qa.dismiss();
							}
						});
	            		alert.setNegativeButton("返回", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Re-arms the sell action so the next tap can open a new dialog.
								dialogFlg = true;
							}
						});
	            		alert.show();
                    }
                }
			}
		});
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Reloads on every return to the foreground; after a request-code-100 result the existing
    	// adapter is reused.
    	createItemList();
    }
    
    /**
     * Rebuilds itemList from the database for the current itemTypePos and itemSortPos, creating a
     * new adapter unless retFlg asks for an in-place refresh.
     */
    private void createItemList() {
    	//DB読み込み
		DataBaseHelper dbHelper = new DataBaseHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Reusing the instance matters because the existing adapter still holds this list.
		if (retFlg) {
			itemList.clear();
		} else {
			itemList = new ArrayList<ItemInflater>();
		}
		
		Cursor cr = null;
		// These helpers are reused for every row; each iteration reinitializes them from that
		// row's ids.
		ItemData item = new ItemData();
		CustomData preCustom = new CustomData();
		CustomData sufCustom = new CustomData();
		//表示させるリストを変更
		switch (itemTypePos) {
		case 0:
			//WEAPON
			switch (itemSortPos) {
			// Each case matches an option position built in getSortAdapter for weapons.
			case 0:
				//すべて
				cr = db.rawQuery("Select * From MYWEAPON Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
				break;
			case 1:
				//近接武器
				cr = db.rawQuery("Select * From MYWEAPON Where (ItemID > 1000 And ItemID < 1101) Or (ItemID > 1300 And ItemID < 1501) Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
				break;
			case 2:
				//魔法武器
				cr = db.rawQuery("Select * From MYWEAPON Where ItemID > 1100 And ItemID < 1201 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
				break;
			case 3:
				//遠程武器
				cr = db.rawQuery("Select * From MYWEAPON Where ItemID > 1200 And ItemID < 1301 Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
				break;
			case 4:
				//附带A能力
				cr = db.rawQuery("Select * From MYWEAPON Where Custom1 > 0 Order by Custom1, C1Lv, Custom2, C2Lv", null);
				break;
			case 5:
				//付帶B能力
				cr = db.rawQuery("Select * From MYWEAPON Where Custom2 > 0 Order by Custom2, C2Lv, Custom1, C1Lv", null);
				break;
			}
			// Columns are read by position: 0 _id, 1 ItemID, 2/3 Custom1 and its level, 4/5
			// Custom2 and its level, 6 potential source, 7 equipped, 8 Lv, 9/10 enhance count and
			// limit, 11 unique flag.
			cr.moveToFirst();
			for (int cnt = 0; cnt < cr.getCount(); cnt++) {
				ItemInflater iteminflater = new ItemInflater();
				iteminflater.setId(cr.getLong(0));
				iteminflater.setItemType(1);
				iteminflater.setLv(cr.getInt(8));
				item.initItemData(cr.getInt(1));
				preCustom.setCustomData(cr.getInt(2));
				sufCustom.setCustomData(cr.getInt(4));
				// Unique weapons take their name from UniqItem and never get the "+Lv" suffix.
				if (cr.getInt(11) == 1) {
					iteminflater.setUniq(true);
					iteminflater.setTextTop(new UniqItem(cr.getInt(1)).getName());
				} else {
					String weapname = "";
					if ((preCustom.getCustomID() == 0) && (sufCustom.getCustomID() == 0)) {
						weapname = item.getName();
					} else {
						// An item with any custom is named prefix name, suffix name, then the
						// item's short form; otherwise its full name is used.
						weapname = preCustom.getName() + sufCustom.getName() + item.getOmission();
					}
					String plus = "";
					// The suffix appears only above level 0, e.g. Lv 5 gives "name+5".
					if (cr.getInt(8) > 0) {
						plus = "+" + cr.getInt(8);
					}
					iteminflater.setTextTop(weapname + plus);
				}
				int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
				iteminflater.setResourceLeft(iconId);
				// Attack is base param plus 3 per level, e.g. param 20 at Lv 5 shows 35.
				iteminflater.setTextBottom1left("攻:" + (item.getParam() + cr.getInt(8) * 3) + " 強化回数:" + cr.getInt(9) + "/" + cr.getInt(10));
				//各ステータス取得
				int requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
				int requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
				int requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
				int requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
				int requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
				// Level is always listed; the other stats appear only when nonzero.
				String reqstats = "";
				reqstats = reqstats + "要求 LV:" + requestLv;
				if (requestStr != 0) { reqstats = reqstats + " STR:" + requestStr; }
				if (requestInt != 0) { reqstats = reqstats + " INT:" + requestInt; }
				if (requestAgi != 0) { reqstats = reqstats + " AGI:" + requestAgi; }
				if (requestLuk != 0) { reqstats = reqstats + " LUK:" + requestLuk; }
				iteminflater.setTextBottom2left(Html.fromHtml(reqstats));
				// Price is the sum of item, prefix and suffix prices; the sell dialog and sell
				// credit use this value.
				iteminflater.setPrice(item.getPrice() + preCustom.getPrice() + sufCustom.getPrice());
				iteminflater.setTextBottom3left("价值:" + iteminflater.getPrice() + "WP");
				if (preCustom.getCustomID() != 0) {
					iteminflater.setTextBottom1right(preCustom.getSName() + " Lv" + cr.getInt(3));
				}
				if (sufCustom.getCustomID() != 0) {
					iteminflater.setTextBottom2right(sufCustom.getSName() + " Lv" + cr.getInt(5));
				}
				// Potential level follows Lv thresholds 7, 10, 15, 20, 25 for levels 1 to 5, e.g.
				// Lv 12 shows Lv2; below 7, or with an empty potential name, the slot is blank.
				String potentialString = new UniqItem(cr.getInt(6)).getPotentialName();
				if (potentialString.equals("")) {
					iteminflater.setTextBottom3right("");
				} else {
					if (cr.getInt(8) >= 25) {
						iteminflater.setTextBottom3right(potentialString + " Lv" + 5);
					} else if (cr.getInt(8) >= 20) {
						iteminflater.setTextBottom3right(potentialString + " Lv" + 4);
					} else if (cr.getInt(8) >= 15) {
						iteminflater.setTextBottom3right(potentialString + " Lv" + 3);
					} else if (cr.getInt(8) >= 10) {
						iteminflater.setTextBottom3right(potentialString + " Lv" + 2);
					} else if (cr.getInt(8) >= 7) {
						iteminflater.setTextBottom3right(potentialString + " Lv" + 1);
					} else {
						iteminflater.setTextBottom3right("");
					}
				}
				// The action handlers refuse enhance, synthesize and sell when this label is
				// "装备中".
				if (cr.getInt(7) != 0) {
					iteminflater.setTextRight("装备中");
				} else {
					iteminflater.setTextRight("");
				}
				itemList.add(iteminflater);
				cr.moveToNext();
			}
			break;
		// Armor uses the weapon column layout but has no unique naming or potential, and shows
		// defense as base param plus 3 per level.
		case 1:
			//ARMOR
			switch (itemSortPos) {
			case 0:
				//すべて
				cr = db.rawQuery("Select * From MYARMOR Order by ItemID, Lv DESC, C1Lv DESC, C2Lv DESC", null);
				break;
			case 1:
				//付帯A能力
				cr = db.rawQuery("Select * From MYARMOR Where Custom1 > 0 Order by Custom1, C1Lv, Custom2, C2Lv", null);
				break;
			case 2:
				//付帯B能力
				cr = db.rawQuery("Select * From MYARMOR Where Custom2 > 0 Order by Custom2, C2Lv, Custom1, C1Lv", null);
				break;
			}
			cr.moveToFirst();
			for (int cnt = 0; cnt < cr.getCount(); cnt++) {
				ItemInflater iteminflater = new ItemInflater();
				iteminflater.setId(cr.getLong(0));
				iteminflater.setItemType(2);
				iteminflater.setLv(cr.getInt(8));
				item.initItemData(cr.getInt(1));
				preCustom.setCustomData(cr.getInt(2));
				sufCustom.setCustomData(cr.getInt(4));
				String armoname = "";
				if ((preCustom.getCustomID() == 0) && (sufCustom.getCustomID() == 0)) {
					armoname = item.getName();
				} else {
					armoname = preCustom.getName() + sufCustom.getName() + item.getOmission();
				}
				String plus = "";
				if (cr.getInt(8) > 0) {
					plus = "+" + cr.getInt(8);
				}
				iteminflater.setTextTop(armoname + plus);
				int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
				iteminflater.setResourceLeft(iconId);
				iteminflater.setTextBottom1left("防:" + (item.getParam() + cr.getInt(8) * 3) + " 强化次数:" + cr.getInt(9) + "/" + cr.getInt(10));
				int requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
				int requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
				int requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
				int requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
				int requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
				String reqstats = "";
				reqstats = reqstats + "要求 LV:" + requestLv;
				if (requestStr != 0) { reqstats = reqstats + " STR:" + requestStr; }
				if (requestInt != 0) { reqstats = reqstats + " INT:" + requestInt; }
				if (requestAgi != 0) { reqstats = reqstats + " AGI:" + requestAgi; }
				if (requestLuk != 0) { reqstats = reqstats + " LUK:" + requestLuk; }
				iteminflater.setTextBottom2left(Html.fromHtml(reqstats));
				iteminflater.setPrice(item.getPrice() + preCustom.getPrice() + sufCustom.getPrice());
				iteminflater.setTextBottom3left("价值:" + iteminflater.getPrice() + "WP");
				if (preCustom.getCustomID() != 0) {
					iteminflater.setTextBottom1right(preCustom.getSName() + " Lv" + cr.getInt(3));
				}
				if (sufCustom.getCustomID() != 0) {
					iteminflater.setTextBottom2right(sufCustom.getSName() + " Lv" + cr.getInt(5));
				}
				if (cr.getInt(7) != 0) {
					iteminflater.setTextRight("装备中");
				} else {
					iteminflater.setTextRight("");
				}
				itemList.add(iteminflater);
				cr.moveToNext();
			}
			break;
		// Accessories have no enhance level, so Lv is fixed at 0 and no "+" suffix or stat line is
		// shown.
		case 2:
			//ACCESSORY
			switch (itemSortPos) {
			case 0:
				//すべて
				cr = db.rawQuery("Select * From MYACCESSORY Order by ItemID, C1Lv DESC, C2Lv DESC", null);
				break;
			case 1:
				//付帯A能力
				cr = db.rawQuery("Select * From MYACCESSORY Where Custom1 > 0 Order by Custom1, C1Lv, Custom2, C2Lv", null);
				break;
			case 2:
				//付帯B能力
				cr = db.rawQuery("Select * From MYACCESSORY Where Custom2 > 0 Order by Custom2, C2Lv, Custom1, C1Lv", null);
				break;
			}
			cr.moveToFirst();
			for (int cnt = 0; cnt < cr.getCount(); cnt++) {
				ItemInflater iteminflater = new ItemInflater();
				iteminflater.setId(cr.getLong(0));
				iteminflater.setItemType(3);
				iteminflater.setLv(0);
				item.initItemData(cr.getInt(1));
				preCustom.setCustomData(cr.getInt(2));
				sufCustom.setCustomData(cr.getInt(4));
				String accename = "";
				if ((preCustom.getCustomID() == 0) && (sufCustom.getCustomID() == 0)) {
					accename = item.getName();
				} else {
					accename = preCustom.getName() + sufCustom.getName() + item.getOmission();
				}
				iteminflater.setTextTop(accename);
				int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
				iteminflater.setResourceLeft(iconId);
				int requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
				int requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
				int requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
				int requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
				int requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
				String reqstats = "";
				reqstats = reqstats + "要求 LV:" + requestLv;
				if (requestStr != 0) { reqstats = reqstats + " STR:" + requestStr; }
				if (requestInt != 0) { reqstats = reqstats + " INT:" + requestInt; }
				if (requestAgi != 0) { reqstats = reqstats + " AGI:" + requestAgi; }
				if (requestLuk != 0) { reqstats = reqstats + " LUK:" + requestLuk; }
				iteminflater.setTextBottom2left(Html.fromHtml(reqstats));
				iteminflater.setPrice(item.getPrice() + preCustom.getPrice() + sufCustom.getPrice());
				iteminflater.setTextBottom3left("价值:" + iteminflater.getPrice() + "WP");
				if (preCustom.getCustomID() != 0) {
					iteminflater.setTextBottom1right(preCustom.getSName() + " Lv" + cr.getInt(3));
				}
				if (sufCustom.getCustomID() != 0) {
					iteminflater.setTextBottom2right(sufCustom.getSName() + " Lv" + cr.getInt(5));
				}
				// In the accessory table the equipped flag sits in column 6, not 7.
				if (cr.getInt(6) != 0) {
					iteminflater.setTextRight("装备中");
				} else {
					iteminflater.setTextRight("");
				}
				itemList.add(iteminflater);
				cr.moveToNext();
			}
			break;
		// Materials have a single sort option; rows with a count of 0 or less are skipped, so
		// sold-out materials drop out on reload.
		case 3:
			//MATERIAL
			cr = db.rawQuery("Select * From MYMATERIAL Order by ItemID", null);
			cr.moveToFirst();
			for (int cnt = 0; cnt < cr.getCount(); cnt++) {
				if (cr.getInt(2) > 0) {
					ItemInflater iteminflater = new ItemInflater();
					iteminflater.setId(cr.getLong(0));
					iteminflater.setItemType(0);
					iteminflater.setLv(0);
					item.initItemData(cr.getInt(1));
					iteminflater.setTextTop(item.getName());
					int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
					iteminflater.setResourceLeft(iconId);
					iteminflater.setTextBottom1right(item.getOmission());
					iteminflater.setTextBottom2right("所持数:" + cr.getInt(2));
					iteminflater.setPrice(item.getPrice());
					iteminflater.setTextBottom3right("价值:" + iteminflater.getPrice() + "WP/个");
					iteminflater.setTextRight("");
					itemList.add(iteminflater);
				}
				cr.moveToNext();
			}
			break;
		}
		//リスト再作成
		if (retFlg) {
			retFlg = false;
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ItemInflaterListAdapter(this, itemList);
	        setListAdapter(adapter);
		}
		cr.close();
    	db.close();
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int pos, long id) {
        super.onListItemClick(l, v, pos, id);
        dialogFlg = true;
        selectedPos = pos;
        qa = new QuickAction(v);
        // Only weapons and armor get synthesize, and non-unique ones also get enhance; accessories
        // and materials offer only sell.
        if (itemTypePos < 2) {
        	// ユニーク品は強化不可
        	if (!itemList.get(selectedPos).isUniq()) {
	            qa.addActionItem(kyouka);
        	}
            qa.addActionItem(gousei);
        }
    	qa.addActionItem(uru);
        qa.setAnimStyle(3);
        qa.setLayoutStyle(2);
        qa.setItemLayoutId(R.layout.action_item_list);
        qa.show();
    }
    
    /**
     * Returns the largest of the three requirements, e.g. (10, 15, 12) gives 15.
     */
    private int getMaxReq(int itemReq, int preCustomReq, int sufCustomReq) {
    	int request = itemReq;
    	if (request < preCustomReq) { request = preCustomReq; }
		if (request < sufCustomReq) { request = sufCustomReq; }
		return request;
    }
    
    /**
     * Option order must match the itemSortPos cases in createItemList for the same category; any
     * category outside 0–2 gets only the "all" option.
     */
    private ArrayAdapter<String> getSortAdapter() {
    	ArrayAdapter<String> itemsortAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
        itemsortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        switch (itemTypePos) {
        case 0:
        	itemsortAdapter.add("所有");
        	itemsortAdapter.add("近战武器");
        	itemsortAdapter.add("魔法武器");
        	itemsortAdapter.add("远程武器");
        	itemsortAdapter.add("附带A能力");
        	itemsortAdapter.add("附带B能力");
        	break;
        case 1:
        	itemsortAdapter.add("所有");
        	itemsortAdapter.add("附带A能力");
        	itemsortAdapter.add("附带B能力");
        	break;
        case 2:
        	itemsortAdapter.add("所有");
        	itemsortAdapter.add("附带A能力");
        	itemsortAdapter.add("附带B能力");
        	break;
        default:
        	itemsortAdapter.add("所有");
        	break;
        }
        return itemsortAdapter;
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				retFlg = true;
			}
		}
	}
}
