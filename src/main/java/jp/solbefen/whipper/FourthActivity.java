/*
 * Runs the player profile screen. onResume reads the first MASTER row for name, money and
 * experience, shows a saved face picture or a default drawable, reads the level and start time
 * from the settings preferences, and lists the guide books that level unlocks. Tapping the face
 * starts an image picker whose result onActivityResult shows and saves to the file onResume reads;
 * tapping the name opens a dialog that writes the new name to MASTER and calls onResume to redraw.
 * List taps open one book activity per position.
 */
package jp.solbefen.whipper;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FourthActivity extends ListActivity {
	private ImageView face;
	private Bitmap Photo;
	private Context context;
	/**
	 * Level read from preferences in onResume; it decides both the next-experience label and how
	 * many list rows exist.
	 */
	private int level;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fourth);
	    context=this;
	    

	}
	/**
	 * All reading and drawing happens here rather than in onCreate, so a rename or new picture
	 * shows when the screen returns or when the rename dialog calls onResume directly.
	 */
	@Override
	protected void onResume(){
		super.onResume();
		
		//数据库读入
		DataBaseHelper dbHelper=new DataBaseHelper(this);
		final SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cr=db.rawQuery("Select * From MASTER", null);
		// A first row must exist, since the result of moveToFirst is not checked before columns 1
		// to 3 are read.
		cr.moveToFirst();
		
		//读取图标
		face=(ImageView) findViewById(R.id.masterface);
		try {
			InputStream in = openFileInput("master.bmp");
			Photo = BitmapFactory.decodeStream(in);
			in.close();
			face.setImageBitmap(Photo);
		} catch (IOException e) {
			// openFileInput throws FileNotFoundException, an IOException, when no picture has been
			// saved yet, so the first visit shows the drawable named defaultmaster.
			face.setImageResource(getResources().getIdentifier("defaultmaster", "drawable", getPackageName()));
		}
		
		//点击添加图标
		face.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
                intent.setType("image/*");   
                intent.putExtra("crop", "true");  
                intent.putExtra("aspectX", 1);  
                intent.putExtra("aspectY", 1);  
                intent.putExtra("outputX", 100);  
                intent.putExtra("outputY", 100);  
                intent.putExtra("return-data", true);  
                // Request code 2 is what onActivityResult checks; the extras ask the picker for a
                // 1:1 crop scaled to 100 by 100 and returned inline as data.
                startActivityForResult(intent, 2); //采用ForResult打开   
			}
			
		});
		
		//读入名字
		final TextView masterName=(TextView) findViewById(R.id.mastername);
		masterName.setText(cr.getString(1));
		masterName.setOnClickListener(new TextView.OnClickListener(){
			@Override
			public void onClick(View v) {
				//编辑框
        		final EditText editText = new EditText(context);
        		editText.setInputType(InputType.TYPE_CLASS_TEXT);
        		InputFilter[] _inputFilter={new InputFilter.LengthFilter(8)};
        		editText.setFilters(_inputFilter);
        		editText.setText(masterName.getText());
        		editText.setHint("Whipper 姓名");
        		//显示和输入
        		AlertDialog alertDialog=new AlertDialog.Builder(context)
                .setIcon(R.drawable.plusbutton)
                .setTitle("Whipper改名").setMessage("请输入姓名")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	DataBaseHelper dbHelper=new DataBaseHelper(context);
             			final SQLiteDatabase db = dbHelper.getWritableDatabase();
             			ContentValues nameValues = new ContentValues();
                		nameValues.put("Name", editText.getText().toString());
                		db.update("MASTER", nameValues, "_id = 1", null);
                		db.close();
                		onResume();
                    }
                })
    			.create();
        		// Only a confirm button is set, so closing the dialog any other way writes
        		// nothing.
        		alertDialog.show();

			}
		});
		
		//读入等级
		TextView masterLevel=(TextView) findViewById(R.id.masterLv);
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		level = settings.getInt("masterLv", 0);
		String nextEXP="";
		// Maps the level to the experience needed for the next one by appending to an empty
		// string: level 0 gives "100", level 10 gives "MAX", and a level outside 0 to 10 leaves it
		// empty.
		switch(level){
		case 0:{
			nextEXP=nextEXP+100;
			break;
		}
		case 1:{
			nextEXP=nextEXP+500;
			break;
		}
		case 2:{
			nextEXP=nextEXP+1500;
			break;
		}
		case 3:{
			nextEXP=nextEXP+3000;
			break;
		}
		case 4:{
			nextEXP=nextEXP+6000;
			break;
		}
		case 5:{
			nextEXP=nextEXP+12000;
			break;
		}
		case 6:{
			nextEXP=nextEXP+20000;
			break;
		}
		case 7:{
			nextEXP=nextEXP+30000;
			break;
		}
		case 8:{
			nextEXP=nextEXP+40000;
			break;
		}
		case 9:{
			nextEXP=nextEXP+50000;
			break;
		}
		case 10:{
			nextEXP=nextEXP+"MAX";
			break;
		}
		default :{
			break;
		}
		}
		// Column 3 is the stored experience; once it equals the cap from Whipper2 the label reads
		// MAX whatever the level. For level 3 with 2000 experience the text is 3  (2000/3000).
		if(Whipper2.getWhipperExpCap()==cr.getInt(3)){
			nextEXP="MAX";
		}
		masterLevel.setText(level+"  ("+cr.getInt(3)+"/"+nextEXP+")");
		
		//读入钱
		TextView money=(TextView) findViewById(R.id.money);
		money.setText(cr.getString(2)+" WP");
		
		//时间
		TextView timeplayed=(TextView) findViewById(R.id.timeplayed);
		Long entryTime = settings.getLong("starttime", 0);
		// A missing start time counts as now, so the label shows 0小时0分.
		if(entryTime==0){
			entryTime=System.currentTimeMillis();
		}
		Long time= System.currentTimeMillis()-entryTime;
		long hour= time / (60 * 60 * 1000);
        // Minutes are the total whole minutes minus the whole hours: 5,430,000 ms gives 90 minutes
        // and 1 hour, so min is 30 and the label reads 1小时30分.
        long min = ((time / (60 * 1000)) - hour * 60);
        String timeplayedString=hour+"小时"+min+"分";
		timeplayed.setText(timeplayedString);
		
		
		
		//listView
		cr.close();
		db.close();
		List<Map<String, String>> dataList;
		dataList=createData(level);
		SimpleAdapter adapter=new SimpleAdapter(
				this,//コンテキスト
				dataList,//データリスト
				android.R.layout.simple_list_item_2,
				new String[]{"title","comment"},
				new int[]{android.R.id.text1,android.R.id.text2});
		setListAdapter(adapter);

	}
	
	/**
	 * Rows are appended in threshold order, so level 0 yields 1 row, levels 1 and 2 yield 2,
	 * levels 3 and 4 yield 3, and level 5 or more yields 4; no row is ever skipped, which keeps
	 * each position tied to the same book.
	 */
	private List<Map<String, String>> createData(int level) {
	    List<Map<String, String>> retDataList = new ArrayList<Map<String, String>>();
	    Map<String, String> boukennotebiki = new HashMap<String, String>();
	    boukennotebiki.put("title", "冒险者指南");
	    boukennotebiki.put("comment", "初次游戏的Whipper");
	    retDataList.add(boukennotebiki);
	    if(level>0){
	    	 Map<String, String> dungeondata = new HashMap<String, String>();
	 	    dungeondata.put("title", "迷宫情报");
	 	    dungeondata.put("comment", "查看探索过的迷宫详情");
	 	    retDataList.add(dungeondata);
	    }
	    if(level>2){
	    	Map<String, String> monsterdata = new HashMap<String, String>();
	 	    monsterdata.put("title", "怪物图鉴");
	 	    monsterdata.put("comment", "查看遭遇过的怪物详情");
	 	    retDataList.add(monsterdata);
	    }
	    if(level>4){
	    	Map<String, String> itemdata = new HashMap<String, String>();
	 	    itemdata.put("title", "物品图鉴");
	 	    itemdata.put("comment", "查看获得过的物品详情");
	 	    retDataList.add(itemdata);
	    }
	    return retDataList;
	 }
	
	protected void onListItemClick(ListView l, View v, int pos, long id) {
        super.onListItemClick(l, v, pos, id);
         
        // Each position opens the book whose row createData placed there; since rows exist only
        // once unlocked, position 3 can be clicked only at level 5 or more.
        if(pos==0) {
        	Intent intent =new Intent().setClass(this,BookBouken.class);
        	startActivity(intent);
        }
        if(pos==1) {
        	Intent intent =new Intent().setClass(this,BookDungeon.class);
        	startActivity(intent);
        }
        if(pos==2) {
        	Intent intent =new Intent().setClass(this,BookMonster.class);
        	startActivity(intent);
        }
        if(pos==3) {
        	Intent intent =new Intent().setClass(this,BookItem.class);
        	startActivity(intent);
        }
       
    }     
    
	protected void onActivityResult(int requestCode, int resultCode, 
	Intent data) { 
		if ( resultCode == RESULT_OK) 
		{ 
			// Only the picker started from the face with code 2 is handled; a cancelled pick
			// returns a result other than RESULT_OK and changes nothing.
			if (requestCode == 2) //判断标记   
			{   
				 Bundle extras = data.getExtras();
				 if (extras != null) {
					 				Photo = extras.getParcelable("data");   
					                 try {  
					                	 // A picker that returns no inline bitmap hands back the
					                	 // picture's address instead, and it is read from there.
					                	 if (Photo == null) {
					                		 InputStream in = getContentResolver().openInputStream(data.getData());
					                		 Photo = BitmapFactory.decodeStream(in);
					                		 in.close();
					                	 }
					                	 face.setImageBitmap(Photo);
					                	 // The data is JPEG-encoded although the file name ends in
					                	 // .bmp; decodeStream reads it by content, so onResume still
					                	 // loads it.
					                	 FileOutputStream out = openFileOutput("master.bmp", MODE_PRIVATE);
					                	 // Quality 100 is the highest JPEG setting; the file is
					                	 // rewritten on each pick, so only the latest picture is
					                	 // kept.
					                	 Photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
					                	 out.close();
					                 	}catch (IOException e){  
					                   // On a read or write failure only the stack trace is
					                   // printed; the face may already show the new picture even
					                   // though saving failed.
					                   e.printStackTrace(); 
					                 }        
					            }
			} 
		} 
	}
}
