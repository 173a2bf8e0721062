/*
 * Builds a new unit on a hiring screen. It rolls a random name and class, derives base stats from
 * the class, and lets the player buy extra stat points, a trait and a contract term; on
 * confirmation it writes the unit to the database and charges the price. onCreate fills the shared
 * fields in a fixed order: name, class with base stats, icon, money and then listeners. After that
 * every handler reads and writes those fields directly. Each stat button, trait choice and term
 * choice recomputes the same price from point, abilityPoint, xWP and termMult, and an icon picked
 * from the gallery reaches the contract step through Photo and an emptied faceImageString.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class UnitCreateActivity extends Activity{

	private Context context;
	private TextView nameText;
	private TextView classText;
	private ImageView face;
	/**
	 * The contract step refuses to save while this or unitclass is an empty string.
	 */
	private String unitname;
	/**
	 * Drives the base stats: every change to it is followed by warihuriParam, which turns the text
	 * into str, intel, agi, luk and hp.
	 */
	private String unitclass;
	/**
	 * Holds the drawable name of the built-in icon, or an empty string once a gallery picture
	 * replaces it. The contract step stores this value as Icon, and the empty value tells it to
	 * write Photo to a file.
	 */
	private String faceImageString;
	private Spinner abilitySpinner;
	private Spinner termSpinner;
	/**
	 * hp and the four stats after it are the class base values set by warihuriParam, where hp is
	 * always str*5 + intel*3 + agi*4 + luk*2.
	 */
	private int hp;
	private int str;
	private int intel;
	private int agi;
	private int luk;
	/**
	 * Caps how many points each stat can be bought up by; set to (masterLv+1)*10 in onCreate, so
	 * masterLv 2 allows 30 per stat.
	 */
	private int upMax;
	/**
	 * Extra HP from bought points, using the same weights as hp, so upStr 2 and upInt 1 give 2*5 +
	 * 1*3 = 13.
	 */
	private int upHp;
	private int upStr;
	private int upInt;
	private int upAgi;
	private int upLuk;
	/**
	 * Count of stat points bought, which always equals upStr+upInt+upAgi+upLuk. Trait points live
	 * apart in abilityPoint so that changing the trait replaces its cost instead of adding to it.
	 */
	private int point;
	/**
	 * Price before the term multiplier, (point + abilityPoint) * xWP; the amount checked and
	 * charged is cost*termMult.
	 */
	private int cost;
	private int money;
	/**
	 * Position picked in the trait spinner, saved as AType; calcAbilityPoint turns it into points.
	 */
	private int abilityID;
	private int abilityPoint;
	/**
	 * Term multiplier: 1, 3 or 10 from the term spinner. The contract step also uses it to pick
	 * the expiry.
	 */
	private int termMult;
	/**
	 * Starts true and is cleared by the first successful confirmation so the unit is inserted at
	 * most once.
	 */
	private boolean createflg;
	/**
	 * Price per point: 800 once masterLv reaches 8, otherwise 1000.
	 */
	private int xWP;

	/**
	 * Bitmap from the gallery picker; written to a file at contract time when faceImageString is
	 * empty.
	 */
	private Bitmap Photo;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createunit);

		createflg = true;

		// Builds the title from the app's versionName, falling back to "0" if the package lookup
		// fails.
		String version = "";
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			version += info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version += "0";
		}
		setTitle("Whipper+   v" + version);

		context = this;
		nameText = (TextView)findViewById(R.id.unitname);
		classText = (TextView)findViewById(R.id.classname);
		face = (ImageView)findViewById(R.id.face);

		SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
		// A missing setting counts as level 0, giving upMax 10 and xWP 1000.
		int masterLv = preferences.getInt("masterLv", 0);
		upMax = (masterLv+1)*10;

		if(masterLv >= 8){
			xWP = 800;
		}else{
			xWP = 1000;
		}

		// Order matters: the name and class need nameText and classText found above, the class
		// index chosen here picks the icon, and initParts needs the fields that setInitialParam
		// resets.
		randomSelectName();
		int picId = randomSelectClass();
		chooseIconPic(picId);
		setInitialParam();
		initParts();
	}

	//割り振り値の初期化と所持金の読み込み
	private void setInitialParam()
	{
		// Clears every bought value so the price starts at zero.
		upStr = 0;
		upInt = 0;
		upAgi = 0;
		upLuk = 0;
		point = 0;
		cost = 0;

		DataBaseHelper hlpr = new DataBaseHelper(this);
		SQLiteDatabase db = hlpr.getReadableDatabase();

		// Reads Money from the first MASTER row. This value is a snapshot: affordability checks
		// and the final charge both use it, and it is not reread before the charge is written
		// back.
		Cursor cr = db.rawQuery("Select Money From MASTER",null);
		cr.moveToFirst();
		money = cr.getInt(0);
		TextView moneyText = (TextView)findViewById(R.id.money);
		moneyText.setText(""+money);

		// Trait 0 and multiplier 1 match the first entry of each spinner.
		abilityID = 0;
		abilityPoint = 0;
		termMult = 1;

		cr.close();
		db.close();
	}

	/**
	 * Wires every control. The view lookups are final locals so the anonymous listeners can reach
	 * them, while the counts they change are fields shared by all handlers.
	 */
	private void initParts()
	{
		/*********************************************************************************************
		 * ステータス・ポイント・コスト変動部分
		 *********************************************************************************************/
		final TextView plusHp;
		final TextView plusStr;
		final TextView plusInt;
		final TextView plusAgi;
		final TextView plusLuk;
		final TextView pointText = (TextView)findViewById(R.id.point);
		final TextView costText = (TextView)findViewById(R.id.cost);
		final TextView totalcostText = (TextView)findViewById(R.id.totalcost);
		plusHp = (TextView)findViewById(R.id.plusHp);
		plusStr = (TextView)findViewById(R.id.plusStr);
		plusInt = (TextView)findViewById(R.id.plusInt);
		plusAgi = (TextView)findViewById(R.id.plusAgi);
		plusLuk = (TextView)findViewById(R.id.plusLuk);

		/*********************************************************************************************
		 * Iconボタン設定
		 *********************************************************************************************/
		face.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v) {
					// Opens a picker for any image, asking for a square 100x100 crop returned
					// inline; request code 1 is what onActivityResult checks.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType("image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 100);
					intent.putExtra("outputY", 100);
					intent.putExtra("return-data", true);
					startActivityForResult(intent,1);
				}
			}
		);

		/*********************************************************************************************
		 * StrPlusボタン設定
		 *********************************************************************************************/
		ImageButton strplus = (ImageButton)findViewById(R.id.strPlus1);
		strplus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Stops at upMax, so with upMax 10 an eleventh press changes nothing.
					if(upStr >= upMax) return;

					upStr++;
					point++;
					// Price counts bought points plus trait points: 3 bought with a 5pt trait
					// gives (3+5)*1000 = 8000 before the term multiplier.
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					// The shown total includes the term, e.g. 8000 * 3 = 24000 for the middle
					// term.
					totalcostText.setText(""+(cost*termMult));
					// Turns the total red when the money snapshot cannot cover it; the contract
					// step rejects the same case.
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusStr.setText(""+(upStr));
					// Recomputed from all four counts rather than adjusted by one step, so it
					// cannot drift from them.
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * StrMinusボタン設定
		 *********************************************************************************************/
		ImageButton strminus = (ImageButton)findViewById(R.id.strMinus1);
		strminus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Refuses to go below zero, which keeps point from dropping under the count
					// still bought.
					if(upStr <= 0) return;

					upStr--;
					point--;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusStr.setText(""+(upStr));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * IntPlusボタン設定
		 *********************************************************************************************/
		ImageButton intplus = (ImageButton)findViewById(R.id.intPlus1);
		intplus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Same steps as the strength buttons applied to intelligence; the stat's
					// weight only shows in the upHp sum.
					if(upInt >= upMax) return;

					upInt++;
					point++;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusInt.setText(""+(upInt));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * IntMinusボタン設定
		 *********************************************************************************************/
		ImageButton intminus = (ImageButton)findViewById(R.id.intMinus1);
		intminus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(upInt <= 0) return;

					upInt--;
					point--;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusInt.setText(""+(upInt));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * AgiPlusボタン設定
		 *********************************************************************************************/
		ImageButton agiplus = (ImageButton)findViewById(R.id.agiPlus1);
		agiplus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Agility buttons follow the same pattern, with weight 4 in upHp.
					if(upAgi >= upMax) return;

					upAgi++;
					point++;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusAgi.setText(""+(upAgi));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * AgiMinusボタン設定
		 *********************************************************************************************/
		ImageButton agiminus = (ImageButton)findViewById(R.id.agiMinus1);
		agiminus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(upAgi <= 0) return;

					upAgi--;
					point--;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusAgi.setText(""+(upAgi));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * LukPlusボタン設定
		 *********************************************************************************************/
		ImageButton lukplus = (ImageButton)findViewById(R.id.lukPlus1);
		lukplus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// Luck buttons follow the same pattern, with weight 2 in upHp.
					if(upLuk >= upMax) return;

					upLuk++;
					point++;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusLuk.setText(""+(upLuk));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * LukMinusボタン設定
		 *********************************************************************************************/
		ImageButton lukminus = (ImageButton)findViewById(R.id.lukMinus1);
		lukminus.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(upLuk <= 0) return;

					upLuk--;
					point--;
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText("" + cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
					plusLuk.setText(""+(upLuk));
					upHp = upStr*5 + upInt*3 + upAgi*4 + upLuk*2;
					plusHp.setText(""+upHp);
				}
			}
		);

		/*********************************************************************************************
		 * 特性スピナー設定
		 *********************************************************************************************/
		ArrayAdapter<String> abilityadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		abilityadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The pt figure in each label must match calcAbilityPoint for the same position, since the
		// price uses that method, not the label.
		abilityadapter.add("没有 (0pt)");
		abilityadapter.add("心腹 (2pt)");
		abilityadapter.add("谨慎 (3pt)");
		abilityadapter.add("敏锐 (3pt)");
		abilityadapter.add("探宝 (4pt)");
		abilityadapter.add("剑之精通 (5pt)");
		abilityadapter.add("长枪精通 (5pt)");
		abilityadapter.add("锤之精通 (5pt)");
		abilityadapter.add("杖之精通 (5pt)");
		abilityadapter.add("扇之精通 (5pt)");
		abilityadapter.add("札之精通 (5pt)");
		abilityadapter.add("弓之精通 (5pt)");
		abilityadapter.add("忍具精通 (5pt)");
		abilityadapter.add("火枪精通 (5pt)");

		abilitySpinner = (Spinner)findViewById(R.id.abilitySpinner);
		abilitySpinner.setPrompt("天赋");
		abilitySpinner.setAdapter(abilityadapter);

		abilitySpinner.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// Replaces the previous trait's points. For example, moving from a 5pt trait
					// to a 2pt one with 3 bought points drops the price from 8000 to (3+2)*1000 =
					// 5000.
					abilityID = position;
					abilityPoint = calcAbilityPoint(abilityID);
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText(""+cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
				}
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});

		/*********************************************************************************************
		 * 契約期限スピナー設定
		 *********************************************************************************************/
		ArrayAdapter<String> termadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		termadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// The position order here must match both the termMult switch below and the termMult
		// switch in the contract step.
		termadapter.add("7 天 (pt x1)");
		termadapter.add("14 天 (pt x3)");
		termadapter.add("无限期 (pt x10)");

		termSpinner = (Spinner)findViewById(R.id.termSpinner);
		termSpinner.setPrompt("契约期限");
		termSpinner.setAdapter(termadapter);

		termSpinner.setOnItemSelectedListener(
			new AdapterView.OnItemSelectedListener()
			{
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
				{
					// A position outside 0–2 leaves termMult as it was.
					switch(position){
						case 0:
							termMult = 1;
							break;
						case 1:
							termMult = 3;
							break;
						case 2:
							termMult = 10;
							break;
					}
					cost = (point + abilityPoint) * xWP;
					pointText.setText(""+(point + abilityPoint));
					costText.setText(""+cost);
					totalcostText.setText(""+(cost*termMult));
					if(money < cost*termMult)
						totalcostText.setTextColor(Color.parseColor("#CC3300"));
					else
						totalcostText.setTextColor(Color.parseColor("#FF111111"));
				}
				public void onNothingSelected(AdapterView<?> parent)
				{
				}
			});

		/*********************************************************************************************
		 * 全ボタン設定
		 **********************************************************************************************/
		/*********************************************************************************************
		 * 姓名CHANGEボタン
		 *********************************************************************************************/
		Button changeNameButton = (Button)findViewById(R.id.nameChangeButton);
		changeNameButton.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v) {
						// A fresh input box each time, prefilled with the current name and capped
						// at six characters. The dialog has only a confirm button, so dismissing
						// it keeps the old name.
						final EditText editText = new EditText(context);
						editText.setInputType(InputType.TYPE_CLASS_TEXT);
						editText.setText(unitname);
						InputFilter[] filters = new InputFilter[1];
						filters[0] = new InputFilter.LengthFilter(6);
						editText.setFilters(filters);
						editText.setHint("最多6个字");

						AlertDialog namealert = new AlertDialog.Builder(context)
							.setTitle("姓名改变")
							.setView(editText)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// An emptied box stores an empty name, which the
											// contract step then refuses.
											unitname = editText.getText().toString();
											nameText.setText(unitname);
										}
									})
							.create();
						namealert.show();
					}	
				}
		);
		
		/*********************************************************************************************
		 * 職業CHANGEボタン
		 *********************************************************************************************/
		Button changeClassButton = (Button)findViewById(R.id.classChangeButton);
		changeClassButton.setOnClickListener(
				new View.OnClickListener()
				{
					public void onClick(View v) {
						// Same dialog as for the name, but confirming also recomputes base stats
						// from the new class text.
						final EditText editText = new EditText(context);
						editText.setInputType(InputType.TYPE_CLASS_TEXT);
						editText.setText(unitclass);
						InputFilter[] filters = new InputFilter[1];
						filters[0] = new InputFilter.LengthFilter(6);
						editText.setFilters(filters);
						editText.setHint("最多6个字");

						AlertDialog classAlert = new AlertDialog.Builder(context)
							.setTitle("类型改变")
							.setView(editText)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											unitclass = editText.getText().toString();
											classText.setText(unitclass);
											// Base stats follow the typed text, but the icon
											// chosen at start stays as it was.
											warihuriParam();
										}
									})
							.create();
						classAlert.show();
					}	
				}
		);

		/*********************************************************************************************
		 * 契約ボタン
		 *********************************************************************************************/
		Button contractButton = (Button)findViewById(R.id.unitCreateButton);
		contractButton.setOnClickListener(
			new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// ALERTボックスの表示
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					alert.setTitle("确定");
					alert.setMessage("雇用这个冒险者吗?");
					alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Compares against the money snapshot and the full price including the
							// term.
							if(money < cost*termMult){
								Toast.makeText(context, "资金不足", Toast.LENGTH_SHORT).show(); 
								return;
							}
							if(unitname.equalsIgnoreCase("") || unitclass.equalsIgnoreCase("")){
								Toast.makeText(context, "请决定名称和类型", Toast.LENGTH_SHORT).show(); 
								return;
							}

							// The flag is cleared before any write, so a second confirmation
							// before finish takes effect returns here without inserting again.
							if(!createflg) return;					//二重契約防止
							createflg = false;
							DataBaseHelper hlpr = new DataBaseHelper(context);
							SQLiteDatabase db = hlpr.getWritableDatabase();

							ContentValues values = new ContentValues();
							values.put("Name",unitname);
							values.put("Class",unitclass);
							values.put("Lv",1);
							values.put("Exp",0);
							// Saved stats are base plus bought values; the unit starts at level 1
							// with no experience, gear or loyalty.
							values.put("HP",hp+upHp);
							values.put("STR",str+upStr);
							values.put("INT",intel+upInt);
							values.put("AGI",agi+upAgi);
							values.put("LUK",luk+upLuk);
							values.put("Weapon",0);
							values.put("Armor",0);
							values.put("Accessory",0);
							values.put("AType",abilityID);
							// Stores the full price paid, term multiplier included.
							values.put("Cost",cost*termMult);
							values.put("Loyalty",0);

							// Seven days is 7*24*60*60*1000 = 604,800,000 ms after now, and
							// fourteen days is twice that. The x10 term stores 0, the same value
							// the variable starts with.
							long expiry = 0;
							switch(termMult){
								case 1:
									expiry = System.currentTimeMillis() + (long)7*24*60*60*1000;
									break;
								case 3:
									expiry = System.currentTimeMillis() + (long)14*24*60*60*1000;
									break;
								case 10:
									expiry = 0;
									break;
							}

							values.put("Expiry",expiry);
							values.put("Icon",faceImageString);
							values.put("Points", 0);
							// SQLiteDatabase.insert returns the new row id, or -1 if the row could
							// not be inserted.
							long unitid = db.insert("UNIT", null, values);

							// The picture file is named by the new row id, so it is written only
							// when the insert gave an id and a gallery picture replaced the
							// built-in icon; it is compressed as JPEG at quality 100 into
							// app-private storage.
							if(unitid != -1 && faceImageString.equals("")){
								try {
									FileOutputStream fos = openFileOutput("unit"+unitid+".bmp",MODE_PRIVATE);
									Photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}


							// Companion TEMPPARAM row keyed by the new UnitID, starting at level 1
							// with OkTime set to now.
							ContentValues tempParamValues = new ContentValues();
							tempParamValues.put("UnitID",unitid);
							tempParamValues.put("Lv",1);
							tempParamValues.put("Exp",0);
							tempParamValues.put("Loyalty",0);
							tempParamValues.put("AdvID",0);
							tempParamValues.put("OkTime",System.currentTimeMillis());
							tempParamValues.put("Points",0);
							db.insert("TEMPPARAM", null, tempParamValues);

							ContentValues updateValues = new ContentValues();
							// Writes the snapshot minus the full price to the MASTER row with _id
							// 1, e.g. 50000 - 24000 = 26000.
							updateValues.put("Money", money - cost*termMult);
							db.update("MASTER", updateValues, "_id = 1", null);

							db.close();
							Toast.makeText(context,unitname+"已雇佣", Toast.LENGTH_SHORT).show(); 
							// Closes the screen, so the cleared createflg never needs resetting.
							finish();
						}
					});

					alert.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alert.show();
				}
			}
		);
	}

	/**
	 * Only a successful result for request 1 from the icon picker is handled; a cancelled pick
	 * leaves the current icon and faceImageString untouched.
	 */
	protected void onActivityResult(int requestCode,int resultCode,Intent data) { 
		/*
     	*requestCode  startActivityForResultの第二引数で指定した定数値
     	*resultCode  子Activityがsetresultにより設定した値
     	*data  返却する値を格納したIntent
     	**/
		if(resultCode == RESULT_OK && requestCode==1){
			Bundle bundle = data.getExtras();
			if(bundle != null){
				// Picks up the inline cropped bitmap, when the picker returns one, under the
				// "data" key.
				Photo = bundle.getParcelable("data");
				// A picker that returns no inline bitmap hands back the picture's address instead.
				if(Photo == null){
					try {
						InputStream in = getContentResolver().openInputStream(data.getData());
						Photo = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				face.setImageBitmap(Photo);
				// Clearing the name marks the icon as a custom picture: the contract step then
				// stores an empty Icon and saves Photo as a file.
				faceImageString = ""; 
			}
		}
	}

	//特性ポイントの計算
	private int calcAbilityPoint(int abilityId)
	{
		// Maps a trait spinner position to its point cost; any position outside 0–13 costs 0.
		int points = 0;

		switch(abilityId){
			case 0:
				points = 0;
				break;
			case 1:
				points = 2;
				break;
			case 2:
				points = 3;
				break;
			case 3:
				points = 3;
				break;
			case 4:
				points = 4;
				break;
			case 5:
				points = 5;
				break;
			case 6:
				points = 5;
				break;
			case 7:
				points = 5;
				break;
			case 8:
				points = 5;
				break;
			case 9:
				points = 5;
				break;
			case 10:
				points = 5;
				break;
			case 11:
				points = 5;
				break;
			case 12:
				points = 5;
				break;
			case 13:
				points = 5;
				break;
		}
		return points;
	}

	//画像をセット
	private void chooseIconPic(int picID)
	{
		// picID is the class index from randomSelectClass, so each of the nine classes has its own
		// built-in picture. The drawable is found by name at run time, and getIdentifier returns 0
		// when no drawable has that name.
		int faceIcon;
		switch(picID){
			case 0:
				faceImageString = "unit_swordman";
				break;
			case 1:
				faceImageString = "unit_wizard";
				break;
			case 2:
				faceImageString = "unit_rogue";
				break;
			case 3:
				faceImageString = "unit_soldier";
				break;
			case 4:
				faceImageString = "unit_priest";
				break;
			case 5:
				faceImageString = "unit_thief";
				break;
			case 6:
				faceImageString = "unit_guard";
				break;
			case 7:
				faceImageString = "unit_monk";
				break;
			case 8:
				faceImageString = "unit_knight";
				break;
		}

		faceIcon = getResources().getIdentifier(faceImageString, "drawable", getPackageName());
		face.setImageResource(faceIcon);
	}

	private void warihuriParam()
	{
		// Each of these eight classes gets fixed stats that sum to 20. Any other text, including
		// the index 5 class that randomSelectClass can roll, takes the seeded path below.
		if(unitclass.equalsIgnoreCase("剑客")){
			str = 8;
			intel = 3;
			agi = 5;
			luk = 4;
		}else if(unitclass.equalsIgnoreCase("吟游")){
			str = 3;
			intel = 8;
			agi = 5;
			luk = 4;
		}else if(unitclass.equalsIgnoreCase("侠盗")){
			str = 4;
			intel = 4;
			agi = 8;
			luk = 4;
		}else if(unitclass.equalsIgnoreCase("战士")){
			str = 7;
			intel = 5;
			agi = 6;
			luk = 2;
		}else if(unitclass.equalsIgnoreCase("神父")){
			str = 4;
			intel = 7;
			agi = 6;
			luk = 3;
		}else if(unitclass.equalsIgnoreCase("盾卫")){
			str = 5;
			intel = 6;
			agi = 5;
			luk = 4;
		}else if(unitclass.equalsIgnoreCase("僧侣")){
			str = 7;
			intel = 3;
			agi = 7;
			luk = 3;
		}else if(unitclass.equalsIgnoreCase("骑士")){
			str = 6;
			intel = 6;
			agi = 6;
			luk = 2;
		}else{
			// The seed is the sum of the text's character codes, so the same text always gives the
			// same stats, and texts with the same characters in any order do too.
			int sumpass = 0;
			for(int i=0;i<unitclass.length();i++){
				sumpass += unitclass.charAt(i);
			}

			Random ran = new Random(sumpass);
			str = 1;
			intel = 1;
			agi = 1;
			luk = 1;

			// Sixteen draws add one each to stats that start at 1, and a draw on a stat already at
			// 10 is dropped, so the four stats total at most 20.
			for(int cnt=0;cnt<16;cnt++){
				switch(ran.nextInt(4)){
					case 0:
						if(str < 10) str++;
						break;
					case 1:
						if(intel < 10) intel++;
						break;
					case 2:
						if(agi < 10) agi++;
						break;
					case 3:
						if(luk < 10) luk++;
						break;
				}
			}
		}
		// The first class, for example, gives 8*5 + 3*3 + 5*4 + 4*2 = 77.
		hp = str * 5 + intel * 3 + agi * 4 + luk * 2;

		// Shows only the base values; bought extras appear in the separate plus fields.
		TextView currentHp = (TextView)findViewById(R.id.currentHp);
		currentHp.setText(""+hp);
		TextView currentStr = (TextView)findViewById(R.id.currentStr);
		currentStr.setText(""+str);
		TextView currentInt = (TextView)findViewById(R.id.currentInt);
		currentInt.setText(""+intel);
		TextView currentAgi = (TextView)findViewById(R.id.currentAgi);
		currentAgi.setText(""+agi);
		TextView currentLuk = (TextView)findViewById(R.id.currentLuk);
		currentLuk.setText(""+luk);	
	}

	//姓名をランダムで
	private void randomSelectName()
	{
		// Every branch assigns the same string, so the name shown does not depend on which index
		// is drawn.
		Random ran = new Random();
		int nameIndex = ran.nextInt(10);

		switch(nameIndex){
			case 0:
				unitname = "自己改";
				break;
			case 1:
				unitname = "自己改";
				break;
			case 2:
				unitname = "自己改";
				break;
			case 3:
				unitname = "自己改";
				break;
			case 4:
				unitname = "自己改";
				break;
			case 5:
				unitname = "自己改";
				break;
			case 6:
				unitname = "自己改";
				break;
			case 7:
				unitname = "自己改";
				break;
			case 8:
				unitname = "自己改";
				break;
			case 9:
				unitname = "自己改";
				break;
		}

		nameText.setText(unitname);
	}

	//職業をランダムで
	private int randomSelectClass()
	{
		Random ran = new Random();
		// The index 0–8 both chooses the class here and is returned so chooseIconPic shows the
		// matching icon.
		int picID = ran.nextInt(9);

		switch(picID){
			case 0:
				unitclass = "剑客";
				break;
			case 1:
				unitclass = "吟游";
				break;
			case 2:
				unitclass = "侠盗";
				break;
			case 3:
				unitclass = "战士";
				break;
			case 4:
				unitclass = "神父";
				break;
			case 5:
				unitclass = "盗贼";
				break;
			case 6:
				unitclass = "盾卫";
				break;
			case 7:
				unitclass = "僧侣";
				break;
			case 8:
				unitclass = "骑士";
				break;
		}

		classText.setText(unitclass);
		// Runs after unitclass is set because warihuriParam reads it to fill the base stats.
		warihuriParam();
		return picID;
	}
}
