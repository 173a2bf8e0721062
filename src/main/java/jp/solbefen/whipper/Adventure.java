package jp.solbefen.whipper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * Runs one adventure in advance. It builds the event and adventure logs with simulated timestamps,
 * then stores the outcome in the "settings" preferences under keys prefixed with "adv" plus the
 * slot number.
 */
public class Adventure {

	private long simTime;	//シミュレーション用

	private int advSlot;
	private int maxLV;
	private Party myParty;
	private DungeonData dungeonData;
	private List<EventLog> eveLogList;
	private List<AdventureLog> advLogList;
	private List<Long> killMonsterList;
	private int targetFloor;
	private Context parentcontext;
	private List<Integer> uniqList;
	private String Boukensya;

	private int tamagoCnt;
	private boolean takaraFlg;
	private boolean lvupFlg;

	boolean karare;
	private int allHP;
	private boolean uniqFlg;

	/**
	 * Must run before startAdventure. The party must hold at least one player, because the party
	 * name is taken from the first player. The uniqueness list is kept by reference, not copied
	 * here.
	 */
	public void initAdventure(Context context,int slot,long time,List<Long> unitList,DungeonData selData,
			int floor,List<Integer> _uniqList){
		this.advSlot = slot;
		this.dungeonData = selData;
		this.myParty = new Party();
		this.targetFloor = floor;
		this.parentcontext = context;
		this.advLogList = new ArrayList<AdventureLog>();
		this.eveLogList = new ArrayList<EventLog>();
		this.killMonsterList = new ArrayList<Long>();
		this.uniqList = _uniqList;
		this.uniqFlg  = true;
		this.karare = false;
		// The floor data has to be prepared first, because startAdventure reads getFloorList() by
		// index, from 0 to targetFloor-1.
		dungeonData.initFloorData();	//ダンジョンデータを準備
		myParty.setPlayerData(unitList,parentcontext);
		simTime = time;
		Boukensya = myParty.getPlayers().get(0).getName();
		// A plural suffix is added when the party has more than one member, so every log line can
		// use this one party name.
		if(myParty.getPlayers().size()>1){
			Boukensya += "们";
		}
		tamagoCnt = 0;
	}

