/*
 * Shows one page of an in-game book as a scrolling list of text rows, choosing the page from the
 * "PAGENUM" extra of the launching intent. onCreate builds the rows for that page into LogInflater
 * objects and hands them to LogInflaterListAdapter. Pages 0 to 4 also grant a one-time 1000 bonus
 * to the Money column of the MASTER table, with each page's grant remembered under its own key in
 * the "settings" preferences. Page 5 shows its story rows only when the stored "masterLv" is above
 * 1. The options menu either opens MenuList or captures the visible window and passes it to
 * SaveImage.
 */
package jp.solbefen.whipper;

import android.app.ListActivity;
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
import android.widget.Toast;

import java.util.ArrayList;

public class BookBoukenDetail extends ListActivity {
	
	/**
	 * Page index taken from the "PAGENUM" extra; when the extra is missing it falls back to 0, so
	 * the first page (and its bonus check) is shown.
	 */
	private int pageNum;
	/**
	 * Text from the "TITLE" extra, used only as the window title.
	 */
	private String pageTitle;
	
	// menuID
	private static final int MENU_ID_MENU1 = Menu.FIRST + 1;
	/**
	 * Both ids sit above Menu.FIRST so they stay distinct, and onOptionsItemSelected matches on
	 * exactly these two values.
	 */
	private static final int MENU_ID_MENU2 = Menu.FIRST + 2;
	
