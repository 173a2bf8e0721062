/*
 * Shows one dungeon's record from the local database and lets the player raise or lower its
 * wairoNum count by spending material item 105, whose stock is held in mitsuNum. onCreate reads
 * the master level and the dungeon id, then wires buttons whose handlers write to the DUNGEON and
 * MYMATERIAL tables and call onResume to redraw. onResume re-reads the row and the item 105 stock
 * into the wairoNum and mitsuNum fields, and the handlers test those fields. The wairoNum controls
 * are shown only from master level 6, and the options menu opens MenuList or saves a screenshot.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class BookDungeonDetail extends Activity{
	
	/**
	 * Taken from the "dungeonID" extra, or 0 when it is absent, and used as the _id in every query
	 * and update on this screen.
	 */
	private int dungeonID;
	private TextView dungeonName;
	/**
	 * Star count for this dungeon, loaded by onResume from column 1 of its DUNGEON row; the
	 * buttons change it and write it back.
	 */
	private int wairoNum;
	/**
	 * Stock of material item 105, reset to 0 on each onResume before it is read, so a missing
	 * MYMATERIAL row counts as none.
	 */
	private int mitsuNum;
	/**
	 * Menu.FIRST is 1, so the two menu ids are 2 and 3.
	 */
	private static final int MENU_ID_MENU1 = Menu.FIRST +1;
	private static final int MENU_ID_MENU2 = Menu.FIRST +2;
	/**
	 * The "masterLv" preference, defaulting to 0, which decides in onResume whether the wairoNum
	 * controls are shown.
	 */
	private int level;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookdungeondetail);
        
        SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        level = sp.getInt("masterLv", 0);
        
        this.setTitle("迷宫数据");
        
        Intent myIntent = getIntent();
        dungeonID = myIntent.getIntExtra("dungeonID", 0);
        
        Button minusButton = (Button)findViewById(R.id.minusButton);
        // Lowers wairoNum by one and stores it; the spent item 105 is not given back. At 0 the
        // handler only shows a toast.
        minusButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				if (wairoNum > 0){
					wairoNum--;
					DataBaseHelper dbHelper = new DataBaseHelper(getApplicationContext());
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					ContentValues wairoValues = new ContentValues();
					wairoValues.put("WairoNum", wairoNum);
					db.update("DUNGEON", wairoValues, "_id = "+ dungeonID, null);
					db.close();
					// onResume is called directly so the labels and both counts are reloaded from
					// the rows just written.
					onResume();
				}
				else {
					Toast.makeText(getApplicationContext(), "无法减少！", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        Button plusButton = (Button)findViewById(R.id.plusButton);
        plusButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// A star needs room under the cap of 3 and at least one unit of item 105; both
				// tables are then updated through the same open database.
				if (wairoNum < 3 && mitsuNum > 0){
					wairoNum++;
					mitsuNum--;
					DataBaseHelper dbHelper = new DataBaseHelper(getApplicationContext());
					SQLiteDatabase db = dbHelper.getReadableDatabase();
					ContentValues wairoValues = new ContentValues();
					wairoValues.put("WairoNum", wairoNum);
					db.update("DUNGEON", wairoValues, "_id = "+ dungeonID, null);
					ContentValues mitsuValues = new ContentValues();
					mitsuValues.put("Num", mitsuNum);
					db.update("MYMATERIAL", mitsuValues, "ItemID = " + 105, null);
					db.close();
					onResume();
				}
				else if (mitsuNum <= 0){
					Toast.makeText(getApplicationContext(), "没有叫蜜了！", Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(getApplicationContext(), "无法增加了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	
    	DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db;
		db = dbHelper.getReadableDatabase();
		// The cursor stays open until the end of the method because column 2 is read later as the
		// clear count.
		Cursor dbCr = db.rawQuery("Select * From DUNGEON Where _id = " + dungeonID,null);
		dbCr.moveToFirst();

		DungeonData dd = new DungeonData();
		wairoNum = dbCr.getInt(1);
		// The name, deepest floor and monster level shown below all come from this DungeonData,
		// built from the id and the star count.
		dd.initDungeonData(dungeonID,wairoNum);
		
		dungeonName = (TextView)findViewById(R.id.dungeonName);
		dungeonName.setText(dd.getName());
		
		TextView floor;
		floor = (TextView)findViewById(R.id.maxfloor);
		floor.setText(dd.getMaxFloor() + "层");
		
		TextView monLv;
		monLv = (TextView)findViewById(R.id.monLv);
		monLv.setText("" + dd.getDungeonLv());
		
		String mitsuStateString = "";
		// Values 1 to 3 show that many stars; 0 or any other value shows the "none" text.
		switch (wairoNum){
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
			mitsuStateString = "没有";
			break;
		}
		
		TextView mitsuState;
		mitsuState = (TextView)findViewById(R.id.mitsu);
		mitsuState.setText(mitsuStateString);
		
		// Item 105 is the same material that the plus button spends and writes back.
		Cursor mitsucr = db.rawQuery("Select Num From MYMATERIAL Where ItemID = 105",null);
		mitsuNum = 0;
		if (mitsucr.moveToFirst()){
			mitsuNum = mitsucr.getInt(0);
		}
		TextView mitsuNumView = (TextView)findViewById(R.id.mitsuNum);
		mitsuNumView.setText("剩余叫蜜:" + mitsuNum);
		// Both branches set every view's visibility, so the star controls follow the current level
		// each time the screen resumes.
		if (level >= 6){
			findViewById(R.id.viewMitsu).setVisibility(View.VISIBLE);
			findViewById(R.id.viewMitsuButton).setVisibility(View.VISIBLE);	
			mitsuNumView.setVisibility(View.VISIBLE);
			findViewById(R.id.viewMitsuSeparator).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.viewMitsu).setVisibility(View.GONE);
			findViewById(R.id.viewMitsuButton).setVisibility(View.GONE);	
			findViewById(R.id.mitsuNum).setVisibility(View.GONE);
			findViewById(R.id.viewMitsuSeparator).setVisibility(View.GONE);
		}
		TextView clearNum;
		clearNum = (TextView)findViewById(R.id.clearNum);
		clearNum.setText("" + dbCr.getInt(2));
		
		mitsucr.close();
		dbCr.close();
		db.close();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
	    menu.add(0, MENU_ID_MENU1, 0, "设定").setIcon(android.R.drawable.ic_menu_preferences);
	    menu.add(0, MENU_ID_MENU2, 0, "截图保存").setIcon(android.R.drawable.ic_menu_save);
	    return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	boolean ret;
    	switch (item.getItemId()){
    	case MENU_ID_MENU1:
    		Intent intent = new Intent().setClass(this, MenuList.class);
	    	startActivity(intent);
    		ret = true;
    		break;
    	case MENU_ID_MENU2:
    		// The root view covers the whole window. Disabling the drawing cache discards its
    		// bitmap, so createBitmap copies it first. A null cache leads to the failure toast,
    		// and the copy is passed with the content resolver to SaveImage.addImageAsApplication.
    		View v = dungeonName.getRootView();
            v.setDrawingCacheEnabled(true);
            Bitmap screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            if(screenshot != null){
                ContentResolver cr_save = getApplicationContext().getContentResolver();
                SaveImage.addImageAsApplication(cr_save, screenshot);
                Toast.makeText(this, "已保存",
                    Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(this, "失败",
                    Toast.LENGTH_LONG).show();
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
