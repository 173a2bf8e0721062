/*
 * Shows a screen that previews and applies an enhancement to one owned weapon or armor using a
 * consumable material. onCreate reads the item type and row id from the Intent and the master
 * level from preferences. onResume loads the item row, fills the "before" and "after" panes
 * identically, resets the material selection and wires the buttons. Choosing a material sets
 * sozaiItemId and calls printAfterItem, which computes the after-values, the remaining material
 * count and customFlg. The start button reads those fields, rolls for success, writes the item and
 * material rows, then calls onResume again to redraw from the database.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class SoubiKyoukaActivity extends Activity {
	
	private Context context = null;
	/**
	 * 0 selects the MYWEAPON table and the 攻 label, 1 selects MYARMOR and 防.
	 */
	private int itemType;
	private long beforeItemID;
	private ImageView middleiconView;
	private TextView middleidTop;
	private TextView middleidBottom1left;
	private TextView middleidBottom2left;
	private TextView middleidBottom3left;
	/**
	 * ItemID of the chosen material row; 0 means nothing chosen, and each onResume resets it to 0.
	 */
	private long sozaiItemId;
	/**
	 * Owned count of the chosen material minus one, set by printAfterItem and written back on
	 * confirm whether the roll succeeds or fails.
	 */
	private int sozaiNum;
	/**
	 * Only printAfterItem sets this to true, after a successful preview; the start button refuses
	 * to act while it is false.
	 */
	private boolean customFlg;
	private TextView afteridTop;
	private TextView afteridBottom3right;
	private TextView afteridBottom1left;
	private String beforeCustomName;
	/**
	 * The before* values come from the stored row and stay fixed until the next onResume.
	 */
	private int beforeCustomLV;
	private int beforeCustomCurrent;
	private int beforeCustomMax;
	/**
	 * The after* values start equal to the before* values; printAfterItem overwrites them, and
	 * confirm writes them to the row.
	 */
	private int afterCustomLV;
	private int afterCustomCurrent;
	private int afterCustomMax;
	private int beforeCustomParam;
	private String beforePotential;
	/**
	 * masterLv from the "settings" preferences, default 0; at 7 or above it raises the success
	 * rate of materials 2 and 3.
	 */
	private int level;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
    	requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.soubikyouka);
		// インテントからアイテム種類、アイテムID取得
		Intent myIntent = getIntent();
		// Both extras default to 0 when absent; printAfterItem does nothing unless the item id is
		// above 0.
		itemType = myIntent.getIntExtra("ItemType", 0);
		beforeItemID = myIntent.getLongExtra("ItemID", 0);
		// 設定からレベル取得
		SharedPreferences prefs = getSharedPreferences("settings", MODE_PRIVATE);
		level = prefs.getInt("masterLv", 0);

	}

	@Override
	protected void onResume() {
		super.onResume();
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// アイテム種類に応じて検索するテーブルを変更
		Cursor cr = null;
		switch (itemType) {
		case 0:
			cr = db.rawQuery("Select * From MYWEAPON Where _id = " + beforeItemID, null);
			break;
		case 1:
			cr = db.rawQuery("Select * From MYARMOR Where _id = " + beforeItemID, null);
			break;
		}
		// The row is read by column index: 1 is the item master id, 2 and 4 are the prefix and
		// suffix custom ids, 3 and 5 their levels, 6 the unique id, 7 the equipped flag, 8 the
		// enhancement LV, 9 the used count and 10 the max count.
		cr.moveToFirst();
		ItemData item = new ItemData();
		CustomData preCustom = new CustomData();
		CustomData sufCustom = new CustomData();
		// マスタデータからアイテムデータとカスタムデータを取得
		item.initItemData(cr.getInt(1));
		preCustom.setCustomData(cr.getInt(2));
		sufCustom.setCustomData(cr.getInt(4));
		// 装備アイテム表示
		ImageView beforeiconView = (ImageView)findViewById(R.id.beforeidIcon);
		ImageView aftericonView = (ImageView)findViewById(R.id.afteridIcon);
        int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
        beforeiconView.setImageResource(iconId);
        aftericonView.setImageResource(iconId);
        TextView beforeidTop = (TextView)findViewById(R.id.beforeidTop);
        afteridTop = (TextView)findViewById(R.id.afteridTop);
        // A custom id of 0 means no prefix or suffix; with either one present the name becomes
        // prefix name + suffix name + the item's short name.
        if(preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0) {
            beforeCustomName = item.getName();
        }
        else {
            beforeCustomName = preCustom.getName() + sufCustom.getName() + item.getOmission();
        }
        String plus = "";
        // The "+N" suffix appears only for LV above 0, so an unenhanced item shows just its name.
        if(cr.getInt(8) > 0) {
        	plus = "+" + cr.getInt(8);
        }
        beforeidTop.setText(beforeCustomName + plus);
        afteridTop.setText(beforeCustomName + plus);
        TextView beforeidRight = (TextView)findViewById(R.id.beforeidRight);
        TextView afteridRight = (TextView)findViewById(R.id.afteridRight);
        if(cr.getInt(7) != 0) {
	       	 beforeidRight.setText("装备中");
	       	 afteridRight.setText("装备中");
        }
        else {
	       	 beforeidRight.setText("");
	       	 afteridRight.setText("");
        }
             TextView beforeidBottom1left = (TextView)findViewById(R.id.beforeidBottom1left);
        afteridBottom1left = (TextView)findViewById(R.id.afteridBottom1left);
        String itemParamName = null;
        switch(itemType) {
        case 0:
        	itemParamName = "攻";
        	break;
        case 1:
        	itemParamName = "防";
        	break;
        }
        beforeCustomParam = item.getParam();
        // The chained assignments make the after pane mirror the before pane until a material is
        // chosen.
        afterCustomLV = beforeCustomLV = cr.getInt(8);
        afterCustomCurrent = beforeCustomCurrent = cr.getInt(9);
        afterCustomMax = beforeCustomMax = cr.getInt(10);
        // The shown stat is base param + LV × 3, so a base of 20 at LV 4 shows 32.
        beforeidBottom1left.setText(itemParamName + ":" + (beforeCustomParam + beforeCustomLV * 3) + " " + "强化次数:" + beforeCustomCurrent + "/" + beforeCustomMax);
        afteridBottom1left.setText(itemParamName + ":" + (beforeCustomParam + beforeCustomLV * 3) + " " + "强化次数:" + beforeCustomCurrent + "/" + beforeCustomMax);
        TextView beforeidBottom2left = (TextView)findViewById(R.id.beforeidBottom2left);
        TextView afteridBottom2left = (TextView)findViewById(R.id.afteridBottom2left);
        // Each requirement is the highest of the item, prefix and suffix values. LV is always
        // shown; the other stats appear only when nonzero.
        int requestLv = getMaxReq(item.getReqLv(), preCustom.getReqLv(), sufCustom.getReqLv());
        int requestStr = getMaxReq(item.getReqStr(), preCustom.getReqStr(), sufCustom.getReqStr());
        int requestInt = getMaxReq(item.getReqInt(), preCustom.getReqInt(), sufCustom.getReqInt());
        int requestAgi = getMaxReq(item.getReqAgi(), preCustom.getReqAgi(), sufCustom.getReqAgi());
        int requestLuk = getMaxReq(item.getReqLuk(), preCustom.getReqLuk(), sufCustom.getReqLuk());
        String reqstats = "";
        reqstats += "要求 LV:" + requestLv;
        if(requestStr != 0)reqstats += " STR:" + requestStr;
        if(requestInt != 0)reqstats += " INT:" + requestInt;
        if(requestAgi != 0)reqstats += " AGI:" + requestAgi;
        if(requestLuk != 0)reqstats += " LUK:" + requestLuk;
        beforeidBottom2left.setText(reqstats);
        afteridBottom2left.setText(reqstats);
        TextView beforeidBottom3left = (TextView)findViewById(R.id.beforeidBottom3left);
        TextView afteridBottom3left = (TextView)findViewById(R.id.afteridBottom3left);
        // Value is the sum of the item, prefix and suffix prices.
        beforeidBottom3left.setText("价值:" + (item.getPrice() + preCustom.getPrice() + sufCustom.getPrice()) + "WP");
        afteridBottom3left.setText("价值:" + (item.getPrice() + preCustom.getPrice() + sufCustom.getPrice()) + "WP");
        TextView beforeidBottom1right = (TextView)findViewById(R.id.beforeidBottom1right);
        TextView beforeidBottom2right = (TextView)findViewById(R.id.beforeidBottom2right);
        TextView afteridBottom1right = (TextView)findViewById(R.id.afteridBottom1right);
        TextView afteridBottom2right = (TextView)findViewById(R.id.afteridBottom2right);
        // The right-hand lines are set only when that custom part exists; otherwise they keep
        // whatever text they already had.
        if(preCustom.getCustomID() != 0) {
           	beforeidBottom1right.setText(preCustom.getSName() + " Lv" + cr.getInt(3));
           	afteridBottom1right.setText(preCustom.getSName() + " Lv" + cr.getInt(3));
        }
        if(sufCustom.getCustomID() != 0) {
           	beforeidBottom2right.setText(sufCustom.getSName() + " Lv" + cr.getInt(5));
           	afteridBottom2right.setText(sufCustom.getSName() + " Lv" + cr.getInt(5));
        }
        TextView beforeidBottom3right = (TextView)findViewById(R.id.beforeidBottom3right);
        afteridBottom3right = (TextView)findViewById(R.id.afteridBottom3right);
        // An empty potential name means the item has no potential, and both panes leave the line
        // blank.
        beforePotential = new UniqItem(cr.getInt(6)).getPotentialName();
        if(beforePotential.equals("")) {
          	beforeidBottom3right.setText("");
           	afteridBottom3right.setText("");
        }else {
        	// ポテンシャル内容表示
        	if(cr.getInt(8) >= 25) {
            	beforeidBottom3right.setText(beforePotential + " Lv5");
               	afteridBottom3right.setText(beforePotential + " Lv5");
        	} else if(cr.getInt(8) >= 20) {
            	beforeidBottom3right.setText(beforePotential + " Lv4");
               	afteridBottom3right.setText(beforePotential + " Lv4");
        	} else if(cr.getInt(8) >= 15) {
            	beforeidBottom3right.setText(beforePotential + " Lv3");
               	afteridBottom3right.setText(beforePotential + " Lv3");
        	} else if(cr.getInt(8) >= 10) {
            	beforeidBottom3right.setText(beforePotential + " Lv2");
               	afteridBottom3right.setText(beforePotential + " Lv2");
        	} else if(cr.getInt(8) >= 7) {
            	beforeidBottom3right.setText(beforePotential + " Lv1");
               	afteridBottom3right.setText(beforePotential + " Lv1");
        	} else {
            	beforeidBottom3right.setText("");
               	afteridBottom3right.setText("");
        	}
        }
        // The cursor and database close here; each listener below opens its own connection when it
        // runs.
        cr.close();
        db.close();
        // 素材表示初期化
        middleiconView = (ImageView)findViewById(R.id.middleidIcon);
        middleiconView.setImageResource(R.drawable.icon);
        middleidTop = (TextView)findViewById(R.id.middleidTop);
        middleidTop.setText("请选择");
        middleidBottom1left = (TextView)findViewById(R.id.middleidBottom1left);
        middleidBottom1left.setText("");
        middleidBottom2left = (TextView)findViewById(R.id.middleidBottom2left);
        middleidBottom2left.setText("");
        middleidBottom3left = (TextView)findViewById(R.id.middleidBottom3left);
        middleidBottom3left.setText("");
        // 改造用変数初期化
        sozaiItemId = 0;
        customFlg = false;
        // 強化素材選択ダイアログ
        Button customItemSelectButton = (Button) findViewById(R.id.customItemSelectButton);  
        customItemSelectButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View arg0) {
        		// 強化素材情報取得
        		DataBaseHelper dbHelper = new DataBaseHelper(context);
        		SQLiteDatabase db = dbHelper.getReadableDatabase();
        		// ItemID < 6 limits the list to materials 1 to 5, the only ids that printAfterItem
        		// and the success-rate switch handle.
        		Cursor matecr = db.rawQuery("Select * From MYMATERIAL Where ItemID < 6", null);
        		matecr.moveToFirst();
        		// ダイアログ作成
                AlertDialog.Builder customItemSelectDialogBuilder = new AlertDialog.Builder(context);  
                customItemSelectDialogBuilder.setTitle("强化用药剂"); 
                customItemSelectDialogBuilder.setNegativeButton("返回", new DialogInterface.OnClickListener() {  
                    public void onClick(DialogInterface dialog, int which) {}  
                });
        		ArrayList<ItemInflater> listItemInflater = new ArrayList<ItemInflater>();
        		ItemData item = new ItemData();
        		// 取得したアイテムデータをダイアログ表示用配列に格納
        		for(int cnt = 0; cnt < matecr.getCount(); cnt++) {
        			if(matecr.getInt(2) > 0) {
        				// ダイアログ表示用配列にアイテム情報格納
            			ItemInflater iteminflater = new ItemInflater();
            			// The id stored is the material's ItemID column, which later becomes
            			// sozaiItemId.
            			iteminflater.setId(matecr.getLong(1));
            			iteminflater.setItemType(0);
            			iteminflater.setLv(0);
            			item.initItemData(matecr.getInt(1));
            			iteminflater.setTextTop(item.getName());
            			int iconId = getResources().getIdentifier(item.getIcon(), "drawable", getPackageName());
            			iteminflater.setResourceLeft(iconId);
            			iteminflater.setTextBottom1right(item.getOmission());
            			iteminflater.setTextBottom2right("所持数:" + matecr.getInt(2));
            			iteminflater.setPrice(item.getPrice());
            			iteminflater.setTextBottom3right("价值:" + iteminflater.getPrice() + "WP/个");
            			listItemInflater.add(iteminflater);
        			}
    				matecr.moveToNext();
        		}
        		// カスタムダイアログ用アダプター準備
        		ItemInflaterListAdapter adapter = new ItemInflaterListAdapter(context, listItemInflater);
           		// 強化用薬剤選択リストダイアログ表示 
        		customItemSelectDialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() { 
        			// which is the position in the filtered listItemInflater; the chosen entry's
        			// display fields are copied into the middle pane before the preview is
        			// computed.
        			public void onClick(DialogInterface dialog, int which) {  
        				// 素材のアイテムID保持
        				sozaiItemId = listItemInflater.get(which).getId();
        				// 素材アイテム情報表示
        				middleiconView.setImageResource(listItemInflater.get(which).getResourceLeft());
        				middleidTop.setText(listItemInflater.get(which).getTextTop());
        				middleidBottom1left.setText(listItemInflater.get(which).getTextBottom1right());
        				middleidBottom2left.setText(listItemInflater.get(which).getTextBottom2right());
        				middleidBottom3left.setText(listItemInflater.get(which).getTextBottom3right());
        				// 改造後のアイテム表示
        				printAfterItem();
        			}  
        		});  
        		// show() returns at once, so closing the cursor right after is fine because every
        		// needed value was already copied into the inflaters.
        		customItemSelectDialogBuilder.create().show();
        		matecr.close();
    	        db.close();
        	}
        });
        // 強化開始
        Button startCustomButton = (Button) findViewById(R.id.startCustomButton);  
        startCustomButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View arg0) {
        		// Two guards apply: a material must have been previewed, and the previewed used
        		// count must not exceed the max.
        		if(customFlg) {
            		// For example, at 5/5 any material that adds 1 to the used count previews 6/5,
            		// and the attempt is refused with a toast.
            		if(afterCustomCurrent <= afterCustomMax) {
            	        AlertDialog.Builder alert = new AlertDialog.Builder(context);
            	        alert.setTitle("确定");
            	        alert.setMessage("强化吗?");
            	        alert.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            	            public void onClick(DialogInterface dialog, int which) {
            	        		DataBaseHelper dbHelper = new DataBaseHelper(context);
            	        		SQLiteDatabase db = dbHelper.getWritableDatabase();
            	        		
            	        		// 成功率の設定
            	        		int pSuccess = 0;
            	        		// Success rate in percent by material id: 1, 4 and 5 always
            	        		// succeed; 2 gives 70 at master level 7 or more, else 60; 3 gives
            	        		// 17, else 10. Any other id leaves 0, which always fails.
            	        		switch((int)sozaiItemId) {
            	        		case 1:
            	        			pSuccess = 100;
            	        			break;
            	        		case 2:
            	        			if (level >= 7)pSuccess = 70;
            	        			else pSuccess = 60;
            	        			break;
            	        		case 3:
            	        			if (level >= 7)pSuccess = 17;
            	        			else pSuccess = 10;
            	        			break;
            	        		case 4:
   	        			   			pSuccess = 100;
            	        			break;
            	        		case 5:
   	        			   			pSuccess = 100;
            	        			break;
            	        		}
            	        		
           		   				ContentValues afterCustomContents = new ContentValues();
            	        		Random pRandom = new Random();
            	        		// nextInt(100) yields 0 to 99, so a rate of 70 succeeds on 70 of
            	        		// the 100 values.
            	        		int pJudge = pRandom.nextInt(100);
                    			// Success writes LV, Remain and Max. Failure writes only Remain,
                    			// so the used count still advances while LV and Max stay as
                    			// stored.
                    			if(pJudge < pSuccess) {
                    				// 改造成功
                    				afterCustomContents.put("Lv", afterCustomLV);
                    				afterCustomContents.put("Remain", afterCustomCurrent);
                    				afterCustomContents.put("Max", afterCustomMax);
                    				Toast.makeText(context, "强化成功了!", Toast.LENGTH_SHORT).show();
                    			}
                    			else {
                    				// 改造失敗
                    				afterCustomContents.put("Remain", afterCustomCurrent);
                    				Toast.makeText(context, "强化失败了!", Toast.LENGTH_SHORT).show();
                    			}
                				// The row is updated by _id in the table matching itemType.
                				switch (itemType) {
                				case 0:
                	        		db.update("MYWEAPON", afterCustomContents, "_id = " + beforeItemID, null);
                					break;
                				case 1:
                	        		db.update("MYARMOR", afterCustomContents, "_id = " + beforeItemID, null);
                					break;
                				}
                				// 素材数の更新
                				ContentValues afterSozaiNum = new ContentValues();
                				// One unit of material is consumed whatever the outcome of the
                				// roll.
                				afterSozaiNum.put("Num", sozaiNum);
                	        	db.update("MYMATERIAL", afterSozaiNum, "ItemID = " + sozaiItemId, null);
                	        	// After the connection closes, onResume re-reads the updated row,
                	        	// redraws both panes and clears the material choice.
                	        	db.close();
                				// 表示更新	
                				onResume();
            	            }
            	        });
            	        alert.setNegativeButton("返回",new DialogInterface.OnClickListener(){
            	            public void onClick(DialogInterface dialog, int which) {
            	            }
            	        });
            	        alert.show();
            		}
            		else {
                    	Toast.makeText(context, "超过了强化界限", Toast.LENGTH_SHORT).show();
            		}
        		}
        		else {
                	Toast.makeText(context, "请选择物品", Toast.LENGTH_SHORT).show();
        		}
            }
        });
        // 戻るボタン
        Button backButton = (Button) findViewById(R.id.backButton);  
        backButton.setOnClickListener(new OnClickListener() {
        	public void onClick(View arg0) {
                // RESULT_OK is returned whether or not any enhancement was made.
                setResult(Activity.RESULT_OK);  
                finish();
            }
        });  
      } 
	/**
	 * Computes the after-state for the chosen material into the after* fields and the after pane,
	 * stores the reduced material count, and sets customFlg; without both an item id and a
	 * material id it only clears customFlg.
	 */
	private void printAfterItem() {
		if(beforeItemID > 0 && sozaiItemId > 0) {
    		DataBaseHelper dbHelper = new DataBaseHelper(this);
    		SQLiteDatabase db = dbHelper.getReadableDatabase();
    		// The owned count is read again from the database, so sozaiNum reflects the stored
    		// count at preview time.
    		Cursor matecr = db.rawQuery("Select * From MYMATERIAL Where ItemID =" + sozaiItemId, null);
    		matecr.moveToFirst();
    		int upCustomLV=0;
    		int upCustomCurrent=0;
    		int upCustomMax=0;
    		// Deltas by material: 1 gives LV +1, 2 gives LV +2, 3 gives LV +5, each also adding 1
    		// to the used count; 4 adds 1 to the max; 5 returns LV and used count to 0.
    		switch (matecr.getInt(1)) {
    		case 1:
    			upCustomLV=1;
				upCustomCurrent = 1;
				upCustomMax = 0;
    			break;
    		case 2:
				upCustomLV=2;
				upCustomCurrent = 1;
				upCustomMax = 0;
    			break;
    		case 3:
				upCustomLV=5;
				upCustomCurrent = 1;
				upCustomMax = 0;
    			break;
    		case 4:
				upCustomLV=0;
				upCustomCurrent = 0;
				upCustomMax = +1;
    			break;
    		case 5:
				// Adding the negated before-values brings LV and the used count to exactly 0.
				upCustomLV=-beforeCustomLV;
				upCustomCurrent = -beforeCustomCurrent;
				upCustomMax = 0;
    			break;
    		}
    		// LV表示更新
    		afterCustomLV = beforeCustomLV + upCustomLV;
    		String plus = "";
    		if(afterCustomLV > 0) {
    			plus = "+" + afterCustomLV;
    		}
    		afteridTop.setText(beforeCustomName + plus);
    		// 強化限界、改造数更新
    		afterCustomCurrent = beforeCustomCurrent + upCustomCurrent;
    		afterCustomMax = beforeCustomMax + upCustomMax;
    		// 攻防更新
            String itemParamName = null;
            switch(itemType) {
            case 0:
            	itemParamName = "攻";
            	break;
            case 1:
            	itemParamName = "防";
            	break;
            }
            String bottom1leftString;
            // When the used count would exceed the max, the count is shown in red through a font
            // tag, which Html.fromHtml renders.
            if(afterCustomCurrent > afterCustomMax) {
            	bottom1leftString = itemParamName + ":" + (beforeCustomParam + afterCustomLV * 3) + " " + "<font color=#A30006>强化次数:" + afterCustomCurrent + "/" + afterCustomMax + "</font>";
            }
            else {
            	bottom1leftString = itemParamName + ":" + (beforeCustomParam + afterCustomLV * 3) + " " + "强化次数:" + afterCustomCurrent + "/" + afterCustomMax;
            }
            afteridBottom1left.setText(Html.fromHtml(bottom1leftString));
            // ポテンシャル表示更新
            if(beforePotential.equals("")) {
            	afteridBottom3right.setText("");
            }else if(beforeCustomLV < 7 && afterCustomLV >= 7) {
            	// A potential reached for the first time by this enhancement is hidden at any tier.
            	afteridBottom3right.setText("？？？");
            }else {
            	if(afterCustomLV >= 25) {
                	afteridBottom3right.setText(beforePotential + " Lv5");
            	} else if(afterCustomLV >= 20) {
                   	afteridBottom3right.setText(beforePotential + " Lv4");
            	} else if(afterCustomLV >= 15) {
                   	afteridBottom3right.setText(beforePotential + " Lv3");
            	} else if(afterCustomLV >= 10) {
                   	afteridBottom3right.setText(beforePotential + " Lv2");
            	} else if(afterCustomLV >= 7) {
                   	if(beforeCustomLV >= 7) {
                   		afteridBottom3right.setText(beforePotential + " Lv1");
                   	} else {
                   		// 新たに発現するポテンシャルは伏せて表示
                   		afteridBottom3right.setText("？？？");
                   	}
            	} else {
                   	afteridBottom3right.setText("");
            	}
            }
    		// 素材更新
            sozaiNum = matecr.getInt(2) - 1;
       		// 改造可能
       		customFlg = true;
    		matecr.close();
    		db.close();
		}
		else {
			// Clearing the flag here keeps the start button blocked when the preview could not
			// run.
			customFlg = false;
		}
	}
	
	/**
	 * Returns the largest of the three requirements; (10, 15, 0) gives 15, so a zero from an
	 * absent custom part never lowers the result.
	 */
	private int getMaxReq(int itemReq, int preCustomReq, int sufCustomReq) {
		int request = itemReq;
		if(request < preCustomReq) request = preCustomReq;
		if(request < sufCustomReq) request = sufCustomReq;
		return request;
	}
}
