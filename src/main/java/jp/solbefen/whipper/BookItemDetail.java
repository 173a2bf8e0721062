/*
 * Shows one item's details: icon, name, price, required stats, attack and weapon kind, and its
 * potential and unique names. onCreate does all the work once, from the ItemID and Uniq extras, by
 * loading an ItemData and a UniqItem. Rows that do not apply to plain items (type 0) are hidden.
 * The unique name is shown only when Uniq is above 0, and the menu works as on the other book
 * screens.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class BookItemDetail extends Activity{
	private TextView itemName;
	private static final int MENU_ID_MENU1 = Menu.FIRST +1;
	private static final int MENU_ID_MENU2 = Menu.FIRST +2;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookitemdetail);
        
        this.setTitle("物品数据");
        
        Intent myIntent = getIntent();
        // Read with getLongExtra to match the long that BookItem puts, then narrowed to int; a
        // missing extra gives 0.
        int itemID = (int)myIntent.getLongExtra("ItemID", 0);
        int uniq = myIntent.getIntExtra("Uniq", 0);
        
        ItemData item = new ItemData();
		item.initItemData(itemID);
		
		ImageView itemIcon;
		itemIcon = (ImageView)findViewById(R.id.itemIcon);
		itemIcon.setImageResource(getResources().getIdentifier(item.getIcon(),"drawable",getPackageName()));
		
		itemName = (TextView)findViewById(R.id.itemName);
		itemName.setText(item.getName());
		
		TextView itemValue;
		itemValue = (TextView)findViewById(R.id.itemValue);
		itemValue.setText(item.getPrice() + " WP");
		
		String reqstats = "";
		// LV is always listed, and the other stats only when nonzero; for example LV 5, STR 10 and
		// the rest 0 give "LV:5 STR:10".
		reqstats += "LV:" + item.getReqLv();
		if(item.getReqStr() != 0) reqstats += " STR:" + item.getReqStr();
		if(item.getReqInt() != 0) reqstats += " INT:" + item.getReqInt();
		if(item.getReqAgi() != 0) reqstats += " AGI:" + item.getReqAgi();
		if(item.getReqLuk() != 0) reqstats += " LUK:" + item.getReqLuk();
		
		TextView itemReq;
		itemReq = (TextView)findViewById(R.id.itemReq);
		// Type 0 items hide the requirement row and its separator; every other type gets the
		// requirement text.
		if(item.getItemType() == 0) {//物品の時
			findViewById(R.id.viewReq).setVisibility(View.GONE);
			findViewById(R.id.viewReqSeparator).setVisibility(View.GONE);
		}else{
			itemReq.setText(reqstats);
		}
		
		TextView itemAtkType;
		itemAtkType = (TextView)findViewById(R.id.itemAtkType);
		TextView itemWeaponType;
		itemWeaponType = (TextView)findViewById(R.id.itemWeaponType);
		// Types 1 to 3 set the attack-kind label. Any other type hides the attack, weapon, special
		// and unique rows.
		switch(item.getItemType()){
		case 1:
			itemAtkType.setText("近战攻击");
			break;
		case 2:
			itemAtkType.setText("魔法攻击");
			break;
		case 3:
			itemAtkType.setText("远程攻击");
			break;
		default://物品
			findViewById(R.id.viewAtkType).setVisibility(View.GONE);
			findViewById(R.id.viewAtkTypeSeparator).setVisibility(View.GONE);
			findViewById(R.id.viewWeaponType).setVisibility(View.GONE);
			findViewById(R.id.viewWeaponTypeSeparator).setVisibility(View.GONE);
			findViewById(R.id.viewSpecial).setVisibility(View.GONE);
			findViewById(R.id.viewSpecialSeparator).setVisibility(View.GONE);
			findViewById(R.id.viewUniq).setVisibility(View.GONE);
			findViewById(R.id.viewUniqSeparator).setVisibility(View.GONE);
			break;
		}
		// weapon kind by item ID range
		if(1000<item.getId() && item.getId()<=1010){
			itemWeaponType.setText("剑");
		}else if(1010<item.getId() && item.getId()<=1020){
			itemWeaponType.setText("枪");
		}else if(1020<item.getId() && item.getId()<=1030){
			itemWeaponType.setText("锤");
		}else if(1100<item.getId() && item.getId()<=1110){
			itemWeaponType.setText("杖");
		}else if(1110<item.getId() && item.getId()<=1120){
			itemWeaponType.setText("扇");
		}else if(1120<item.getId() && item.getId()<=1130){
			itemWeaponType.setText("御札");
		}else if(1200<item.getId() && item.getId()<=1210){
			itemWeaponType.setText("弓");
		}else if(1210<item.getId() && item.getId()<=1220){
			itemWeaponType.setText("忍具");
		}else if(1220<item.getId() && item.getId()<=1230){
			itemWeaponType.setText("铳");
		}else if(1300<item.getId() && item.getId()<=1310){
			itemWeaponType.setText("刀");
		}else if(1400<item.getId() && item.getId()<=1410){
			itemWeaponType.setText("镰");
		}
		
		// Built from itemID whatever the Uniq flag, so the potential name shows even for items
		// without a unique copy.
		UniqItem uniqItem = new UniqItem(itemID);
		TextView itemSpecial;
		itemSpecial = (TextView)findViewById(R.id.itemSpecial);
		String potentialString = uniqItem.getPotentialName();
		// Empty names are replaced with the "none" text before display.
		if (potentialString.equals("")) {potentialString = "没有";}
		itemSpecial.setText(potentialString);
		
		TextView uniqName;
		uniqName = (TextView)findViewById(R.id.uniqName);
		String uniqString = uniqItem.getName();
		if (uniqString.equals("")) {uniqString = "没有";}
		// Without a positive Uniq value the unique name is masked with question marks even when
		// one exists.
		if(uniq > 0) uniqName.setText(uniqString);
		else uniqName.setText("？？？");
		
		Button backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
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
    		// The screenshot is taken from itemName's root view, so it covers the whole window.
    		View v = itemName.getRootView();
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
