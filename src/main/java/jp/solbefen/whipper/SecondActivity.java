/*
 * Shows the player's units from the UNIT table as a list and lets them open one unit's details or
 * hire a new unit. On each resume, createUnitList rebuilds the list and returns the unit count,
 * and createButton compares that count with a cap derived from the saved master level. It then
 * shows either the working hire button or its disabled counterpart.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SecondActivity extends ListActivity {
	/**
	 * Replaced with a new adapter each time the list is rebuilt in onResume.
	 */
	UnitParamListAdapter adapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// レイアウトを指定
		setContentView(R.layout.second);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Rebuilding on resume rather than in onCreate means units added or changed in other
		// screens appear after returning here.
		int unitNum=createUnitList();
		createButton(unitNum);
	}

	@Override

	protected void onListItemClick(ListView l,View v,int pos,long id){
		super.onListItemClick(l, v, pos, id);
		Intent intent= new Intent();
		intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.UnitDetail");
		// Only the list position is passed, not the row's _id, so UnitDetail must resolve the same
		// row order.
		intent.putExtra("UNITPOS", pos);
		startActivity(intent);
	}

	private int createUnitList(){
		// DBをオープンする
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		// カーソル変数
		Cursor cr = db.rawQuery("Select _id, Name, Class, Lv, Exp, Loyalty, Expiry, Icon, Points From UNIT",null);
		cr.moveToFirst();

		// リストを作成
		ArrayList<UnitParamInflater> unitList = new ArrayList<UnitParamInflater>();

		// テーブルのレコード分
		String kigen;
		// Advances the cursor once per row, so an empty table yields an empty list and a count of
		// 0.
		for(int cnt = 0; cnt < cr.getCount(); cnt++){
			UnitParamInflater unitdata = new UnitParamInflater();
			// LeftImage
			if(cr.getString(7).equals("")){
				// An empty Icon column means a custom image stored in app files as unit<_id>.bmp
				// (e.g. _id 3 reads unit3.bmp). Here -1 marks that a bitmap is used, and a read
				// failure falls back to the defaultmaster drawable.
				try {
					InputStream in = openFileInput("unit"+cr.getLong(0)+".bmp");
					Bitmap Photo = BitmapFactory.decodeStream(in);
					in.close();
					unitdata.setResourceLeft(-1);
					unitdata.setIconBitmap(Photo);
				} catch (IOException e) {
					unitdata.setResourceLeft(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
				}				
			}else{
				int iconId = getResources().getIdentifier(cr.getString(7), "drawable", getPackageName());
				unitdata.setResourceLeft(iconId);
			}
			unitdata.setInflaterTopLeft(cr.getString(1)); // TopLeftText

			//Expの算出
			String lvString;
			String expString;
			// Levels above 50 show a star and MAX. Otherwise the next threshold is Lv*100*Lv, so
			// Lv 4 with 700 exp shows "Exp: 700/1600".
			if(cr.getInt(3) > 50){
				lvString = "★";
				expString = "MAX";
			}else{
				lvString = ""+cr.getInt(3);
				expString = cr.getInt(4)+"/"+(cr.getInt(3)*100*cr.getInt(3));
			}

			unitdata.setInflaterBottom1Left(cr.getString(2)+" Lv: "
					+lvString); // Bottom1Left

			unitdata.setInflaterBottom1Middle("Exp: "+expString); // Bottom1Middle
			unitdata.setInflaterBottom1Right("忠诚度: " + cr.getInt(5)); // Bottom1Right

			//契約期限の表示
			if(cr.getLong(6) == 0){
				kigen = "契约期限: ∞";
				unitdata.setInflaterBottom2Left(kigen);
			}else{
				// Expiry holds epoch milliseconds, with 0 meaning unlimited; the expired flag is
				// only set for nonzero expiries already in the past.
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(cr.getLong(6));
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm");
				kigen = sdf.format(cal.getTime())+"";
				unitdata.setInflaterBottom2Left("契约期限: "+kigen);
				if(System.currentTimeMillis() > cr.getLong(6)){
					unitdata.setKigengire(true); // 期限切れフラグ
				}
				else {
					unitdata.setKigengire(false); // 期限切れフラグ
				}
			}
			// Attribute points appear only when positive; otherwise the top-right text stays
			// unset.
			if(cr.getInt(8) > 0){
				unitdata.setInflaterTopRight("属性点: "+cr.getInt(8)+" pt");
			}

			//Rightを表示
			unitdata.setInflaterRight(">");

			// リストに追加
			unitList.add(unitdata);

			// 次のレコードへ移動
			cr.moveToNext();
		}

		// ListViewに設定するAdapterの生成
		adapter = new UnitParamListAdapter(this, unitList);

		setListAdapter(adapter);

		// クローズ
		cr.close();
		// Both can be closed here because the adapter holds the built UnitParamInflater objects,
		// not the cursor.
		db.close();

		return unitList.size();
	}

	private void createButton(int unitNum){
		LinearLayout employButtonBack = (LinearLayout)findViewById(R.id.employButtonBack);	
		ImageButton employButton = (ImageButton) findViewById(R.id.employButton);
		LinearLayout employFalseButtonBack = (LinearLayout)findViewById(R.id.employFalseButtonBack);
		Button employFalseButton=(Button)findViewById(R.id.employFalseButton);
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A missing preference counts as level 0. The cap starts at 1 and grows by one above level
		// 0 and again above level 2, so level 2 allows 2 units and level 3 allows 3.
		int level = settings.getInt("masterLv", 0);
		int unitMax=1;
		if(level > 0){unitMax++;}
		if(level > 2){unitMax++;}

		// Below the cap, the working hire button is shown; at or above it, only the disabled
		// variant appears.
		if(unitNum<unitMax){
			employButtonBack.setVisibility(View.VISIBLE);	
			employButton.setVisibility(View.VISIBLE);
			employFalseButtonBack.setVisibility(View.GONE);
			employFalseButton.setVisibility(View.GONE);

			employButton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View arg0){
					Intent intent= new Intent();
					intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.UnitCreateActivity");
					startActivity(intent);
				}
			});
		}else{
			employButtonBack.setVisibility(View.GONE);
			employButton.setVisibility(View.GONE);
			employFalseButtonBack.setVisibility(View.VISIBLE);
			employFalseButton.setVisibility(View.VISIBLE);
		}
	}
}
