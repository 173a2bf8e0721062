/*
 * Shows one monster's details from the MonID and Kill extras sent by the monster list. A Monster
 * is loaded with initMonsterData, and its numeric codes for attack type, special ability,
 * weaknesses and resistances are mapped to fixed labels by switch statements. The drop item's name
 * comes from an ItemData built from the monster's item code. The name view is kept in a field so
 * the screenshot menu can reach the window's root view. The back button closes the screen.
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

//-------------------------------
// 怪物的详情画面
//-------------------------------

public class BookMonsterDetail extends Activity {

	/**
	 * Kept as a field because onOptionsItemSelected takes its root view as the screenshot source;
	 * it is set only once onCreate has run.
	 */
	private TextView monName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmonsterdetail);
		
		// 头标
		setTitle("怪物数据");
		
		// 从前一个画面获取数据
		Intent myIntent = getIntent();
		
		// 获取ID
		int monID = myIntent.getIntExtra("MonID", 0);
		
		// 获取杀戮数
		int kill = myIntent.getIntExtra("Kill", 0);
		
		// Both extras fall back to 0 when absent, and that ID is then passed to initMonsterData
		// unchanged.
		Monster mon = new Monster();
		mon.initMonsterData(monID, 1);
		
		// 头像
		ImageView monIcon = (ImageView)findViewById(R.id.monIcon);
		// getIdentifier turns the name from getMonPic into a drawable ID in this package; it
		// returns 0 when no drawable has that name.
		monIcon.setImageResource(this.getResources().getIdentifier(mon.getMonPic(), "drawable", getPackageName()));
		
		// 名字
		monName = (TextView)findViewById(R.id.monName);
		monName.setText(mon.getName());
		
		// 攻击种类
		TextView monAtkType = (TextView)findViewById(R.id.monAtkType);
		// Only codes 1 to 3 have labels and there is no default, so any other code leaves the text
		// from the layout in place.
		switch(mon.getAttackType()){
			case 1:
				monAtkType.setText("近战攻击");
				break;
			case 2:
				monAtkType.setText("魔法攻击");
				break;
			case 3:
				monAtkType.setText("远程攻击");
				break;
		}
		
		// 特殊能力
		TextView monSpecial = (TextView)findViewById(R.id.monSpecial);
		// Codes 1, 2, 5 and 10 have labels, and code 10 spans two lines; every other code shows
		// "没有".
		switch(mon.getAttackEffect()){
			case 1:
				monSpecial.setText("激怒");
				break;
			case 2:
				monSpecial.setText("浓雾");
				break;
			case 5:
				monSpecial.setText("即死攻击");
				break;
			case 10:
				monSpecial.setText("等级复制\n等级提升");
				break;
			default:
				monSpecial.setText("没有");
				break;
		}
		
		// 弱点
		TextView monWeak = (TextView)findViewById(R.id.monWeak);
		String eleweak = "";
		// Element codes 1 to 3 set a label; any other code leaves eleweak empty, which the
		// combining step below relies on.
		switch(mon.getWeakPoint()){
			case 1:
				eleweak = "炎属性";
				break;
			case 2:
				eleweak = "冰属性";
				break;
			case 3:
				eleweak = "雷属性";
				break;
		}
		
		String typeweak = "";
		switch(mon.getMonsterType()){
			case 1:
				typeweak = "屠龙";
				break;
			case 2:
				typeweak = "拆解专家";
				break;
			case 3:
				typeweak = "灭魂";
				break;
		}
		
		// The newline is added only when both parts are present. For example, type 1 with element
		// 2 gives "屠龙\n冰属性", type 3 alone gives "灭魂", and neither gives "没有".
		String weak = "";
		String kaigyo = "";
		if(!typeweak.equals("") && !eleweak.equals("")){
			kaigyo = "\n";
		}
		weak = typeweak + kaigyo + eleweak;
		if(weak.equals("")){
			weak = "没有";
		}
		monWeak.setText(weak);
		
		// 无效化
		TextView monInvalid = (TextView)findViewById(R.id.monInvalid);
		// Codes 1 to 3 are resistances and 4 to 6 are immunities, in the same melee, magic, ranged
		// order as the attack type labels; 7 is resistance to all types, and any other code shows
		// "没有".
		switch(mon.getInvalidPoint()){
		case 1:
			monInvalid.setText("近战攻击耐性");
			break;
		case 2:
			monInvalid.setText("魔法攻击耐性");
			break;
		case 3:
			monInvalid.setText("远程攻击耐性");
			break;
		case 4:
			monInvalid.setText("近战攻击无效");
			break;
		case 5:
			monInvalid.setText("魔法攻击无效");
			break;
		case 6:
			monInvalid.setText("远程攻击无效");
			break;
		case 7:
			monInvalid.setText("全种攻击耐性");
			break;
		default:
			monInvalid.setText("没有");
			break;
		}
		
		// 掉落物
		TextView monDrop = (TextView)findViewById(R.id.monDrop);
		ItemData dropItem = new ItemData();
		dropItem.initItemData(mon.getItem());
		monDrop.setText(dropItem.getName());
		
		// 杀戮数
		TextView killNum = (TextView)findViewById(R.id.killNum);
		// Appending "" turns the int into a String; setText with a bare int would treat it as a
		// string resource ID.
		killNum.setText(kill + "");
		
		// 返回按钮
		Button backButton = (Button)findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {

			// finish closes this screen, which returns to the screen that started it.
			public void onClick(View arg0) {
				// 结束当前画面,返回
				BookMonsterDetail.this.finish();
			}			
		});
		
	}

    // 菜单ID
    private static final int MENU_ID_MENU1 = Menu.FIRST + 1;      // 设定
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
	    		View v = monName.getRootView();
	        	
	        	// 截屏
	    		v.setDrawingCacheEnabled(true);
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
        
        return ret;
        
    }
	
}
