/*
 * Lists every row of the ITEM table as a catalogue with an icon, a name, a category number and a
 * mark for unique copies. onCreate sets the title with the app version, then walks the rows in _id
 * order. For each row it builds a BookItemInflater and adds that row's column 1 value to the
 * parallel UniqList, then hands the rows to BookItemInflaterListAdapter. A tap looks up both lists
 * by position and opens BookItemDetail with the item id and that value.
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
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class BookItem extends ListActivity{
    
    /**
     * itemList and UniqList are filled in the same loop, so index pos refers to the same ITEM row
     * in both.
     */
    ArrayList<BookItemInflater> itemList;
    List<Integer> UniqList;
    private static final int MENU_ID_MENU1 = Menu.FIRST +1;
    private static final int MENU_ID_MENU2 = Menu.FIRST +2;
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookitem);
        String versionName = "";
        PackageManager pm = getPackageManager();
        try{
        	// When the package lookup fails the version becomes "0", so the title always ends with
        	// version text.
        	PackageInfo info = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        	versionName += info.versionName;  // Version を取得
        }catch(android.content.pm.PackageManager.NameNotFoundException e){
        	versionName += "0";
        }
        this.setTitle(new StringBuilder("Whipper+   v").append(versionName).toString());
        
        DataBaseHelper dbHelper = new DataBaseHelper(this);
        SQLiteDatabase db;
        db = dbHelper.getReadableDatabase();

        Cursor dbCr;
        // The cursor is moved to the first row and then advanced once per loop pass, for getCount
        // rows.
        dbCr = db.rawQuery("Select * From ITEM Order by _id",null);

        dbCr.moveToFirst();
        // A single ItemData is reused; initItemData reloads it for each row's id before its name,
        // icon and number are read.
        ItemData itemd = new ItemData();

        itemList = new ArrayList<BookItemInflater>();
        UniqList = new ArrayList<Integer>();
        for(int i=0;i<dbCr.getCount();i++) {
            BookItemInflater iteminflater = new BookItemInflater();
            iteminflater.setId(dbCr.getInt(0));

            // 物品情報テキスト用の物品Noてきすと
            int itemType;
            String typeString;
            // The category comes from the id range: below 1001 is an item, 1001–2000 a weapon,
            // 2001–3000 armor, and anything higher an accessory. For example id 2500 gets type 2
            // and "Armor No." followed by its ItemData number.
            if(dbCr.getInt(0) < 1001) {
                itemType = 0;
                typeString = "Item No.";
            }else if(dbCr.getInt(0) < 2001) {
                itemType = 1;
                typeString = "Weapon No.";
            }else if(dbCr.getInt(0) < 3001) {
                itemType = 2;
                typeString = "Armor No.";
            }else {
                itemType = 3;
                typeString = "Accessory No.";
            }
            iteminflater.setItemType(itemType);
            itemd.initItemData(dbCr.getInt(0));
            // getIdentifier returns 0 when no drawable has the name from getIcon.
            int iconId = getResources().getIdentifier(itemd.getIcon(),"drawable",getPackageName());
            iteminflater.setResourceLeft(iconId);
            // A column 1 value above 0 adds a star to the name and puts the UniqItem name in the
            // bottom line. Otherwise the bottom text is empty, and the adapter hides that line.
            if(dbCr.getInt(1) > 0) {
            	iteminflater.setTextTop(itemd.getName()+"★");
            	UniqItem uni = new UniqItem(dbCr.getInt(0));
            	iteminflater.setTextBottom("特殊的物品:"+uni.getName());
            }else {
            	iteminflater.setTextTop(itemd.getName());
            	iteminflater.setTextBottom("");
            }
            iteminflater.setTextNum(typeString + itemd.getZukanNum());
            itemList.add(iteminflater);

            UniqList.add(dbCr.getInt(1));
            dbCr.moveToNext();
        }
        dbCr.close();
        db.close();

          
        BookItemInflaterListAdapter adapter = new BookItemInflaterListAdapter(this, itemList);
        setListAdapter(adapter);
        
    }
    @Override
    protected void onListItemClick(ListView l, View v, int pos, long id) {
        super.onListItemClick(l, v, pos, id);
        Intent intent = new Intent().setClass(this, BookItemDetail.class);
        // The adapter's item id is just the position, so the stored ITEM _id is sent instead, as a
        // long, which BookItemDetail reads with getLongExtra.
        intent.putExtra("ItemID", itemList.get(pos).getId());
        intent.putExtra("Uniq", UniqList.get(pos));
        startActivity(intent);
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
            // Same screenshot steps as the other book screens, rooted at the list's window.
            View v = getListView().getRootView();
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
