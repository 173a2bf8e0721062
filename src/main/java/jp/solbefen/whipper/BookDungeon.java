/*
 * Lists every dungeon with a ClearNum above 0, showing its name with difficulty stars, monster
 * level and clear count, and opens BookDungeonDetail for the one tapped. onResume rebuilds the
 * list from the DUNGEON table each time the screen shows, so counts stay current after returning
 * from other screens. idList is filled in step with retDataList, so a list position maps straight
 * to a dungeon id. The options menu opens the settings list or saves a screenshot of the current
 * screen.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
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

public class BookDungeon extends ListActivity {

	private final static int MENU_ID_MENU1 = Menu.FIRST + 1;
	private final static int MENU_ID_MENU2 = Menu.FIRST + 2;
	// 获取数据一览
	List<Map<String, String>> retDataList;
	// idList
	List<Integer> idList;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookdungeon);

		String version_name = "";
		// package info
		PackageManager pm = getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(this.getPackageName(),
					PackageManager.GET_META_DATA);
			// Falls back to "0" in the title if the package info cannot be read.
			version_name = version_name + info.versionName;
		} catch (NameNotFoundException e1) {
			version_name = version_name + "0";
		}

		// タイトルに表示
		setTitle("Whipper+   v" + version_name);
	}

	// 复数次调用
	@Override
	protected void onResume() {
		super.onResume();

		// データを取得
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// 通关次数>0
		Cursor dbCr = db
				.rawQuery("Select * From DUNGEON Where ClearNum > 0", null);
		// The loop runs getCount() times, so an empty result shows an empty list without reading
		// the cursor.
		dbCr.moveToFirst();
		DungeonData dd = new DungeonData();
		retDataList = new ArrayList<Map<String, String>>();
		idList = new ArrayList<Integer>();
		for (int i = 0; i < dbCr.getCount(); i++) {
			// One DungeonData is reused for every row; column 0 is used as the dungeon id and
			// column 1 also picks the star suffix below.
			dd.initDungeonData(dbCr.getInt(0), dbCr.getInt(1));
			// リスト表示用
			Map<String, String> dungeondata = new HashMap<String, String>();

			String mitsuString = "";
			// A value of 1, 2 or 3 adds that many stars; any other value leaves the name without
			// stars.
			switch (dbCr.getInt(1)) {
			case 1:
				mitsuString = "★";
				break;
			case 2:
				mitsuString = "★★";
				break;
			case 3:
				mitsuString = "★★★";
				break;
			}
			dungeondata.put("title", dd.getName() + mitsuString);
			// Column 2 of the row is shown as the clear count.
			dungeondata.put("comment", "怪物等级:" + dd.getDungeonLv() + " 讨伐次数:"
					+ dbCr.getInt(2));
			retDataList.add(dungeondata);
			// Added at the same index as the display entry, which onListItemClick depends on.
			idList.add(dbCr.getInt(0));
			dbCr.moveToNext();
		}
		dbCr.close();
		db.close();
		// 适配器建立
		SimpleAdapter adapter = new SimpleAdapter(this,
				retDataList, // データの参照先
				android.R.layout.simple_list_item_2, // ビューのリソースID
				new String[] { "title", "comment" }, // リソースのキーマップ
				new int[] { android.R.id.text1, android.R.id.text2 } // ListViewへのデータバインド
		);
		// 设定适配器
		setListAdapter(adapter);
	}

	// 列表项目选择时
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// 次画面へ
		Intent intent = new Intent().setClass(this, BookDungeonDetail.class);
		// 传入迷宫ID
		intent.putExtra("dungeonID", idList.get(position));
		// The id is taken from idList rather than the row id, because the SimpleAdapter rows hold
		// only display text.
		startActivity(intent);
	}

	// 创建MENU
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, MENU_ID_MENU1, Menu.NONE, "设定").setIcon(
				android.R.drawable.ic_menu_preferences);// 设置
		menu.add(Menu.NONE, MENU_ID_MENU2, Menu.NONE, "截图保存")
				.setIcon(android.R.drawable.ic_menu_save);
		return super.onCreateOptionsMenu(menu);
	}

	// 选择MENU时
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
				// longer depends on the cache after it is switched off.
				Bitmap bmp = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
				v.setDrawingCacheEnabled(false);
				if (bmp != null) {
					ContentResolver cr_save = getApplicationContext()
							.getContentResolver();
					SaveImage.addImageAsApplication(cr_save, bmp);
					Toast.makeText(this, "已保存", Toast.LENGTH_LONG).show();
				} else {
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
