package jp.solbefen.whipper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Adventure {
	private int targetFloor, advSlot;
	private String Boukensya;
	private boolean lvupFlg, takaraFlg, uniqFlg;
	private Party myParty;
	private DungeonData dungeonData;
	private Context parentcontext;
	private List<EventLog> eveLogList;
	private List<AdventureLog> advLogList;
	private List<Integer> uniqList;
	private long simTime;
	
	/**
	 * Builds one drop for itemID. Below 1000 the drop is plain, above 3000 it may get affixes, and
	 * in between it may become unique or get affixes. dungeonData.getCustomLv() must be positive,
	 * because rand.nextInt rejects zero or negative bounds.
	 */
	public DropItem genDropItem(int itemID,int lukSum){
		DropItem dropitem;
		ItemData item = new ItemData();
		item.initItemData(itemID);
		if(itemID < 1000){
			dropitem = new DropItem(item.getItemType(),item.getId(),item.getName(),0,0,0,0);
		}else if(itemID > 3000){
			Random rand = new Random();
			int num = rand.nextInt(100);
			//affix chances grow with luck
			int pPrefix = 25+lukSum/25;
			int pSuffix = 25+lukSum/25+pPrefix;
			int pBothfix = 10+lukSum/25+pSuffix;
			if(num<pPrefix){//prefix only
				CustomData custom = new CustomData();
				int Lv = rand.nextInt(dungeonData.getCustomLv())+1;
				custom.setRandomPrefix(Lv);
				// Single affixes on items above 3000 get a wider level range. With WairoNum 1 the
				// level is 1..5 here, against 1..3 in the other branches.
				int clv = rand.nextInt((dungeonData.getWairoNum()*2)+3)+1;	
				String cusname = custom.getName()+item.getOmission();
				dropitem = new DropItem(item.getItemType(),item.getId(),cusname,custom.getCustomID(),clv,0,0);	
			}else if(num<pSuffix){//suffix only
				CustomData custom = new CustomData();
				int Lv = rand.nextInt(dungeonData.getCustomLv())+1;
				custom.setRandomSuffix(Lv);
				int clv = rand.nextInt((dungeonData.getWairoNum()*2)+3)+1;	
				String cusname = custom.getName()+item.getOmission();
				dropitem = new DropItem(item.getItemType(),item.getId(),cusname,0,0,custom.getCustomID(),clv);	
			}else if(num<pBothfix){//prefix and suffix
				CustomData custom1 = new CustomData();
				int Lv1 = rand.nextInt(dungeonData.getCustomLv())+1;
				custom1.setRandomPrefix(Lv1);
				int clv1 = rand.nextInt(dungeonData.getWairoNum()+2)+1;
				CustomData custom2 = new CustomData();
				int Lv2 = rand.nextInt(dungeonData.getCustomLv())+1;
				custom2.setRandomSuffix(Lv2);
				int clv2 = rand.nextInt(dungeonData.getWairoNum()+2)+1;
				String cusname = custom1.getName()+custom2.getName()+item.getOmission();
				dropitem = new DropItem(item.getItemType(),item.getId(),cusname,custom1.getCustomID(),clv1,custom2.getCustomID(),clv2);	
			}else{//なし
				dropitem = new DropItem(item.getItemType(),item.getId(),item.getName(),0,0,0,0);
			}
		}else{
			Random rand = new Random();
			int uniqP = 70;
			// Each unique already in uniqList makes the next unique rarer: 1 in 70, then 100, 150,
			// 200 and 250.
			switch(uniqList.size()){
			case 0: uniqP = 70;
				break;
			case 1: uniqP = 100;
				break;
			case 2: uniqP = 150;
				break;
			case 3: uniqP = 200;
				break;
			default: uniqP = 250;
				break;
			}
			// An item becomes unique only if all of these hold: it is not yet in uniqList, uniqFlg
			// is set, its ID is 1001..1999, and the 1-in-uniqP roll hits. Otherwise it falls
			// through to the affix roll.
			if(uniqList.contains(itemID) || !(uniqFlg) || itemID <= 1000 || itemID-1000 >= 1000 || rand.nextInt(uniqP)!=1){
				int num = rand.nextInt(100);
				//affix chances grow with luck
				int pPrefix = 25+lukSum/25;
				int pSuffix = 25+lukSum/25+pPrefix;
				int pBothfix = 10+lukSum/25+pSuffix;
				if(num<pPrefix){//prefix only
					CustomData custom = new CustomData();
					int Lv = rand.nextInt(dungeonData.getCustomLv())+1;
					custom.setRandomPrefix(Lv);
					int clv = rand.nextInt(dungeonData.getWairoNum()+2)+1;	
					String cusname = custom.getName()+item.getOmission();
					dropitem = new DropItem(item.getItemType(),item.getId(),cusname,custom.getCustomID(),clv,0,0);	
				}else if(num<pSuffix){//suffix only
					CustomData custom = new CustomData();
					int Lv = rand.nextInt(dungeonData.getCustomLv())+1;
					custom.setRandomSuffix(Lv);
					int clv = rand.nextInt(dungeonData.getWairoNum()+2)+1;	
					String cusname = custom.getName()+item.getOmission();
					dropitem = new DropItem(item.getItemType(),item.getId(),cusname,0,0,custom.getCustomID(),clv);	
				}else if(num<pBothfix){//prefix and suffix
					CustomData custom1 = new CustomData();
					int Lv1 = rand.nextInt(dungeonData.getCustomLv())+1;
					custom1.setRandomPrefix(Lv1);
					int clv1 = rand.nextInt(dungeonData.getWairoNum()+2)+1;
					CustomData custom2 = new CustomData();
					int Lv2 = rand.nextInt(dungeonData.getCustomLv())+1;
					custom2.setRandomSuffix(Lv2);
					int clv2 = rand.nextInt(dungeonData.getWairoNum()+2)+1;
					String cusname = custom1.getName()+custom2.getName()+item.getOmission();
					dropitem = new DropItem(item.getItemType(),item.getId(),cusname,custom1.getCustomID(),clv1,custom2.getCustomID(),clv2);	
				}else{//なし
					// With no affix the item still gets a level. The odds are 0:50%, 1:25%, 2:15%,
					// 3:6%, 4:3% and 5:1%.
					int dnum = rand.nextInt(100);
					int dlv=0;
					if(dnum<50){
						dlv = 0;	
					}else if(dnum<75){
						dlv = 1;	
					}else if(dnum<90){
						dlv = 2;		
					}else if(dnum<96){
						dlv = 3;		
					}else if(dnum<99){
						dlv = 4;	
					}else{
						dlv = 5;					
					}
					dropitem = new DropItem(item.getItemType(),item.getId(),item.getName(),0,dlv,0,0);
				}
			}else{
				// Clearing uniqFlg stops this object from producing a second unique until the flag
				// is set again.
				uniqFlg = false;
				UniqItem uniq = new UniqItem(itemID);
				// Level -1 marks the drop as unique, not as an affix level.
				dropitem = new DropItem(item.getItemType(),item.getId(),uniq.getName(),0,-1,0,0);
			}
		}
		return dropitem;		
	}
	/**
	 * Runs a training session of targetFloor hours. It only ever acts on player 0. It appends to
	 * eveLogList and advLogList and advances simTime by one minute for each event slot.
	 */
	public void startTanren() {		
		boolean existence = true;
		int t=0, elogid = 0,alogid = 0;
		List<Integer> eventList = new LinkedList<Integer>();
		Random rand = new Random();
		int uniqP = 120, getExp=0;
		String tanrenName = null;
		SharedPreferences settings = parentcontext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		EventLog tempEveLog = new EventLog(alogid, elogid,dungeonData.getName()+"到达","进入锻炼场","log_log");
		eveLogList.add(tempEveLog);		
		AdventureLog tempAdvLog = new AdventureLog(alogid,simTime,dungeonData.getName()+" "+targetFloor+"小时",myParty.printPlayerHPs(),"log_log",0);
		advLogList.add(tempAdvLog);
		// alogid numbers the adventure-log entries and elogid numbers the event lines within one
		// entry. Each event line is tied to its entry through alogid.
		alogid++;
		while (t < targetFloor && existence) {	
			//各階層終了報告
			t++;
			elogid = 0;
			String title;
			if(t==1){
				title = "开始训练";
			}else{
				title = "刚开始"+(t-1)+"时间经过";
			}
			EventLog tempEveLog1 = new EventLog(alogid, elogid,title,myParty.getPlayers().get(0).getName()+"在集中精神训练","log_log");
			eveLogList.add(tempEveLog1);		
			AdventureLog tempAdvLog1 = new AdventureLog(alogid,simTime,title,myParty.printPlayerHPs(),"log_floor",-3);
			advLogList.add(tempAdvLog1);
			alogid++;
			//階層イベント作成
			int minPerTanren=0;
			// WairoNum must be 0..3. Any other value leaves minPerTanren at 0, and the modulo
			// below then throws ArithmeticException.
			switch(dungeonData.getWairoNum()){
			case 0 : minPerTanren=10;
				break;
			case 1 : minPerTanren=8;
				break;
			case 2 : minPerTanren=6;
				break;
			case 3 : minPerTanren=5;
				break;
			default:
				break;
			}
			eventList.clear();
			for(int j=0;j<dungeonData.getFloorTime();j++){
				// There is one slot per minute and a training event every minPerTanren minutes.
				// For example, FloorTime 60 with minPerTanren 10 gives events at minutes 0, 10,
				// ... 50, which is 6 in all.
				if(j%minPerTanren==0){	//focus training
					eventList.add(1);
				}else{					//no event
					eventList.add(0);
				}
			}
			for (Integer eventType : eventList) {
				// イベント処理		
				simTime = simTime + (1000 * 60);
				switch (eventType) {
				case 1 :	//focus training
					takaraFlg=false;
					lvupFlg=false;
					// nextInt(5) only yields 0..4, so every case sets tanrenName.
					switch(rand.nextInt(5)){
					case 0: tanrenName = "正在锻炼肌肉";
						break;
					case 1: tanrenName = "正在认真的看书";
						break;
					case 2: tanrenName = "正在练习跑步";
						break;
					case 3: tanrenName = "正在打坐冥想";
						break;
					case 4: tanrenName = "正在美美的睡觉";
						break;
					}
					elogid = 0;
					EventLog tempEveLog2 = new EventLog(alogid, elogid,"训练中...",myParty.getPlayers().get(0).getName()+tanrenName,"log_log");
					eveLogList.add(tempEveLog2);
					elogid++;
					if(rand.nextInt(uniqP)==1){
						takaraFlg=true;
						
						myParty.getPlayers().get(0).setPoints(myParty.getPlayers().get(0).getPoints()+1);	
						EventLog tempEveLog3 = new EventLog(alogid, elogid,myParty.getPlayers().get(0).getName()+"受到了什么启发！","属性点1pt获得","log_lvup");
						eveLogList.add(tempEveLog3);
						elogid++;	
					}
					// This works out to (100L² - 100(L-1)²)/50 = (200L-100)/50. At Lv 10: (10000 -
					// 8100)/50 = 38.
					int i = 100 * myParty.getPlayers().get(0).getLv() * myParty.getPlayers().get(0).getLv();
					int j = 100 * (myParty.getPlayers().get(0).getLv()-1);
					int trainingEXP = (i-(j*(myParty.getPlayers().get(0).getLv()-1)))/50;
					// getExp totals the full amount even when the player is at the cap or is
					// hisai.
					getExp += trainingEXP;
					// Experience is only added below Lv 51, and it is halved when isHisai is true.
					if(myParty.getPlayers().get(0).getLv()<51){
						if(myParty.getPlayers().get(0).isHisai()){//被災度チェック
							myParty.getPlayers().get(0).setExp(myParty.getPlayers().get(0).getExp()+(trainingEXP/2));
						}else{
							myParty.getPlayers().get(0).setExp(myParty.getPlayers().get(0).getExp()+trainingEXP);
						}				
					}
					EventLog tempEveLog3 = new EventLog(alogid, elogid,trainingEXP+"的经验值获得",myParty.printPlayerEXPs(),"log_exp");
					eveLogList.add(tempEveLog3);	
					elogid++;			
					//レベル上昇
					if(myParty.getPlayers().get(0).getExp()>=myParty.getPlayers().get(0).getNextEXP()){
						int preLoyalty = myParty.getPlayers().get(0).getLoyalty();
						myParty.getPlayers().get(0).lvUpPlayer();
						lvupFlg=true;
						int upLoyalty=50;
						if(myParty.getPlayers().get(0).getSkill().get(1106)!=null){
							upLoyalty = upLoyalty+myParty.getPlayers().get(0).getSkill().get(1106).intValue();		
						}
						String lvString,expString;
						// Above 50 the level shows as ★ and experience as MAX.
						if(myParty.getPlayers().get(0).getLv()>50){
							lvString="★";
							expString="MAX";
						}else{
							lvString=""+myParty.getPlayers().get(0).getLv();
							expString=myParty.getPlayers().get(0).getExp()+"/"+myParty.getPlayers().get(0).getNextEXP();
						}
						EventLog tempEveLog4 = new EventLog(alogid, elogid,myParty.getPlayers().get(0).getName()+"的等级上升！","Lv:"+(myParty.getPlayers().get(0).getLv()-1)+"→"+lvString+"  EXP:"+expString+"\n忠诚度"+upLoyalty+"上升  "+preLoyalty+"→"+myParty.getPlayers().get(0).getLoyalty()+"\n属性点3pt获得","log_lvup");
						eveLogList.add(tempEveLog4);	
						elogid++;	
					}
					AdventureLog tempAdvLog2;
					if(takaraFlg && lvupFlg){		
						 tempAdvLog2 = new AdventureLog(alogid,simTime,"受到什么启发！",myParty.printPlayerHPs(),"log_atk_lv_takara",-3);
					}else if(takaraFlg){
						 tempAdvLog2 = new AdventureLog(alogid,simTime,"受到什么启发！",myParty.printPlayerHPs(),"log_atk_takara",-3);
					}else if(lvupFlg){
						 tempAdvLog2 = new AdventureLog(alogid,simTime,"训练中...",myParty.printPlayerHPs(),"log_atk_lv",-3);
					}else{
						 tempAdvLog2 = new AdventureLog(alogid,simTime,"训练中...",myParty.printPlayerHPs(),"log_atk",-3);
					}
					advLogList.add(tempAdvLog2);	
					alogid++;	
					break;
				}
				if(!(existence)){					
					break;
				}
			}
		}	
			//通知
			if (MenuList.isRetNotice(parentcontext)) {
				Intent intent = new Intent(parentcontext, DoNotificationReceiver.class);
				intent.putExtra("AdvTitle", dungeonData.getName()+" "+targetFloor+"小时");
				intent.putExtra("Result", existence);
				// advSlot is the request code. FLAG_UPDATE_CURRENT makes a later session in the
				// same slot replace this alarm rather than add a second one.
				PendingIntent sender = PendingIntent.getBroadcast(parentcontext, advSlot, intent,PendingIntent.FLAG_UPDATE_CURRENT);
				// simTime is already the end of the simulated session, so the notice fires when
				// the session would finish.
				long notifiTime = simTime;
				AlarmManager am = (AlarmManager) parentcontext.getSystemService(Context.ALARM_SERVICE);
				am.set(AlarmManager.RTC_WAKEUP, notifiTime, sender);
			}
		if (existence) {	
			elogid = 0;		
			EventLog tempEveLog1 = new EventLog(alogid, elogid,dungeonData.getName()+" "+targetFloor+"小时的锻炼结束！","本次锻炼合计"+getExp+"的经验值获得","icon");
			eveLogList.add(tempEveLog1);
			elogid++;	
		
			int itemID =0;
			// time is in minutes. The tiers are 420+, 300+, 180+ and 60+; under 60 minutes itemID
			// stays 0 and no item is given.
			int time = (dungeonData.getFloorTime()*targetFloor);
			if(420<=time){		
				int num = rand.nextInt(100);
				if(num<30){
					itemID = 2;
				}else if(num<60){
					itemID = 3;
				}else if(num<80){
					itemID = 7;
				}else if(num<90){
					itemID = 5;
				}else if(num<95){
					itemID = 8;
				}else{
					itemID = 4;
				}	
			}else if(300<=time){		
				int num = rand.nextInt(100);
				if(num<40){
					itemID = 2;
				}else if(num<80){
					itemID = 3;
				}else if(num<95){
					itemID = 7;
				}else{
					itemID = 5;
				}		
			}else if(180<=time){
				int num = rand.nextInt(100);	
				if(num<35){
					itemID = 6;
				}else if(num<65){
					itemID = 2;
				}else if(num<95){
					itemID = 3;
				}else{
					itemID = 7;
				}	
			}else if(60<=time){
				int num = rand.nextInt(100);	
				if(num<30){
					itemID = dungeonData.getTokusan();
				}else if(num<50){
					itemID = 1;
				}else if(num<70){
					itemID = 6;
				}else if(num<85){
					itemID = 2;
				}else{
					itemID = 3;
				}	
			}
			// Loyalty rises 10 per full hour, for example 240 minutes gives 40. It is capped at
			// 1000.
			int upLoyalty = (time/60)*10;
			myParty.getPlayers().get(0).setLoyalty(myParty.getPlayers().get(0).getLoyalty()+upLoyalty);
			if(myParty.getPlayers().get(0).getLoyalty()>1000){
				myParty.getPlayers().get(0).setLoyalty(1000);
			}
			if(itemID!=0){
				// Passing lukSum 0 gives the base affix odds. These reward IDs are all below 1000
				// apart from getTokusan(), which may not be.
				DropItem dropItem = genDropItem(itemID,0);
				myParty.addDropItemList(dropItem);
				// The name is read back from the last entry of the drop list, which is the item
				// added just above.
				EventLog tempEveLog2 = new EventLog(alogid, elogid,"探索结束奖励获得",myParty.getDropItemList().get(myParty.getDropItemList().size()-1).getName()+"获得了"+"\n"+Boukensya+"的忠诚度"+upLoyalty+"上升"+"\nWhipper的EXP"+upLoyalty+"上升","log_bonus");
				eveLogList.add(tempEveLog2);
				elogid++;	
			}else{
				// Loyalty has already been raised above. Only the stored WEXP value becomes 1
				// here.
				upLoyalty = 1;
				EventLog tempEveLog2 = new EventLog(alogid, elogid,"探索成功奖励获得","Whipper的EXP"+upLoyalty+"上升","log_bonus");
				eveLogList.add(tempEveLog2);
				elogid++;	
			}
			AdventureLog tempAdvLog1 = new AdventureLog(alogid,simTime,dungeonData.getName()+" "+targetFloor+"小时的锻炼成功",myParty.printPlayerHPs(),"log_log",-1);
			advLogList.add(tempAdvLog1);
			alogid++;
			
			// The slot's WEXP is what the session reports back, and DungeonLv is reset to 0.
			// commit() writes both synchronously.
			editor.putInt("adv"+advSlot+"WEXP",upLoyalty);
			editor.putInt("adv"+advSlot+"DungeonLv", 0);editor.commit();
		} else {
			EventLog tempEveLog1 = new EventLog(alogid, 0,dungeonData.getName()+" "+targetFloor+"小时的锻炼失败","修行还很不足阿...","log_log");
			eveLogList.add(tempEveLog1);			
			editor.putInt("adv"+advSlot+"WEXP",0);
			editor.putInt("adv"+advSlot+"DungeonLv", 0);editor.commit();
			AdventureLog tempAdvLog1 = new AdventureLog(alogid,simTime,dungeonData.getName()+" "+targetFloor+"小时的锻炼失败",myParty.printPlayerHPs(),"log_sirohata",-2);
			advLogList.add(tempAdvLog1);
			alogid++;
			
		}
	}

}