	/**
	 * Builds the row list for the chosen page, runs that page's one-time bonus check where there
	 * is one, binds the list, then wires the back button; the adapter is created only after the
	 * switch so it receives every row.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ListActivity needs this layout to hold a ListView with the id android:id/list, and the
		// code below also expects a view with id backButton in it.
		setContentView(R.layout.elog);
		
  	  	// The same preferences file supplies the master level and the per-page "heso" flags, and
  	  	// the single editor is reused by whichever bonus branch runs.
  	  	SharedPreferences settings = getSharedPreferences("settings",Context.MODE_PRIVATE);
  	  	SharedPreferences.Editor editor = settings.edit();
  	  	// Defaults to 0 when no level has been stored; only page 5 reads it.
  	  	int masterLevel = settings.getInt("masterLv", 0);
		
		//えらんだ項目のページを表示する
		Intent myIntent = getIntent();
		pageNum = myIntent.getIntExtra("PAGENUM", 0);
		pageTitle = myIntent.getStringExtra("TITLE");
		this.setTitle(pageTitle);
		
		// Each LogInflater is one row: a drawable looked up by the name "log_book" at run time, a
		// top line, and sometimes a second line set through setTextBottom1.
		ArrayList<LogInflater> itemInflaterList = new ArrayList<LogInflater>();
		// Only pages 0 to 7 have cases; any other value matches nothing, so the adapter gets an
		// empty list and the screen shows no rows.
		switch (pageNum){
			// Page 0 adds 11 rows; the ones with a second line act as narration between the quoted
			// book text.
			case 0: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("仓库找到的一本放了很久的书");
				  dtoHoge.setTextBottom1("书上写着「新Whipper手册」");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("给人一种古老的感觉");
				  dtoHoge.setTextBottom1("打开书阅读章节");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--关于这本书--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("赠送给所有的Whipper");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『传授绝对胜利的10种方法』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『普通上班族如何获得胜利』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『1天赚50000WP』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『另附详细解说DVD』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("怎么感觉这本书有点玄~");
				  dtoHoge.setTextBottom1("看了下书背面");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『订价 1500WP(税后)』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("寻找详细解说的DVD");
				  dtoHoge.setTextBottom1("没找到所谓的详细解说DVD - -！");
				  itemInflaterList.add(dtoHoge);
				  
				  // 完成的时候给1000WP
				  int heso = settings.getInt("heso1", 14159);
	    			if(heso == 14159){
	    	  		// A fresh helper and writable database are opened here and closed again inside
	    	  		// this branch, so pages without a grant never touch the database.
	    	  		DataBaseHelper dbHelper = new DataBaseHelper(this);
				  	SQLiteDatabase db = dbHelper.getWritableDatabase();
				  	Cursor cr;
				  	cr = db.rawQuery("Select Money From MASTER",null); 
				  	// The read takes the first row returned and assumes the query produced at
				  	// least one.
				  	cr.moveToFirst();
				  	int money = cr.getInt(0); 
				  	ContentValues mastermoney = new ContentValues();
				  	// The new amount is the value just read plus 1000, worked out in Java rather
				  	// than in SQL.
				  	mastermoney.put("Money",money+1000);
				  	// The update is restricted to the row whose _id is 1, so only that row's Money
				  	// changes.
				  	db.update("MASTER", mastermoney, "_id = 1" , null);
				  	cr.close();
				  	db.close();
				  	Toast.makeText(BookBoukenDetail.this,"这一页夹着1000WP！", Toast.LENGTH_LONG).show();
				  	// The flag is stored only after the database update and the toast, so the
				  	// preference records a grant that has already been made; commit writes it
				  	// synchronously.
				  	editor.putInt("heso1",1);
	    			editor.commit();
	    			}
				break;}
			// Page 1 adds 7 rows and repeats the page 0 bonus pattern under its own key "heso2".
			case 1: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--Whipper这项工作--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『在这个世界,有一种人把打倒怪物作为工作。』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『人们都习惯称之为冒险者,是维护这个世界和平不可缺少的存在。』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『但是,不是谁都拥有成为冒险者的资质。』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『于是,人们就想到用金钱去雇佣冒险者』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『他们被称为Whipper,今天开始你也是Whipper的一员了』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『你最重要的工作就是,安心的探索迷宫打好基础』");
				  itemInflaterList.add(dtoHoge);	
				  
				// 完成的时候给1000WP
				  int heso = settings.getInt("heso2", 26535);
	    			if(heso == 26535){
	    				DataBaseHelper dbHelper = new DataBaseHelper(this);
				  	   	SQLiteDatabase db = dbHelper.getWritableDatabase();
				  	   	Cursor cr;
				  	   	cr = db.rawQuery("Select Money From MASTER",null); 
				  	   	cr.moveToFirst();
				  	   	int money = cr.getInt(0); 
				  	   	ContentValues mastermoney = new ContentValues();
				  	   	mastermoney.put("Money",money+1000);
				  	   	db.update("MASTER", mastermoney, "_id = 1" , null);
				  	   	cr.close();
				  	   	db.close();
				  	   	Toast.makeText(BookBoukenDetail.this,"这一页夹着1000WP！", Toast.LENGTH_LONG).show();
				    		editor.putInt("heso2",1);
	    					editor.commit();
				  	   	}
				break;}
			// Page 2 adds 7 rows and uses the same one-time grant, tracked by "heso3".
			case 2: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--首先应该做什么呢?--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『最初必须要雇佣冒险者』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『如果没有冒险者,你什么都做不了！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『雇佣冒险者后,向适当的低级迷宫出发吧！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『如果探索成功,冒险者会带回各种战利品！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『让你的冒险者使用带回的装备后,向更高级点的迷宫出发吧！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『如此反复,和你的冒险者一起变强吧！』");
				  itemInflaterList.add(dtoHoge);	
				  
				// 完成的时候给1000WP
				  int heso = settings.getInt("heso3", 89793);
	    			if(heso == 89793){
	    				DataBaseHelper dbHelper = new DataBaseHelper(this);
				  	   	SQLiteDatabase db = dbHelper.getWritableDatabase();
				  	   	Cursor cr;
				  	   	cr = db.rawQuery("Select Money From MASTER",null); 
				  	   	cr.moveToFirst();
				  	   	int money = cr.getInt(0); 
				  	   	ContentValues mastermoney = new ContentValues();
				  	   	mastermoney.put("Money",money+1000);
				  	   	db.update("MASTER", mastermoney, "_id = 1" , null);
				  	   	cr.close();
				  	   	db.close();
				  	   	Toast.makeText(BookBoukenDetail.this,"这一页夹着1000WP！", Toast.LENGTH_LONG).show();
				    		editor.putInt("heso3",1);
	    					editor.commit();
				  	   	}
				break;}
			// Page 3 adds 6 rows; its grant is tracked by "heso4".
			case 3: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--冒险不顺利的时候--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『冒险者进入迷宫后总是失败而归』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『这样的时候,好好查看冒险记录会很重要』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『冒险者会随时记录冒险,发生了什么都能知道！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『并且可以很快找到冒险失败的原因』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『学会分析冒险记录,是让Whipper更好生存的第一步』");
				  itemInflaterList.add(dtoHoge);	
				  
				// 完成的时候给1000WP
				  int heso = settings.getInt("heso4", 23846);
	    			if(heso == 23846){
	    				DataBaseHelper dbHelper = new DataBaseHelper(this);
				  	   	SQLiteDatabase db = dbHelper.getWritableDatabase();
				  	   	Cursor cr;
				  	   	cr = db.rawQuery("Select Money From MASTER",null); 
				  	   	cr.moveToFirst();
				  	   	int money = cr.getInt(0); 
				  	   	ContentValues mastermoney = new ContentValues();
				  	   	mastermoney.put("Money",money+1000);
				  	   	db.update("MASTER", mastermoney, "_id = 1" , null);
				  	   	cr.close();
				  	   	db.close();
				  	   	Toast.makeText(BookBoukenDetail.this,"这一页夹着1000WP！", Toast.LENGTH_LONG).show();
				    		editor.putInt("heso4",1);
	    					editor.commit();
				  	   	}
				break;}
			// Page 4 adds 7 rows and is the last page with a grant, tracked by "heso5".
			case 4: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--还是相当不顺利！--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『装备了强大的武器,选择了适当的迷宫,却还是失败！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『这样的话,多半是你自身实力的原因』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『很多优秀的Whipper可以对得到的武器进行加工』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『那样会增强冒险者的实力！』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『你可以不断的雇佣和解雇冒险者』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『当解雇忠诚的冒险者时,他的忠诚度会化为Whipper的经验值！』");
				  itemInflaterList.add(dtoHoge);
				  
				// 完成的时候给1000WP
				  int heso = settings.getInt("heso5", 26433);
	    			if(heso == 26433){
	    				DataBaseHelper dbHelper = new DataBaseHelper(this);
				  	   	SQLiteDatabase db = dbHelper.getWritableDatabase();
				  	   	Cursor cr;
				  	   	cr = db.rawQuery("Select Money From MASTER",null); 
				  	   	cr.moveToFirst();
				  	   	int money = cr.getInt(0); 
				  	   	ContentValues mastermoney = new ContentValues();
				  	   	mastermoney.put("Money",money+1000);
				  	   	db.update("MASTER", mastermoney, "_id = 1" , null);
				  	   	cr.close();
				  	   	db.close();
				  	   	Toast.makeText(BookBoukenDetail.this,"这一页夹着1000WP！", Toast.LENGTH_LONG).show();
				    		editor.putInt("heso5",1);
	    					editor.commit();
				  	   	}
				break;}
			// Page 5 grants nothing; the heading row is always added, and what follows depends on
			// the master level.
			case 5: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--关于这个世界--』");
				  itemInflaterList.add(dtoHoge);
				  // Requires a level of 2 or more: the default 0 or level 1 gives the heading plus
				  // a single row saying the rest is unreadable (2 rows), while level 2 gives the
				  // heading plus 5 story rows (6 rows).
				  if(masterLevel >1){
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『10年前,一个无名的冒险者打倒了魔王』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『但是,怪物的数量不但没有减少,最近反而有增加的趋势』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『据传说是魔王为了不被打倒而破坏了「异界之门」,所以怪物们纷涌而至』");
				  itemInflaterList.add(dtoHoge);		
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『打倒魔王的冒险者消失了,所以「门」在哪里谁也不知道』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『如果你能找到「门」并关闭它的话,你将被称为「英雄」！』");
				  itemInflaterList.add(dtoHoge);	
				  }else{
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("后几页损坏严重,看不清了..");
				  dtoHoge.setTextBottom1("静静的把书合上了");
				  itemInflaterList.add(dtoHoge);
				  }
				  
				break;}
			//冒険職について
			case 6: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--冒险者资质相关--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『冒险者资质由4个基础数值表示』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『第1个是STR,力量』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『STR增强近战攻击伤害,减弱敌人的近战伤害』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『第2个是INT,智力』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『INT增强魔法攻击伤害,减弱敌人的魔法伤害』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『第3个是AGI,敏捷』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『AGI增强远程攻击伤害,增加攻速,减弱敌人的远程伤害』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『第4个是LUK,幸运』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『LUK效果很明显,但却很难觉察。』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『理解了这4项资质,培养出最强的冒险者吧』");
				  itemInflaterList.add(dtoHoge);				  
				  
				break;}
			//冒険者おすすめランク
			case 7: {
				  LogInflater dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『--关于迷宫推荐等级--』");
				  itemInflaterList.add(dtoHoge);
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『迷宫的推荐等级』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『这是表示迷宫出现怪物的强度数值!』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『选择与自己的冒险者等级相符的迷宫探索吧』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『另外,近来迷宫出口总会有「狩猎冒险者」存在』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『探索时可能会有「狩猎冒险者」这样的强敌出现』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『出发探索时请选择和迷宫等级适当的冒险者』");
				  itemInflaterList.add(dtoHoge);	
				  dtoHoge = new LogInflater();
				  dtoHoge.setResourceLeft(getResources().getIdentifier(
				    "log_book", "drawable", getPackageName()));
				  dtoHoge.setTextTop("『培育了强大的冒险者时,遇到「狩猎冒险者」可以尝试挑战一下』");
				  itemInflaterList.add(dtoHoge);	
				  
				break;}
		}
		// The adapter receives the finished list; rows added to itemInflaterList after this point
		// would not be covered by this call.
		LogInflaterListAdapter adapter = new LogInflaterListAdapter(this, itemInflaterList);
		setListAdapter(adapter);
		  
		// Final so the anonymous listener can reach it; the click only finishes this activity,
		// which returns to whatever screen started it.
		final Button backButton = (Button) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				BookBoukenDetail.this.finish();
				
			}
		});
	}
	
	//オプションメニューが押された時
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu
			.add(0, MENU_ID_MENU1, 0, "设定")
			.setIcon(android.R.drawable.ic_menu_preferences);
		menu
			.add(0, MENU_ID_MENU2, 0, "截图保存")
			.setIcon(android.R.drawable.ic_menu_save);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Returns true for the two items handled here and leaves every other id to the superclass, so
	 * its result passes through unchanged.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case MENU_ID_MENU1:
			// Starts MenuList on top of this screen without finishing it, so going back returns to
			// the same page.
			Intent intent = new Intent().setClass(this, MenuList.class);
			startActivity(intent);
			ret = true;
			break;
		case MENU_ID_MENU2:
			// The root view covers the whole window content, not just the list, so the back button
			// and title area are captured as well.
			View v = getListView().getRootView();
			v.setDrawingCacheEnabled(true);
			// A copy is taken before the cache is turned off, since disabling the drawing cache
			// discards the cached bitmap; a null cache leaves screenshot null and leads to the
			// failure toast.
			Bitmap screenshot = v.getDrawingCache() == null ? null : Bitmap.createBitmap(v.getDrawingCache());
			v.setDrawingCacheEnabled(false);
			if (screenshot != null) {
				ContentResolver cr_save = getApplicationContext().getContentResolver();
				// The copied bitmap and the application's content resolver are handed to
				// SaveImage, and the success toast follows that call.
				SaveImage.addImageAsApplication(cr_save, screenshot);
				Toast.makeText(BookBoukenDetail.this,"已保存", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(BookBoukenDetail.this,"失败", Toast.LENGTH_LONG).show();
			}
			ret = true;
			break;
		default:
			// Ids other than the two menu constants get the superclass result, which is returned
			// as ret.
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
