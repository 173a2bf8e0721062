/*
 * Shows one unit's stats, equipment, ability and unspent bonus points, read from the local SQLite
 * database. onCreate only stores the unit position and adventure id from the intent. onResume does
 * all the reading and filling, so the screen is rebuilt each time it returns to the foreground,
 * such as after coming back from the bonus screen. The unit row is found by its position in a
 * select over UNIT, and its weapon, armor and accessory ids each lead to one extra query. The
 * three equipment blocks share one ItemData and two CustomData objects, which are re-initialised
 * before each piece.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * ステータス詳細表示
 */

public class AttributesDetail extends Activity {

	/**
	 * Index of the unit's row in the UNIT query result, not its database id.
	 */
	private int unitPos;
	/**
	 * A nonzero value blocks opening the bonus screen.
	 */
	private int advID;
	/**
	 * The UNIT _id of the shown row. It is set in onResume and passed on to the bonus screen.
	 */
	private int unitID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attributesdetail);

		// intentから必要事項を取り出す
		Intent myIntent = getIntent();
		// Both extras default to 0 when missing, which selects the first unit row and no
		// adventure.
		unitPos = myIntent.getIntExtra("UNITPOS", 0);
		advID = myIntent.getIntExtra("ADVID", 0);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();

		//	TextView 
		TextView hpView = (TextView)findViewById(R.id.Hp);
		TextView strView = (TextView)findViewById(R.id.Str);
		TextView intView = (TextView)findViewById(R.id.Intel);
		TextView agiView = (TextView)findViewById(R.id.Agi);
		TextView lukView = (TextView)findViewById(R.id.Luk);
		TextView bukiNameView = (TextView)findViewById(R.id.BukiName);
		TextView bukiPotentialView = (TextView)findViewById(R.id.BukiPotential);
		TextView armorNameView = (TextView)findViewById(R.id.ArmorName);
		TextView armorPotentialView = (TextView)findViewById(R.id.ArmorPotential);
		TextView acceNameView = (TextView)findViewById(R.id.AcceName);
		TextView bukiAtkView = (TextView)findViewById(R.id.BukiAtk);
		TextView armorDefView = (TextView)findViewById(R.id.ArmorDef);
		TextView abilityName = (TextView)findViewById(R.id.AbilityName);
		TextView abilityDesc = (TextView)findViewById(R.id.AbilityDesc);
		LinearLayout bonusWindowView = (LinearLayout)findViewById(R.id.BonusWindow);
		TextView bonusPointView = (TextView)findViewById(R.id.bonusPoint);
		ImageButton warihuriButton = (ImageButton)findViewById(R.id.warihuriButton);

		// DB接続準備 
		DataBaseHelper helper = new DataBaseHelper(AttributesDetail.this);
		// Opened on each resume and closed at the end of onResume, after the cursor.
		SQLiteDatabase db = helper.getReadableDatabase();

		Cursor cr = db.rawQuery("Select _id, HP, STR, INT, AGI, LUK, Weapon, Armor, Accessory, AType, Points From UNIT", null);
		// The row order of this select decides which unit is shown. The column indexes below
		// follow the order of the select list.
		cr.moveToPosition(unitPos);
		unitID = cr.getInt(0);
		hpView.setText(cr.getInt(1)+"");
		strView.setText(cr.getInt(2)+"");
		intView.setText(cr.getInt(3)+"");
		agiView.setText(cr.getInt(4)+"");
		lukView.setText(cr.getInt(5)+"");
		// 各種変数
		int bukiItemID = 0;
		int bukiCustom1ID = 0;
		int bukiCustom2ID = 0;
		int bukiPotentialID = 0;
		int bukiLv = 0;
		boolean uniq = false;
		int armorItemID = 0;
		int armorCustom1ID = 0;
		int armorCustom2ID = 0;
		int armorLv = 0;
		int acceItemID = 0;
		int acceCustom1ID = 0;
		int acceCustom2ID = 0;

		// Columns 6 to 8 are the ids of the unit's own weapon, armor and accessory rows. A value
		// of 0 means nothing is equipped and skips the query.
		if (cr.getInt(6) != 0) {
			Cursor wepCr = db.rawQuery("Select ItemID, Custom1, Custom2, Ability, Lv, Fav From MYWEAPON Where _id = " + cr.getInt(6) , null);
			wepCr.moveToFirst();
			bukiItemID = wepCr.getInt(0);
			bukiCustom1ID = wepCr.getInt(1);
			bukiCustom2ID = wepCr.getInt(2);
			bukiPotentialID = wepCr.getInt(3);
			bukiLv = wepCr.getInt(4);
			// Fav equal to 1 marks the weapon as unique, which changes how its name is built.
			if (wepCr.getInt(5) == 1) uniq = true;
			wepCr.close();
		}
		if (cr.getInt(7) != 0) {
			Cursor armorCr = db.rawQuery("Select ItemID, Custom1, Custom2, Ability, Lv From MYARMOR Where _id = " + cr.getInt(7) , null);
			armorCr.moveToFirst();
			armorItemID = armorCr.getInt(0);
			armorCustom1ID = armorCr.getInt(1);
			armorCustom2ID = armorCr.getInt(2);
			armorCr.getInt(3);
			armorLv = armorCr.getInt(4);
			armorCr.close();
		}
		if (cr.getInt(8) != 0) {
			Cursor acceCr = db.rawQuery("Select ItemID, Custom1, Custom2 From MYACCESSORY Where _id = " + cr.getInt(8) , null);
			acceCr.moveToFirst();
			acceItemID = acceCr.getInt(0);
			acceCustom1ID = acceCr.getInt(1);
			acceCustom2ID = acceCr.getInt(2);
			acceCr.close();
		}

		// One ItemData and two CustomData instances are reused for all three slots. Each block
		// must therefore call initItemData and setCustomData before reading names or params.
		ItemData item = new ItemData();
		CustomData preCustom = new CustomData();
		CustomData sufCustom = new CustomData();
		String bukiname = "";
		String potentialString = "";

		// 武器に関する表示
		item.initItemData(bukiItemID);
		preCustom.setCustomData(bukiCustom1ID);
		sufCustom.setCustomData(bukiCustom2ID);
		// A unique weapon takes its name from UniqItem and gets no level suffix. Otherwise the
		// plain item name is used, unless a prefix or suffix custom is set; then prefix, suffix
		// and the item's omission are joined. A positive level appends a suffix such as +3.
		if (uniq) {
			UniqItem uitem = new UniqItem(bukiItemID);
			bukiname = uitem.getName();
		}
		else {
			if (bukiCustom1ID == 0 && bukiCustom2ID == 0) {
				bukiname = item.getName();
			}
			else {
				bukiname = preCustom.getName() + sufCustom.getName() + item.getOmission();
			}
			if (bukiLv > 0) bukiname += "+" + bukiLv;
		}
		bukiNameView.setText(bukiname);
		// Attack is the base param plus 3 per level, so a base of 10 at level 4 shows 22.
		bukiAtkView.setText((item.getParam() + 3 * bukiLv) + "");


		// 覚醒能力表示
		UniqItem uitem = new UniqItem(bukiPotentialID);
		potentialString = uitem.getPotentialName();
		// An empty potential name hides the line entirely.
		if (potentialString.equals("")) {
			bukiPotentialView.setVisibility(View.INVISIBLE);
		} else {
			// The potential level steps with the weapon level: 7 to 9 gives Lv1, 10 to 14 Lv2, 15
			// to 19 Lv3, 20 to 24 Lv4, and 25 or more Lv5. So level 12 shows Lv2, and any level
			// below 7 hides the line.
			if (bukiLv >= 25) {
				bukiPotentialView.setVisibility(View.VISIBLE);
				bukiPotentialView.setText(potentialString + " Lv" + 5);
			}
			else if (bukiLv >= 20) {
				bukiPotentialView.setVisibility(View.VISIBLE);
				bukiPotentialView.setText(potentialString + " Lv" + 4);
			}
			else if (bukiLv >= 15) {
				bukiPotentialView.setVisibility(View.VISIBLE);
				bukiPotentialView.setText(potentialString + " Lv" + 3);
			}
			else if (bukiLv >= 10) {
				bukiPotentialView.setVisibility(View.VISIBLE);
				bukiPotentialView.setText(potentialString + " Lv" + 2);
			}
			else if (bukiLv >= 7) {
				bukiPotentialView.setVisibility(View.VISIBLE);
				bukiPotentialView.setText(potentialString + " Lv" + 1);
			}
			else {
				bukiPotentialView.setVisibility(View.INVISIBLE);
			}

		}
		// 防具に関する表示
		item.initItemData(armorItemID);
		preCustom.setCustomData(armorCustom1ID);
		sufCustom.setCustomData(armorCustom2ID);
		String armorname = "";
		if (armorCustom1ID == 0 && armorCustom2ID == 0) {
			armorname = item.getName();
		}
		else {
			armorname = preCustom.getName() + sufCustom.getName() + item.getOmission();
		}
		if (armorLv > 0) armorname += "+" + armorLv;
		armorNameView.setText(armorname);
		// Defence follows the same rule as attack, the base param plus 3 per level.
		armorDefView.setText((item.getParam() + 3 * armorLv) + "");

		// 防具覚醒は表示しない
		armorPotentialView.setVisibility(View.INVISIBLE);

		// アクセに関する表示
		item.initItemData(acceItemID);
		preCustom.setCustomData(acceCustom1ID);
		sufCustom.setCustomData(acceCustom2ID);
		String accename = "";
		if (acceCustom1ID == 0 && acceCustom2ID == 0) {
			accename = item.getName();
		} else {
			accename = preCustom.getName() + sufCustom.getName() + item.getOmission();
		}
		acceNameView.setText(accename);

		//	アビリティ
		switch (cr.getInt(9)) { //atype
		case 1: abilityName.setText("心腹: ");
				abilityDesc.setText("倒下时忠诚度下降减半");
				break;
		case 2: abilityName.setText("谨慎: ");
				abilityDesc.setText("危险时逃出迷宫");
				break;
		case 3: abilityName.setText("敏锐: ");
				abilityDesc.setText("能感知到陷阱");
				break;
		case 4: abilityName.setText("探宝: ");
				abilityDesc.setText("发现宝箱几率提升");
				break;
		case 5: abilityName.setText("剑之精通: ");
				abilityDesc.setText("善于使用剑");
				break;
		case 6: abilityName.setText("长枪精通: ");
				abilityDesc.setText("善于使用长枪");
				break;
		case 7: abilityName.setText("锤之精通: ");
				abilityDesc.setText("善于使用锤");
				break;
		case 8: abilityName.setText("杖之精通: ");
				abilityDesc.setText("善于使用杖");
				break;
		case 9: abilityName.setText("扇之精通: ");
				abilityDesc.setText("善于使用扇");
				break;
		case 10: abilityName.setText("札之精通: ");
				 abilityDesc.setText("善于使用御札");
				 break;
		case 11: abilityName.setText("弓之精通: ");
				 abilityDesc.setText("善于使用弓");
				 break;
		case 12: abilityName.setText("忍具精通: ");
				 abilityDesc.setText("善于使用忍具");
				 break;
		case 13: abilityName.setText("火枪精通: ");
				 abilityDesc.setText("善于使用火枪");
				 break;
		default: abilityName.setText("");
				 abilityDesc.setText("没有");
				 break;
		}


		// ボーナス配分
		if (cr.getInt(10) != 0) {
			bonusWindowView.setVisibility(View.VISIBLE);
			bonusPointView.setText(cr.getInt(10) + " pt");
			warihuriButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The bonus screen opens only when advID is 0; during an adventure a toast is
					// shown instead.
					if (advID == 0) {
						Intent intent = new Intent();
						// Launched by class name, and given the unit's database id rather than its
						// position.
						intent.setClassName("jp.solbefen.whipper","jp.solbefen.whipper.BonusWarihuri");
						intent.putExtra("UNITID", unitID);
						AttributesDetail.this.startActivity(intent);
					}
					else {
						Toast.makeText(getApplicationContext(), "正在探索中", Toast.LENGTH_SHORT).show();
					}
				}
		    });
		}
		else {
			bonusWindowView.setVisibility(View.INVISIBLE);
		}

		// DB閉じる
		cr.close();
		// The cursor is closed before the database. The click listener keeps only the unitID and
		// advID fields, so it needs neither after this point.
		db.close();
	}

}
