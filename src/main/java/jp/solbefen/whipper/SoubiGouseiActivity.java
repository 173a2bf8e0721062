/*
 * Lets the player pick a material item and a synthesis liquid, previews the fused item, and writes
 * it to MYWEAPON or MYARMOR once confirmed. Rows are read whole with Select * into int arrays
 * indexed by column position (1 ItemID, 2 Custom1, 3 C1Lv, 4 Custom2, 5 C2Lv, 6 Ability, 7 Equip,
 * 8 Lv, 9 Remain, 10 Max). onResume reloads the base and material rows from their saved _ids, and
 * printSelection rebuilds the preview from them and the chosen liquid whenever either changes.
 * Confirming writes the preview, deletes the material, spends one liquid and calls onResume again
 * to redraw.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Synthesis screen: fuses a second weapon (or armor) of the same table into the base item, using one
 * synthesis liquid. Rule: for each ability slot the liquid covers (银之合成液 ItemID 6: the first slot,
 * 金之合成液 7: both slots, 星之合成液 8: both slots and one level more), a base slot that is empty takes
 * the material's ability and level, and a slot with the same ability rises to the higher of the two
 * levels plus one; other slots stay. The material row is deleted and one liquid is used; the base keeps
 * its _id, Lv, Remain and Max.
 */
public class SoubiGouseiActivity extends Activity {

	// 表示パネルのビューID (Icon, Top, Right, Bottom1-3left, Bottom1-3right; 0 = なし)
	private static final int[] BEFORE = { R.id.beforeidIcon, R.id.beforeidTop, R.id.beforeidRight,
			R.id.beforeidBottom1left, R.id.beforeidBottom2left, R.id.beforeidBottom3left,
			R.id.beforeidBottom1right, R.id.beforeidBottom2right, R.id.beforeidBottom3right };
	/**
	 * A 0 entry marks a view the middle panel lacks; printSelection and printItem both skip it, so
	 * the material panel shows no equipped mark and no potential.
	 */
	private static final int[] MIDDLE = { R.id.middleidIcon, R.id.middleidTop, 0,
			R.id.middleidBottom1left, R.id.middleidBottom2left, R.id.middleidBottom3left,
			R.id.middleidBottom1right, R.id.middleidBottom2right, 0 };
	private static final int[] AFTER = { R.id.afteridIcon, R.id.afteridTop, R.id.afteridRight,
			R.id.afteridBottom1left, R.id.afteridBottom2left, R.id.afteridBottom3left,
			R.id.afteridBottom1right, R.id.afteridBottom2right, R.id.afteridBottom3right };

