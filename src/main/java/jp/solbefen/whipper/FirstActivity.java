/*
 * Main menu screen: each time it resumes, it reloads unit and adventure state from SQLite and
 * shows adventures in two lists, finished and in progress. It also shows up to three waiting units
 * and wires the buttons and list clicks to other activities. onResume resets every field and takes
 * one timestamp. chkUnitAndAdvState then fills the unit lists, icon and expiry maps, and per-slot
 * times. After that, a loop repeatedly picks the slot with the latest start through
 * getMaxTimeAdvIdPos and hands it to createAdvList. chkUnitAndAdvState must run before
 * createAdvList and setIcon, because both read the maps and lists it fills.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//メインメニュー
public class FirstActivity extends Activity {

	/**
	 * Unit ids whose TEMPPARAM AdvID is 1, 2 or 3 respectively; createAdvList reads the matching
	 * list to know how many icons a row shows.
	 */
	private List<Long> adv1UnitList;
	private List<Long> adv2UnitList;
	private List<Long> adv3UnitList;
	/**
	 * Units free to start: those with a TEMPPARAM row for another AdvID that pass the time and
	 * expiry check (or any such row when the debug flag is on), plus every UNIT id that has no
	 * TEMPPARAM row at all.
	 */
	private List<Long> readyUnitList;
	/**
	 * Icon string per unit id from UNIT; an empty string means the picture is loaded from the
	 * private file "unit<id>.bmp" instead of a drawable resource.
	 */
	private Map<Long, String> unitIconMap;
	/**
	 * Expiry per unit id from UNIT; a value of 0 is treated as never expiring by the ready check.
	 */
	private Map<Long, Long> unitExpiryMap;

	/**
	 * Floor from the last ADVLOG row with Time before now, or 0 when there is none; the negative
	 * values -1, -2 and -3 select a result text instead of a floor number in createAdvList.
	 */
	private int adv1NowFloor;
	private int adv2NowFloor;
	private int adv3NowFloor;
	/**
	 * Index 0..2 stands for slots 1..3. Start time is the first log row's Time, end time the last
	 * row's. A start time of 0 means the slot is empty or its row has already been built.
	 */
	private long[] advStartTime;
	private long[] advEndTime;
	/**
	 * Lowest-numbered slot with no log rows, or 0 when all three have rows; handed to Starting as
	 * ADVSLOT.
	 */
	private int nextAdvSlot;
	private String adv1Title;
	private String adv2Title;
	private String adv3Title;
	/**
	 * One timestamp per resume, so the ready check, floor queries, finished/in-progress split and
	 * the TIME extra all agree.
	 */
	private long now;
	private ArrayList<AdvItemInflater> progressAdvList;
	private ArrayList<AdvItemInflater> finishAdvList;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first);
	}

	@Override
	protected void onResume() {
		// Everything is rebuilt here rather than in onCreate, so coming back from Starting or a
		// log screen shows fresh state and no rows are duplicated.
		super.onResume();

		// 超時チェック及び現在派遣中のアドベンチャーをHashMapに格納
		adv1Title = new String();
		adv2Title = new String();
		adv3Title = new String();
		adv1NowFloor = 0;
		adv2NowFloor = 0;
		adv3NowFloor = 0;
		adv1UnitList = new ArrayList<Long>();
		adv2UnitList = new ArrayList<Long>();
		adv3UnitList = new ArrayList<Long>();
		readyUnitList = new ArrayList<Long>();
		unitIconMap = new HashMap<Long, String>();
		unitExpiryMap = new HashMap<Long, Long>();
		advStartTime = new long[3];
		advEndTime = new long[3];
		finishAdvList = new ArrayList<AdvItemInflater>();
		progressAdvList = new ArrayList<AdvItemInflater>();

		now = System.currentTimeMillis();
		chkUnitAndAdvState();

		// Example: start times {100, 300, 0} list slot 2 first, then slot 1. After both are zeroed
		// the array is {0,0,0}, so index 0 holds 0 and the loop stops. Rows therefore come out
		// newest start first.
		int maxTimeIdPos = getMaxTimeAdvIdPos();
		while (advStartTime[maxTimeIdPos] != 0) {//未キックオフのアドベンチャーがある時(もう処理するアドベンチャーリストがない時)ループを抜ける
			createAdvList(maxTimeIdPos);
			advStartTime[maxTimeIdPos] = 0L;
			maxTimeIdPos = getMaxTimeAdvIdPos();
		}


		// Each click passes the row's slot and title plus the resume timestamp to ALogActivity.
		AdvItemAdapter finishAdapter = new AdvItemAdapter(this, finishAdvList);

		ListView finishListView = (ListView) findViewById(R.id.finishList);

		finishListView.setAdapter(finishAdapter);
		finishListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.ALogActivity");
				intent.putExtra("ADVSLOT", finishAdvList.get(position).getAdvSlot());
				intent.putExtra("TITLE", finishAdvList.get(position).getAdvTitle());
				intent.putExtra("TIME", now);
				startActivity(intent);
			}
		});

		// The header is hidden when no adventure has reached its last log time.
		if (finishAdvList.size() == 0) {
			findViewById(R.id.finishListTitle).setVisibility(View.GONE);
		} else {
			findViewById(R.id.finishListTitle).setVisibility(View.VISIBLE);
		}

		AdvItemAdapter progressAdapter = new AdvItemAdapter(this, progressAdvList);

		ListView progressListView = (ListView) findViewById(R.id.progressList);

		progressListView.setAdapter(progressAdapter);
		progressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.ALogActivity");
				intent.putExtra("ADVSLOT", progressAdvList.get(position).getAdvSlot());
				intent.putExtra("TITLE", progressAdvList.get(position).getAdvTitle());
				intent.putExtra("TIME", now);
				startActivity(intent);
			}
		});

		Button kakoLogButton = (Button) findViewById(R.id.kakoLog);
		kakoLogButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.KakoLog");
				startActivity(intent);
			}
		});

		ImageView taikiUnit1 = (ImageView) findViewById(R.id.taikiUnit1);
		ImageView taikiUnit2 = (ImageView) findViewById(R.id.taikiUnit2);
		ImageView taikiUnit3 = (ImageView) findViewById(R.id.taikiUnit3);

		// Only sizes 1 to 3 show icons; any other count, zero included, takes the default branch
		// and hides all three.
		switch (readyUnitList.size()) {
		case 1:
			setIcon(taikiUnit1,readyUnitList.get(0));
			taikiUnit1.setVisibility(View.VISIBLE);
			taikiUnit2.setVisibility(View.GONE);
			taikiUnit3.setVisibility(View.GONE);
			break;
		case 2:
			setIcon(taikiUnit1,readyUnitList.get(0));
			setIcon(taikiUnit2,readyUnitList.get(1));
			taikiUnit1.setVisibility(View.VISIBLE);
			taikiUnit2.setVisibility(View.VISIBLE);
			taikiUnit3.setVisibility(View.GONE);
			break;
		case 3:
			setIcon(taikiUnit1,readyUnitList.get(0));
			setIcon(taikiUnit2,readyUnitList.get(1));
			setIcon(taikiUnit3,readyUnitList.get(2));
			taikiUnit1.setVisibility(View.VISIBLE);
			taikiUnit2.setVisibility(View.VISIBLE);
			taikiUnit3.setVisibility(View.VISIBLE);
			break;
		default:
			taikiUnit1.setVisibility(View.GONE);
			taikiUnit2.setVisibility(View.GONE);
			taikiUnit3.setVisibility(View.GONE);
			break;
		}

		Button startingButton = (Button) findViewById(R.id.startingButton);
		// With no ready unit the button is disabled and gets no listener.
		if (readyUnitList.size() != 0) {
			startingButton.setEnabled(true);
			startingButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.Starting");
					intent.putExtra("ADVSLOT", nextAdvSlot);
					switch (readyUnitList.size()) {
					case 1:
						intent.putExtra("READY1", readyUnitList.get(0));
						break;
					case 2:
						intent.putExtra("READY1", readyUnitList.get(0));
						intent.putExtra("READY2", readyUnitList.get(1));
						break;
					default:
						// Starting takes up to three units; with more ready, the first three go.
						intent.putExtra("READY1", readyUnitList.get(0));
						intent.putExtra("READY2", readyUnitList.get(1));
						intent.putExtra("READY3", readyUnitList.get(2));
						break;
					}

					startActivity(intent);
				}
			});
		} else {
			startingButton.setEnabled(false);
		}
	}

	/**
	 * Reads UNIT, TEMPPARAM and the three ADVLOG tables into the fields, then closes every cursor
	 * and the database.
	 */
	private void chkUnitAndAdvState() {		// 待機中ユニットと各アドベンチャーの状況を取得する
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor unitCr = db.rawQuery("Select _id, Expiry, Icon From UNIT", null);
		unitCr.moveToFirst();
		// Starts as every unit id; units found in TEMPPARAM are removed below, so what remains are
		// units with no assignment row.
		ArrayList<Long> tempUnitList = new ArrayList<Long>();
		int cnt;
		for (cnt = 0; cnt < unitCr.getCount(); cnt++) {
			tempUnitList.add(unitCr.getLong(0));
			unitIconMap.put( unitCr.getLong(0),unitCr.getString(2));
			unitExpiryMap.put( unitCr.getLong(0), unitCr.getLong(1));
			unitCr.moveToNext();
		}

		Cursor tempParamCr = db.rawQuery("Select UnitID, AdvID, OkTime From TEMPPARAM",null);
		tempParamCr.moveToFirst();
		for (cnt = 0; cnt < tempParamCr.getCount(); cnt++) {
			// AdvID 1 to 3 means the unit is out on that slot; any other value means it is waiting
			// and may be ready.
			switch (tempParamCr.getInt(1)) {
			case 1:
				adv1UnitList.add(tempParamCr.getLong(0));
				break;
			case 2:
				adv2UnitList.add(tempParamCr.getLong(0));
				break;
			case 3:
				adv3UnitList.add(tempParamCr.getLong(0));
				break;
			default:
				// Ready when OkTime has passed and the unit has not expired. Example with now=1000
				// and OkTime=900: Expiry 0 or 1200 makes it ready, but Expiry 950 does not. A
				// UnitID missing from UNIT makes the map lookup return null and the unboxing
				// throw.
				if (now > tempParamCr.getLong(2) && (now < unitExpiryMap.get(tempParamCr.getLong(0)) || unitExpiryMap.get(tempParamCr.getLong(0))==0)) {
					readyUnitList.add(tempParamCr.getLong(0));

				} else {
					if (Whipper2.isDegubFlg()) {
						readyUnitList.add(tempParamCr.getLong(0));
					}
				}
				break;
			}
			// indexOf yields an int, so this calls remove by position, not by Long value. Each
			// TEMPPARAM UnitID must exist in UNIT, otherwise indexOf gives -1 and remove throws.
			tempUnitList.remove(tempUnitList.indexOf(tempParamCr.getLong(0)));
			tempParamCr.moveToNext();
		}
		while (tempUnitList.size() != 0) {
			readyUnitList.add(tempUnitList.remove(0));

		}

		// The first row of each table gives start time and title (LogTop), the last row gives end
		// time.
		Cursor adv1Cr = db.rawQuery("Select Time, LogTop From ADVLOG1", null);
		Cursor adv2Cr = db.rawQuery("Select Time, LogTop From ADVLOG2", null);
		Cursor adv3Cr = db.rawQuery("Select Time, LogTop From ADVLOG3", null);
		// Slots are checked 3, 2, 1 and each empty one overwrites the value. Example: with slots 1
		// and 3 empty it becomes 3, then 1, so the lowest empty slot wins.
		nextAdvSlot = 0;

		if (adv3Cr.moveToFirst()) {
			advStartTime[2] = adv3Cr.getLong(0);
			adv3Title = adv3Cr.getString(1);
			adv3Cr.moveToLast();
			advEndTime[2] = adv3Cr.getLong(0);
			// The last row before now is taken as the current floor; with no such row the floor
			// stays 0.
			Cursor nowcr = db.rawQuery("Select Floor From ADVLOG3 Where Time <" + now, null);
			if (nowcr.moveToLast()) {
				adv3NowFloor = nowcr.getInt(0);
			}
			nowcr.close();
		} else {
			nextAdvSlot = 3;
		}

		if (adv2Cr.moveToFirst()) {
			advStartTime[1] = adv2Cr.getLong(0);
			adv2Title = adv2Cr.getString(1);
			adv2Cr.moveToLast();
			advEndTime[1] = adv2Cr.getLong(0);
			Cursor nowcr = db.rawQuery("Select Floor From ADVLOG2 Where Time <" + now, null);
			if (nowcr.moveToLast()) {
				adv2NowFloor = nowcr.getInt(0);
			}
			nowcr.close();
		} else {
			nextAdvSlot = 2;
		}

		if (adv1Cr.moveToFirst()) {
			advStartTime[0] = adv1Cr.getLong(0);
			adv1Title = adv1Cr.getString(1);
			adv1Cr.moveToLast();
			advEndTime[0] = adv1Cr.getLong(0);
			Cursor nowcr = db.rawQuery("Select Floor From ADVLOG1 Where Time <" + now, null);
			if (nowcr.moveToLast()) {
				adv1NowFloor = nowcr.getInt(0);
			}
			nowcr.close();
		} else {
			nextAdvSlot = 1;
		}

		unitCr.close();
		tempParamCr.close();
		adv1Cr.close();
		adv2Cr.close();
		adv3Cr.close();
		db.close();
	}

	/**
	 * Builds one list row for slot index maxTimeIdPos (0-based, while the row stores slot 1..3).
	 * It fills title, status text, times and up to three unit icons, then files the row by
	 * comparing now with that slot's end time.
	 */
	private void createAdvList(int maxTimeIdPos) {

		int advSlot = 0;
		String advTitle = null;
		String advNow = null;
		String startTime = null;
		String endTime = null;
		// Formats as month/day hour:minute.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		int num = 0;
		List<Long> tempMember = null;
		// The shown return time comes from the returnTimeN preference, not from advEndTime. A
		// missing key formats 0.
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

		// 作成するリストは何か判断し、それに対応した情報を取得、処理中か処理済みか判断して対応したリストに格納
		switch(maxTimeIdPos) {
		case 0:
			advSlot = 1;
			advTitle = adv1Title;
			// -1 success, -2 failure and -3 training replace the floor text; any other value is
			// shown as the floor being explored.
			if (adv1NowFloor == -1) {
				advNow = "结果：成功！";
			} else if (adv1NowFloor == -2) {
				advNow = "结果：失败！";
			} else if (adv1NowFloor == -3) {
				advNow = "训练中...";
			} else {
				advNow = String.valueOf(adv1NowFloor) +"层探索中";
			}
			startTime = sdf.format(advStartTime[0]);
			endTime = sdf.format(settings.getLong("returnTime1", 0));
			num = adv1UnitList.size();
			tempMember = adv1UnitList;
			break;

		case 1:
			advSlot = 2;
			advTitle = adv2Title;
			if (adv2NowFloor == -1) {
				advNow = "结果：成功！";
			} else if (adv2NowFloor == -2) {
				advNow = "结果：失败！";
			} else if (adv2NowFloor == -3) {
				advNow = "训练中...";
			} else {
				advNow = String.valueOf(adv2NowFloor) +"层探索中";
			}
			startTime = sdf.format(advStartTime[1]);
			endTime = sdf.format(settings.getLong("returnTime2", 0));
			num = adv2UnitList.size();
			tempMember = adv2UnitList;
			break;

		case 2:
			advSlot = 3;
			advTitle = adv3Title;
			if (adv3NowFloor == -1) {
				advNow = "结果：成功！";
			} else if (adv3NowFloor == -2) {
				advNow = "结果：失败！";
			} else if (adv3NowFloor == -3) {
				advNow = "训练中...";
			} else {
				advNow = String.valueOf(adv3NowFloor) +"层探索中";
			}
			startTime = sdf.format(advStartTime[2]);
			endTime = sdf.format(settings.getLong("returnTime3", 0));
			num = adv3UnitList.size();
			tempMember = adv3UnitList;
			break;
		// 可能性無いはず、だけど一応
		default:
			break;
		}


		AdvItemInflater advData = new AdvItemInflater();

		advData.setAdvSlot(advSlot);

		Bitmap Photo;
		// Only counts 1 to 3 set icons; any other count leaves the row without icons, which also
		// keeps a null tempMember from being read.
		switch (num) {
		case 1:
			// An empty icon string loads the unit's bitmap file and stores -1 as the icon id to
			// mark that the bitmap is used. If the file cannot be opened or closed, the
			// defaultmaster drawable is used instead.
			if (unitIconMap.get(tempMember.get(0)).equals("")) {
				try {
					InputStream in = openFileInput("unit" + String.valueOf(tempMember.get(0)) + ".bmp");
					Photo = BitmapFactory.decodeStream(in);
					in.close();
					advData.setIconBitmap1(Photo);
					advData.setUnit1icon(-1);
				} catch (IOException e) {
					advData.setUnit1icon(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} else {
				advData.setUnit1icon(getResources().getIdentifier(unitIconMap.get(tempMember.get(0)), "drawable", getPackageName()));
			}
			break;
		case 2:
			if (unitIconMap.get(tempMember.get(0)).equals("")) {
				try {
					InputStream in = openFileInput("unit" + String.valueOf(tempMember.get(0)) + ".bmp");
					Photo = BitmapFactory.decodeStream(in);
					in.close();
					advData.setIconBitmap1(Photo);
					advData.setUnit1icon(-1);
				} catch (IOException e) {
					advData.setUnit1icon(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} else {
				advData.setUnit1icon(getResources().getIdentifier(unitIconMap.get(tempMember.get(0)), "drawable", getPackageName()));
			}
			if (unitIconMap.get(tempMember.get(1)).equals("")) {
				try {
					InputStream in = openFileInput("unit" + String.valueOf(tempMember.get(1)) + ".bmp");
					Photo = BitmapFactory.decodeStream(in);
					in.close();
					advData.setIconBitmap2(Photo);
					advData.setUnit2icon(-1);
				} catch (IOException e) {
					advData.setUnit2icon(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} else {
				advData.setUnit2icon(getResources().getIdentifier(unitIconMap.get(tempMember.get(1)), "drawable", getPackageName()));
			}
			break;
		case 3:
			if (unitIconMap.get(tempMember.get(0)).equals("")) {
				try {
					InputStream in = openFileInput("unit" + String.valueOf(tempMember.get(0)) + ".bmp");
					Photo = BitmapFactory.decodeStream(in);
					in.close();
					advData.setIconBitmap1(Photo);
					advData.setUnit1icon(-1);
				} catch (IOException e) {
					advData.setUnit1icon(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} else {
				advData.setUnit1icon(getResources().getIdentifier(unitIconMap.get(tempMember.get(0)), "drawable", getPackageName()));
			}
			if (unitIconMap.get(tempMember.get(1)).equals("")) {
				try {
					InputStream in = openFileInput("unit" + String.valueOf(tempMember.get(1)) + ".bmp");
					Photo = BitmapFactory.decodeStream(in);
					in.close();
					advData.setIconBitmap2(Photo);
					advData.setUnit2icon(-1);
				} catch (IOException e) {
					advData.setUnit2icon(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} else {
				advData.setUnit2icon(getResources().getIdentifier(unitIconMap.get(tempMember.get(1)), "drawable", getPackageName()));
			}
			if (unitIconMap.get(tempMember.get(2)).equals("")) {
				try {
					InputStream in = openFileInput("unit" + String.valueOf(tempMember.get(2)) + ".bmp");
					Photo = BitmapFactory.decodeStream(in);
					in.close();
					advData.setIconBitmap3(Photo);
					advData.setUnit3icon(-1);
				} catch (IOException e) {
					advData.setUnit3icon(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} else {
				advData.setUnit3icon(getResources().getIdentifier(unitIconMap.get(tempMember.get(2)), "drawable", getPackageName()));
			}
			break;
		}


		advData.setUnitNum(num);
		advData.setAdvTitle(advTitle);
		advData.setAdvNow(advNow);
		advData.setStartTime("出发时刻:  " +startTime);
		advData.setEndTime("预计归还:  " +endTime);
		advData.setRight(">");

		// A row whose last log time is still ahead goes to the in-progress list; equal to or past
		// now counts as finished.
		if (now < advEndTime[maxTimeIdPos]) {
			//処理中リストに格納
			progressAdvList.add(advData);
		} else {//処理済みリストに格納
			finishAdvList.add(advData);
		}
	}

	// 出発時刻が最も新しいアドベンチャーの位置を取得する
	private int getMaxTimeAdvIdPos() {
		// Strict comparisons make ties go to the lower index, and an all-zero array returns 0,
		// which ends the caller's loop.
		long max = advStartTime[0];
		int maxIdpos = 0;
		if (advStartTime[1] > max) {
			max = advStartTime[1];
			maxIdpos = 1;
		}
		if (advStartTime[2] > max) {
			max = advStartTime[2];
			maxIdpos = 2;
		}
		return maxIdpos;
	}

	/**
	 * Same icon rule as createAdvList, applied straight to an ImageView; unitID must be a key in
	 * unitIconMap or the lookup returns null.
	 */
	private void setIcon(ImageView iv, long unitID) {
		Bitmap Photo;
		if (unitIconMap.get(unitID).equals("")) {
			try {
				InputStream in = openFileInput("unit" + unitID + ".bmp");
				Photo = BitmapFactory.decodeStream(in);
				in.close();
				iv.setImageBitmap(Photo);
			} catch (IOException e) {
				iv.setImageResource(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
			}
		} else {
			int iconId = getResources().getIdentifier(unitIconMap.get(unitID), "drawable", getPackageName());
			iv.setImageResource(iconId);
		}

	}

	/**
	 * Shows a short toast with the given text.
	 */
	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

}
