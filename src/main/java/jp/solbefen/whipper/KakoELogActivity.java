/*
 * Lists the EVENTLOG entries stored under one adventure log entry, chosen by the Kako and
 * ADVLOGPOS extras, and shows the TITLE extra as the window title. onCreate reads the extras,
 * calls PrintEventLog to query the rows and fill the list, then makes the back button finish the
 * activity. Each row's icon comes from a saved unit bitmap when the ICON column parses as a
 * number, and otherwise from a drawable of that name. The options menu works as in the other log
 * screens: it opens MenuList or saves a screenshot.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class KakoELogActivity extends ListActivity{

	/**
	 * Both default to 0 when the extra is missing. Together they select the event rows in
	 * PrintEventLog.
	 */
	private int kako, advLogPos;
	private String advLogTitle;
	private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
	private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kakoelog);
		
		Intent myIntent = getIntent(); 	//値の受け取り
		this.kako = myIntent.getIntExtra("Kako",0);
		this.advLogPos = myIntent.getIntExtra("ADVLOGPOS",0);
		this.advLogTitle = myIntent.getStringExtra("TITLE");
		
		setTitle(advLogTitle);
		
		PrintEventLog();
		
        Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View arg0) {
              finish();
            }
        });
	}
	
	public void PrintEventLog(){
		
		KakoLogDataBaseHelper dbHelper = new KakoLogDataBaseHelper(this);
		SQLiteDatabase kakodb = dbHelper.getReadableDatabase();

		Cursor cr = kakodb.rawQuery(
				"Select LOGTOP, LOGBOTTOM, ICON " +
				"From EVENTLOG " +
				"Where Kako = " + kako + " " +
				"And ALOGID = " + advLogPos, null);
		
		// With an empty result moveToFirst fails, but the loop then runs zero times, so an empty
		// adapter is still set.
		cr.moveToFirst();
				
		ArrayList<LogInflater> itemInflaterList = new ArrayList<LogInflater>();
		
		for(int cnt=0;cnt<cr.getCount();cnt++){
			LogInflater dtoHoge = new LogInflater();
			
			// 数値のアイコンは保存済みのユニット画像、それ以外はdrawable名
			Bitmap Photo;
			InputStream in;
			// A numeric ICON such as "42" opens the private file unit42.bmp. Long.parseLong drops
			// leading zeros, so "007" opens unit7.bmp.
			try{
				in = this.openFileInput("unit"+Long.parseLong(cr.getString(2))+".bmp");
				Photo = BitmapFactory.decodeStream(in); 
				in.close();
				dtoHoge.setIconBitmap(Photo);
				// -1 is the resource id that ItemInflaterListAdapter treats as "show the bitmap".
				// The same meaning is used here.
				dtoHoge.setResourceLeft(-1);
			}catch(IOException e){
				// The ICON value was a number, but its file could not be opened or read, so the
				// defaultmaster drawable is shown.
				dtoHoge.setResourceLeft(getResources().getIdentifier("defaultmaster","drawable",getPackageName()));
			}catch(NumberFormatException e){
				// A non-numeric ICON is taken as a drawable name. An unknown name resolves to 0.
				dtoHoge.setResourceLeft(getResources().getIdentifier(cr.getString(2),"drawable",getPackageName()));
			}
			dtoHoge.setTextTop(cr.getString(0));
			dtoHoge.setTextBottom1(cr.getString(1));
			
			itemInflaterList.add(dtoHoge);
			cr.moveToNext();		
		}
		
		// アダプタを作成
		LogInflaterListAdapter adapter = new LogInflaterListAdapter(this, itemInflaterList);
		// アダプタを設定
		setListAdapter(adapter);
		
		// The list objects already hold every value, so the cursor and database are closed once
		// the adapter is set.
		cr.close();
		kakodb.close();
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_ID_MENU1, 0, "设定")
			.setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(0, MENU_ID_MENU2, 0, "截图保存")
			.setIcon(android.R.drawable.ic_menu_save);
		return super.onCreateOptionsMenu(menu);
	}

	// オプションメニューアイテム選択時処理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case MENU_ID_MENU1:
			Intent intent = new Intent().setClass(this,jp.solbefen.whipper.MenuList.class);
			startActivity(intent);
			ret = true;
			break;
		case MENU_ID_MENU2:
			View v = getListView().getRootView();
			v.setDrawingCacheEnabled(true);  
			Bitmap screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);    

			if(screenshot != null) {
		        ContentResolver cr_save = getApplicationContext().getContentResolver();
		        SaveImage.addImageAsApplication(cr_save, screenshot);
		        Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
			}
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
}
