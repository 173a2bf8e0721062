/*
 * Shows every ADVLOG entry of one adventure, chosen by the Kako extra of the starting intent,
 * under the title passed in the Title extra. onCreate sets the window title from the package
 * version name, reads the extras, and calls PrintAdvLog. PrintAdvLog queries the log database,
 * builds one LogInflater per row and installs a LogInflaterListAdapter. Tapping a row opens
 * KakoELogActivity with the same Kako number and the tapped position. The options menu opens
 * MenuList or saves a screenshot of the window through SaveImage.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class KakoALogActivity extends ListActivity{
	
	/**
	 * The adventure number, taken from the intent with a default of 0. It filters the query and is
	 * passed on to KakoELogActivity.
	 */
	private int kako;
	/**
	 * Assigned only when the query returns at least one row. onListItemClick reads the tapped
	 * row's top text from it.
	 */
	private LogInflaterListAdapter adapter;
	private String advTitle;
	
	/**
	 * Both ids lie above Menu.FIRST. They are added in onCreateOptionsMenu and matched in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
	private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kakoalog);
		String versionName="";

        PackageManager pm = getPackageManager();
        PackageInfo info;
        // When the package cannot be found, the version becomes "0" and the title reads v0.
        try {
        	info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        	versionName+=info.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        versionName+="0";
	    }

	    setTitle("Whipper+   v"+versionName);

		Intent myIntent = getIntent(); 	//値の受け取り
		this.kako = myIntent.getIntExtra("Kako",0);
		this.advTitle = myIntent.getStringExtra("Title");
		
		TextView title = (TextView)findViewById(R.id.advTitle);
		title.setText(advTitle);
		PrintAdvLog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
	}
	
	@Override
	protected void onListItemClick(ListView l,View v,int pos,long id){
		super.onListItemClick(l, v, pos, id);

		Intent intent = new Intent();
		intent.setClassName("jp.solbefen.whipper", "jp.solbefen.whipper.KakoELogActivity");
		intent.putExtra("Kako", this.kako);
		// The tapped list position is sent as ADVLOGPOS, and KakoELogActivity matches it against
		// the ALOGID column. A row's position in this AlogID-ordered list must therefore equal its
		// AlogID for the matching events to appear.
		intent.putExtra("ADVLOGPOS", pos);
		// The row's top text becomes the window title of the event screen.
		intent.putExtra("TITLE", adapter.getItem(pos).getTextTop());
		startActivity(intent);
	}
	
	/**
	 * Returns the number of rows put in the list, which is 0 when the adventure has no entries.
	 */
	public int PrintAdvLog(){
		ArrayList<LogInflater> itemInflaterList = new ArrayList<LogInflater>();
		KakoLogDataBaseHelper dbHelper = new KakoLogDataBaseHelper(this);
		SQLiteDatabase kakodb = dbHelper.getReadableDatabase();
	
		Cursor cr = kakodb.rawQuery(
				"Select Time, LogTop, LogBottom, Icon " +
				"From ADVLOG " +
				"Where Kako = " + kako + " " +
				"Order by AlogID", null);
		
		// On an empty result moveToFirst is false. In that case no adapter is set and the return
		// button gets no listener.
		if (cr.moveToFirst()) {
			for (int cnt = 0; cnt < cr.getCount(); cnt++) {
				LogInflater dtoHoge = new LogInflater();
				// The Icon column holds a drawable name, which getIdentifier resolves in this
				// package. A name that does not exist yields 0.
				dtoHoge.setResourceLeft(getResources().getIdentifier(cr.getString(3),"drawable",getPackageName()));
				SimpleDateFormat sdf =	new SimpleDateFormat("HH:mm");
				// Time is read as milliseconds and formatted as hours and minutes in the default
				// time zone. For example, an entry at 14:05 with LogTop "Start" shows as "14:05
				// Start".
				dtoHoge.setTextTop(sdf.format(cr.getLong(0))+" "+cr.getString(1));
				dtoHoge.setTextBottom1(cr.getString(2));
				// The ">" on the right marks each row as opening a further list.
				dtoHoge.setTextRight(">");

				itemInflaterList.add(dtoHoge);
				cr.moveToNext();
			}

			Button returnButton = (Button)findViewById(R.id.returnButton);
			returnButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					finish();
				}
			});		
			// アダプタを作成
			adapter = new LogInflaterListAdapter(this, itemInflaterList);
			// アダプタを設定
			setListAdapter(adapter);

		}
		
		// The rows have already been copied into LogInflater objects, so the adapter no longer
		// needs the cursor or the database.
		cr.close();
		kakodb.close();
		return itemInflaterList.size();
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
			// The drawing cache of the root view is turned on only while the bitmap is taken. If
			// the cache is null, nothing is saved and the failure toast is shown instead.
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
			// Ids other than the two added here go to the default handling.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}
}