	private Context context = null;
	/**
	 * 0 selects MYWEAPON; any other value selects MYARMOR.
	 */
	private int itemType;
	private String table;
	private long beforeItemID;
	/**
	 * When set, the before and after panels show the UniqItem name without a +Lv suffix; the
	 * material panel never uses it.
	 */
	private boolean uniqFlg;
	private int[] baseRow;		//合成元の行 (Select * の列順)
	private int[] afterRow;		//合成後の行
	/**
	 * 0 means no material is chosen, which makes onResume leave sozaiRow null.
	 */
	private long sozaiItemID;	//素材アイテムの_id
	private int[] sozaiRow;		//素材アイテムの行
	/**
	 * Holds the MYMATERIAL ItemID itself, not a row _id, because the dialog adapter's ids come
	 * from that column; 0 means none is chosen.
	 */
	private int ekiItemID;		//合成液のItemID(6～8)

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.soubigousei);
		// インテントからアイテム種類、アイテムID、ユニークフラグ取得
		Intent myIntent = getIntent();
		itemType = myIntent.getIntExtra("ItemType", 0);
		beforeItemID = myIntent.getLongExtra("ItemID", 0);
		uniqFlg = myIntent.getBooleanExtra("UniqFlg", false);
		table = itemType == 0 ? "MYWEAPON" : "MYARMOR";

		// 素材アイテム選択 (ItemChoiceActivityの合成モード)
		Button sozaiSelectButton = (Button) findViewById(R.id.sozaiSelectButton);
		sozaiSelectButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(context, ItemChoiceActivity.class);
				intent.putExtra("ITEMTYPE", itemType);
				intent.putExtra("EQUIPITEMID", beforeItemID);
				intent.putExtra("UNITID", 0L);
				// Besides the base _id and UNITID 0, the base's two abilities are sent; baseRow is
				// already filled because onResume runs before any click can arrive.
				intent.putExtra("Custom1", baseRow[2]);
				intent.putExtra("C1Lv", baseRow[3]);
				intent.putExtra("Custom2", baseRow[4]);
				intent.putExtra("C2Lv", baseRow[5]);
				// Request code 1 is not checked in onActivityResult, so any OK result carrying
				// ItemID becomes the material.
				startActivityForResult(intent, 1);
			}
		});
		// 合成液選択ダイアログ
		Button ekiSelectButton = (Button) findViewById(R.id.ekiSelectButton);
		ekiSelectButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				DataBaseHelper dbHelper = new DataBaseHelper(context);
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// Only liquids still held (ItemID 6 to 8, Num above 0) are listed; with none held
				// the dialog still opens, with no rows.
				Cursor matecr = db.rawQuery("Select ItemID, Num From MYMATERIAL Where ItemID > 5 And ItemID < 9 And Num > 0", null);
				final ArrayList<ItemInflater> listItemInflater = new ArrayList<ItemInflater>();
				ItemData item = new ItemData();
				while (matecr.moveToNext()) {
					ItemInflater iteminflater = new ItemInflater();
					iteminflater.setId(matecr.getLong(0));
					item.initItemData(matecr.getInt(0));
					iteminflater.setTextTop(item.getName());
					iteminflater.setResourceLeft(getResources().getIdentifier(item.getIcon(), "drawable", getPackageName()));
					iteminflater.setTextBottom1right(item.getOmission());
					iteminflater.setTextBottom2right("所持数:" + matecr.getInt(1));
					listItemInflater.add(iteminflater);
				}
				matecr.close();
				db.close();
				AlertDialog.Builder ekiSelectDialogBuilder = new AlertDialog.Builder(context);
				ekiSelectDialogBuilder.setTitle("合成用药剂");
				ekiSelectDialogBuilder.setNegativeButton("返回", null);
				ekiSelectDialogBuilder.setAdapter(new ItemInflaterListAdapter(context, listItemInflater),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ekiItemID = (int) listItemInflater.get(which).getId();
						printSelection();
					}
				});
				ekiSelectDialogBuilder.create().show();
			}
		});
		// 合成開始
		Button startGouseiButton = (Button) findViewById(R.id.startGouseiButton);
		startGouseiButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The material is checked before the liquid, so with neither chosen only the
				// material toast appears.
				if (sozaiRow == null) {
					Toast.makeText(context, "请选择物品", Toast.LENGTH_SHORT).show();
				} else if (ekiItemID == 0) {
					Toast.makeText(context, "请选择合成液", Toast.LENGTH_SHORT).show();
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("确定");
					alert.setMessage("合成吗?");
					alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The base takes afterRow's four ability columns, then the material
							// row is deleted, then the used liquid's Num drops by one; Equip and
							// Fav of the base are not written and keep their values.
							DataBaseHelper dbHelper = new DataBaseHelper(context);
							SQLiteDatabase db = dbHelper.getWritableDatabase();
							ContentValues afterContents = new ContentValues();
							afterContents.put("Custom1", afterRow[2]);
							afterContents.put("C1Lv", afterRow[3]);
							afterContents.put("Custom2", afterRow[4]);
							afterContents.put("C2Lv", afterRow[5]);
							db.update(table, afterContents, "_id = ?", new String[] { String.valueOf(beforeItemID) });
							// 素材は消える、合成液を1つ使う
							db.delete(table, "_id = ?", new String[] { String.valueOf(sozaiItemID) });
							db.execSQL("Update MYMATERIAL Set Num = Num - 1 Where ItemID = ?", new Object[] { ekiItemID });
							db.close();
							Toast.makeText(context, "合成成功了!", Toast.LENGTH_SHORT).show();
							// Clearing both choices before onResume makes it set sozaiRow to null,
							// so the deleted row is never read back and the base, now fused, shows
							// in the before panel.
							sozaiItemID = 0;
							ekiItemID = 0;
							// 表示更新
							onResume();
						}
					});
					alert.setNegativeButton("返回", null);
					alert.show();
				}
			}
		});
		// 戻るボタン
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		baseRow = readRow(beforeItemID);
		printItem(BEFORE, baseRow, uniqFlg);
		sozaiRow = sozaiItemID == 0 ? null : readRow(sozaiItemID);
		printSelection();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 選ばれた素材の_idを保持 (表示はonResumeで)
		if (resultCode == RESULT_OK && data != null) {
			// Only the _id is kept; onResume, which Android runs after this callback, reads the
			// row and redraws. A cancel keeps the earlier material.
			sozaiItemID = data.getLongExtra("ItemID", 0);
		}
	}

	/**
	 * Shows the chosen material and liquid, and the fused item in the after panel.
	 */
	private void printSelection() {
		if (sozaiRow == null) {
			((ImageView) findViewById(R.id.middleidIcon)).setImageResource(R.drawable.icon);
			// Index 0 is the icon, set just above; index 1 is the name line, which prompts for a
			// choice, and the other text views are blanked.
			for (int cnt = 1; cnt < MIDDLE.length; cnt++) {
				if (MIDDLE[cnt] != 0) ((TextView) findViewById(MIDDLE[cnt])).setText(cnt == 1 ? "请选择" : "");
			}
		} else {
			printItem(MIDDLE, sozaiRow, false);
		}
		ImageView ekiIcon = (ImageView) findViewById(R.id.ekiIcon);
		TextView ekiName = (TextView) findViewById(R.id.ekiName);
		if (ekiItemID == 0) {
			ekiIcon.setImageResource(R.drawable.icon);
			ekiName.setText("请选择");
		} else {
			ItemData eki = new ItemData();
			eki.initItemData(ekiItemID);
			ekiIcon.setImageResource(getResources().getIdentifier(eki.getIcon(), "drawable", getPackageName()));
			ekiName.setText(eki.getName());
		}
		// afterRow starts as a copy so fuse can change it while baseRow stays as read; with no
		// material or no liquid the after panel repeats the base.
		afterRow = baseRow.clone();
		if (sozaiRow != null && ekiItemID != 0) {
			// Example with liquid 8 (bonus 1): base Custom1 12 at Lv2 and material Custom1 12 at
			// Lv3 give max(2, 3) + 1 + 1 = 5; with liquid 7 the same pair gives 4.
			int bonus = ekiItemID == 8 ? 1 : 0;
			fuse(2, bonus);
			if (ekiItemID != 6) fuse(4, bonus);
		}
		printItem(AFTER, afterRow, uniqFlg);
	}

	/**
	 * Fuses the ability slot whose id is in column col (2 Custom1, 4 Custom2) and level in col + 1.
	 */
	private void fuse(int col, int bonus) {
		// A material slot with no ability (0) changes nothing, and a base slot holding a different
		// ability keeps both its ability and level.
		if (sozaiRow[col] == 0) return;
		if (afterRow[col] == 0) {
			afterRow[col] = sozaiRow[col];
			// An empty base slot copies the material's level plus the bonus: a material at Lv3
			// gives Lv3 with liquid 6 or 7 and Lv4 with liquid 8.
			afterRow[col + 1] = sozaiRow[col + 1] + bonus;
		} else if (afterRow[col] == sozaiRow[col]) {
			afterRow[col + 1] = Math.max(afterRow[col + 1], sozaiRow[col + 1]) + 1 + bonus;
		}
	}

	private int[] readRow(long id) {
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// table picks which item table is read and the _id is a bound argument; that table's
		// CREATE TABLE column order fixes every array index used in this class.
		Cursor cr = db.rawQuery("Select * From " + table + " Where _id = ?", new String[] { String.valueOf(id) });
		cr.moveToFirst();
		int[] row = new int[cr.getColumnCount()];
		for (int cnt = 0; cnt < row.length; cnt++) {
			row[cnt] = cr.getInt(cnt);
		}
		cr.close();
		db.close();
		return row;
	}

	/**
	 * Fills one panel as SoubiKyoukaActivity does: name, equipped mark, stat and enhance count,
	 * requirements, value, both abilities and the potential.
	 */
	private void printItem(int[] ids, int[] row, boolean uniq) {
		ItemData item = new ItemData();
		CustomData preCustom = new CustomData();
		CustomData sufCustom = new CustomData();
		item.initItemData(row[1]);
		preCustom.setCustomData(row[2]);
		sufCustom.setCustomData(row[4]);
		String[] texts = new String[ids.length];
		// A unique item is named only by its UniqItem entry; other items use the plain name when
		// both ability slots are empty, otherwise prefix name, suffix name and short name,
		// followed by +Lv when column 8 is above 0.
		if (uniq) {
			texts[1] = new UniqItem(row[1]).getName();
		} else {
			if (preCustom.getCustomID() == 0 && sufCustom.getCustomID() == 0) {
				texts[1] = item.getName();
			} else {
				texts[1] = preCustom.getName() + sufCustom.getName() + item.getOmission();
			}
			if (row[8] > 0) texts[1] += "+" + row[8];
		}
		texts[2] = row[7] != 0 ? "装备中" : "";
		// Each enhancement level adds 3 to the base stat, so param 10 at Lv 2 shows 16; the count
		// shows Remain over Max.
		texts[3] = (itemType == 0 ? "攻" : "防") + ":" + (item.getParam() + row[8] * 3) + " 强化次数:" + row[9] + "/" + row[10];
		// Each requirement is the largest of the item's and both abilities' values, and STR, INT,
		// AGI and LUK appear only when that largest value is nonzero.
		String reqstats = "要求 LV:" + Math.max(item.getReqLv(), Math.max(preCustom.getReqLv(), sufCustom.getReqLv()));
		int requestStr = Math.max(item.getReqStr(), Math.max(preCustom.getReqStr(), sufCustom.getReqStr()));
		int requestInt = Math.max(item.getReqInt(), Math.max(preCustom.getReqInt(), sufCustom.getReqInt()));
		int requestAgi = Math.max(item.getReqAgi(), Math.max(preCustom.getReqAgi(), sufCustom.getReqAgi()));
		int requestLuk = Math.max(item.getReqLuk(), Math.max(preCustom.getReqLuk(), sufCustom.getReqLuk()));
		if (requestStr != 0) reqstats += " STR:" + requestStr;
		if (requestInt != 0) reqstats += " INT:" + requestInt;
		if (requestAgi != 0) reqstats += " AGI:" + requestAgi;
		if (requestLuk != 0) reqstats += " LUK:" + requestLuk;
		texts[4] = reqstats;
		texts[5] = "价值:" + (item.getPrice() + preCustom.getPrice() + sufCustom.getPrice()) + "WP";
		texts[6] = preCustom.getCustomID() != 0 ? preCustom.getSName() + " Lv" + row[3] : "";
		texts[7] = sufCustom.getCustomID() != 0 ? sufCustom.getSName() + " Lv" + row[5] : "";
		// ポテンシャル表示 (Lv7:1, 10:2, 15:3, 20:4, 25:5)
		String potential = new UniqItem(row[6]).getPotentialName();
		// Column 6 picks the potential, and the line shows the highest tier whose threshold column
		// 8 reaches: Lv 12 passes 7 and 10 but not 15, giving tier 2. An empty potential name or a
		// level below 7 leaves the line blank.
		int[] potentialLv = { 7, 10, 15, 20, 25 };
		texts[8] = "";
		for (int cnt = 0; cnt < potentialLv.length; cnt++) {
			if (!potential.equals("") && row[8] >= potentialLv[cnt]) texts[8] = potential + " Lv" + (cnt + 1);
		}
		((ImageView) findViewById(ids[0])).setImageResource(getResources().getIdentifier(item.getIcon(), "drawable", getPackageName()));
		for (int cnt = 1; cnt < ids.length; cnt++) {
			if (ids[cnt] != 0) ((TextView) findViewById(ids[cnt])).setText(texts[cnt]);
		}
	}
}
