/*
 * Shows one adventure's event log as a list. onCreate reads the slot, log position and title from
 * the launching intent. PrintEventLog then queries table EVENTLOG<slot> for rows whose ALOGID
 * equals the position, turns each row into a LogInflater with two text lines and an icon, and
 * hands the list to LogInflaterListAdapter. The options menu either opens the MenuList settings
 * screen or saves a screenshot through SaveImage.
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

public class ELogActivity extends ListActivity {
	private int advSlot;
	private int advLogPos;
	private String advLogTitle;
	
	//菜单序号
	/** settings */
	private static final int MENU_ID_MENU1 = Menu.FIRST+1;
	/** savescreen */
	private static final int MENU_ID_MENU2 = Menu.FIRST+2;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elog);
        
        /** 接收数据 */
        Intent myIntent = getIntent();
        // Missing extras default to 0, which selects table EVENTLOG0 and ALOGID 0.
        advSlot = myIntent.getIntExtra("ADVSLOT", 0);
        advLogPos = myIntent.getIntExtra("ADVLOGPOS", 0);
        advLogTitle = myIntent.getStringExtra("TITLE");
        setTitle(advLogTitle);
        PrintEventLog();
        
        //返回按钮
        Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ELogActivity.this.finish();
			}        	
        });
    }

	/**
     *  显示历险地点的事件记录 
     */
	public void PrintEventLog() {
		DataBaseHelper dbHelper	= new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		// The table name is built by appending the slot number. Slot 2 with position 5 gives "...
		// From EVENTLOG2 Where ALOGID = 5". Columns 0, 1 and 2 are read below as top text, bottom
		// text and icon.
		Cursor cr = db.rawQuery("Select LOGTOP, LOGBOTTOM, ICON From EVENTLOG" 
				+ advSlot
				+ " Where ALOGID = "
				+ advLogPos, null);
		cr.moveToFirst();
		
		ArrayList<LogInflater> itemInflaterList = new ArrayList<LogInflater>();
		// The loop runs getCount times, so an empty result gives an empty list and the cursor is
		// never read.
		for(int cnt=0; cnt<cr.getCount(); cnt++) {
			LogInflater dtoHoge = new LogInflater();
			//读取可变的怪物图片
			try {
				// The ICON column holds either a number or a drawable name. A number loads
				// "unit<n>.bmp" from the app's private files, and parseLong normalises it, so
				// "007" opens "unit7.bmp". A non-numeric value throws NumberFormatException and is
				// looked up as a drawable name, where getIdentifier returns 0 if nothing matches.
				try {
					InputStream in = openFileInput("unit" + Long.parseLong(cr.getString(2)) +".bmp");
					Bitmap photo = BitmapFactory.decodeStream(in);
					in.close();
					dtoHoge.setIconBitmap(photo);
					dtoHoge.setResourceLeft(-1);//标记使用位图图标
				} catch (IOException e) {
					// If the bitmap file is missing or cannot be read, the icon falls back to the
					// "defaultmaster" drawable.
					dtoHoge.setResourceLeft(getResources().
							getIdentifier("defaultmaster", "drawable", getPackageName()));
				}
			} catch (NumberFormatException e) {
				//如果是drawable的名称，获取R.drawable.~的参数
				dtoHoge.setResourceLeft(getResources().
						getIdentifier(cr.getString(2), "drawable", getPackageName()));
			}
			dtoHoge.setTextTop(cr.getString(0));
			dtoHoge.setTextBottom1(cr.getString(1));
			
			itemInflaterList.add(dtoHoge);
			// Advances to the next row only after the current one has been copied, so every row
			// becomes exactly one list item.
			cr.moveToNext();
		}
		LogInflaterListAdapter adapter = 
			new LogInflaterListAdapter(this, itemInflaterList);
		
		setListAdapter(adapter);
		
		// The cursor and database can be closed here because each row's values were already copied
		// into the list.
		cr.close();
		db.close();
	}

	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ID_MENU1, 0, "设定").setIcon(android.R.drawable.ic_menu_preferences);
        menu.add(0, MENU_ID_MENU2, 0, "截图保存").setIcon(android.R.drawable.ic_menu_save);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	boolean ret = true;
        switch (item.getItemId()) {
        case MENU_ID_MENU1:
    		Intent intent = new Intent().setClass(this, MenuList.class);
            startActivity(intent);
            ret = true;
            break;
        case MENU_ID_MENU2:
        	// The drawing cache is copied with createBitmap before the cache is disabled, because
        	// disabling it drops the cached bitmap. A null cache leads to the failure toast.
        	View v = this.getListView().getRootView();
        	v.setDrawingCacheEnabled(true);
        	Bitmap screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
        	v.setDrawingCacheEnabled(false);
        	
        	if(screenshot != null) {
        		ContentResolver cr_save = getApplicationContext().getContentResolver();
        		SaveImage.addImageAsApplication(cr_save, screenshot);
        		Toast.makeText(this,"已保存",Toast.LENGTH_LONG).show();
        	} else {
        		Toast.makeText(this,"失败",Toast.LENGTH_LONG).show();
        	}
        	ret = true;
            break;
        default:
        	// Menu items not handled here fall through to the default handling.
        	ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
}
