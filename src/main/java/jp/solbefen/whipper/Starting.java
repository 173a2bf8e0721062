/*
 * Lets the player choose a dungeon, a floor and which of the passed-in ready units to send, then
 * starts an adventure and closes. onCreate reads the unit ids and slot from the intent, builds
 * dungeonList from the DUNGEON table as limited by the saved clearLv, and fills the dungeon
 * spinner. Each dungeon selection rebuilds the floor spinner, which also sets floorTime, and
 * refreshes the detail text. createUnitList builds the checkable unit rows and reorders
 * readyUnitList to match them. The start button confirms, validates the checked units, saves a
 * return time, runs Adventure through goGoGoGo and finishes.
 */
package jp.solbefen.whipper;

import android.app.AlertDialog;
import android.app.ListActivity;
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
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Starting extends ListActivity
{
	/**
	 * This is a spinner position, not a dungeonList index; the matching entry is
	 * dungeonList.get(dungeonList.size() - dungeonPos - 1) because getDungeonAdapter adds entries
	 * back to front.
	 */
	private int dungeonPos; // ダンジョンの選択位置
	private int floorPos; // 階層の選択位置
	/**
	 * Minutes per floor for the selected dungeon, set by getFloorAdapter; it stays 0 until a
	 * dungeon selection has run.
	 */
	private int floorTime; // この階を攻略する時間
	/**
	 * Appended to the "returnTime" preference key, so each slot keeps its own return time.
	 */
	private int advSlot; // 冒険スロット
	/**
	 * After createUnitList this holds only the ids that got a row, in row order, so index cnt
	 * matches checkbox cnt.
	 */
	private List<Long> readyUnitList;
	private List<DungeonData> dungeonList;
	/**
	 * Ids of every Item row with Uniq = 1, filled by createDungeonList and handed to Adventure.
	 */
	private List<Integer> uniqList;
	private Spinner dungeonSpinner;
	private Spinner floorSpinner;
	private CheckItemAdapter adapter;
	/**
	 * Cleared on the first accepted start, so a second tap on OK before finish() takes effect
	 * starts nothing.
	 */
	private boolean startOkFlg;
	private Context context;
	private TextView dungeonDetailView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting);

		// Version番号を表示する
		String versionName = "";
		PackageManager pm = this.getPackageManager();
		try
		{
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			versionName += info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			versionName += "0";
		}
		setTitle("Whipper+   v" + versionName);

		startOkFlg = true;
		context = this;
		dungeonDetailView = (TextView)findViewById(R.id.dungeonDetail);

		// クラスからのデータ引継ぎ
		Intent myIntent = getIntent();
		advSlot = myIntent.getIntExtra("ADVSLOT", 0);

		// Ids are kept only while the chain is unbroken: READY1=5, READY2=0, READY3=9 gives [5],
		// because a zero id ends the nesting.
		long tempUnitID1 = myIntent.getLongExtra("READY1", 0);
		long tempUnitID2 = myIntent.getLongExtra("READY2", 0);
		long tempUnitID3 = myIntent.getLongExtra("READY3", 0);
		readyUnitList = new ArrayList<Long>();
		if (tempUnitID1 != 0)
		{
			readyUnitList.add(tempUnitID1);
			if (tempUnitID2 != 0)
			{
				readyUnitList.add(tempUnitID2);
				if (tempUnitID3 != 0)
					readyUnitList.add(tempUnitID3);
			}
		}

		dungeonPos = 0;
		floorPos = 0;
		floorTime = 0;
		dungeonList = new ArrayList<DungeonData>();
		uniqList = new ArrayList<Integer>();

		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		int clearLv = settings.getInt("clearLv", 0);
		// Must run before getDungeonAdapter, which reads dungeonList to build the spinner entries.
		createDungeonList(clearLv);
		dungeonSpinner = (Spinner)findViewById(R.id.DungeonSpinner);
		dungeonSpinner.setPrompt("迷宮选择");
		dungeonSpinner.setAdapter(getDungeonAdapter());

		// 前回選択したダンジョンを当てる
		int lastDungeonPos = settings.getInt("lastDungeonPos", 0);
		dungeonSpinner.setSelection(lastDungeonPos);

		// The listener reads floorSpinner, which is assigned further down; this works because the
		// spinner delivers its selection callback after onCreate has returned.
		dungeonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				dungeonPos = position;
				// A new adapter resets the floor selection, and getFloorAdapter also updates
				// floorTime for the chosen dungeon.
				floorSpinner.setAdapter(getFloorAdapter(position));

				// 選択したダンジョンを保存する
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("lastDungeonPos", position);
				editor.commit();

				chDungeonDetail();
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
				// 何もしない
			}
		});

		floorSpinner = (Spinner)findViewById(R.id.FloorSpinner);
		floorSpinner.setPrompt("目的层选择");
		floorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				floorPos = position;
			}

			public void onNothingSelected(AdapterView<?> parent)
			{
				// 何もしない
			}
		});
		// Builds the unit rows and sets the list adapter that the confirm dialog reads checkbox
		// states from.
		createUnitList();

		Button goButton = (Button)findViewById(R.id.startButton);
		goButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// 出発確認ダイアログを表示
				AlertDialog.Builder alert = new AlertDialog.Builder(context);
				alert.setTitle("确定");
				// 選択されている名前を取得してダイアログに表示する
				alert.setMessage(dungeonSpinner.getItemAtPosition(dungeonPos).toString() + "\n"
						+ floorSpinner.getItemAtPosition(floorPos).toString() + "\n\n确定要出发吗?");

				// OKボタンを押したときの動作
				alert.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						List<Long> entryUnitList = new ArrayList<Long>();
						// Walks readyUnitList by index and reads the checkbox at the same index;
						// createUnitList leaves readyUnitList in row order.
						for (int cnt = 0; cnt < readyUnitList.size(); cnt++)
						{
							// Relies on getCheckedList having one entry per row, the same count as
							// readyUnitList after createUnitList.
							if (adapter.getCheckedList().get(cnt) == true)
								entryUnitList.add(readyUnitList.get(cnt));
						}

						// Id 30 is the training ground added first in createDungeonList; it
						// accepts exactly one unit, any other dungeon at least one.
						if (entryUnitList.size() == 0)
							showToast("请检查参战冒险家");
						else if ((dungeonList.get(dungeonList.size() - dungeonPos - 1).getId()) == 30
								&& entryUnitList.size() != 1)
							showToast("锻炼场每次只能派遣1人");
						else
						{
							// 連打対策
							if (startOkFlg)
							{
								startOkFlg = false;

								long now = System.currentTimeMillis();

								// 帰還時間セット
								SharedPreferences.Editor editor = settings.edit();
								// Return time is now plus (floorPos + 1) floors times floorTime
								// minutes in milliseconds; floor position 2 with floorTime 15
								// gives 45 minutes, now + 2,700,000.
								editor.putLong("returnTime" + advSlot, now
										+ (floorPos + 1) * floorTime * 60 * 1000);
								editor.commit();

								// The return time is committed before the adventure is run and
								// written.
								goGoGoGo(now, entryUnitList);

								showToast(MinToHour((floorPos + 1) * floorTime) + "后将返回!");
								finish();
							}
						}
					}
				});

				// 戻るボタンを押したときの動作
				alert.setNegativeButton("返回", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// 何もしない
					}
				});
				alert.show();
			}
		});

	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Builds an Adventure from the slot, start time, chosen units, selected dungeon, 1-based floor
	 * number and the unique item ids, runs the training variant for dungeon id 30 or the normal
	 * one otherwise, then writes the result; init, run and write must happen in that order.
	 */
	private void goGoGoGo(long nowTime, List<Long> unitList)
	{
		// 冒険開始
		Adventure myAdv = new Adventure();
		myAdv.initAdventure(context, advSlot, nowTime, unitList, dungeonList.get(dungeonList.size() - dungeonPos - 1),
				floorPos + 1, uniqList);
		if (dungeonList.get(dungeonList.size() - dungeonPos - 1).getId() == 30)
			myAdv.startTanren();
		else
			myAdv.startAdventure();
		myAdv.writeResult();
	}

	/**
	 * Queries every UNIT row but makes rows only for ids in readyUnitList, formatting the name,
	 * role, ability, level and three equipment lines for each.
	 */
	private void createUnitList()
	{
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cr = db.rawQuery("Select _id, Name, Class, Lv, Exp, Weapon, Armor, Accessory, AType, Icon"
				+ " From UNIT", null);

		// The loop advances with moveToNext once per row, whether or not the row was used.
		cr.moveToFirst();

		ArrayList<CheckItemInflater> unitList = new ArrayList<CheckItemInflater>();

		// Only units whose _id appears in readyUnitList get a row, and rows keep UNIT table order.
		// The check loop in the confirm dialog pairs checkbox cnt with readyUnitList.get(cnt), so
		// readyUnitList is rebuilt below from the rows in that order.
		List<Long> rowUnitList = new ArrayList<Long>();
		for (int cnt = 0; cnt < cr.getCount(); cnt++)
		{
			if (readyUnitList.indexOf(cr.getLong(0)) != -1)
			{
				CheckItemInflater unitdata = new CheckItemInflater();
				rowUnitList.add(cr.getLong(0));

				// アイコンの設定
				if (cr.getString(9).equals(""))
				{
					try
					{
						Bitmap Photo;
						InputStream in = openFileInput("unit" + cr.getLong(0) + ".bmp");
						Photo = BitmapFactory.decodeStream(in);
						in.close();
						unitdata.setResourceLeft(-1);
						unitdata.setIconBitmap(Photo);
					}
					catch (IOException e)
					{
						// 汎用アイコンを設定
						unitdata.setResourceLeft(getResources().getIdentifier("defaultmaster", "drawable",
								getPackageName()));
					}
				}
				else
				{
					// Otherwise the Icon column names a drawable resource, looked up by name in
					// this package.
					int iconId = getResources().getIdentifier(cr.getString(9), "drawable", getPackageName());
					unitdata.setResourceLeft(iconId);
				}

				// Zeros stand for an empty slot, and these defaults are still passed to
				// initItemData and setCustomData below.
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

				// 装備関係
				if (cr.getLong(5) != 0)
				{
					Cursor wepCr = db.rawQuery(
							"Select ItemID, Custom1, Custom2, Ability, Lv, Fav From MYWEAPON Where _id = "
									+ cr.getLong(5), null);
					wepCr.moveToFirst();

					bukiItemID = wepCr.getInt(0);
					bukiCustom1ID = wepCr.getInt(1);
					bukiCustom2ID = wepCr.getInt(2);
					bukiPotentialID = wepCr.getInt(3);
					bukiLv = wepCr.getInt(4);
					if (wepCr.getInt(5) == 1)
						uniq = true;

					wepCr.close();
				}

				if (cr.getLong(6) != 0)
				{
					Cursor armorCr = db.rawQuery(
							"Select ItemID, Custom1, Custom2, Ability, Lv From MYARMOR Where _id = " + cr.getLong(6),
							null);
					armorCr.moveToFirst();

					armorItemID = armorCr.getInt(0);
					armorCustom1ID = armorCr.getInt(1);
					armorCustom2ID = armorCr.getInt(2);
					armorLv = armorCr.getInt(4);

					armorCr.close();
				}

				if (cr.getLong(7) != 0)
				{
					Cursor acceCr = db.rawQuery("Select ItemID, Custom1, Custom2 From MYACCESSORY Where _id = "
							+ cr.getLong(7), null);
					acceCr.moveToFirst();

					acceItemID = acceCr.getInt(0);
					acceCustom1ID = acceCr.getInt(1);
					acceCustom2ID = acceCr.getInt(2);

					acceCr.close();
				}

				ItemData item = new ItemData();
				CustomData preCustom = new CustomData();
				CustomData sufCustom = new CustomData();

				item.initItemData(bukiItemID);
				preCustom.setCustomData(bukiCustom1ID);
				sufCustom.setCustomData(bukiCustom2ID);
				String bukiname;
				// A unique weapon takes its name from UniqItem with no level suffix; others use
				// the plain item name, or prefix and suffix custom names plus the short name, then
				// "+Lv", e.g. "+3".
				if (uniq)
				{
					bukiname = new UniqItem(bukiItemID).getName();
				}
				else
				{
					if (bukiCustom1ID == 0 && bukiCustom2ID == 0)
					{
						bukiname = item.getName();
					}
					else
						bukiname = preCustom.getName() + sufCustom.getName() + item.getOmission();

					if (bukiLv > 0)
						bukiname += "+" + bukiLv;
				}

				String pos;
				// The role label comes from the weapon's item type; type 1 and any unlisted type
				// both give 前锋.
				switch (item.getItemType())
				{
					case 1:
						pos = "前锋";
						break;
					case 2:
						pos = "后卫";
						break;
					case 3:
						pos = "中锋";
						break;
					default:
						pos = "前锋";
				}

				String uniqtxt = "";
				// Weapon level 7 or more appends the potential name of the Ability column in
				// brackets.
				if (bukiLv >= 7)
					uniqtxt += " [" + new UniqItem(bukiPotentialID).getPotentialName() + "]";

				unitdata.setTextBottom1(" " + bukiname + uniqtxt);

				// The same ItemData and CustomData objects are reinitialized for the armor, then
				// the accessory.
				item.initItemData(armorItemID);
				preCustom.setCustomData(armorCustom1ID);
				sufCustom.setCustomData(armorCustom2ID);
				String armorname;
				if (armorCustom1ID == 0 && armorCustom2ID == 0)
				{
					armorname = item.getName();
				}
				else
					armorname = preCustom.getName() + sufCustom.getName() + item.getOmission();

				if (armorLv > 0)
					armorname += "+" + armorLv;

				unitdata.setTextBottom2(" " + armorname);

				item.initItemData(acceItemID);
				preCustom.setCustomData(acceCustom1ID);
				sufCustom.setCustomData(acceCustom2ID);
				String accename;
				if (acceCustom1ID == 0 && acceCustom2ID == 0)
				{
					accename = item.getName();
				}
				else
					accename = preCustom.getName() + sufCustom.getName() + item.getOmission();

				// Accessories get no level suffix, since their query reads no Lv column.
				unitdata.setTextBottom3(" " + accename);

				String abilityString;
				// Column 8 is AType; 0 and any value outside 1 to 13 give no ability text.
				switch (cr.getInt(8))
				{
					case 0:
						abilityString = "";
						break;
					case 1:
						abilityString = "心腹";
						break;
					case 2:
						abilityString = "谨慎";
						break;
					case 3:
						abilityString = "敏锐";
						break;
					case 4:
						abilityString = "探宝";
						break;
					case 5:
						abilityString = "剑之精通";
						break;
					case 6:
						abilityString = "长枪精通";
						break;
					case 7:
						abilityString = "锤之精通";
						break;
					case 8:
						abilityString = "杖之精通";
						break;
					case 9:
						abilityString = "扇之精通";
						break;
					case 10:
						abilityString = "札之精通";
						break;
					case 11:
						abilityString = "弓之精通";
						break;
					case 12:
						abilityString = "忍具精通";
						break;
					case 13:
						abilityString = "火枪精通";
						break;
					default:
						abilityString = "";
				}

				String lvString;
				String expString;
				// Above level 50 the unit shows ★ and MAX; otherwise experience is shown against
				// Lv*100*Lv, so Lv 12 gives "Exp:x/14400".
				if (cr.getInt(3) > 50)
				{
					lvString = "★";
					expString = "MAX";
				}
				else
				{
					lvString = "" + cr.getInt(3);
					expString = "" + cr.getInt(4) + "/" + cr.getInt(3) * 100 * cr.getInt(3);
				}
				unitdata.setTextTop(cr.getString(1) + "  <" + pos + ">  " + abilityString + "\n   Lv:" + lvString
						+ "  Exp:" + expString);

				unitList.add(unitdata);
			}
			cr.moveToNext();
		}
		// Ids without a UNIT row are dropped here, keeping readyUnitList and the checkbox rows the
		// same length and order.
		readyUnitList = rowUnitList;
		adapter = new CheckItemAdapter(this, unitList);
		setListAdapter(adapter);

		cr.close();
		db.close();
	}

	// 挑戦可能なダンジョンのみ呼び出す
	private void createDungeonList(int clearLv)
	{
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		Cursor cr = db.rawQuery("Select WairoNum From DUNGEON", null);

		// 訓練場
		cr.moveToPosition(29);
		dungeonList.add(new DungeonData(30, cr.getInt(0)));

		switch (clearLv)
		{
			case 10:
			case 9:
			case 8:
			case 7:
			case 6:
				cr.moveToPosition(6);
				dungeonList.add(new DungeonData(7, cr.getInt(0)));
			case 5:
				cr.moveToPosition(5);
				dungeonList.add(new DungeonData(6, cr.getInt(0)));
			case 4:
				cr.moveToPosition(4);
				dungeonList.add(new DungeonData(5, cr.getInt(0)));
			case 3:
				cr.moveToPosition(3);
				dungeonList.add(new DungeonData(4, cr.getInt(0)));
			case 2:
				cr.moveToPosition(2);
				dungeonList.add(new DungeonData(3, cr.getInt(0)));
			case 1:
				cr.moveToPosition(1);
				dungeonList.add(new DungeonData(2, cr.getInt(0)));
		}
		cr.moveToPosition(0);
		dungeonList.add(new DungeonData(1, cr.getInt(0)));

		// 全ユニーク武器のIDを読み込む
		Cursor uniqCr = db.rawQuery("Select _id From Item Where Uniq = 1", null);
		uniqCr.moveToFirst();
		for (int i = 0; i < uniqCr.getCount(); i++)
		{
			uniqList.add(uniqCr.getInt(0));
			uniqCr.moveToNext();
		}
		uniqCr.close();

		cr.close();
		db.close();
	}

	private ArrayAdapter<String> getDungeonAdapter()
	{
		ArrayAdapter<String> dungeonAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		dungeonAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Walking from the end reverses dungeonList, so spinner position p maps to index size - p
		// - 1 everywhere else.
		for (int cnt = dungeonList.size(); cnt > 0; cnt--)
		{
			String mitsuStateString;
			// WairoNum 1 to 3 becomes that many stars; 0 or any other value shows none.
			switch (dungeonList.get(cnt - 1).getWairoNum())
			{
				case 0:
					mitsuStateString = "";
					break;
				case 1:
					mitsuStateString = "★";
					break;
				case 2:
					mitsuStateString = "★★";
					break;
				case 3:
					mitsuStateString = "★★★";
					break;
				default:
					mitsuStateString = "";
			}

			dungeonAdapter.add(dungeonList.get(cnt - 1).getName() + mitsuStateString);
		}

		return dungeonAdapter;
	}

	// 選択されたダンジョンによってフロアのリストを返す
	private ArrayAdapter<String> getFloorAdapter(int dungeonPos)
	{
		ArrayAdapter<String> floorAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The training ground offers six fixed hour entries; position p is sent as floor p + 1,
		// and the return time uses p + 1 times floorTime.
		if (dungeonList.get(dungeonList.size() - dungeonPos - 1).getId() == 30)
		{
			floorTime = dungeonList.get(dungeonList.size() - dungeonPos - 1).getFloorTime();
			floorAdapter.add("1小时");
			floorAdapter.add("2小时");
			floorAdapter.add("3小时");
			floorAdapter.add("4小时");
			floorAdapter.add("5小时");
			floorAdapter.add("6小时");
		}
			else
		{
			int maxFloor = dungeonList.get(dungeonList.size() - dungeonPos - 1).getMaxFloor();

			floorTime = dungeonList.get(dungeonList.size() - dungeonPos - 1).getFloorTime();
			// Each entry shows the cumulative time to reach that floor, e.g. floorTime 15 gives
			// "3层 [45分]" for the third.
			for (int cnt = 0; cnt < maxFloor; cnt++)
				floorAdapter.add((cnt + 1) + "层 [" + MinToHour(floorTime * (cnt + 1)) + "]");
		}

		return floorAdapter;
	}

	/**
	 * Splits minutes into hours and minutes: 135 gives "2小时 15分", 59 gives "59分", and 60 gives
	 * "1小时 0分".
	 */
	private String MinToHour(int min)
	{

		if (min > 59)
			return (min / 60) + "小时 " + (min % 60) + "分";
		else
			return (min % 60) + "分";
	}

	// ダンジョン詳細(推奨レベル等)の表示変更
	private void chDungeonDetail()
	{
		String mitsuStateString;
		switch (dungeonList.get(dungeonList.size() - dungeonPos - 1).getWairoNum())
		{
			case 0:
				mitsuStateString = "";
				break;
			case 1:
				mitsuStateString = "★";
				break;
			case 2:
				mitsuStateString = "★★";
				break;
			case 3:
				mitsuStateString = "★★★";
				break;
			default:
				mitsuStateString = "";
		}

		int minLV = dungeonList.get(dungeonList.size() - dungeonPos - 1).getDungeonLv();
		String minLVString;
		// Levels above 50 are shown as ★, matching the unit display in createUnitList.
		if (minLV > 50)
			minLVString = "★";
		else
			minLVString = "" + minLV;

		String maxLVString;
		// An upper bound appears only for minimum levels 16 to 50: minLV 20 gives "20-40" with a
		// warning from Lv41, while minLV 35 gives 55, shown as ★, with the warning only when the
		// dungeon has stars.
		if (minLV > 15 && minLV < 51)
		{
			int maxLV = minLV + 20;
			if (maxLV > 50)
			{
				if (dungeonList.get(dungeonList.size() - dungeonPos - 1).getWairoNum() > 0)
				{
					maxLVString = "★" + "<br>" + "<font color=#CC3300>" + "Lv★以上将出现「狩猎冒险者」请注意！"
							+ "</font>";
				}
				else
				{
					maxLVString = "★";
				}
			}
			else
			{
				maxLVString = maxLV + "<br>" + "<font color=#CC3300>" + "Lv" + (maxLV + 1) + "以上将出现「狩猎冒险者」请注意！"
						+ "</font>";
			}
		}
		else
			maxLVString = "";

		dungeonDetailView.setText(Html.fromHtml(dungeonList.get(dungeonList.size() - dungeonPos - 1).getName()
				+ mitsuStateString + "  推荐等级:" + minLVString + "-" + maxLVString));
	}

	/**
	 * Short toast used for validation messages and the return-time notice.
	 */
	private void showToast(String str)
	{
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}
}