	/**
	 * Each floor runs a fixed number of one-minute events. Fights draw on the floor's monster
	 * table. After the last floor there may be a boss, a core battle or an ambush. Survival then
	 * decides whether the bag is kept and what is written to preferences.
	 */
	public void startAdventure(){
		int currentFloor = 0;
		boolean existence = true;
		int alogid = 0;
		int elogid = 0;
		List<Integer> eventList = new LinkedList<Integer>();
		Random rand = new Random();

		//各種ダンジョンにかかわる影響を算出
		SharedPreferences settings = parentcontext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		EventLog tempEveLog = new EventLog(alogid, elogid, dungeonData.getName()+"到达", "", "log_log");
		eveLogList.add(tempEveLog);
		elogid++;

		String front = "";
		String center = "";
		String back = "";
		allHP = 0;
		boolean tousouOK = false;
		boolean trapDetect = false;
		boolean takara = false;
		boolean core = false;
		maxLV = 0;
		// A player whose attack type is not 1, 2 or 3 still counts toward total HP and abilities,
		// but is left out of the formation line.
		for(Player itePlayer:myParty.getPlayers()){
			switch(itePlayer.getAttackType()){
			case 1: front  += itePlayer.getName()+"  ";break;
			case 2: back   += itePlayer.getName()+"  ";break;
			case 3: center += itePlayer.getName()+"  ";break;
			}
			// The maximum HP is summed once, before any damage. The escape check compares current
			// HP against this starting total.
			allHP += itePlayer.getMaxHP();
			if(itePlayer.getAbilityType() == 2){	//逃走成功率上昇持つ場合
				tousouOK = true;
			}
			if(itePlayer.getAbilityType() == 3){	//トラップ察知持つ場合
				trapDetect = true;
			}
			if(itePlayer.getAbilityType() == 4){	//宝箱出現率上昇持つ場合
				takara = true;
			}
			if(itePlayer.isCore()){	//核の結晶を持つ場合
				core = true;
			}
			if(itePlayer.getLv()>maxLV){	//冒険隊の最大レベル
				maxLV = itePlayer.getLv();
			}
		}

		String line = "";
		if(!front.equals("")){
			line += "前锋:"+front;
		}
		if(!center.equals("")){
			if(!line.equals("")){
				line += "\n";
			}
			line += "中锋:"+center;
		}
		if(!back.equals("")){
			if(!line.equals("")){
				line += "\n";
			}
			line += "后卫:"+back;
		}
		EventLog tempEveLog1 = new EventLog(alogid, elogid, "队列确认", line, "log_log");
		eveLogList.add(tempEveLog1);
		elogid++;

		EventLog tempEveLog2 = new EventLog(alogid,elogid, "进入迷宫内部","", "log_log");
		eveLogList.add(tempEveLog2);

		// This adventure log uses floor 0 to stand for the dungeon entrance. Floors from here on
		// are numbered from 1.
		AdventureLog tempAdvLog = new AdventureLog(alogid, simTime, dungeonData.getName()+" "+targetFloor+"层", myParty.printPlayerHPs(), "log_log",currentFloor);
		advLogList.add(tempAdvLog);
		alogid++;
		boolean tousouDone = false;

		// The loop stops after the target floor, or as soon as the party dies or escapes.
		// existence is cleared in both of those cases.
		while(currentFloor<targetFloor && existence){	//各フロアでのループ
			currentFloor++;
			int currentAllHP = 0;

			// The first floor is never checked, since the party enters it at full HP.
			if(currentFloor != 1 && tousouOK){	//1階以外で逃走可能なら班員の体力を確認
				elogid = 0;
				EventLog tempEveLog3 = new EventLog(
						alogid, elogid, Boukensya+"进行体力确认", myParty.printPlayerHPs(), "log_log");
				eveLogList.add(tempEveLog3);
				elogid++;

				for(Player player:myParty.getPlayers()){
					currentAllHP += player.getHp();
				}

				// Integer division is used here. With a total of 100 HP, the party retreats when
				// fewer than 33 HP remain across all members.
				if(currentAllHP < allHP/3){
					tousouDone = true;
					existence = false;
					EventLog tempEveLog4 = new EventLog(
							alogid, elogid, "继续前进会很危险", Boukensya+"赶紧从迷宫逃出来了","log_tousou");
					eveLogList.add(tempEveLog4);

					AdventureLog tempAdvLog1 = new AdventureLog(
							alogid, simTime, Boukensya+"逃出了迷宫", myParty.printPlayerHPs(), "log_tousou",currentFloor);
					advLogList.add(tempAdvLog1);
					alogid++;
					// The break leaves the floor loop at once. tousouDone later selects the escape
					// branch of the failure handling.
					break;
				}else{
					EventLog tempEveLog4 = new EventLog(
							alogid, elogid, "似乎还有前进的道路", Boukensya+"继续前往下一层","log_log");
					eveLogList.add(tempEveLog4);
				}

				AdventureLog tempAdvLog1 = new AdventureLog(
						alogid, simTime, Boukensya+"进行体力确认", myParty.printPlayerHPs(), "log_log",currentFloor);
				advLogList.add(tempAdvLog1);
				alogid++;
			}


			// The three event chances are turned into running thresholds so that one roll from 0
			// to 99 can choose among them. For example, treasure 10 (13 with the treasure
			// ability), fountain 5 and special 7 give the bounds 13, 18 and 25. Any roll of 25 or
			// more means nothing happens.
			int pTreasure = dungeonData.getFloorList().get(currentFloor-1).getpTreasure();
			if(takara){ pTreasure += 3; }
			int pFountain = pTreasure + dungeonData.getFloorList().get(currentFloor-1).getpFountain();
			int pSpecial =  pFountain + dungeonData.getFloorList().get(currentFloor-1).getpSpecial();

			int battleNum = 0;
			int pPlus = 0;
			int pMinus = 0;
			for(Player itePlayer:myParty.getPlayers()){
				// Skills 1103 and 1104 are summed across the party. Their totals raise or lower
				// this floor's battle count.
				if(itePlayer.getSkill().get(1103)!=null){
					pPlus += itePlayer.getSkill().get(1103);
				}
				if(itePlayer.getSkill().get(1104)!=null){
					pMinus += itePlayer.getSkill().get(1104);
				}
			}
			// The same roll is used for both the bonus and the penalty. A large pPlus and a large
			// pMinus can therefore cancel each other out.
			int pBonusBattle = rand.nextInt(100);
			// The higher tiers need both a larger skill total and a lower roll. For pPlus = 40,
			// the 60 floor rules out +5. A roll under 10 gives +4, under 13 gives +3, under 20
			// gives +2, and under 40 gives +1.
			if(pBonusBattle < pPlus/5 && pPlus>=60){
				battleNum += 5;
			}else if(pBonusBattle < pPlus/4 && pPlus>=30){
				battleNum += 4;
			}else if(pBonusBattle < pPlus/3 && pPlus>=10){
				battleNum += 3;
			}else if(pBonusBattle < pPlus/2 && pPlus>=5){
				battleNum += 2;
			}else if(pBonusBattle < pPlus){
				battleNum += 1;
			}
			if(pBonusBattle < pMinus/5 && pMinus>=60){
				battleNum -= 5;
			}else if(pBonusBattle < pMinus/4 && pMinus>=30){
				battleNum -= 4;
			}else if(pBonusBattle < pMinus/3 && pMinus>=10){
				battleNum -= 3;
			}else if(pBonusBattle < pMinus/2 && pMinus>=5){
				battleNum -= 2;
			}else if(pBonusBattle < pMinus){
				battleNum -= 1;
			}

			//フロアタイプ別戦闘回数・イベント発動設定
			switch(dungeonData.getFloorList().get(currentFloor-1).getFloorType()){
			case 1:	//オール戦闘フロア
				// For example, a floor time of 12 gives (12/5+1)*2 = 6 battles on a monster-nest
				// floor, before the skill adjustment.
				battleNum += (dungeonData.getFloorTime()/5+1)*2;
				elogid = 0;
				EventLog tempEveLog3 = new EventLog(
						alogid, elogid, currentFloor+"层是魔物的巢穴！", Boukensya+"准备战斗", "log_notice");
				eveLogList.add(tempEveLog3);
				AdventureLog tempAdvLog1 = new AdventureLog(
						alogid, simTime, currentFloor+"层探索(怪物巢穴)", myParty.printPlayerHPs(), "log_notice",currentFloor);
				advLogList.add(tempAdvLog1);
				alogid++;
				break;
			case 2:	//宝箱フロア
				// Treasure floors and fountain floors overwrite the skill adjustment, so skills
				// 1103 and 1104 have no effect on those floor types.
				battleNum = 1;
				elogid = 0;
				EventLog tempEveLog4 = new EventLog(
						alogid, elogid, currentFloor+"层是怪物的宝物库！", Boukensya+"决定享受寻宝的乐趣", "log_log");
				eveLogList.add(tempEveLog4);
				AdventureLog tempAdvLog2 = new AdventureLog(
						alogid, simTime, currentFloor+"层探索(宝物库)", myParty.printPlayerHPs(), "log_notice",currentFloor);
				advLogList.add(tempAdvLog2);
				alogid++;
				break;
			case 3:	//泉フロア
				battleNum = 0;
				elogid = 0;
				EventLog tempEveLog5 = new EventLog(
						alogid, elogid, currentFloor+"层是有泉水的绿洲！", Boukensya+"稍微休息一会再走吧", "log_log");
				eveLogList.add(tempEveLog5);
				AdventureLog tempAdvLog3 = new AdventureLog(
						alogid, simTime, currentFloor+"层探索(绿洲)", myParty.printPlayerHPs(), "log_notice",currentFloor);
				advLogList.add(tempAdvLog3);
				alogid++;
				break;
			default:	//通路
				// A corridor gets half the battles of a nest floor. For example, a floor time of
				// 12 gives 3 battles, plus or minus the skill adjustment.
				battleNum += (dungeonData.getFloorTime()/5 + 1);
				elogid = 0;
				EventLog tempEveLog6 = new EventLog(
						alogid, elogid, currentFloor+"层进入了","能听到魔物的叫声","log_log");
				eveLogList.add(tempEveLog6);
				AdventureLog tempAdvLog4 = new AdventureLog(
						alogid, simTime, currentFloor+"层探索", myParty.printPlayerHPs(), "log_floor",currentFloor);
				advLogList.add(tempAdvLog4);
				alogid++;
				break;
			}
			eventList.clear();
			// A floor always has exactly getFloorTime() events. Battles fill the first battleNum
			// slots. If battleNum is above the floor time, every event is a battle. If it is zero
			// or negative, there are no battles.
			for(int i=0;i<dungeonData.getFloorTime();i++){
				if(i<battleNum){
					eventList.add(1);	//戦闘
				}else{
					int pEvent = rand.nextInt(100);
					if(pEvent<pTreasure){
						eventList.add(2);	//宝箱
					}else if(pEvent<pFountain){
						eventList.add(3);	//泉
					}else if(pEvent<pSpecial){
						eventList.add(4);	//特殊イベント
					}else{
						eventList.add(0);	//何もない
					}
				}
			}
			// The list is shuffled so the battles are spread across the floor instead of coming
			// first.
			Collections.shuffle(eventList);

			//ダンジョン内イベント実行アルゴリズム
			for(Integer eventType:eventList){
				// Since each event is one minute, the simulated end time is the start plus one
				// minute per event that actually ran.
				simTime += 60000;	//1イベントごとに1分進める
				switch(eventType){
				case 1://戦闘
					// There are one to three enemies, or one to two at dungeon level 1.
					int maxnum = 3;
					if(dungeonData.getDungeonLv()==1){
						maxnum-=1;
					}
					int mobNum = rand.nextInt(maxnum)+1;
					String logMonsterName = null;
					for(int i=0;i<mobNum;i++){
						int monLv = dungeonData.getDungeonLv();	//雑魚はダンジョンのレベル参照
						// Level rolls 0 and 1 move the enemy level by one step, and the other
						// three values keep the dungeon level. The level never goes below 1.
						switch(rand.nextInt(5)){
						case 0: monLv += 1;break;
						case 1: monLv -= 1;if(monLv<1){monLv=1;}break;
						}
						Monster encountMonster = dungeonData.getFloorList().get(currentFloor-1).choiceMonster(monLv);

						encountMonster.mitsuPowerUP(dungeonData.getWairoNum());
						myParty.addMonsterData(encountMonster);
						if(i==0){
							if(mobNum==1){
								logMonsterName = encountMonster.getName();
							}else{
								logMonsterName = encountMonster.getName() + "们";
							}
						}
					}

					// The suffixes tell apart enemies that share an id. The code reads indexes 0
					// to 2 of getMonsters(), so that list must hold only this encounter's
					// monsters, in the order they were added.
					if(mobNum==2){
						if(myParty.getMonsters().get(0).getId() == myParty.getMonsters().get(1).getId()){
							myParty.getMonsters().get(0).setName(myParty.getMonsters().get(0).getName()+"A");
							myParty.getMonsters().get(1).setName(myParty.getMonsters().get(1).getName()+"B");
						}
					}else if(mobNum==3){
						if(myParty.getMonsters().get(0).getId() == myParty.getMonsters().get(1).getId()){
							myParty.getMonsters().get(0).setName(myParty.getMonsters().get(0).getName()+"A");
							myParty.getMonsters().get(1).setName(myParty.getMonsters().get(1).getName()+"B");
							if(myParty.getMonsters().get(0).getId() == myParty.getMonsters().get(2).getId()){
								myParty.getMonsters().get(2).setName(myParty.getMonsters().get(2).getName()+"C");
							}
						}else{
							if(myParty.getMonsters().get(0).getId() == myParty.getMonsters().get(2).getId()){
								myParty.getMonsters().get(0).setName(myParty.getMonsters().get(0).getName()+"A");
								myParty.getMonsters().get(2).setName(myParty.getMonsters().get(2).getName()+"B");
							}else if(myParty.getMonsters().get(1).getId() == myParty.getMonsters().get(2).getId()){
								myParty.getMonsters().get(1).setName(myParty.getMonsters().get(1).getName()+"A");
								myParty.getMonsters().get(2).setName(myParty.getMonsters().get(2).getName()+"B");
							}
						}
					}

					// Both flags are cleared before every battle. startBattle's result and these
					// flags together choose the icon for the victory log.
					takaraFlg = false;
					lvupFlg = false;
					if(startBattle(alogid,logMonsterName)){
						AdventureLog tempAdvLog5;
						if(takaraFlg && lvupFlg){
							tempAdvLog5 = new AdventureLog(
									alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv_takara",currentFloor);
						}else if(takaraFlg){
							tempAdvLog5 = new AdventureLog(
									alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_takara",currentFloor);
						}else if(lvupFlg){
							tempAdvLog5 = new AdventureLog(
									alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv",currentFloor);
						}else{
							tempAdvLog5 = new AdventureLog(
									alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk",currentFloor);
						}
						advLogList.add(tempAdvLog5);
						alogid++;
					}else{
						// A lost battle ends the adventure. Setting this flag makes the check at
						// the bottom of the event loop break out.
						existence = false;
						AdventureLog tempAdvLog5 = new AdventureLog(
								alogid, simTime,logMonsterName+"打倒了" , myParty.printPlayerHPs(), "log_death",currentFloor);
						advLogList.add(tempAdvLog5);
						alogid++;
					}
					break;
				case 2://宝箱
					EventLog tempEveLog7 = new EventLog(
							alogid, 0, "发现宝箱", Boukensya+"打开宝箱", "log_log");
					eveLogList.add(tempEveLog7);

					// The ranges are cumulative: 30% a floor monster's drop, 20% a stone, 10% the
					// dungeon's specialty, and the remaining 40% a liquid.
					int pDrop = 30;
					int pStone = 20+pDrop;
					int pTokusan = 10+pStone;
					int choiceNum = rand.nextInt(100);
					int itemID;
					if(choiceNum < pDrop){	//同階層の雑魚モンスの中でランダムにドロップ
						itemID = dungeonData.getFloorList().get(currentFloor-1).choiceMonster(dungeonData.getDungeonLv()).getItem();
					}else if(choiceNum < pStone){	//強化石
						// Stone odds are 35, 30, 20, 10 and 5 percent over the five ids.
						int dropNum = rand.nextInt(100);
						if(dropNum<35){
							itemID = 101;
						}else if(dropNum<65){
							itemID = 102;
						}else if(dropNum<85){
							itemID = 103;
						}else if(dropNum<95){
							itemID = 104;
						}else{
							itemID = 105;
						}
					}else if(choiceNum < pTokusan){	//ダンジョンの特産物
						itemID = dungeonData.getTokusan();
					}else{	//強化液や合成液
						int dropNum = rand.nextInt(100);
						if(dropNum<40){
							itemID = 1;
						}else if(dropNum<80){
							itemID = 6;
						}else if(dropNum<90){
							itemID = 2;
						}else{
							itemID = 3;
						}
					}

					// Only living members add their luck to the drop roll. A dead member's luck
					// counts for nothing.
					int lukSum = 0;
					for(Player itePlayer:myParty.getPlayers()){
						if(itePlayer.getHp() > 0){
							lukSum += itePlayer.getLuk();
						}
					}
					//生存者の運の合計を渡してドロップアイテムを生成
					DropItem dropItem = genDropItem(itemID, lukSum);
					myParty.addDropItemList(dropItem);

					EventLog tempEveLog8 = new EventLog(
							alogid, 1, dropItem.getName()+"放在里面", dropItem.getName()+"放进口袋", "log_takara");
					eveLogList.add(tempEveLog8);

					AdventureLog tempAdvLog3 = new AdventureLog(
							alogid, simTime, "发现宝箱", myParty.printPlayerHPs(), "log_takara",currentFloor);
					advLogList.add(tempAdvLog3);
					alogid++;

					break;
				case 3://泉
					EventLog tempEveLog9 = new EventLog(
							alogid, 0, "发现水源", Boukensya+"接近泉水喝了一口", "log_log");
					eveLogList.add(tempEveLog9);

					// Out of ten outcomes, four raise one stat for the whole party, one is a 50
					// heal, and five are a 10 heal. The stat fountains apply even to members at 0
					// HP.
					switch(rand.nextInt(10)){
					case 0:	//力の泉
						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.setStr(itePlayer.getStr()+2);
						}
						EventLog tempEveLog10 = new EventLog(
								alogid, 1, "力之泉水",Boukensya+"的力量暂时上升一点", "log_hunsui");
						eveLogList.add(tempEveLog10);
						break;
					case 1:
						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.setIntel(itePlayer.getIntel()+2);
						}
						EventLog tempEveLog11 = new EventLog(
								alogid,  1, "智慧之泉",Boukensya+"的智慧暂时上升一点", "log_hunsui");
						eveLogList.add(tempEveLog11);
						break;
					case 2:
						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.setAgi(itePlayer.getAgi()+2);
						}
						EventLog tempEveLog12 = new EventLog(
								alogid, 1, "敏捷之泉",Boukensya+"的敏捷暂时上升一点", "log_hunsui");
						eveLogList.add(tempEveLog12);
						break;
					case 3:
						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.setLuk(itePlayer.getLuk()+2);
						}
						EventLog tempEveLog13 = new EventLog(
								alogid, 1, "幸运之泉",Boukensya+"的运气暂时上升一点", "log_hunsui");
						eveLogList.add(tempEveLog13);
						break;
					case 4:	//超回復泉
						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.kaihuku(50);
						}
						EventLog tempEveLog14 = new EventLog(
								alogid, 1, "超级恢复泉水",myParty.printPlayerHPs(), "log_hunsui");
						eveLogList.add(tempEveLog14);
						break;
					default://回復泉
						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.kaihuku(10);
						}
						EventLog tempEveLog15 = new EventLog(
								alogid, 1, "体力恢复之泉水", myParty.printPlayerHPs(), "log_hunsui");
						eveLogList.add(tempEveLog15);
						break;
					}
					AdventureLog tempAdvLog4 = new AdventureLog(
							alogid, simTime, "发现泉水", myParty.printPlayerHPs(), "log_hunsui",currentFloor);
					advLogList.add(tempAdvLog4);
					alogid++;
					break;
				case 4://特殊イベント
					String specialEventName = null;
					String specialEventIcon = null;
					switch(dungeonData.getSpecialType()){
					case 1://野草イベント
						specialEventName = "发现野草";
						specialEventIcon = "sevent001_kusa";

						EventLog tempEveLog16 = new EventLog(
								alogid, 0, specialEventName,Boukensya+"小心翼翼的放进嘴里", "log_log");
						eveLogList.add(tempEveLog16);

						for(Player itePlayer:myParty.getPlayers()){
							itePlayer.setLoyalty(itePlayer.getLoyalty()+1);
						}
						EventLog tempEveLog17 = new EventLog(
								alogid, 1,"野草是忠义心之草"
								,Boukensya+"的忠诚度上升1点", specialEventIcon);
						eveLogList.add(tempEveLog17);
						break;
					case 2://転倒イベント
						specialEventName = "注意尖石！";
						specialEventIcon = "sevent002_koke";
						// Trap detection avoids this event one time in three. Otherwise every
						// living member rolls separately.
						if(trapDetect && rand.nextInt(3)==0){
							EventLog tempEveLog18 = new EventLog(
									alogid, 0, "路上的尖石会绊倒受伤"
									,Boukensya+"及时发现回避了", "log_log");
							eveLogList.add(tempEveLog18);
							break;
						}
						int eveNum = 0;
						EventLog tempEveLog18 = new EventLog(
								alogid, eveNum, "路上的尖石会绊倒受伤"
								,Boukensya+"没有注意到", "log_log");
						eveLogList.add(tempEveLog18);
						eveNum++;
						for(Player itePlayer:myParty.getPlayers()){
							if(itePlayer.getHp() > 0){
								int lvSub = itePlayer.getLv()-dungeonData.getDungeonLv();
								// The hit chance is 100-(lvSub+1)*10 percent. A player two levels
								// above the dungeon is hit 70% of the time. Nine or more levels
								// above means never hit. At or below the dungeon level minus one,
								// the chance is 100% or more.
								if(rand.nextInt(100) < 100-((lvSub+1)*10)){
									// Damage ranges from 1 to the player's level. getLv() must be
									// at least 1 for nextInt to accept it. HP is clamped at 1, so
									// this event never kills.
									int koke = rand.nextInt(itePlayer.getLv())+1;
									if(itePlayer.getHp()-koke<1){
										itePlayer.setHp(1);
									}else{
										itePlayer.setHp(itePlayer.getHp()-koke);
									}
									EventLog tempEveLog19 = new EventLog(
											alogid, eveNum, itePlayer.getName()+"跌倒受"+koke+"的伤害"
											,myParty.printPlayerHPs(), specialEventIcon);
									eveLogList.add(tempEveLog19);
									eveNum++;
								}else{
									EventLog tempEveLog19 = new EventLog(
											alogid, eveNum,itePlayer.getName()+"及时回避了"
											,myParty.printPlayerHPs(), "log_log");
									eveLogList.add(tempEveLog19);
									eveNum++;
								}
							}
						}
						break;
					case 3:	//落石イベント
						specialEventName = "注意岩崩！";
						specialEventIcon = "sevent003_rakuseki";
						if(trapDetect && rand.nextInt(3)==0){
							EventLog tempEveLog20 = new EventLog(
									alogid, 0, "头顶的石头崩溃了"
									,Boukensya+"立即发现回避了", "log_log");
							eveLogList.add(tempEveLog20);
							break;
						}
						eveNum = 0;
						EventLog tempEveLog20 = new EventLog(
								alogid, eveNum, "头顶的石头崩溃了"
								,Boukensya+"没有注意到", "log_log");
						eveLogList.add(tempEveLog20);
						eveNum++;
						for(Player itePlayer:myParty.getPlayers()){
							if(itePlayer.getHp() > 0){
								int lvSub = itePlayer.getLv()-dungeonData.getDungeonLv();
								if(rand.nextInt(100) < 100-((lvSub+1)*10)){
									// Falling rocks do up to twice the player's level in damage,
									// but the same clamp at 1 HP applies.
									int rakuseki = rand.nextInt(itePlayer.getLv()*2)+1;
									if(itePlayer.getHp()-rakuseki<1){
										itePlayer.setHp(1);
									}else{
										itePlayer.setHp(itePlayer.getHp()-rakuseki);
									}
									EventLog tempEveLog21 = new EventLog(
											alogid, eveNum, itePlayer.getName()+"被砸受"+rakuseki+"的伤害"
											,myParty.printPlayerHPs(), specialEventIcon);
									eveLogList.add(tempEveLog21);
									eveNum++;
								}else{
									EventLog tempEveLog21 = new EventLog(
											alogid, eveNum, itePlayer.getName()+"回避了落石"
											,myParty.printPlayerHPs(), "log_log");
									eveLogList.add(tempEveLog21);
									eveNum++;
								}
							}
						}
						break;
					case 4:
						specialEventName = "发现魔女的秘药";
						specialEventIcon = "sevent004_hiyaku";
						// Values 0 to 4 are helpful and 5 to 14 are poison, so two thirds of
						// potions are harmful. Trap detection only ever skips a poison.
						int hiyakuType = rand.nextInt(15);
						if(trapDetect && rand.nextInt(3)==0 && hiyakuType>4){
							EventLog tempEveLog22 = new EventLog(
									alogid, 0, "发现魔女的秘药"
									,Boukensya+"知道是毒药所以避开了", "log_log");
							eveLogList.add(tempEveLog22);
							break;
						}
						EventLog tempEveLog23 = new EventLog(
								alogid, 0, "发现魔女的秘药"
								,Boukensya+"小心翼翼的放进嘴里", "log_log");
						eveLogList.add(tempEveLog23);
						switch(hiyakuType){
						case 0:	//力秘薬　力が大幅に上がる
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									itePlayer.setStr(itePlayer.getStr()+5);
								}
							}
							EventLog tempEveLog24 = new EventLog(
									alogid, 1, "力量之秘药"
									,Boukensya+"的力量暂时大幅提升", specialEventIcon);
							eveLogList.add(tempEveLog24);
							break;
						case 1:	//知力秘薬　知力が大幅に上がる
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									itePlayer.setIntel(itePlayer.getIntel()+5);
								}
							}
							EventLog tempEveLog25 = new EventLog(
									alogid, 1, "智慧之秘药"
									,Boukensya+"的智慧暂时大幅提升", specialEventIcon);
							eveLogList.add(tempEveLog25);
							break;
						case 2:	//敏捷秘薬　敏捷が大幅に上がる
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									itePlayer.setAgi(itePlayer.getAgi()+5);
								}
							}
							EventLog tempEveLog26 = new EventLog(
									alogid, 1, "敏捷之秘药"
									,Boukensya+"的敏捷暂时大幅提升", specialEventIcon);
							eveLogList.add(tempEveLog26);
							break;
						case 3:	//幸運秘薬　運が大幅に上がる
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									itePlayer.setLuk(itePlayer.getLuk()+5);
								}
							}
							EventLog tempEveLog27 = new EventLog(
									alogid, 1, "幸运之秘药"
									,Boukensya+"的运气暂时大幅提升", specialEventIcon);
							eveLogList.add(tempEveLog27);
							break;
						case 4:	//超回復秘薬
							for(Player itePlayer:myParty.getPlayers()){
								// This heal applies to all members, including those at 0 HP. The
								// other potion effects only reach the living.
								itePlayer.kaihuku(80);
							}
							EventLog tempEveLog28 = new EventLog(
									alogid, 1, "超级恢复秘药", myParty.printPlayerHPs(), specialEventIcon);
							eveLogList.add(tempEveLog28);
							break;
						default://ハズレ薬
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									// The loss is 5% of max HP, truncated. For example, 39 max HP
									// gives 1 damage. Any maximum below 20 gives 0.
									int damage = (int)(itePlayer.getMaxHP()*0.05);
									if(itePlayer.getHp()-damage<1){
										itePlayer.setHp(1);
									}else{
										itePlayer.setHp(itePlayer.getHp()-damage);	//最大HPの5%減る
									}
								}
							}
							EventLog tempEveLog29 = new EventLog(
									alogid, 1, "魔女的迷药是毒药", myParty.printPlayerHPs(), specialEventIcon);
							eveLogList.add(tempEveLog29);
							break;
						}
						break;

					case 5:
						specialEventName = "发现蛇的巢穴！";
						specialEventIcon = "sevent005_hebitamago";

						// With trap detection, an egg comes one time in five. Without it, four
						// times in five.
						if(trapDetect && rand.nextInt(5)==0){	//トラップ察知者がいる場合
							EventLog tempEveLog30 = new EventLog(
									alogid, 0, "贵重的蛇蛋"
									,Boukensya+"蛇蛋获得了", "log_log");
							eveLogList.add(tempEveLog30);
							DropItem tamago = genDropItem(205, 0);
							myParty.addDropItemList(tamago);
							tamagoCnt++;
							break;
						}
						if(!trapDetect && rand.nextInt(5)<4){//物知らずな場合
							EventLog tempEveLog30 = new EventLog(
									alogid, 0, "宝贵的蛇蛋", Boukensya+"蛇蛋获得了", "log_log");
							eveLogList.add(tempEveLog30);
							DropItem tamago = genDropItem(205, 0);
							myParty.addDropItemList(tamago);
							tamagoCnt++;
							break;
						}
						EventLog tempEveLog31 = new EventLog(
								alogid, 0, "好像还没有这样的鸡蛋",
								Boukensya+"在这个场合", "log_log");
						eveLogList.add(tempEveLog31);
						break;

					case 6://幽霊イベント
						specialEventName = "发现彷徨的野鬼！";
						specialEventIcon = "sevent006_ghost";
						// The peaceful outcome happens one time in three. Otherwise the party is
						// possessed, and speed goes up 5 or down 5 with even odds.
						if(rand.nextInt(3)==1){
							int eveNum1 = 0;
							EventLog rukoso = new EventLog(
									alogid, eveNum1, "发现在浓雾中彷徨的野鬼"
									,Boukensya+"是为故人祈祷", "log_log");
							eveLogList.add(rukoso);
							eveNum1++;
							EventLog tempEveLog32 = new EventLog(
									alogid, eveNum1, "鬼似乎已经安息了", myParty.printPlayerHPs(), "log_exp");
							eveLogList.add(tempEveLog32);
							eveNum1++;
							int ghostEXP = 30;

							for(Player itePlayer:myParty.getPlayers()){
								// Members at level 51 or higher no longer gain experience. Members
								// for whom isHisai() is true get 15 instead of 30, although the
								// log always shows 30.
								if(itePlayer.getHp() > 0 && itePlayer.getLv()<51){
									if(itePlayer.isHisai()){
										itePlayer.setExp(itePlayer.getExp()+15);
									}else{
										itePlayer.setExp(itePlayer.getExp()+ghostEXP);
									}
								}
							}
							EventLog tempEveLog33 = new EventLog(alogid, eveNum1, ghostEXP+"的经验值获得"
									,myParty.printPlayerEXPs(), "log_exp");
							eveLogList.add(tempEveLog33);
							eveNum1++;

							// Members at 0 HP are checked too, so experience gained earlier can
							// still level them up here.
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getExp() >= itePlayer.getNextEXP()){
									int preLoyalty = itePlayer.getLoyalty();
									itePlayer.lvUpPlayer();
									lvupFlg = true;
									int upLoyalty = 50;
									if(itePlayer.getSkill().get(1106) != null){
										upLoyalty += itePlayer.getSkill().get(1106);
									}

									String lvString;
									String expString;
									// A level above 50 after the level-up is shown as a star with
									// MAX experience.
									if(itePlayer.getLv() > 50){
										lvString = "★";
										expString = "MAX";
									}else{
										lvString = itePlayer.getLv() + "";
										expString = itePlayer.getExp() + "/" + itePlayer.getNextEXP();
									}
									EventLog tempEveLog34 = new EventLog(
											alogid,eveNum1, itePlayer.getName() + "的等级上升了！", "Lv:" + ((itePlayer.getLv())-1) + "→"+ lvString
											+"  EXP:" + expString + "\n忠诚度" + upLoyalty + "上升  "+ preLoyalty + "→"
											+ itePlayer.getLoyalty()+"\n属性点3pt获得", "log_lvup");
									eveLogList.add(tempEveLog34);
									eveNum1++;
								}
							}
							break;
						}
						EventLog tempEveLog35 = new EventLog(
								alogid, 0,"发现了在大雾中徘徊的鬼"
								,Boukensya+"恐惧的无法动弹", "log_log");
						eveLogList.add(tempEveLog35);
						if(rand.nextInt(2)==1){
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									itePlayer.setSpd(itePlayer.getSpd()+5);
								}
							}
							EventLog tempEveLog36 = new EventLog(
									alogid, 1, "鬼"+Boukensya+"被鬼魂附身"
									,Boukensya+"的动作变快了", "log_log");
							eveLogList.add(tempEveLog36);
						}else{
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									itePlayer.setSpd(itePlayer.getSpd()-5);
								}
							}
							EventLog tempEveLog37 = new EventLog(
									alogid, 1, "鬼"+Boukensya+"被鬼魂附身"
									,Boukensya+"的动作变慢了", "log_log");
							eveLogList.add(tempEveLog37);
						}
						break;
					case 7://隠し部屋の備品
						specialEventName = "发现塔内的维修间";
						specialEventIcon = "sevent007_kataku";
						int p = rand.nextInt(5);
						// The bonus moves p into the range 2 to 6. A detecting party therefore
						// never gets the first liquid, and most often gets the last.
						if(trapDetect){
							p+=2;	//発生確率アップ
						}
						if(p<2){	//強化液S
							EventLog tempEveLog38 = new EventLog(
									alogid, 0, "架子上放着备用药品"
									,Boukensya+"获得了强化液S", "log_log");
							eveLogList.add(tempEveLog38);
							DropItem seibi = genDropItem(1, 0);
							myParty.addDropItemList(seibi);
						}else if(p==2){	//強化液X
							EventLog tempEveLog39 = new EventLog(
									alogid, 0, "架子上放着备用药"
									,Boukensya+"获得了强化液X", "log_log");
							eveLogList.add(tempEveLog39);
							DropItem seibi = genDropItem(2, 0);
							myParty.addDropItemList(seibi);
						}else if(p==3){	//強化液Z
							EventLog tempEveLog40 = new EventLog(
									alogid, 0, "架子上放着备用药 "
									,Boukensya+"获得了强化液Z", "log_log");
							eveLogList.add(tempEveLog40);
							DropItem seibi = genDropItem(3, 0);
							myParty.addDropItemList(seibi);
						}else{	//銀の合成液
							EventLog tempEveLog41 = new EventLog(
									alogid, 0, "架子上放着备用药"
									,Boukensya+"获得了银之合成液", "log_log");
							eveLogList.add(tempEveLog41);
							DropItem seibi = genDropItem(6, 0);
							myParty.addDropItemList(seibi);
						}
					}
					// One adventure log is written per special event, even when it was avoided.
					// Dungeon types without a case here leave the name and icon null.
					AdventureLog tempAdvLog5 = new AdventureLog(
							alogid, simTime, specialEventName, myParty.printPlayerHPs(), specialEventIcon,currentFloor);
					advLogList.add(tempAdvLog5);
					alogid++;
					break;
				}
				// This check stops the rest of the floor's events once the party has died.
				if(!existence){
					break;
				}
			}
		}

		//帰還時イベントここから
		if(existence && targetFloor == dungeonData.getMaxFloor()){//最上階まで探索した場合はボス戦
			switch(dungeonData.getId()){
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				//ボス戦処理
				int monLv = dungeonData.getDungeonLv()+2;
				switch(rand.nextInt(5)){
				case 0: monLv += 1;break;
				case 1: monLv += 2;break;
				}

				Monster encountBossMonster = dungeonData.choiceBossMonster(monLv);
				encountBossMonster.mitsuPowerUP(dungeonData.getWairoNum());
				myParty.addMonsterData(encountBossMonster);
				String logMonsterName = encountBossMonster.getName();
				// Dungeon 7 adds two escorts at plain dungeon level and shows the door event after
				// a victory.
				if(dungeonData.getId() ==7){	//お供を2体生成
					Monster otomo1 = new Monster();
					otomo1.initMonsterData(66, dungeonData.getDungeonLv());
					otomo1.mitsuPowerUP(dungeonData.getWairoNum());
					myParty.addMonsterData(otomo1);
					Monster otomo2 = new Monster();
					otomo2.initMonsterData(67, dungeonData.getDungeonLv());
					otomo2.mitsuPowerUP(dungeonData.getWairoNum());
					myParty.addMonsterData(otomo2);
					logMonsterName += "们";
				}
				takaraFlg = false;
				lvupFlg = false;
				if(startBattle(alogid,logMonsterName)){

					AdventureLog tempAdvLog6;
					if(takaraFlg && lvupFlg){
						tempAdvLog6 = new AdventureLog(
								alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv_takara",currentFloor);
					}else if(takaraFlg){
						tempAdvLog6 = new AdventureLog(
								alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_takara",currentFloor);
					}else if(lvupFlg){
						tempAdvLog6 = new AdventureLog(
								alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv",currentFloor);
					}else{
						tempAdvLog6 = new AdventureLog(
								alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk",currentFloor);
					}
					advLogList.add(tempAdvLog6);
					alogid++;
					if(dungeonData.getId() ==7){
						EventLog tempEveLog7 = new EventLog(
								alogid, 0, "看到了异世界之门", myParty.printPlayerHPs(), "log_door");
						eveLogList.add(tempEveLog7);
						EventLog tempEveLog8 = new EventLog(
								alogid, 1, Boukensya+"门紧关着", "不知是什么力量使门关的如此牢靠，怎么也打不开", "log_log");
						eveLogList.add(tempEveLog8);
						EventLog tempEveLog9 = new EventLog(
								alogid, 2, Boukensya+"在门中窥视着", "可以看见远处巨大的城堡", "log_log");
						eveLogList.add(tempEveLog9);
						AdventureLog tempAdvLog7 = new AdventureLog(
								alogid, simTime,"看到了异世界之门", myParty.printPlayerHPs(), "log_door",currentFloor);
						advLogList.add(tempAdvLog7);
						alogid++;
					}
				}else{
					existence = false;

					AdventureLog tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"打倒了", myParty.printPlayerHPs(), "log_death",currentFloor);
					advLogList.add(tempAdvLog6);
					alogid++;
				}
				break;
			}
		}
		// A core holder always faces this fight, and then never faces the high-level ambush below.
		if(existence && core){//核の結晶所持者
			Monster encountNazo = new Monster();
			encountNazo.initMonsterData(300, 1);
			myParty.addMonsterData(encountNazo);

			String logMonsterName = encountNazo.getName();
			takaraFlg = false;
			lvupFlg = false;
			if(startBattle(alogid,logMonsterName)){

				AdventureLog tempAdvLog6;
				if(takaraFlg && lvupFlg){
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv_takara",currentFloor);
				}else if(takaraFlg){
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_takara",currentFloor);
				}else if(lvupFlg){
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv",currentFloor);
				}else{
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk",currentFloor);
				}
				advLogList.add(tempAdvLog6);
				alogid++;
			}else{
				existence = false;
				AdventureLog tempAdvLog6 = new AdventureLog(
						alogid, simTime, logMonsterName+"打倒了", myParty.printPlayerHPs(), "log_death",currentFloor);
				advLogList.add(tempAdvLog6);
				alogid++;
			}

		}else if(existence &&
				dungeonData.getDungeonLv()>15 && (maxLV > dungeonData.getDungeonLv()+20 || 
				(dungeonData.getWairoNum()>0 && maxLV>50)) && rand.nextInt(2)==0){
			//50%で襲われる(難易度16以上で、冒険隊の最大レベルが高い場合のみ)
			Monster encountNazo = new Monster();
			if(maxLV>45 && rand.nextInt(4)==0){
				encountNazo.initMonsterData(300, 1);
			}else{
				encountNazo.initMonsterData(299, dungeonData.getDungeonLv()+20);
			}
			myParty.addMonsterData(encountNazo);
			String logMonsterName = encountNazo.getName();
			takaraFlg = false;
			lvupFlg = false;
			if(startBattle(alogid,logMonsterName)){

				AdventureLog tempAdvLog6;
				if(takaraFlg && lvupFlg){
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv_takara",currentFloor);
				}else if(takaraFlg){
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_takara",currentFloor);
				}else if(lvupFlg){
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk_lv",currentFloor);
				}else{
					tempAdvLog6 = new AdventureLog(
							alogid, simTime, logMonsterName+"被打倒", myParty.printPlayerHPs(), "log_atk",currentFloor);
				}
				advLogList.add(tempAdvLog6);
				alogid++;
			}else{
				existence = false;
				AdventureLog tempAdvLog6 = new AdventureLog(
						alogid, simTime, logMonsterName+"打倒了", myParty.printPlayerHPs(), "log_death",currentFloor);
				advLogList.add(tempAdvLog6);
				alogid++;
			}
		}

		//帰還時通知処理
		if(MenuList.isRetNotice(parentcontext)){
			// The request code is the slot number, so each slot keeps its own pending alarm.
			// FLAG_UPDATE_CURRENT replaces the extras of any earlier alarm for that slot.
			Intent intent = new Intent(parentcontext, DoNotificationReceiver.class);
			intent.putExtra("AdvTitle",dungeonData.getName()+" "+targetFloor+"层");
			intent.putExtra("Result",existence);
			PendingIntent sender = PendingIntent.getBroadcast(parentcontext, advSlot, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// The alarm fires at the simulated end time, which is the real time the adventure
			// finishes.
			long notifiTime = simTime;
			AlarmManager am = (AlarmManager)parentcontext.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, notifiTime, sender);
		}
		//クリア処理
		if(existence){
			EventLog tempEveLog7 = new EventLog(
					alogid, 0, dungeonData.getName()+" "+targetFloor+"层探索成功！"
					, myParty.getDropItemList().size()+"个物品获得", "icon");
			eveLogList.add(tempEveLog7);
			int cnt;

			// cnt is left equal to the bag size after this loop. The bonus item appended below
			// lands at that index.
			for(cnt = 0 ;cnt < myParty.getDropItemList().size();cnt++){
				EventLog tempEveLog8 = new EventLog(
						alogid, cnt+1, myParty.getDropItemList().get(cnt).getName()+"获得了", "", "log_hukuro");
				eveLogList.add(tempEveLog8);
			}

			int upLoyalty;
			int bonusItemID = 0;
			// The duration in minutes is one per event. 420 minutes is seven hours, and 60 minutes
			// is the lowest tier that pays a bonus.
			int time = dungeonData.getFloorTime()*targetFloor;
			if(420 <= time){	//7h
				int dropNum = rand.nextInt(100);
				if(dropNum<30){
					bonusItemID = 2;
				}else if(dropNum<60){
					bonusItemID = 3;
				}else if(dropNum<80){
					bonusItemID = 7;
				}else if(dropNum<90){
					bonusItemID = 5;
				}else if(dropNum<95){
					bonusItemID = 8;
				}else{
					bonusItemID = 4;
				}
			}else if(300 <= time){	//5h
				int dropNum = rand.nextInt(100);
				if(dropNum<40){
					bonusItemID = 2;
				}else if(dropNum<80){
					bonusItemID = 3;
				}else if(dropNum<95){
					bonusItemID = 7;
				}else{
					bonusItemID = 5;
				}
			}else if(180<= time){
				int dropNum = rand.nextInt(100);
				if(dropNum<35){
					bonusItemID = 6;
				}else if(dropNum<65){
					bonusItemID = 2;
				}else if(dropNum<95){
					bonusItemID = 3;
				}else{
					bonusItemID = 7;
				}
			}else if(60 <= time){
				int dropNum = rand.nextInt(100);
				if(dropNum<30){
					bonusItemID = dungeonData.getTokusan();
				}else if(dropNum<50){
					bonusItemID = 1;
				}else if(dropNum<70){
					bonusItemID = 6;
				}else if(dropNum<85){
					bonusItemID = 2;
				}else{
					bonusItemID = 3;
				}
			}
			// One hour gives 10 loyalty. For example, 300 minutes gives (300/60)*10 = 50. Loyalty
			// is capped at 1000.
			upLoyalty = (time/60)*10;
			for(Player itePlayer:myParty.getPlayers()){	//忠誠度UP
				itePlayer.setLoyalty(itePlayer.getLoyalty() + upLoyalty);
				if(itePlayer.getLoyalty()>1000){
					itePlayer.setLoyalty(1000);
				}
			}

			if(bonusItemID != 0){	//時間報酬アイテムがあった場合
				DropItem dropItem = genDropItem(bonusItemID, 0);
				myParty.addDropItemList(dropItem);
				EventLog tempEveLog9 = new EventLog(
						alogid, cnt+1, "探索结束得到的奖励"
						, myParty.getDropItemList().get(cnt).getName()+"获得了"+"\n"+Boukensya
						+"的忠诚度"+ upLoyalty +"上升"+"\nWhipperEXP" +"が"+ upLoyalty +"上升", "log_bonus");
				eveLogList.add(tempEveLog9);
			}else{	//時間報酬アイテムがなかった場合
				// A run shorter than an hour still stores 1 as the reward, but the loyalty bonus
				// already applied is left in place.
				upLoyalty = 1;
				EventLog tempEveLog9 = new EventLog(
						alogid, cnt+1, "探索成功获得奖励", "Whipper的EXP"+upLoyalty+"上升", "log_bonus");
				eveLogList.add(tempEveLog9);
			}
			AdventureLog tempAdvLog8 = new AdventureLog(
					alogid, simTime, dungeonData.getName()+" "+targetFloor+"层探索成功", myParty.printPlayerHPs(), "log_log", -1);
			advLogList.add(tempAdvLog8);
			alogid++;

			// Every branch writes both slot keys and commits, so the result screen always finds
			// current values for this slot.
			editor.putInt("adv"+advSlot+"WEXP", upLoyalty);

			if(targetFloor == dungeonData.getMaxFloor()){
				// The dungeon id is recorded only for a full clear. A partial clear stores 0.
				editor.putInt("adv"+advSlot+"DungeonLv", dungeonData.getId());
				editor.commit();
			}else{
				editor.putInt("adv"+advSlot+"DungeonLv", 0);
				editor.commit();
			}
		}else{//生存失敗時
			//所持品ロスト処理
			if(karare){
				//karare時は袋を全ロスト
				EventLog tempEveLog10 = new EventLog(
						alogid, 0, dungeonData.getName()+" "+targetFloor+"階の探索失敗"
						, "获得了"+ myParty.getDropItemList().size()
						+"个物品失去了\n要打倒狩猎冒险者似乎还不行", "log_log");
				eveLogList.add(tempEveLog10);
				for(int cnt =0;cnt<myParty.getDropItemList().size();cnt++){
					EventLog tempEveLog10_2 = new EventLog(
							alogid, cnt+1, myParty.getDropItemList().get(cnt).getName()+"失去了", "", "log_hukuro");
					eveLogList.add(tempEveLog10_2);
				}
				myParty.getDropItemList().clear();

				editor.putInt("adv"+advSlot+"WEXP", 0);
				editor.putInt("adv"+advSlot+"DungeonLv", 0);
				editor.commit();
				AdventureLog tempAdvLog8 = new AdventureLog(
						alogid, simTime, dungeonData.getName()+" "+targetFloor+"层探索失败", myParty.printPlayerHPs(), "log_sirohata", -2);
				advLogList.add(tempAdvLog8);
				alogid++;
			}else if(!tousouDone){//全滅時の所持品ロスト(忠誠半減)
				// Members with ability type 1 keep their loyalty after a wipe.
				for(Player itePlayer:myParty.getPlayers()){
					if(!(itePlayer.getAbilityType()==1)){
						itePlayer.setLoyalty(itePlayer.getLoyalty()/2);
					}
				}
				EventLog tempEveLog10 = new EventLog(
						alogid, 0, dungeonData.getName()+" "+targetFloor+"层探索失败"
						, "获得了"+ myParty.getDropItemList().size()
						+"个物品失去了\n队伍全灭"+Boukensya+"的忠诚度减半", "log_log");
				eveLogList.add(tempEveLog10);
				for(int cnt =0;cnt<myParty.getDropItemList().size();cnt++){
					EventLog tempEveLog10_2 = new EventLog(
							alogid, cnt+1, myParty.getDropItemList().get(cnt).getName()+"失去了", "", "log_hukuro");
					eveLogList.add(tempEveLog10_2);
				}
				myParty.getDropItemList().clear();

				editor.putInt("adv"+advSlot+"WEXP", 0);
				editor.putInt("adv"+advSlot+"DungeonLv", 0);
				editor.commit();
				AdventureLog tempAdvLog8 = new AdventureLog(
						alogid, simTime, dungeonData.getName()+" "+targetFloor+"层探索失败", myParty.printPlayerHPs(), "log_sirohata", -2);
				advLogList.add(tempAdvLog8);
				alogid++;
			}else{//逃走時の所持品ロスト
				EventLog tempEveLog10 = new EventLog(
						alogid, 0, dungeonData.getName()+" "+targetFloor+"层探索失败"
						, "获得了"+ myParty.getDropItemList().size()
						+"个物品失去了\n因为谨慎的效果没有全灭", "log_log");
				eveLogList.add(tempEveLog10);
				for(int cnt =0;cnt<myParty.getDropItemList().size();cnt++){
					EventLog tempEveLog10_2 = new EventLog(
							alogid, cnt+1, myParty.getDropItemList().get(cnt).getName()+"失去了", "", "log_hukuro");
					eveLogList.add(tempEveLog10_2);
				}
				myParty.getDropItemList().clear();
				editor.putInt("adv"+advSlot+"WEXP", 0);
				editor.putInt("adv"+advSlot+"DungeonLv", 0);
				editor.commit();
				AdventureLog tempAdvLog8 = new AdventureLog(
						alogid, simTime, dungeonData.getName()+" "+targetFloor+"层探索失败", myParty.printPlayerHPs(), "log_sirohata", -2);
				advLogList.add(tempAdvLog8);
				alogid++;

			}
		}
	}

}
