/*
 * Lets the player spend a unit's unspent stat points on STR, INT, AGI and LUK, previews the HP
 * gain, and writes the result back to the UNIT table. onCreate reads the unit id from the
 * launching Intent. onResume reloads that unit's row, resets every pending increase to zero and
 * attaches fresh listeners, so coming back to the screen drops any unsaved allocation. Each plus
 * or minus button moves one point between remainPoint and that stat's pending increase and then
 * recomputes the HP bonus. OK adds the pending values to the stored ones and saves them; Back
 * closes without writing.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class BonusWarihuri extends Activity {
	private Context context;
	private int unitID;
	/**
	 * Stored stat values as last read in onResume; the pending increases are added to these only
	 * when OK is pressed.
	 */
	private int hp;
	private int str;
	private int intel;
	private int agi;
	private int luk;
	/**
	 * HP bonus derived from the other four increases; no button changes it directly.
	 */
	private int upHp;
	private int upStr;
	private int upInt;
	private int upAgi;
	private int upLuk;
	/**
	 * Points not yet allocated. Each plus moves a point out and each minus moves it back, so
	 * remainPoint plus the four stat increases always equals the Points value read in onResume.
	 */
	private int remainPoint;

	/** Activity第一次创建的时候调用此函数 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设定不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bonuswarihuri);
		context = BonusWarihuri.this;
		// 取得传入的角色ID
		Intent intent = this.getIntent();
		// Falls back to 0 when the extra is absent, and the query below then looks for _id = 0.
		unitID = intent.getIntExtra("UNITID", 0);
	}

	// 复数次调用
	@Override
	protected void onResume() {
		super.onResume();
		// 读取角色数据
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cr = db.rawQuery(
				"Select HP, STR, INT, AGI, LUK, Points From UNIT Where _id = "
						+ unitID, null);
		// Column indices 0 to 5 below follow the order of the SELECT list.
		cr.moveToFirst();
		hp = cr.getInt(0);
		str = cr.getInt(1);
		intel = cr.getInt(2);
		agi = cr.getInt(3);
		luk = cr.getInt(4);
		final TextView currentHpView = (TextView) findViewById(R.id.currentHp);
		currentHpView.setText("" + hp);
		final TextView currentStrView = (TextView) findViewById(R.id.currentStr);
		currentStrView.setText("" + str);
		final TextView currentIntView = (TextView) findViewById(R.id.currentInt);
		currentIntView.setText("" + intel);
		final TextView currentAgiView = (TextView) findViewById(R.id.currentAgi);
		currentAgiView.setText("" + agi);
		final TextView currentLukView = (TextView) findViewById(R.id.currentLuk);
		currentLukView.setText("" + luk);
		// Pending increases restart at zero on every resume so they match the row that was just
		// loaded.
		upHp = 0;
		upStr = 0;
		upInt = 0;
		upAgi = 0;
		upLuk = 0;
		remainPoint = cr.getInt(5);
		final TextView remainPointView = (TextView) findViewById(R.id.remainpoint);
		remainPointView.setText("" + remainPoint);
		// All values are already copied into fields, so the cursor and database can close before
		// any listener runs.
		cr.close();
		db.close();
		// Declared final so the anonymous listeners below can update them.
		final TextView plusHpView = (TextView) findViewById(R.id.plusHp);
		final TextView plusStrView = (TextView) findViewById(R.id.plusStr);
		final TextView plusIntView = (TextView) findViewById(R.id.plusInt);
		final TextView plusAgiView = (TextView) findViewById(R.id.plusAgi);
		final TextView plusLukView = (TextView) findViewById(R.id.plusLuk);

		ImageButton strPlusButton = (ImageButton) this
				.findViewById(R.id.strPlus1);
		strPlusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				// A plus click needs a free point and caps each stat's increase at 100; with
				// remainPoint 0 the click does nothing.
				if (upStr < 100 && remainPoint > 0) {
					remainPoint--;
					upStr++;
					remainPointView.setText("" + remainPoint);
					plusStrView.setText("" + upStr);
					// HP gains 5 per STR, 3 per INT, 4 per AGI and 2 per LUK point, recomputed
					// from all four totals so click order doesn't matter; e.g. 2 STR and 1 LUK
					// give 2*5 + 1*2 = 12.
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}
			}
		});
		ImageButton strMinusButton = (ImageButton) this
				.findViewById(R.id.strMinus1);
		strMinusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				// Minus only undoes points added on this screen, so a stat never drops below its
				// stored value.
				if (upStr > 0) {
					remainPoint++;
					upStr--;
					remainPointView.setText("" + remainPoint);
					plusStrView.setText("" + upStr);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}
			}
		});
		ImageButton intPlusButton = (ImageButton) this
				.findViewById(R.id.intPlus1);
		intPlusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				if (upInt < 100 && remainPoint > 0) {
					remainPoint--;
					upInt++;
					remainPointView.setText("" + remainPoint);
					plusIntView.setText("" + upInt);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}

			}
		});
		ImageButton intMinusButton = (ImageButton) this
				.findViewById(R.id.intMinus1);
		intMinusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				if (upInt > 0) {
					remainPoint++;
					upInt--;
					remainPointView.setText("" + remainPoint);
					plusIntView.setText("" + upInt);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}

			}
		});
		ImageButton agiPlusButton = (ImageButton) this
				.findViewById(R.id.agiPlus1);
		agiPlusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				if (upAgi < 100 && remainPoint > 0) {
					remainPoint--;
					upAgi++;
					remainPointView.setText("" + remainPoint);
					plusAgiView.setText("" + upAgi);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}
			}
		});
		ImageButton agiMinusButton = (ImageButton) this
				.findViewById(R.id.agiMinus1);
		agiMinusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				if (upAgi > 0) {
					remainPoint++;
					upAgi--;
					remainPointView.setText("" + remainPoint);
					plusAgiView.setText("" + upAgi);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}
			}
		});
		ImageButton lukPlusButton = (ImageButton) this
				.findViewById(R.id.lukPlus1);
		lukPlusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				if (upLuk < 100 && remainPoint > 0) {
					remainPoint--;
					upLuk++;
					remainPointView.setText("" + remainPoint);
					plusLukView.setText("" + upLuk);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}
			}
		});
		ImageButton lukMinusButton = (ImageButton) this
				.findViewById(R.id.lukMinus1);
		lukMinusButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) {
				if (upLuk > 0) {
					remainPoint++;
					upLuk--;
					remainPointView.setText("" + remainPoint);
					plusLukView.setText("" + upLuk);
					upHp = upStr * 5 + upInt * 3 + upAgi * 4 + upLuk * 2;
					plusHpView.setText("" + upHp);
				}
			}
		});

		Button okButton = (Button) this.findViewById(R.id.okButton);
		okButton.setOnClickListener(new OnClickListener() {
			// 創建監聽
			public void onClick(View v) { // 确定处理
				// 更新角色属性点
				DataBaseHelper dbHelper = new DataBaseHelper(context);
				SQLiteDatabase db = dbHelper.getWritableDatabase();

				ContentValues values = new ContentValues();
				// Saves stored value plus pending increase, e.g. STR 10 with upStr 3 becomes 13;
				// Points keeps whatever was left unspent.
				values.put("HP", hp + upHp);
				values.put("STR", str + upStr);
				values.put("INT", intel + upInt);
				values.put("AGI", agi + upAgi);
				values.put("LUK", luk + upLuk);
				values.put("Points", remainPoint);

				// The where clause limits the write to the row of the unit being edited.
				db.update("UNIT", values, "_id = " + unitID, null);

				db.close();
				Toast.makeText(context, "属性点使用了！", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		// 取消按钮
		Button backButton = (Button) this.findViewById(R.id.backButton);
		// Leaves without touching the database, so pending increases are discarded.
		backButton.setOnClickListener(new OnClickListener() {
			// 創建監聽

			public void onClick(View v) {
				// 取消处理
				finish();
			}
		});
	}
}
