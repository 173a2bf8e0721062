/*
 * Shows the guidebook's chapter list under a title that carries the app version, and opens
 * BookBoukenDetail for the chapter tapped. Two extra chapters appear only when the stored masterLv
 * setting is above 1. The options menu opens the settings list or saves a screenshot of the
 * current screen.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class BookBouken extends ListActivity {
	ArrayAdapter<String> adapter;
	private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
	private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookbouken);
		
		String version_name = "";
		// package info
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(this.getPackageName(),
                                                          PackageManager.GET_META_DATA);
            // Version text comes from the package manager; if the package cannot be found the
            // title shows "0" instead.
            version_name = version_name + info.versionName;
        } catch (NameNotFoundException e1) {
            version_name = version_name + "0";
        }
		
		// タイトルに表示
		setTitle("Whipper+   v" + version_name);

		// 读取设定
		SharedPreferences pref = getSharedPreferences("settings", Context.MODE_PRIVATE);// 读取值
		// Defaults to 0 when the setting has never been saved, which keeps the extra chapters
		// hidden.
		int masterLv = pref.getInt("masterLv", 0);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1);
		adapter.add("关于这本书");
		adapter.add("Whipper是什么职业?");
		adapter.add("首先要做什么?");
		adapter.add("冒险不顺利时");
		adapter.add("还是不够顺利！");
		adapter.add("专栏：关于这个世界");
		// The extra chapters are appended last, so positions 0 to 5 name the same chapters whether
		// or not they are shown.
		if (masterLv > 1) {
			adapter.add("冒险者的资质相关");
			adapter.add("迷宫推荐等级相关");
		}
	
		setListAdapter(adapter);
	}

	/** リスト表示項目の選択時の処理 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// 次画面へ
		Intent intent = new Intent().setClass(this, BookBoukenDetail.class);
		// The list position is sent as the page number, so the detail screen's pages follow the
		// order in which the items were added above.
		intent.putExtra("PAGENUM", position); // 第几页
		intent.putExtra("TITLE", adapter.getItem(position));
		startActivity(intent);
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	    menu.add(Menu.NONE, MENU_ID_MENU1, Menu.NONE, "设定").setIcon(
	            android.R.drawable.ic_menu_preferences);// 设置
	    menu.add(Menu.NONE, MENU_ID_MENU2, Menu.NONE, "截图保存")
				.setIcon(android.R.drawable.ic_menu_save);
	    return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret;
	    // 选择项
	    switch (item.getItemId()) {
	        case MENU_ID_MENU1:// 设置
	        {
				Intent intent = new Intent().setClass(this, MenuList.class);
				startActivity(intent);
	            ret = true;
	            break;
	        }
	        case MENU_ID_MENU2:// 截图保存
	        {
	        	// 获得从屏幕上的截图
	        	View v = getListView().getRootView(); 
				v.setDrawingCacheEnabled(true);
				// getDrawingCache can return null; the bitmap is copied so the saved image no
				// longer depends on the cache once it is switched off on the next line.
				Bitmap bmp = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
				v.setDrawingCacheEnabled(false);
				if(bmp != null){
					ContentResolver cr_save = getApplicationContext()  .getContentResolver();
					SaveImage.addImageAsApplication(cr_save,bmp);
					Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
				}
				
	            ret = true;
	            break;
	        }
	        default:
	            // Items not added by this screen go to the default handling.
	            ret = super.onOptionsItemSelected(item);
	            break;
	    }
	    return ret;
	}
}
