/*
 * Lists the last ADVLOG entry of each recent adventure, counting from the kakoNum value in the
 * settings preferences back through ten earlier numbers. Each adventure that has at least one
 * entry adds a LogInflater row to itemList and its Kako number to kakoNumList. A tapped position
 * therefore maps straight to its adventure. Tapping opens KakoALogActivity for that adventure with
 * the row's top text as its title. The options menu opens MenuList or saves a screenshot.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class KakoLog extends ListActivity{

	/**
	 * Parallel to kakoNumList: index i of both lists describes the same adventure. Both are filled
	 * together, only for adventures that have entries.
	 */
	ArrayList<LogInflater> itemList;
	ArrayList<Integer> kakoNumList;
	private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
	private static final int MENU_ID_MENU2 = Menu.FIRST + 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.kakolog);
		String versionName="";

        PackageManager pm = getPackageManager();
        PackageInfo info;
        try {
        	info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
        	versionName+=info.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	        versionName+="0";
	    }

	    setTitle("Whipper+   v"+versionName);
		
	    Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View arg0) {
              finish();
            }
        });		
			
		this.itemList = new ArrayList<LogInflater>();
		this.kakoNumList = new ArrayList<Integer>();
	    
	    SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
		// The newest adventure number, 0 when nothing has been stored yet.
		int kakoNum = settings.getInt("kakoNum", 0);
	    
		KakoLogDataBaseHelper dbHelper = new KakoLogDataBaseHelper(this);
	    SQLiteDatabase kakoDb =  dbHelper.getReadableDatabase();
	
	    // 最新から過去11件分の冒険の最終ログを一覧にする
	    for(int current = kakoNum;kakoNum-current<=10;current--){
	
	    	// The loop runs while kakoNum minus current is at most 10. With kakoNum 15 it queries
	    	// 15 down to 5. With the default 0 it queries 0 down to -10.
	    	Cursor kakoCr = kakoDb.rawQuery(
				"Select Time, LogTop, LogBottom, Icon " +
				"From ADVLOG " +
				"Where Kako = " + current + " " +
				"Order by AlogID", null);
			
	    
			// moveToLast picks the row with the highest AlogID, which is the adventure's final
			// entry. An adventure with no rows adds nothing, so the list can hold fewer than
			// eleven rows.
			if(kakoCr.moveToLast()){
				LogInflater iteminflater = new LogInflater();
				int iconId = getResources().getIdentifier(kakoCr.getString(3),"drawable",getPackageName());
				iteminflater.setResourceLeft(iconId);
	
				SimpleDateFormat sdf =	new SimpleDateFormat("HH:mm");
				iteminflater.setTextTop(sdf.format(kakoCr.getLong(0))+" "+kakoCr.getString(1));
				iteminflater.setTextBottom1(kakoCr.getString(2));
				// "≫" marks the row as opening that adventure's full log.
				iteminflater.setTextRight("≫");
				itemList.add(iteminflater);
				kakoNumList.add(current);
	
			}
	    	kakoCr.close();
	    }
	    
	    kakoDb.close();
	    
		LogInflaterListAdapter adapter = new LogInflaterListAdapter(this,itemList);
		setListAdapter(adapter);
	}

	@Override
	protected void onListItemClick(ListView l,View v,int pos,long id){
		super.onListItemClick(l, v, pos, id);

	    //次のアクティビティを起動。
	    Intent intent = new Intent().setClass(this,jp.solbefen.whipper.KakoALogActivity.class);
	    // kakoNumList shares its index with itemList, so pos gives the adventure number shown in
	    // the tapped row.
	    intent.putExtra("Kako", kakoNumList.get(pos));
	    // The row's top text is passed on as the title shown by KakoALogActivity.
	    intent.putExtra("Title", itemList.get(pos).getTextTop());
	    startActivity(intent);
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
