/*
 * Lists every monster whose kill count is above zero in the MONSTER table, one two-line row each
 * with the monster's name and kill count. onCreate fills three parallel lists in cursor order:
 * display maps for the SimpleAdapter, monster IDs, and kill counts. onListItemClick relies on that
 * shared order to pass the tapped row's ID and kill count to BookMonsterDetail. The options menu
 * opens MenuList or saves a screenshot of the window through SaveImage.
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
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//-------------------------------
// 已讨伐怪物的一览画面
//-------------------------------

public class BookMonster extends ListActivity {

	// 列表数据
	List<Map<String, String>> retDataList;
	
	/**
	 * idList and killList stay index-aligned with retDataList, so index i of each describes the
	 * same row and a list position maps straight to that monster's ID and kill count.
	 */
	List<Integer> idList;
	List<Integer> killList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmonster);
		
    	// 设置版本号
    	String version = "";
    	PackageManager pm = getPackageManager();
    	try {
    	    PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
    	    version = version + pi.versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		// If the package lookup fails, the title still shows a version, "v0".
    		version = version + "0";
    	}
		setTitle("Whipper+" + "   " + "v" + version);
		
		// DB中读取杀戮过的怪物数据
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// With Select *, columns are read by position: the loop takes column 0 as the monster ID
		// and column 1 as the kill count, so the table's column order must match that. Rows with
		// zero kills are left out here.
		String sql = "Select * From MONSTER Where Kill > 0";
		Cursor dbCr = db.rawQuery(sql, null);
		// The loop runs getCount() times and advances with moveToNext, so an empty result skips
		// the body and shows an empty list.
		dbCr.moveToFirst();
		
		// A single Monster is reused for every row; initMonsterData runs before getName each time,
		// so the name always belongs to the current row's ID.
		Monster mon = new Monster();
		retDataList = new ArrayList<Map<String, String>>();
		idList = new ArrayList<Integer>();
		killList = new ArrayList<Integer>();
		
		for(int i = 0; i < dbCr.getCount(); i++){
			mon.initMonsterData(dbCr.getInt(0), 1);
			
			Map<String, String> monsterdata = new HashMap<String,String>();
			monsterdata.put("title", mon.getName());
			monsterdata.put("comment", "讨伐数:" + dbCr.getInt(1));
			
		    retDataList.add(monsterdata);
			idList.add(dbCr.getInt(0));
			killList.add(dbCr.getInt(1));
			
			dbCr.moveToNext();
		}
			
		// The cursor and database can be closed here because the adapter only reads the in-memory
		// maps built above.
		dbCr.close();
		db.close();
		
		// 设置列表数据
		SimpleAdapter adapter =
			new SimpleAdapter(this, 
				retDataList, 
				android.R.layout.simple_list_item_2,
				new String[] {"title", "comment"}, 
			
				new int[] {android.R.id.text1,
						   android.R.id.text2});
		setListAdapter(adapter);
		
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
	    
	    super.onListItemClick(l, v, pos, id);
	    
	    // 转移至怪物详情
	    Intent intent = new Intent().setClass(this, BookMonsterDetail.class);
	    
	    // pos indexes idList and killList directly, which holds because the adapter rows were
	    // built in the same order.
	    intent.putExtra("MonID", idList.get(pos));
	    intent.putExtra("Kill", killList.get(pos));
	    
	    startActivity(intent);
	    
	}
	
    // 菜单ID
    private static final int MENU_ID_MENU1 = Menu.FIRST + 1;      // 设定
    /**
     * Item IDs start at Menu.FIRST + 1; any other ID falls to the default branch and is handled by
     * the superclass.
     */
    private static final int MENU_ID_MENU2 = Menu.FIRST + 2;      // 保存截屏
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    
        menu.add(0, MENU_ID_MENU1, 0, "设定").setIcon(android.R.drawable.ic_menu_preferences);
        menu.add(0, MENU_ID_MENU2, 0, "截图保存").setIcon(android.R.drawable.ic_menu_save);
        return(super.onCreateOptionsMenu(menu));
        
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    
        boolean ret = true;

        switch(item.getItemId()){
    
	        case MENU_ID_MENU1:
	        
		        // 转移至设定画面
		        Intent intent = new Intent().setClass(this, MenuList.class);
		        startActivity(intent);
		        break;
	        
	        case MENU_ID_MENU2:
	        
	        	// 获取根视图(截屏)
	    		View v = getListView().getRootView();
	        	
	        	// 截屏
	    		v.setDrawingCacheEnabled(true);
	    		// The drawing cache is enabled only around the capture; a null cache leaves
	    		// screenshot null and leads to the failure toast instead of a save.
	    		Bitmap screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
	    		v.setDrawingCacheEnabled(false);
	    		
	    		if(screenshot != null){
	    			// 准备保存
	    			ContentResolver cr_save = getApplicationContext().getContentResolver();
	    			
	    			// 保存截屏
	    			SaveImage.addImageAsApplication(cr_save, screenshot);
	    		
	    			Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show();
	    		} else {
	    			Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
	    		}
	    		break;
	    		
	        default:
	        	ret = super.onOptionsItemSelected(item);
	        	break;
        }
        
        // true for the two items handled here, otherwise whatever the superclass returned.
        return ret;
        
    }
	
}
