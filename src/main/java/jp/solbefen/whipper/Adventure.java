/*
 * Simulates one timed run for the party in one adventure slot and produces the log records the
 * rest of the app reads back: a dungeon climb through startAdventure, or a solo training session
 * through startTanren. initAdventure must run first; it loads the party and dungeon and creates
 * the empty log and kill lists that the run methods fill while simTime advances one minute per
 * event. startAdventure walks floor by floor, rolls and shuffles an event list per floor, and
 * calls startBattle for each fight. startBattle turns the party and its current monsters into
 * event log lines and reports the outcome through its return value and the takaraFlg and lvupFlg
 * fields. genDropItem builds every item reward, and writeResult afterwards stores the logs, items,
 * player progress and defeated monster ids in tables named after the slot.
 */
package jp.solbefen.whipper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds all state of one run. initAdventure fills an instance, one of the run methods changes it,
 * and writeResult saves it, so all three calls must go to the same object and in that order.
 */
public class Adventure {

	/**
	 * Simulated clock in milliseconds. It starts at the time given to initAdventure and grows by
	 * 60000 for every event, so a floor of 60 event slots adds one hour. It stamps each
	 * AdventureLog, sets the return alarm and is saved as OkTime for each player.
	 */
	private long simTime;	//シミュレーション用

	/**
	 * Slot number that keeps parallel runs apart. It suffixes the ADVLOG, EVENTLOG, GETITEM and
	 * ADV...MOB table names and the adv...WEXP and adv...DungeonLv preference keys, and it is the
	 * request code of the return PendingIntent.
	 */
	private int advSlot;
	/**
	 * Highest player level in the party, computed at the start of startAdventure. It decides
	 * whether the ambush after the last floor can happen and is passed to a monster's mirroring
	 * call during battle. startTanren does not set it.
	 */
	private int maxLV;
	/**
	 * Players stay here for the whole run, while monsters are added per battle and cleared by
	 * startBattle when that battle ends. Found items collect here until the end of the run decides
	 * whether they are kept or cleared.
	 */
	private Party myParty;
	private DungeonData dungeonData;
	/**
	 * Detail lines. Each one carries the alogid of the summary entry it belongs to, and its second
	 * id orders the lines inside that group.
	 */
	private List<EventLog> eveLogList;
	/**
	 * Summary entries, one per event or step. alogid rises by one after each entry is added, so
	 * entry ids follow list order.
	 */
	private List<AdventureLog> advLogList;
	/**
	 * Ids of every monster in each battle the party wins, duplicates included. writeResult stores
	 * one row per id.
	 */
	private List<Long> killMonsterList;
	/**
	 * Number of floors to clear in an adventure, or number of hour blocks in training.
	 */
	private int targetFloor;
	private Context parentcontext;
	/**
	 * Item ids passed in by the caller; this is the same list object, not a copy. genDropItem
	 * never makes a unique item for an id already in it, and its length lowers the unique odds.
	 */
	private List<Integer> uniqList;
	/**
	 * Party label used in log text: the first player's name, with a plural suffix added when the
	 * party has more than one member.
	 */
	private String Boukensya;

	/**
	 * Eggs taken during this run. A monster with attack effect 1 gains ten attack per egg, once
	 * per battle.
	 */
	private int tamagoCnt;
	/**
	 * startBattle sets this when a drop is found, and startTanren sets it on inspiration. Callers
	 * clear it before each battle or training event and read it to pick the summary icon.
	 */
	private boolean takaraFlg;
	/**
	 * Set whenever a player levels up in startBattle, in the ghost event or in training. Callers
	 * clear it and read it together with takaraFlg to choose among four icon names.
	 */
	private boolean lvupFlg;

	/**
	 * Set by startBattle when the party is wiped by a monster whose name matches one of the two
	 * adventurer names it checks. The loss handling at the end of startAdventure then takes its
	 * first branch.
	 */
	boolean karare;
	/**
	 * Sum of every player's max HP, computed when startAdventure begins. A living total below a
	 * third of it triggers the retreat between floors and allows the shield potential in battle.
	 */
	private int allHP;
	/**
	 * Allows at most one unique item per run. genDropItem clears it when it creates a unique.
	 */
	private boolean uniqFlg;

	/**
	 * Prepares a run and must be called before any other public method. setPlayerData must load at
	 * least one player, because the first player's name is read right after it. The run methods
	 * rely on dungeonData's floor list, which is prepared here.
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
		dungeonData.initFloorData();	//ダンジョンデータを準備
		myParty.setPlayerData(unitList,parentcontext);
		simTime = time;
		// With one player the label is just that player's name; with two or three the suffix is
		// appended once.
		Boukensya = myParty.getPlayers().get(0).getName();
		if(myParty.getPlayers().size()>1){
			Boukensya += "们";
		}
		// The egg count starts at zero for each run, so the egg bonus in battles only counts eggs
		// from this run.
		tamagoCnt = 0;
	}

	/**
	 * Runs the whole climb in one call. First it scans the party; then, per floor, it may retreat,
	 * sizes and shuffles an event list and plays each event; then come the return encounters, the
	 * alarm and the success or failure bookkeeping. existence turns false on a lost battle or a
	 * retreat and stops both loops. Every EventLog borrows the current alogid, and alogid rises
	 * after each AdventureLog, which ties the detail lines to their summary entry.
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

		// The arrival and line-up lines both use alogid 0, so they group under the first summary
		// entry added below.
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
		// One pass collects the line-up names, allHP, the ability flags and maxLV. A single member
		// with an ability sets its flag for the whole party. Attack type 1 goes to the front row,
		// 2 to the back and 3 to the center; any other type is left out of the line-up text but
		// still counts for HP and level.
		for(Player itePlayer:myParty.getPlayers()){
			switch(itePlayer.getAttackType()){
			case 1: front  += itePlayer.getName()+"  ";break;
			case 2: back   += itePlayer.getName()+"  ";break;
			case 3: center += itePlayer.getName()+"  ";break;
			}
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

		// Rows are joined with a newline only between non-empty rows. For example, a party with
		// only front and back members gives two rows, in the order front, center, back.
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

		// The first summary entry uses floor 0 and names the target floor.
		AdventureLog tempAdvLog = new AdventureLog(alogid, simTime, dungeonData.getName()+" "+targetFloor+"层", myParty.printPlayerHPs(), "log_log",currentFloor);
		advLogList.add(tempAdvLog);
		alogid++;
		// Marks that the run ended by retreat rather than by a wipe, which selects the third loss
		// branch at the end.
		boolean tousouDone = false;

		// currentFloor is raised before use, so floors are numbered from 1 and the floor list is
		// read at currentFloor - 1.
		while(currentFloor<targetFloor && existence){	//各フロアでのループ
			currentFloor++;
			int currentAllHP = 0;

			// The retreat check runs from the second floor on, and only when some member has the
			// retreat ability. elogid starts from 0 again because a new summary group begins here.
			if(currentFloor != 1 && tousouOK){	//1階以外で逃走可能なら班員の体力を確認
				elogid = 0;
				EventLog tempEveLog3 = new EventLog(
						alogid, elogid, Boukensya+"进行体力确认", myParty.printPlayerHPs(), "log_log");
				eveLogList.add(tempEveLog3);
				elogid++;

				for(Player player:myParty.getPlayers()){
					currentAllHP += player.getHp();
				}

				// Example: allHP 300 gives a threshold of 100, so a living total of 99 retreats
				// and 100 carries on. The break leaves the floor loop before any event of this
				// floor. existence is false, so the return encounters are skipped too.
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
					break;
				}else{
					EventLog tempEveLog4 = new EventLog(
							alogid, elogid, "似乎还有前进的道路", Boukensya+"继续前往下一层","log_log");
					eveLogList.add(tempEveLog4);
				}

				// The HP-check summary is added only when the party carries on; the retreat path
				// adds its own entry before leaving.
				AdventureLog tempAdvLog1 = new AdventureLog(
						alogid, simTime, Boukensya+"进行体力确认", myParty.printPlayerHPs(), "log_log",currentFloor);
				advLogList.add(tempAdvLog1);
				alogid++;
			}


			// Event chances are cumulative bands compared to one roll of 0-99. For example,
			// treasure 10 (13 with the treasure ability), fountain 5 and special 4 give: below 13
			// a chest, 13-17 a fountain, 18-21 a special event, anything else nothing.
			int pTreasure = dungeonData.getFloorList().get(currentFloor-1).getpTreasure();
			if(takara){ pTreasure += 3; }
			int pFountain = pTreasure + dungeonData.getFloorList().get(currentFloor-1).getpFountain();
			int pSpecial =  pFountain + dungeonData.getFloorList().get(currentFloor-1).getpSpecial();

			int battleNum = 0;
			int pPlus = 0;
			int pMinus = 0;
			// Skill values 1103 and 1104 are summed over the whole party; a missing skill adds
			// nothing.
			for(Player itePlayer:myParty.getPlayers()){
				if(itePlayer.getSkill().get(1103)!=null){
					pPlus += itePlayer.getSkill().get(1103);
				}
				if(itePlayer.getSkill().get(1104)!=null){
					pMinus += itePlayer.getSkill().get(1104);
				}
			}
			// One roll drives both ladders, so a bonus and a penalty can fire together. Example
			// with pPlus 40: rolls 0-9 add 4 (the 5-battle step needs at least 60), 10-12 add 3,
			// 13-19 add 2, 20-39 add 1, and 40 or more add none.
			int pBonusBattle = rand.nextInt(100);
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
			// The penalty ladder mirrors the bonus one. With pPlus and pMinus both 40 and a roll
			// of 5, the two steps cancel: +4 then -4.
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
			// The list is reused across floors, so it must be emptied before it is filled again.
			eventList.clear();
			// The first battleNum slots are battles; every other slot rolls against the bands
			// above. A negative battleNum forces no battles, and a battleNum of floorTime or more
			// makes every slot a battle.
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
			// Shuffling spreads the forced battles over the floor instead of front-loading them.
			Collections.shuffle(eventList);

			//ダンジョン内イベント実行アルゴリズム
			for(Integer eventType:eventList){
				simTime += 60000;	//1イベントごとに1分進める
				switch(eventType){
				case 1://戦闘
					// One to three monsters, or one to two in a level 1 dungeon.
					int maxnum = 3;
					if(dungeonData.getDungeonLv()==1){
						maxnum-=1;
					}
					int mobNum = rand.nextInt(maxnum)+1;
					String logMonsterName = null;
					for(int i=0;i<mobNum;i++){
						// Each monster's level: one roll in five adds 1, one in five subtracts 1
						// (never below 1), and three in five keep the dungeon level.
						int monLv = dungeonData.getDungeonLv();	//雑魚はダンジョンのレベル参照
						switch(rand.nextInt(5)){
						case 0: monLv += 1;break;
						case 1: monLv -= 1;if(monLv<1){monLv=1;}break;
						}
						Monster encountMonster = dungeonData.getFloorList().get(currentFloor-1).choiceMonster(monLv);

						// Monsters are added in order, so they become list indexes 0-2 and battle
						// ids 21-23 inside startBattle.
						encountMonster.mitsuPowerUP(dungeonData.getWairoNum());
						myParty.addMonsterData(encountMonster);
						// The summary name comes from the first monster only, with a plural suffix
						// when there is more than one.
						if(i==0){
							if(mobNum==1){
								logMonsterName = encountMonster.getName();
							}else{
								logMonsterName = encountMonster.getName() + "们";
							}
						}
					}

					// Monsters with the same id get letter suffixes so the battle text can tell
					// them apart. With three monsters, if the first two match, the third gets C
					// only when it matches as well. Otherwise the matching pair, if any, gets A
					// and B.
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

					// Both flags must be cleared before each battle, because startBattle only ever
					// sets them to true.
					takaraFlg = false;
					lvupFlg = false;
					// The icon name of the summary entry encodes whether the battle gave a drop, a
					// level up, both or neither.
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
						// After this the check below the switch leaves the event loop, and the
						// while condition ends the floor loop.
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

					// Chest bands on one roll of 0-99: 0-29 a drop of a random monster of this
					// floor, 30-49 a stone, 50-59 the dungeon's special item, and 60-99 one of
					// four liquid ids.
					int pDrop = 30;
					int pStone = 20+pDrop;
					int pTokusan = 10+pStone;
					int choiceNum = rand.nextInt(100);
					int itemID;
					if(choiceNum < pDrop){	//同階層の雑魚モンスの中でランダムにドロップ
						itemID = dungeonData.getFloorList().get(currentFloor-1).choiceMonster(dungeonData.getDungeonLv()).getItem();
					}else if(choiceNum < pStone){	//強化石
						// Stone ids by weight: 101 35%, 102 30%, 103 20%, 104 10%, 105 5%.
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
						// Liquid ids by weight: 1 40%, 6 40%, 2 10%, 3 10%.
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

					// Only living players' luck counts toward the affix chances in genDropItem.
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

					// Fountain roll of 0-9: outcomes 0-3 each add 2 to one stat for every member
					// (10% each), 4 calls kaihuku(50) and 5-9 call kaihuku(10), so the small heal
					// comes up half the time.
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
					// Which special event a dungeon has is fixed by its special type. Each case
					// sets the name and icon that the summary entry after the switch uses.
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
						// With a trap detector in the party, one roll in three avoids the trap
						// completely; the break skips the damage.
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
								// Hit chance is 100 - (lvSub + 1) * 10 percent. A player 2 levels
								// above the dungeon is hit 70% of the time, 9 or more above never,
								// and 9 or more below always.
								int lvSub = itePlayer.getLv()-dungeonData.getDungeonLv();
								if(rand.nextInt(100) < 100-((lvSub+1)*10)){
									// Damage is 1 to the player's level. HP never drops below 1
									// here, so a trap cannot kill.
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
						// The rockfall uses the same avoid roll and hit chance as the trip, but
						// damage is 1 to twice the player's level, again leaving at least 1 HP.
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
						// Remedy roll of 0-14: types 0-3 add 5 to one stat for living members, 4
						// calls kaihuku(80), and 5-14 are the poison, so 10 of 15 outcomes hurt.
						int hiyakuType = rand.nextInt(15);
						// A trap detector can only avoid the poison types, and only one time in
						// three; good remedies are always drunk.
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
								itePlayer.kaihuku(80);
							}
							EventLog tempEveLog28 = new EventLog(
									alogid, 1, "超级恢复秘药", myParty.printPlayerHPs(), specialEventIcon);
							eveLogList.add(tempEveLog28);
							break;
						default://ハズレ薬
							for(Player itePlayer:myParty.getPlayers()){
								if(itePlayer.getHp() > 0){
									// Poison takes 5% of max HP, truncated: max HP 230 loses 11.
									// HP is floored at 1.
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

						// With a trap detector, the egg is taken on one roll in five and otherwise
						// the event ends with the failure text. Without one, four rolls in five
						// take it. Every egg raises tamagoCnt.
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
						// One roll in three gives the prayer outcome. Otherwise speed rises or
						// falls by 5 for living members with equal odds.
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
							// Living members below level 51 gain 30 EXP, or 15 when isHisai is
							// true. The log always shows 30.
							int ghostEXP = 30;

							for(Player itePlayer:myParty.getPlayers()){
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

							// Any member at or over its next-EXP value levels up once; the line
							// shows the old level, and from 51 on it shows a star and MAX instead
							// of numbers.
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
						// p starts at 0-4 and a trap detector adds 2. Without one: 0-1 give id 1
						// (40%), 2 gives id 2, 3 gives id 3 and 4 gives id 6. With one: 2 gives id
						// 2, 3 gives id 3, and 4-6 give id 6, so id 1 never drops.
						int p = rand.nextInt(5);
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
					// One summary entry closes every special event, whichever branch ran,
					// including the avoided ones.
					AdventureLog tempAdvLog5 = new AdventureLog(
							alogid, simTime, specialEventName, myParty.printPlayerHPs(), specialEventIcon,currentFloor);
					advLogList.add(tempAdvLog5);
					alogid++;
					break;
				}
				// A lost battle ends this floor's events at once, so later slots on the floor
				// never run.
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
				// Dungeon 7 adds two fixed companions at the plain dungeon level, so this battle
				// uses all three monster slots.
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
					// Winning the id 7 boss adds three door detail lines and one more summary
					// entry.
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
		// A core holder always gets this extra battle after a surviving run. The else-if means the
		// ambush below cannot happen in the same run.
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
			// A party above level 45 meets monster 300 one time in four; otherwise monster 299
			// comes at the dungeon level + 20.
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
			Intent intent = new Intent(parentcontext, DoNotificationReceiver.class);
			intent.putExtra("AdvTitle",dungeonData.getName()+" "+targetFloor+"层");
			intent.putExtra("Result",existence);
			PendingIntent sender = PendingIntent.getBroadcast(parentcontext, advSlot, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			long notifiTime = simTime;
			AlarmManager am = (AlarmManager)parentcontext.getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, notifiTime, sender);
		}
		//クリア処理
		if(existence){
			// On success every item found is kept and listed, and the detail group gets ids 1 to
			// the item count.
			EventLog tempEveLog7 = new EventLog(
					alogid, 0, dungeonData.getName()+" "+targetFloor+"层探索成功！"
					, myParty.getDropItemList().size()+"个物品获得", "icon");
			eveLogList.add(tempEveLog7);
			int cnt;

			// cnt is declared outside the loop on purpose: afterwards it equals the item count,
			// which is both the next detail id and the index of the bonus item added below.
			for(cnt = 0 ;cnt < myParty.getDropItemList().size();cnt++){
				EventLog tempEveLog8 = new EventLog(
						alogid, cnt+1, myParty.getDropItemList().get(cnt).getName()+"获得了", "", "log_hukuro");
				eveLogList.add(tempEveLog8);
			}

			int upLoyalty;
			int bonusItemID = 0;
			// Total length in event minutes, floor slots times floors. The tiers below give better
			// bonus items for longer runs; under 60 gives none.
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
			// Loyalty gain is 10 per full hour: 300 minutes gives 50 and 59 minutes gives 0. It is
			// capped at 1000 per player.
			upLoyalty = (time/60)*10;
			for(Player itePlayer:myParty.getPlayers()){	//忠誠度UP
				itePlayer.setLoyalty(itePlayer.getLoyalty() + upLoyalty);
				if(itePlayer.getLoyalty()>1000){
					itePlayer.setLoyalty(1000);
				}
			}

			// The bonus item is appended, so get(cnt) returns it here.
			if(bonusItemID != 0){	//時間報酬アイテムがあった場合
				DropItem dropItem = genDropItem(bonusItemID, 0);
				myParty.addDropItemList(dropItem);
				EventLog tempEveLog9 = new EventLog(
						alogid, cnt+1, "探索结束得到的奖励"
						, myParty.getDropItemList().get(cnt).getName()+"获得了"+"\n"+Boukensya
						+"的忠诚度"+ upLoyalty +"上升"+"\nWhipperEXP" +"が"+ upLoyalty +"上升", "log_bonus");
				eveLogList.add(tempEveLog9);
			}else{	//時間報酬アイテムがなかった場合
				// Without a bonus item the saved reward value becomes 1 instead of the hourly
				// loyalty figure.
				upLoyalty = 1;
				EventLog tempEveLog9 = new EventLog(
						alogid, cnt+1, "探索成功获得奖励", "Whipper的EXP"+upLoyalty+"上升", "log_bonus");
				eveLogList.add(tempEveLog9);
			}
			AdventureLog tempAdvLog8 = new AdventureLog(
					alogid, simTime, dungeonData.getName()+" "+targetFloor+"层探索成功", myParty.printPlayerHPs(), "log_log", -1);
			advLogList.add(tempAdvLog8);
			alogid++;

			// The reward value stored for this slot equals the loyalty gain, or 1 when no bonus
			// item was given.
			editor.putInt("adv"+advSlot+"WEXP", upLoyalty);

			// The dungeon id is saved only when the run reached the dungeon's top floor; any
			// shorter run stores 0.
			if(targetFloor == dungeonData.getMaxFloor()){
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
				// Every loss branch logs and clears all found items, stores 0 for both preference
				// keys and adds a failure summary with floor -2. They differ only in text and in
				// whether loyalty is cut.
				eveLogList.add(tempEveLog10);
				for(int cnt =0;cnt<myParty.getDropItemList().size();cnt++){
					EventLog tempEveLog10_2 = new EventLog(
							alogid, cnt+1, myParty.getDropItemList().get(cnt).getName()+"失去了", "", "log_hukuro");
					eveLogList.add(tempEveLog10_2);
				}
				// Clearing the list means writeResult stores no items for this run.
				myParty.getDropItemList().clear();

				editor.putInt("adv"+advSlot+"WEXP", 0);
				editor.putInt("adv"+advSlot+"DungeonLv", 0);
				editor.commit();
				AdventureLog tempAdvLog8 = new AdventureLog(
						alogid, simTime, dungeonData.getName()+" "+targetFloor+"层探索失败", myParty.printPlayerHPs(), "log_sirohata", -2);
				advLogList.add(tempAdvLog8);
				alogid++;
			}else if(!tousouDone){//全滅時の所持品ロスト(忠誠半減)
				// After a wipe, members without ability type 1 lose half their loyalty, on top of
				// any loss applied during the battle itself.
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
				// A retreat keeps loyalty untouched but still loses every item found.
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

	// Saves the adventure's logs, drop items, party players and killed monsters
	// into the database in one transaction.
	public void writeResult() {
		SQLiteDatabase db;
		DataBaseHelper dbHelper = new DataBaseHelper(parentcontext);
		db = dbHelper.getWritableDatabase();
		int advcnt, evecnt, dropcnt, unitcnt, mobcnt;
		ContentValues log, elog, gitem, param, killMonster;
		// All rows go in one transaction, so a thrown SQLException leaves none of this run's rows
		// behind.
		db.beginTransaction();
		try {
			// Each summary entry becomes one row in the slot's ADVLOG table, keeping its alogid so
			// event rows can be matched to it.
			for (advcnt = 0; advcnt < this.advLogList.size(); advcnt++) {
				/** @see AdventureLog の内容をDBへ書き込み */
				log = new ContentValues();
				log.put("AlogID", this.advLogList.get((advcnt)).getaLogID());
				log.put("Time", this.advLogList.get((advcnt)).getTime());
				log.put("LogTop", this.advLogList.get((advcnt)).getLogTop());
				log.put("LogBottom", this.advLogList.get((advcnt))
						.getLogBottom());
				log.put("Icon", this.advLogList.get((advcnt)).getIcon());
				log.put("Floor", this.advLogList.get((advcnt)).getFloorNum());

				db.insert("ADVLOG" + this.advSlot, null, log);
			}

			// Event rows keep both ids, which lets a reader group them under their summary row and
			// order them inside the group.
			for (evecnt = 0; evecnt < this.eveLogList.size(); evecnt++) {
				/** @see EventLog の内容をDBへ書き込み */
				elog = new ContentValues();
				elog.put("ALOGID", this.eveLogList.get(evecnt).getAdvLogID());
				elog.put("ELOGID", this.eveLogList.get(evecnt).getEventLogID());
				elog.put("LOGTOP", this.eveLogList.get(evecnt).getLogTop());
				elog.put("LOGBOTTOM", this.eveLogList.get(evecnt)
						.getLogBottom());
				elog.put("ICON", this.eveLogList.get(evecnt).getIcon());

				db.insert("EVENTLOG" + this.advSlot, null, elog);
			}

			// Only items still in the list are written; the loss branches of the run methods clear
			// it first.
			for (dropcnt = 0; dropcnt < this.myParty.getDropItemList().size(); dropcnt++) {
				/** @see DropItemList の内容をDBへ書き込み */
				gitem = new ContentValues();
				gitem.put("ItemType", this.myParty.getDropItemList()
						.get(dropcnt).getItemType());
				gitem.put("ItemID", this.myParty.getDropItemList()
						.get(dropcnt).getItemID());
				gitem.put("Custom1", this.myParty.getDropItemList()
						.get(dropcnt).getCustom1());
				gitem.put("C1Lv", this.myParty.getDropItemList().get(dropcnt)
						.getC1lv());
				gitem.put("Custom2", this.myParty.getDropItemList()
						.get(dropcnt).getCustom2());
				gitem.put("C2Lv", this.myParty.getDropItemList().get(dropcnt)
						.getC2lv());

				db.insert("GETITEM" + this.advSlot, null, gitem);
			}

			// Level, EXP, loyalty and points changed during the run are kept in TEMPPARAM under
			// the unit id, with the slot and the simulated end time.
			for (unitcnt = 0; unitcnt < this.myParty.getPlayers().size(); unitcnt++) {
				/** @see PartyUnits のうち，レベル，経験値，忠誠度，冒険スロット，時間，ポイントをDBへ反映 */
				param = new ContentValues();
				param.put("UnitID", this.myParty.getPlayers().get(unitcnt)
						.getId());
				param.put("Lv", this.myParty.getPlayers().get(unitcnt).getLv());
				param.put("Exp", this.myParty.getPlayers().get(unitcnt)
						.getExp());
				param.put("Loyalty", this.myParty.getPlayers().get(unitcnt)
						.getLoyalty());
				param.put("AdvID", this.advSlot);
				param.put("OkTime", this.simTime);
				param.put("Points", this.myParty.getPlayers().get(unitcnt)
						.getPoints());

				// The where clause is built from the numeric unit id. An update that touches no
				// row makes the code insert instead, so each unit keeps at most one row from this
				// path.
				if (db.update("TEMPPARAM", param, "UnitID="
						+ this.myParty.getPlayers().get(unitcnt).getId(), null) < 1) {
					/** あれば上書き，なければ追加 */
					db.insert("TEMPPARAM", null, param);
				}
			}
			// Each defeated monster id becomes its own row, so a monster beaten twice appears
			// twice.
			for (mobcnt = 0; mobcnt < this.killMonsterList.size(); mobcnt++) {
				/** @see KillMonsterList の内容をDBへ書き込み */
				killMonster = new ContentValues();
				killMonster.put("monsterID", this.killMonsterList.get(mobcnt));

				db.insert("ADV" + this.advSlot + "MOB", null, killMonster);
			}

			// Marking success here is what lets endTransaction commit; an exception thrown before
			// this line skips it.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			Toast.makeText(parentcontext, "エラーが発生しました", Toast.LENGTH_SHORT)
					.show();
			// Returning here still runs the finally block, which rolls the transaction back and
			// closes the database.
			return;
		} finally {
			db.endTransaction();
			db.close();
		}
	}

    // return  true:win  false:lose
    private Boolean startBattle(int alogid, String monsterName){
    	// Plays one battle between the players and the monsters currently in myParty, in turns
    	// ordered by speed, and appends detail lines under the given alogid. It returns true when
    	// every monster's target weight reaches zero and false when every player's does. A win
    	// also grants EXP, rolls a drop and records kills. It sets takaraFlg and lvupFlg for the
    	// caller, sets karare on a loss to the two named adventurers, and its changes to HP, magic
    	// points and some potential ids last for the rest of the run.
    	boolean result = true;
    	int winner = 0;
    	Random rand = new Random();
    	int elogid = 0;

    	//迷宮出口用 乱入の場合、イベントログが出る
    	if(monsterName.equals("迷之冒险者") || monsterName.equals("狩猎冒险者")){
    		// Only the two named adventurer monsters get this extra opening line.
    		EventLog tempEveLog = new EventLog(alogid, elogid, "迷宫的出口站着一名男子", "那名男子突然袭了过来", "log_notice");
			eveLogList.add(tempEveLog);
			elogid++;
    	}
		
		// 戦闘時UnitID player:11 12 13 monster:21 22 23
		EventLog tempEveLog = new EventLog(alogid, elogid, monsterName+"进入战斗", myParty.printMonsterStats(), "log_log");
		eveLogList.add(tempEveLog);
		elogid++;
		tempEveLog = new EventLog(alogid, elogid, Boukensya+"准备战斗", myParty.printPlayerHPs(), "log_log");
		eveLogList.add(tempEveLog);
		elogid++;
		
		
		
		//各ユニットのサーチ
        int[] playerTarget = new int[3];    // playerTarget[0] = player1のtarget  playerTarget[2] player3のtarget
        // Target weights per slot, copied from each unit's pTarget. A weight of zero marks a
        // fallen unit: it is never picked and it counts toward the end-of-battle checks. Both
        // arrays have three slots, so at most three players and three monsters can take part.
        int[] monsterTarget = new int[3];	// monsterTarget[0] = monster1のtarget ...
        // Keys are battle ids, 11-13 for players in list order and 21-23 for monsters. Values are
        // player speed or monster agility. Subtracting 11 or 21 from a key gives the list index
        // used everywhere below.
        HashMap<Integer, Integer> spdMap = new HashMap<Integer, Integer>(); //Key = UnitID
    
        int playerPos = 11;
    	for (Player itePlayer : myParty.getPlayers()) {
    		//プレイヤーの先制
    		if (itePlayer.getPotentialID() == 1211 && itePlayer.getPotentialLv() > 0) {
    			// Chance (lv-1)^2+1 percent: level 1 gives 1, level 4 gives 10, level 6 gives 26.
    			// On success, 10000 speed puts the player ahead of every other unit, and clearing
    			// the potential id stops this Player object from rolling it again.
    			int senseiP = (itePlayer.getPotentialLv() - 1) * (itePlayer.getPotentialLv() - 1) + 1; 
    			
    			if(rand.nextInt(100) < senseiP){
    				// スピード10000足す
    				itePlayer.setPotentialID(0);
    				itePlayer.setSpd(itePlayer.getSpd() + 10000);
    				
    				EventLog tempEveLog2 = new EventLog(alogid, elogid, itePlayer.getName()+"的先制！", "比谁都快的发出攻击", "log_exp");
    				eveLogList.add(tempEveLog2);
					elogid++;
    			}
    		}
    		//戦闘順序のためにマップ作成UnitID-スピード
    		spdMap.put(playerPos, itePlayer.getSpd());
    		// Copying the weights lets the battle zero a fallen unit's slot without a lookup, and
    		// revival puts a new weight back in.
    		playerTarget[playerPos - 11] = itePlayer.getpTarget();
    		playerPos++;
    	}
    				
    	// Monsters get battle ids from 21 in the order they were added to the party.
    	int monsterPos = 21;
    	int battleEXP = 0;
    	for (Monster iteMonster : myParty.getMonsters()) {
    		//戦闘順序のためにマップ作成
    		
    		spdMap.put(monsterPos, iteMonster.getAgi());
    		monsterTarget[monsterPos - 21] = iteMonster.getpTarget();
    		
    		// battleEXP adds up every monster's EXP; after a win each living player gets the whole
    		// sum, not a share.
    		battleEXP += iteMonster.getExp();
    		monsterPos++;
		}
    	

    	//スピード順でソート
        ArrayList<Map.Entry<Integer, Integer>> spdList = new ArrayList<Map.Entry<Integer, Integer>>(spdMap.entrySet());
    	// Sorted by descending value, so the fastest unit acts first. Example: players at speed 40
    	// (id 11) and 30 (id 12) against a monster of agility 55 (id 21) act in the order 21, 11,
    	// 12.
    	Collections.sort(spdList, new Comparator<Map.Entry<Integer, Integer>>(){
    		public int compare(Map.Entry<Integer, Integer> object1, Map.Entry<Integer, Integer> object2){
    			return (object2.getValue()).compareTo(object1.getValue());
    		}});
    	
    	boolean battleFlg = true;
       	int activeUnitPos = 0;

    	// The shield and the field effect switch on at most once per battle, because each is only
    	// set while it is still 0. fieldEffectParam keeps the bonus of whichever field was set.
    	int shieldEffect = 0;
    	int fieldEffect = 0;
    	int fieldEffectParam = 0;
    	// Remembers only the most recently fallen player. A revive attempt, successful or not,
    	// resets it to -1.
    	int soseiPos = -1;
    	// Counts turns taken by monsters with attack effect 5 and is shared by all of them. Six
    	// such turns pass harmlessly; the seventh kills the party.
    	int sokusiTurn = 0;
    	
    	
    	
        // Each pass gives the turn to the unit at activeUnitPos, then checks whether one side's
        // weights have all reached zero, then moves on. Fallen units keep their place in the order
        // and do nothing.
        while(battleFlg){
        	//行動中ユニットID              ユニット生存確認  ユニットタイプ
        	switch (spdList.get(activeUnitPos).getKey()) {
	        // A player's turn first handles at most one field effect, a shield check and a summon
	        // roll. It then takes exactly one action from the chain revive, heal, headshot, sweep,
	        // normal attack; each later option is rolled only when the earlier ones did not fire.
	        case 11:
	        case 12:
	        case 13:
	        	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getHp() > 1) {
	        		// フィールド効果付加
	        		if (fieldEffect == 0) {
		        		// The first acting player with potential 1101, 1102 or 1103 fixes the
		        		// field for the rest of the battle. Its bonus is (lv-1)^2 extra percent
		        		// for attackers with the matching element skill: level 3 gives 4.
		        		if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1101
		        				&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
		        			fieldEffectParam = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() - 1)
		        			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() - 1);
		        			fieldEffect = 1;
		        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的炎域！", "战斗中我方炎属性攻击威力上升", "log_exp");
		    				eveLogList.add(tempEveLog2);
		    				elogid++;
						}
		        		else if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1102
		        				&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
		        			fieldEffectParam = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() - 1) 
		        			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() - 1);
		        			fieldEffect = 2;
		        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的冰域！", "战斗中我方冰属性攻击威力上升", "log_exp");
		    				eveLogList.add(tempEveLog2);
		    				elogid++;
						}
		        		else if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1103
		        				&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
		        			fieldEffectParam = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() - 1) 
		        			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() - 1); 
		        			fieldEffect = 3;
		        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的雷域！", "战斗中我方的雷属性攻击威力上升", "log_exp");
		    				eveLogList.add(tempEveLog2);
		    				elogid++;
						}
	        		}
	        		
		        	// シールド魔法
		        	if (shieldEffect == 0
		        			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1112
		        			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
		        		// The shield fires only once the party's current HP total is under a third
		        		// of allHP, for example 95 of 300. It costs one magic point, and from then
		        		// on shieldEffect halves each monster hit before the random 1-2 is added.
		        		int currentAllHP = 0;
		        		for (Player player : myParty.getPlayers()) {
		        			currentAllHP += player.getHp();
		        		}
		        		if (currentAllHP < allHP / 3) {
		        			if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() > 0) {
		        				myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setMagicPoint(
				        				myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() - 1);
		        				shieldEffect = 1;
		        				EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的护盾咒文！", "本场战斗中我方全体被护盾保护\n剩余使用次数:"+myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint()+"次", "log_exp");
			    				eveLogList.add(tempEveLog2);
			    				elogid++;
		        			}
		        			else {
		        				// With no magic point left the potential id is cleared, so this
		        				// player does not try the shield again during the run.
		        				myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setPotentialID(0);
		        				EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的恢复咒文！", "但是咒语好像没有出现效果", "log_exp");
			    				eveLogList.add(tempEveLog2);
			    				elogid++;
		        			}
		        		}
		        	}

		        	// 精霊召喚術
		        	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSeirei() == 0
		        			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1121
		        			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
		        		// Summon chance is the potential level in percent; level 5 gives 5%. It
		        		// only rolls while getSeirei() is 0, and a dismissed spirit leaves -1,
		        		// which blocks new summons.
		        		int seireiP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv();
		        		
		        		if (rand.nextInt(100) < seireiP) {
		        			// For each attack type the first spirit listed has a 40% band and the
		        			// others 20% each. The last band gives one of ids 4-6, which hit at
		        			// 1.6 times, while ids 1-3 hit at 1.2 times.
		        			int choiceP = rand.nextInt(100);
		        			int shoukanID = 0;
		        			String shoukanName = null;
		        			switch (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType()) {
							case 1:
								if (choiceP < 40) {
									shoukanID = 1;
									shoukanName = "伊芙利特";
								}else if ( choiceP < 60) {
									shoukanID = 2;
									shoukanName = "温蒂妮";
								}else if ( choiceP < 80) {
									shoukanID = 3;
									shoukanName = "风精灵";
								}else {
									shoukanID = 4;
									shoukanName = "奥丁";
								}
								break;
							case 2:
								if (choiceP < 40) {
									shoukanID = 2;
									shoukanName = "温蒂妮";
								}else if ( choiceP < 60) {
									shoukanID = 1;
									shoukanName = "伊芙利特";
								}else if ( choiceP < 80) {
									shoukanID = 3;
									shoukanName = "风精灵";
								}else {
									shoukanID = 5;
									shoukanName = "六翼天使";
								}
								break;
							case 3:
								if (choiceP < 40) {
									shoukanID = 3;
									shoukanName = "风精灵";
								}else if ( choiceP < 60) {
									shoukanID = 2;
									shoukanName = "温蒂妮";
								}else if ( choiceP < 80) {
									shoukanID = 1;
									shoukanName = "伊芙利特";
								}else {
									shoukanID = 6;
									shoukanName = "雷精灵";
								}
								break;

							default:
								break;
							}
		        			// The summon is stored on the Player, so the spirit keeps attacking in
		        			// later battles of the run until it is dismissed.
		        			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setSeirei(shoukanID);
		        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的召唤术！", shoukanName+"召唤出了", "log_exp");
			    			eveLogList.add(tempEveLog2);
			    			elogid++;
		        		}
                    }

		        	// ターゲット決定
                	int targetNum = rand.nextInt(monsterTarget[0] + monsterTarget[1] + monsterTarget[2]);
                	// A weighted pick: the roll lies in [0, sum) and the cumulative weights are
                	// walked in order. Weights 100, 0, 50 send rolls 0-99 to slot 0 and 100-149 to
                	// slot 2, so a zero-weight monster is never picked.
                	int targetPos = 0;
                	if (targetNum < monsterTarget[0]) {  // モンスター1に攻撃
                		targetPos = 0;
                	} else if (targetNum < monsterTarget[0] + monsterTarget[1]) {
                		targetPos = 1;
                	} else if (targetNum < monsterTarget[0] + monsterTarget[1] + monsterTarget[2]) {
                		targetPos = 2;
                	}
                	
                	// レベルアドバンテージ修正
                	double lvAdvantage = 1.0;
                	
                	

                	// 薙払いの有効化判定
                	int nagiharaiP = 0;
                	// Sweep chance is (lv+1)^2 percent: level 1 gives 4, level 3 gives 16, and
                	// level 9 gives 100.
                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1012
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		nagiharaiP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
                        		* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1);
                	}
                	
                	// ヘッドショットの有効化判定
                	int headP = 0;
                	// Headshot uses the same (lv+1)^2 percent chance as the sweep.
                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1222
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		headP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
		            			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1);
                	}
                	
                	// 療羽回復術の有効化判定
                	int healP = 0;
                	int pos = 0;
                	// Healing picks the living player missing the most HP. It fires for certain
                	// only when that player is below two-thirds of max HP, for example 60 of 100
                	// is below 66; with no living player hurt it does not fire.
                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1111
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		// 減ったHPが一番多いPOSを特定
                		int sub = 0;
                		// Only living players are compared, and the strict comparison keeps the
                		// earliest index on ties.
                		for (int i = 0; i < myParty.getPlayers().size(); i++) {
                			if ((myParty.getPlayers().get(i).getHp() > 0)
                					&& (sub < myParty.getPlayers().get(i).getMaxHP() - myParty.getPlayers().get(i).getHp())) {
                				sub = myParty.getPlayers().get(i).getMaxHP() - myParty.getPlayers().get(i).getHp();
                				pos = i;
                			}
                		}
                		if (sub > 0 && myParty.getPlayers().get(pos).getHp() < myParty.getPlayers().get(pos).getMaxHP() * 2 / 3) {
                			healP = 100;
                		}
                	}
                	
                	// 蘇生判定
                	if (soseiPos != -1 
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1122
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		// A revive costs one magic point whether or not it succeeds.
                		if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() > 0) {
                			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setMagicPoint(
                					myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() - 1);
                			// Revive chance is (lv+2)^2 percent: level 1 gives 9, level 3 gives
                			// 25, and level 8 or more always succeeds.
                			int soseiP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 2)
		            			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 2);
                			if (rand.nextInt(100) < soseiP) {
                				// 復活
                				myParty.getPlayers().get(soseiPos).setHp(myParty.getPlayers().get(soseiPos).getMaxHP());
                				// Setting the weight to 100 puts the revived player back into
                				// monster targeting and the wipe check, whatever weight it had
                				// before.
                				myParty.getPlayers().get(soseiPos).setpTarget(100);
        						playerTarget[soseiPos] = 100;
        						EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的真言！", "なんと"+myParty.getPlayers().get(soseiPos).getName()+"复活了！\n剩余使用次数:"+myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint()+"回", "log_exp");
			    				eveLogList.add(tempEveLog2);
			    				elogid++;
                			}else {
    							EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的真言！", "但是"+myParty.getPlayers().get(soseiPos).getName()+"复活了\n剩余使用次数:"+myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint()+"次", "log_exp");
			    				eveLogList.add(tempEveLog2);
			    				elogid++;
			    			}
                			soseiPos = -1;
                		} else {
                			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setPotentialID(0);
                			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的真言！", "但是咒语好像没有出现效果", "log_exp");
		    				eveLogList.add(tempEveLog2);
		    				elogid++;
                		}
                	} 
                	else if (rand.nextInt(100) < healP) {
	                	// 回復判定
                		if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() > 0) {
                			// Each heal costs one magic point; without one the potential id is
                			// cleared, so healing stops for the rest of the run.
                			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setMagicPoint(
                					myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() - 1);
		                	// A heal restores a quarter of max HP and is added to current HP with
		                	// no clamp to max HP.
		                	int heal = myParty.getPlayers().get(pos).getMaxHP() / 4;
		                	myParty.getPlayers().get(pos).setHp(myParty.getPlayers().get(pos).getHp() + heal);
		                	EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的恢复咒文！", myParty.getPlayers().get(pos).getName()+"的体力"+heal+"恢复了\n"+"剩余使用次数:"+myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint()+"次", "log_exp"); // xxさんのHPがyyyyy回復
		    				eveLogList.add(tempEveLog2);
		    				elogid++;
                		}
                		else {
                			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setPotentialID(0);
		                	EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的恢复咒文！", "但是咒语好像没有出现效果", "log_exp");
		    				eveLogList.add(tempEveLog2);
		    				elogid++;
                		}
                	} else if (rand.nextInt(100) < headP) {
                		// ヘッドショット発動
                		int damage = 0;
                		// A headshot ignores defense and invalid points: stat * 1.2 * (1 +
                		// weaponAtk / 100). Example: str 50 and weaponAtk 20 give 72, then 73 or
                		// 74 after the random 1-2. It never misses, because no evasion is rolled.
                		switch (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType()) {
    					case 1:
    						damage = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getStr() * 1.2 * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01));
    						break;
    					case 2:
    						damage = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel() * 1.2 * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01));
    						
    						break;
    					case 3:
    						damage = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi() * 1.2 * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01));
    						
    						break;
    					default:
    						break;
    					}
                		
                		if (damage < 1) {
							damage = 0;
						}
						damage +=  rand.nextInt(2) + 1;
						myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - damage);
						if (myParty.getMonsters().get(targetPos).getHp() < 0) {
							myParty.getMonsters().get(targetPos).setHp(0);
						}
						EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的爆头一击！", myParty.getMonsters().get(targetPos).getName()+"受"+damage+"的伤害", "log_exp");
	    				eveLogList.add(tempEveLog2);
	    				elogid++;
						// A defeated monster's weight drops to 0, which removes it from targeting
						// and counts toward the win check.
						if (myParty.getMonsters().get(targetPos).getHp() < 1) {
							myParty.getMonsters().get(targetPos).setpTarget(0);
            				monsterTarget[targetPos] = 0;
	           				EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(targetPos).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
                			eveLogList.add(tempEveLog3);
                			elogid++;
						}
	                	// Ending the case here skips absorb, status effects, the spirit and the
	                	// combo for this turn.
	                	break;
                	} else if (rand.nextInt(100) < nagiharaiP) {
	                	// 薙払い発動
                		int damage = 0;
						String nagiharaiString = "";
                		// The sweep hits every living monster in one action, each with its own
                		// damage and evasion roll.
                		for (Monster mon : myParty.getMonsters()) {
                			if (mon.getHp() > 0 ) {
                				int atktype = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType();
        						int atk;
        						int def;
        						switch (atktype) {
        						case 1:
        							atk = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getStr() * lvAdvantage * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
        									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
        							// Damage before any modifiers is atk - monster defense, where
        							// atk = stat * (1 + weaponAtk / 100) + weaponAtk / 3 and
        							// lvAdvantage stays 1.0 for players. Example: str 60,
        							// weaponAtk 30 and def 40 give 78 + 10 - 40 = 48.
        							def = mon.getDef();
        							damage = atk - def;
        							// The invalid-point rules are read from the monster at
        							// targetPos for every monster the sweep hits.
        							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 1
                        					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
                    					damage /= 2;
            						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 4) {
                    					damage = 0;
            						}
        							break;
        						case 2:
        							atk = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel() * lvAdvantage * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
        									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
        							def = mon.getDef();
        							damage = atk - def;
        							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 2
                        					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
                    					damage /= 2;
                    					
            						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 5) {
                    					damage = 0;
            						}
        							break;
        						case 3:
        							atk = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi() * lvAdvantage * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
        									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
        							def = mon.getDef();
        							damage = atk - def;
        							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 3
                        					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
                    					damage /= 2;
            						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 6) {
                    					damage = 0;
            						}
        							break;
        						default:
        							break;
        						}
        						if (damage < 1) {
    								damage = 0;
    							}
    							// Adding 1-2 after the floor at 0 means every hit starts with at
    							// least 1 damage.
    							damage +=  rand.nextInt(2) + 1;
    							
    							// 隙の有無（物理のみ）
    							int yoke;
    							// Type 1 and type 3 attackers against a targetPos monster with
    							// attack effect 2 miss on three rolls in four. Otherwise a miss
    							// happens one time in twenty (yoke == 1).
    							if ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType() == 1
    									|| myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType() == 3) 
    									&& myParty.getMonsters().get(targetPos).getAttackEffect() == 2) {
    								// 油断
    								yoke = 1;
    								if (rand.nextInt(4) >= 3) {
    									yoke = rand.nextInt(20);
    								}
    							}else {
    								yoke = rand.nextInt(20);
    							}
    							
    	            			// Sweep damage is halved last: 48 + 2 = 50 becomes 25, and a
    	            			// 1-damage hit becomes 0.
    	            			damage = damage / 2;
    							
    			            	if (yoke == 1) {
    			            		if (nagiharaiString.equals("") == false) {
	                            		nagiharaiString += "\n";
	                            	}
    			            		nagiharaiString += mon.getName()+"回避了攻击";
    			            	} else {
                            		mon.setHp(mon.getHp() - damage);
                                    if (mon.getHp() < 0) {
                                    	mon.setHp(0);
                                    }
                                    if (nagiharaiString.equals("") == false) {
                                    	nagiharaiString = nagiharaiString + "\n";
                                    }
                                    nagiharaiString = nagiharaiString + mon.getName() + "受" + damage + "的伤害";
    			            	}
                			}
                		}
                		EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的横劈斩！", nagiharaiString, "log_exp");
	    				eveLogList.add(tempEveLog2);
	    				elogid++;
                		// Deaths are checked after all hits so that each fallen monster gets one
                		// defeat line. Only slots still weighted are checked, so earlier defeats
                		// are not logged again.
                		for (int i = 0; i < myParty.getMonsters().size(); i++) {
                			if (monsterTarget[i] > 0) {
		                		if (myParty.getMonsters().get(i).getHp() < 1) {
		                			myParty.getMonsters().get(i).setpTarget(0);
		                			monsterTarget[i] = 0;
			           				EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(i).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
		                			eveLogList.add(tempEveLog3);
		                			elogid++;
		                		}
                			}
                		}
	                	break;
	                } else {
	                	// 通常攻撃
	                	
	                	// 属性アドバンテージ
	                	int elementalAdvantage = 100;
	                	// Marks weakness hits in the log text. Only the first matching element
	                	// branch applies.
	                	String eleWeakString = "";
	                	// 火
	                	if (myParty.getMonsters().get(targetPos).getWeakPoint() == 1
	                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1005) != null) {
	                		// A weakness lowers the monster defense counted against this hit:
	                		// elementalAdvantage = 100 - (skill + 30), floored at 0. Skill 20
	                		// gives 50, so a defense of 40 counts as 20; skill 70 or more ignores
	                		// defense.
	                		int minus = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1005) + 30;
	                		elementalAdvantage -= minus;
	                		if (elementalAdvantage < 0) {
								elementalAdvantage = 0;
							}
	                		eleWeakString = "\n它的弱点是炎！";
	                	}
	                	// 氷
	                	else if (myParty.getMonsters().get(targetPos).getWeakPoint() == 2
	                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1006) != null) {
	                		int minus = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1006) + 30;
	                		elementalAdvantage -= minus;
	                		if (elementalAdvantage < 0) {
								elementalAdvantage = 0;
							}
	                		eleWeakString = "\n它的弱点是冰！";
	                	}
	                	// 雷
	                	else if (myParty.getMonsters().get(targetPos).getWeakPoint() == 3
	                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1007) != null) {
	                		int minus = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1007) + 30;
	                		elementalAdvantage -= minus;
	                		if (elementalAdvantage < 0) {
								elementalAdvantage = 0;
							}
	                		eleWeakString = "\n它的弱点是雷！";
	                	}
	                	
	                	// フィールド効果攻撃威力修正
		            	int fieldEffectAdvantage = 100;
		            	// The field bonus applies only to attackers with the matching element
		            	// skill: 100 + skill / 2 + fieldEffectParam. Skill 40 with param 4 gives
		            	// 124, so atk is scaled by 1.24.
		            	if (fieldEffect == 1 && myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1005) != null) {
		            		fieldEffectAdvantage += myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1005) / 2 + fieldEffectParam;
		            	}else if (fieldEffect == 2 && myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1006) != null) {
		            		fieldEffectAdvantage += myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1006) / 2 + fieldEffectParam;
		            	}else if (fieldEffect == 3 && myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1007) != null) {
		            		fieldEffectAdvantage += myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1007) / 2 + fieldEffectParam;
		            	}
	                	
	                	int damage = 0;
	        			String atkType = null;
	        			int atk = 0;
	        			int enchant = 0;
	        			int def = 0;
	        			String invalidString = "";
	        			
	        			// 附魔判定
	        			if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1001
                    			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                    		// Enchant chance is (lv+1)(lv+2) percent: level 1 gives 6, level 3
                    		// gives 20, level 8 gives 90. Potential 1001 adds intelligence and
                    		// 1011 adds agility to the attacking stat for this hit only.
                    		int p = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
                    				* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 2);
                    		if(rand.nextInt(100) < p){
                    			enchant = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel();
                    			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的附魔！", "武器上聚集了魔力", "log_exp");
                    			eveLogList.add(tempEveLog2);
                    			elogid++;
                    		}
                    	} else if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1011
                    			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                    		int p = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
                    				* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 2);
                    		if(rand.nextInt(100) < p){
                    			enchant = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi();
                    			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"の投擲！", "投掷武器的气势令速度上升", "log_exp");
                    			eveLogList.add(tempEveLog2);
                    			elogid++;
                    		}
                    	}
	                	
	                	
						int atktype = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType();
						switch (atktype) {
						case 1:
							atkType = "近战";
							// Example: str 60, no enchant and weaponAtk 30 give atk 60 * 1.3 + 10
							// = 88. A defense of 40 at 100% and a field of 100 give 48, then 49 or
							// 50 after the random 1-2.
							atk = (int) ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getStr() + enchant) * lvAdvantage * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
							def = (int) (myParty.getMonsters().get(targetPos).getDef() * elementalAdvantage * 0.01);
							damage = (int) (atk * fieldEffectAdvantage * 0.01 - def);
							//フィールド効果攻撃威力修正
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 1
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
            					damage /= 2;
            					invalidString = "\n近战攻击不是很有效";
    						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 4) {
            					damage = 0;
            					invalidString = "\n近战攻击完全无效";
    						}
							break;
						case 2:
							atkType = "魔法";
							atk = (int) ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel() + enchant) * lvAdvantage * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
							def = (int) (myParty.getMonsters().get(targetPos).getDef() * elementalAdvantage * 0.01);
							damage = (int) (atk * fieldEffectAdvantage * 0.01 - def);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 2
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
            					damage /= 2;
            					invalidString = "\n魔法攻击不是很有效";
            					
    						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 5) {
            					damage = 0;
            					invalidString = "\n魔法攻撃は全く効かないようだ";
    						}
							break;
						case 3:
							atkType = "远程";
							atk = (int) ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi() + enchant) * lvAdvantage * (1.0 + myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
							def = (int) (myParty.getMonsters().get(targetPos).getDef() * elementalAdvantage * 0.01);
							damage = (int) (atk * fieldEffectAdvantage * 0.01 - def);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 3
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
            					damage /= 2;
            					invalidString = "\n远程攻击不是很有效";
            					
    						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 6) {
            					damage = 0;
            					invalidString = "\n远程攻击无效";
    						}
							break;
						default:
							break;
						}
						if (damage < 1) {
							damage = 0;
						}
						damage +=  rand.nextInt(2) + 1;
						// 隙の有無
						int yoke;
						// The same evasion rule as in the sweep: physical or ranged attacks
						// against attack effect 2 miss three times in four, and all other hits
						// miss one time in twenty.
						if ((atktype == 1 || atktype == 3) && myParty.getMonsters().get(targetPos).getAttackEffect() == 2) {
							if (rand.nextInt(4) < 3) {
								yoke = 1;
							}else {
								yoke = rand.nextInt(20);
							}
						}else {
							yoke = rand.nextInt(20);
						}
						

						// アイコン未設定ならIDを使う
						String iconString = "";
	                	// A player without an icon name uses its id as text for the log icon.
	                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIcon().equals("")) {
							iconString = Long.toString(myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getId());
						} else {
							iconString = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIcon();
						}

				            
						// クリティカル判定
						int critical = 5;
						// Critical chance is 5% by default; skill 1004 replaces it with skill / 7
						// + 7, so skill 28 gives 11%.
						if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1004) != null) {
							critical = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1004) / 7 + 7;
						}
						
						// 致命発動
						int kyusyoP = 0;
						if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1212
	                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
							// Fatal-strike chance is potential level + 3 percent; level 2 gives 5.
							// It is rolled before the critical, so the critical is only rolled
							// when it fails. Both double the damage and skip the evasion check.
							kyusyoP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 3;
						}
						if (rand.nextInt(100) < kyusyoP) {
							// 致命一撃
							damage = damage * 2;
							//全攻撃あたる
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - damage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的致命一击！", myParty.getMonsters().get(targetPos).getName()+"受"+damage+"的伤害"+eleWeakString+invalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
						} else if (rand.nextInt(100) < critical) {
							damage = damage * 2;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - damage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的会心一击", myParty.getMonsters().get(targetPos).getName()+"受"+damage+"的伤害"+eleWeakString+invalidString, iconString);
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
						} else if (yoke == 1) {
			            	//隙あり 
                        	EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的"+atkType+"攻击", myParty.getMonsters().get(targetPos).getName()+"回避了攻击", iconString);
			            	eveLogList.add(tempEveLog2);
			            	elogid++;
			            } else {
                        	// 攻撃あたる
                        	myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - damage);
                            if (myParty.getMonsters().get(targetPos).getHp() < 0) {
                            	myParty.getMonsters().get(targetPos).setHp(0);
                            }
                            EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的"+atkType+"攻击", myParty.getMonsters().get(targetPos).getName()+"受"+damage+"的伤害"+eleWeakString+invalidString, iconString);
	                    	eveLogList.add(tempEveLog2);
	                    	elogid++;
	                    }
						
						//吸収スキル
						if (yoke != 1 && myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1003) != null) {
							if(rand.nextInt(100) < myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1003)){
		    					// Absorb heals 20% of the damage rolled, including a doubled hit:
		    					// 50 heals 10. HP is capped at max HP, and an evaded hit absorbs
		    					// nothing.
		    					myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setHp(myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getHp() + (int)(damage * 0.2));
		    					if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getHp() > myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMaxHP()) {
									myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setHp(myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMaxHP());
								}
		    					EventLog tempEveLog2 = new EventLog(alogid, elogid, "吸血效果发动", myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"给予特定伤害"+(int)(damage * 0.2)+"吸收了", iconString);
		                    	eveLogList.add(tempEveLog2);
		                    	elogid++;
		    				}
						}
						// A killing blow ends the turn here, so stun, poison, the spirit attack
						// and the combo do not happen on that hit.
						if (myParty.getMonsters().get(targetPos).getHp() < 1) {
							myParty.getMonsters().get(targetPos).setpTarget(0);
	           				monsterTarget[targetPos] = 0;
	           				EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(targetPos).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
		                	eveLogList.add(tempEveLog3);
		                	elogid++;
		                	break;
						} else if (yoke != 1 && myParty.getMonsters().get(targetPos).getState() == 0
								&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1021
								&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
							// スタン効果発動
							int stunP = 0;
							// Stun chance by hirumi: 0 gives lv^2, 1 gives lv*2, any other value
							// 0. Level 4 gives 16% or 8%. Stun and poison share the state field,
							// so only a monster in state 0 can take either.
							switch (myParty.getMonsters().get(targetPos).getHirumi()) {
							case 0:
								stunP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv()
										* myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv();
								break;
							case 1:
								stunP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() * 2;
								break;

							default:
								break;
							}
							if (rand.nextInt(100) < stunP) {
								myParty.getMonsters().get(targetPos).setState(1);
								EventLog tempEveLog2 = new EventLog(alogid, elogid, "眩晕效果！", myParty.getMonsters().get(targetPos).getName()+"昏厥了", "log_exp");
		    					eveLogList.add(tempEveLog2);
		    					elogid++;
							}
						} else if (yoke != 1 && myParty.getMonsters().get(targetPos).getState() == 0
								&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1201
								&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
							// 毒効果発動
							int dokuP = 0;
							// Poison follows the same scale as stun, using the monster's doku
							// value, and sets state 2 so the monster loses a tenth of its max HP
							// on each of its own turns.
							switch (myParty.getMonsters().get(targetPos).getDoku()) {
							case 0:
								dokuP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv()
										* myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv();
								break;
							case 1:
								dokuP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() * 2;
								break;
	
							default:
								break;
							}
	
							if (rand.nextInt(100) < dokuP) {
								myParty.getMonsters().get(targetPos).setState(2);
								EventLog tempEveLog2 = new EventLog(alogid, elogid, "毒击效果！", myParty.getMonsters().get(targetPos).getName()+"中毒了", "log_exp");
		    					eveLogList.add(tempEveLog2);
		    					elogid++;
							}
						}
						
						// 精霊攻撃
						int shoukanDamage = atk - def;
						// The spirit works from this turn's atk - def, with weakness-scaled
						// defense but no field bonus, and strikes even when the player's own hit
						// was evaded. Ids 1-3 scale by 1.2 and 4-6 by 1.6, so 48 becomes 57 or 76
						// before invalid points and the random 1-2.
						String shoukanInvalidString = "";
						switch (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSeirei()) {
						case 1:
							// イヴリート
							shoukanDamage = (int) (shoukanDamage * 1.2);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 1
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
								shoukanDamage /= 2;
            				} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 4) {
            					shoukanDamage = 0;
            					shoukanInvalidString = "\n近战攻击完全无效";
    						}
							if (shoukanDamage < 1) {
								shoukanDamage = 0;
							}
							shoukanDamage +=  rand.nextInt(2) + 1;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - shoukanDamage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							EventLog tempEveLog2 = new EventLog(alogid, elogid, "伊芙利特的近战攻击", myParty.getMonsters().get(targetPos).getName()+"受"+shoukanDamage+"的伤害"+shoukanInvalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
							break;
						case 2:
							// ウンディーネ
							shoukanDamage = (int) (shoukanDamage * 1.2);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 2
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
								shoukanDamage /= 2;
								shoukanInvalidString = "\n魔法攻击效果不太好";
            					
    						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 5) {
            					shoukanDamage = 0;
            					shoukanInvalidString = "\n魔法攻击完全无效";
    						}
							if (shoukanDamage < 1) {
								shoukanDamage = 0;
							}
							shoukanDamage +=  rand.nextInt(2) + 1;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - shoukanDamage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							tempEveLog2 = new EventLog(alogid, elogid, "温蒂妮的魔法攻击", myParty.getMonsters().get(targetPos).getName()+"受"+shoukanDamage+"的伤害"+shoukanInvalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
							break;
						case 3:
							// シルフ
							shoukanDamage = (int) (shoukanDamage * 1.2);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 3
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
								shoukanDamage /= 2;
								shoukanInvalidString = "\n远程攻击效果不太好";
            					
    						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 6) {
            					shoukanDamage = 0;
            					shoukanInvalidString = "\n远程攻击完全无效";
    						}
							if (shoukanDamage < 1) {
								shoukanDamage = 0;
							}
							shoukanDamage +=  rand.nextInt(2) + 1;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - shoukanDamage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							tempEveLog2 = new EventLog(alogid, elogid, "风精灵的远程攻击", myParty.getMonsters().get(targetPos).getName()+"受"+shoukanDamage+"的伤害"+shoukanInvalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
							break;
						case 4:
							// オーディン
							shoukanDamage = (int) (shoukanDamage * 1.6);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 1
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
								shoukanDamage /= 2;
								shoukanInvalidString = "\n近战攻击效果不太好";
            				} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 4) {
            					shoukanDamage = 0;
            					shoukanInvalidString = "\n近战攻击完全无效";
    						}
							if (shoukanDamage < 1) {
								shoukanDamage = 0;
							}
							shoukanDamage +=  rand.nextInt(2) + 1;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - shoukanDamage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							tempEveLog2 = new EventLog(alogid, elogid, "奥丁的近战攻击", myParty.getMonsters().get(targetPos).getName()+"受"+shoukanDamage+"的伤害"+shoukanInvalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
							break;
						case 5:
							// 六翼天使
							shoukanDamage = (int) (shoukanDamage * 1.6);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 2
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
								shoukanDamage /= 2;
								shoukanInvalidString = "\n魔法攻击效果不太好";
            					
    						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 5) {
            					shoukanDamage = 0;
            					shoukanInvalidString = "\n魔法攻击完全无效";
    						}
							if (shoukanDamage < 1) {
								shoukanDamage = 0;
							}
							shoukanDamage +=  rand.nextInt(2) + 1;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - shoukanDamage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							tempEveLog2 = new EventLog(alogid, elogid, "六翼天使的魔法攻击", myParty.getMonsters().get(targetPos).getName()+"受"+shoukanDamage+"的伤害"+shoukanInvalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
							break;
						case 6:
							// 雷精霊
							shoukanDamage = (int) (shoukanDamage * 1.6);
							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 3
                					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
								shoukanDamage /= 2;
								shoukanInvalidString = "\n远程攻击效果不太好";
            					
	    					} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 6) {
	    						shoukanDamage = 0;
	    						shoukanInvalidString = "\n远程攻击完全无效";
    						}
							if (shoukanDamage < 1) {
								shoukanDamage = 0;
							}
							shoukanDamage +=  rand.nextInt(2) + 1;
							myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - shoukanDamage);
							if (myParty.getMonsters().get(targetPos).getHp() < 0) {
								myParty.getMonsters().get(targetPos).setHp(0);
							}
							tempEveLog2 = new EventLog(alogid, elogid, "雷精灵的远程攻击", myParty.getMonsters().get(targetPos).getName()+"受"+shoukanDamage+"的伤害"+shoukanInvalidString, "log_exp");
	    					eveLogList.add(tempEveLog2);
	    					elogid++;
	    					
							break;
						default:
							break;
						}
						
						
						// 連撃発動
						if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1202
                    			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                    		// Combo chance is (lv+1)^2 percent. It deals the same damage again,
                    		// and it fires even after an evaded first hit.
                    		int renP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
		            				* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1);
                    		if(rand.nextInt(100) < renP){
                    			myParty.getMonsters().get(targetPos).setHp(myParty.getMonsters().get(targetPos).getHp() - damage);
								if (myParty.getMonsters().get(targetPos).getHp() < 0) {
									myParty.getMonsters().get(targetPos).setHp(0);
								}
								EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的连击！", myParty.getMonsters().get(targetPos).getName()+"受"+damage+"的伤害"+eleWeakString+invalidString, "log_exp");
		    					eveLogList.add(tempEveLog2);
		    					elogid++;
                    		}
                    	}
						
						// Checks again because the spirit or the combo may have finished a monster
						// the first hit left standing.
						if (myParty.getMonsters().get(targetPos).getHp() < 1) {
							myParty.getMonsters().get(targetPos).setpTarget(0);
	           				monsterTarget[targetPos] = 0;
	           				EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(targetPos).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
		                	eveLogList.add(tempEveLog3);
		                	elogid++;
						}
	                }
	             } 
		         break;
	        // A monster's turn goes: clear stun or run the death scythe, apply its attack effect,
	        // take poison, then attack unless it has fallen or has attack effect 5.
	        case 21:
	        case 22:
	        case 23:
                if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() > 1) {
	        		// 痺れ判定戻し
                	if(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getState() == 1){
	        			// A stunned monster spends its turn recovering: state goes back to 0 and
	        			// it does nothing else.
	        			myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setState(0);
	        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"昏厥了", "", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
			    		break;
	        		}else if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAttackEffect() == 5 && sokusiTurn > 5) {
	        			// 即死
	        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"死神举起镰刀", "巨大的镰刀使"+Boukensya+"遭到致命的攻击", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
	        			// Every living player takes 10000 damage (HP floored at 0), loses its
	        			// weight and, unless it has ability type 1, half its loyalty. pos follows
	        			// the list index for playerTarget. No soseiPos, last stand or
	        			// named-adventurer exemption applies here.
	        			int pos = 0;
						for (Player itePlayer : myParty.getPlayers()) {
							// 死神の鎌　即死効果
							if (itePlayer.getHp() > 0) {
		        				itePlayer.setHp(itePlayer.getHp() - 10000);
			   	                if (itePlayer.getHp() < 0) {
			   	                	itePlayer.setHp(0);
			   	                }
			   	                
								itePlayer.setpTarget(0);
				    	    	playerTarget[pos] = 0;
				    	    	String hantei;
				    	    	int preLoyalty = itePlayer.getLoyalty();
				    	    	if(itePlayer.getAbilityType() == 1){
					            	hantei = "腹心の効果により忠誠度は下がらない";
					            	
					            } else {
					            	// 忠誠度減少
					            	itePlayer.setLoyalty(preLoyalty / 2);
					            	hantei = "忠誠度が半減した  " + preLoyalty + "→" + itePlayer.getLoyalty();
					            	
					            }
				            	EventLog tempEveLog3 = new EventLog(alogid, elogid, itePlayer.getName()+"被打倒", hantei, "log_pdeath");
					    	    eveLogList.add(tempEveLog3);
				            	elogid++;
		        			}
							pos++;
						}
						break;
	        		}
	        		
	        		// 能力発動
	        		switch (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAttackEffect()) {
					case 1:
						// エネミーたまご
						if (tamagoCnt > 0) {
							// Egg rage adds tamagoCnt * 10 attack, so 3 eggs give +30. Setting the
							// effect to 0 makes it happen once per monster.
							myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setAtk(
									myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAtk() + tamagoCnt * 10);
							// たまごアタックは一回だけ
	    	        		myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setAttackEffect(0);
							EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"蛋被夺走而受到激怒！", myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的攻击力"+tamagoCnt*10+"上升", "log_def");
				    		eveLogList.add(tempEveLog2);
				    		elogid++;
						}
						break;
					case 2:
						// サクル
						EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"の姿が霧でよく見えない！", "古戦場から霧の晴れる気配はない", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
						break;
					case 5:
						// 即死
						tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"は鎌を磨いている", "死神好像在窥视着你", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
			    		// Effect 5 monsters only raise the counter; the check before the attack
			    		// below keeps them from ever attacking normally.
			    		sokusiTurn++;
						break;
					case 10:
						// ミラーリング   教授用
						int mirrorLv = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).mirroring(maxLV);
						// Mirroring runs once: changing the effect to 11 makes every later turn of
						// this monster call lvUp instead.
						myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setAttackEffect(11);
						tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的等级复制！", myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的等级"+mirrorLv+"成为", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
						break;
					case 11:
						// スケール化 教授用
						int upLv = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).lvUp();
						tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的实力增强！", myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的等级"+upLv+"上升到", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
						break;
					default:
						break;
					}
	        		
	        		if(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getState() == 2){
		            	// 毒ダメージ
		            	int dokuDamage = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getMaxHP() / 10;
		            	// Poison costs a tenth of max HP per turn: 250 max HP loses 25. If it
		            	// defeats the monster, the HP check below skips its attack.
		            	myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setHp(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() - dokuDamage);
		            	if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() < 0) {
		            		myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setHp(0);
	                    }
		            	EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"中毒了", myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"受"+dokuDamage+"的中毒伤害", "log_def");
			    		eveLogList.add(tempEveLog2);
			    		elogid++;
		            	if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() < 1) {
							myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setpTarget(0);
                			monsterTarget[spdList.get(activeUnitPos).getKey() - 21] = 0;
		           			EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
		                	eveLogList.add(tempEveLog3);
		                	elogid++;
						}
	        		}
	        		
	        		// 即時HP判定
	        		if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() > 1 
	        				&& myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAttackEffect() != 5) {
		                // Targets are picked by weight in the same way as the players' pick.
		                int targetNum = rand.nextInt(playerTarget[0] + playerTarget[1] + playerTarget[2]);
		            	int targetPos = 0;
		            	if (targetNum < playerTarget[0]) {
		            		targetPos = 0;
		            	} else if (targetNum < playerTarget[0] + playerTarget[1]) {
		            		targetPos = 1;
		            	} else if (targetNum < playerTarget[0] + playerTarget[1] + playerTarget[2]) {
		            		targetPos = 2;
		            	}
		            	
		            	// レベルアドバンテージ計算
		            	int lvSub = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getLv() - myParty.getPlayers().get(targetPos).getLv();
		            	// The level gap counts only when the monster is higher, and at most 10
		            	// levels. Monster 25 against player 20 gives 1.5; a monster 10 or more
		            	// levels up gives 2.0.
		            	if (lvSub < 0) {
							lvSub = 0;
						}
		            	else if (lvSub > 10) {
							lvSub = 10;
						}
		            	double lvAdvantage = 1.0 + lvSub * 0.1;
		            	
		            	int damage = 0;
		            	String atkType = null;
		            	int atk;
		            	int def;
		            	
		            	switch (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAttackType()) {
						case 1:
							atkType = "近战";
							atk = (int) (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAtk() * lvAdvantage);
							// The defense that matches the attack type weighs the main stat 0.5,
							// the other two 0.25 each and luck 0.125, then scales by armor.
							// Example: str 40, int 20, agi 20 and luk 16 give 32; armorDef 30
							// makes it 32 * 1.3 + 10 = 51.
							def = (int) ((myParty.getPlayers().get(targetPos).getStr() * 0.5
									+ myParty.getPlayers().get(targetPos).getIntel() * 0.25 
									+ myParty.getPlayers().get(targetPos).getAgi() * 0.25 
									+ myParty.getPlayers().get(targetPos).getLuk() * 0.125) * (1.0 + myParty.getPlayers().get(targetPos).getArmorDef() * 0.01)
									+ myParty.getPlayers().get(targetPos).getArmorDef() / 3);
							if (myParty.getPlayers().get(targetPos).getSkill().get(1008) != null) {
								// The matching defense skill adds its value in percent, so 20
								// raises 51 to 61.
								def = (int) (def + myParty.getPlayers().get(targetPos).getSkill().get(1008) * def * 0.01);
							}
							damage = atk - def;
							break;
						case 2:
							atkType = "魔法";
							atk = (int) (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAtk() * lvAdvantage);
							def = (int) ((myParty.getPlayers().get(targetPos).getIntel() * 0.5 
									+ myParty.getPlayers().get(targetPos).getStr() * 0.25 
									+ myParty.getPlayers().get(targetPos).getAgi() * 0.25 
									+ myParty.getPlayers().get(targetPos).getLuk() * 0.125) * (1.0 + myParty.getPlayers().get(targetPos).getArmorDef() * 0.01)
									+ myParty.getPlayers().get(targetPos).getArmorDef() / 3);
							if (myParty.getPlayers().get(targetPos).getSkill().get(1009) != null) {
								def = (int) (def + myParty.getPlayers().get(targetPos).getSkill().get(1009) * def * 0.01);
							}
							damage = atk - def;
							break;
						case 3:
							atkType = "远程";
							atk = (int) (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAtk() * lvAdvantage);
							def = (int) ((myParty.getPlayers().get(targetPos).getAgi() * 0.5 
									+ myParty.getPlayers().get(targetPos).getIntel() * 0.25 
									+ myParty.getPlayers().get(targetPos).getStr() * 0.25 
									+ myParty.getPlayers().get(targetPos).getLuk() * 0.125) * (1.0 + myParty.getPlayers().get(targetPos).getArmorDef() * 0.01)
									+ myParty.getPlayers().get(targetPos).getArmorDef() / 3);
							if (myParty.getPlayers().get(targetPos).getSkill().get(1010) != null) {
								def = (int) (def + myParty.getPlayers().get(targetPos).getSkill().get(1010) * def * 0.01);
							}
							damage = atk - def;
							break;
						default:
							break;
						}
		            	if (damage < 1) {
							damage = 0;
						}
		            	// The shield halves the damage before the random 1-2, so a 0-damage hit
		            	// still deals 1 or 2.
		            	if (shieldEffect == 1) {
							damage = damage / 2;
						}
		            	damage += rand.nextInt(2) + 1;
						// One roll in twenty doubles the hit. Otherwise a second one-in-twenty
						// roll makes it miss, about 4.75% overall.
						if (rand.nextInt(20) == 1) {
		                	// 痛恨の一撃
		                	myParty.getPlayers().get(targetPos).setHp(myParty.getPlayers().get(targetPos).getHp() - damage * 2);
                            if (myParty.getPlayers().get(targetPos).getHp() < 0) {
	                        	myParty.getPlayers().get(targetPos).setHp(0);
                            }
                            EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的痛恨一击", myParty.getPlayers().get(targetPos).getName()+"受"+damage * 2+"的伤害", "log_tuukon");
				    		eveLogList.add(tempEveLog2);
				    		elogid++;
		                    
		                } else if (rand.nextInt(20) == 1) {
		                	// 回避判定
		                	EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的"+atkType+"攻击", myParty.getPlayers().get(targetPos).getName()+"攻击回避了", "log_def");
				    		eveLogList.add(tempEveLog2);
				    		elogid++;
	                        
	                    } else {
	                    	myParty.getPlayers().get(targetPos).setHp(myParty.getPlayers().get(targetPos).getHp() - damage);
	                        if (myParty.getPlayers().get(targetPos).getHp() < 0) {
	                        	myParty.getPlayers().get(targetPos).setHp(0);
	                        }
	                        EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"的"+atkType+"攻击", myParty.getPlayers().get(targetPos).getName()+"受"+damage+"的伤害", "log_def");
				    		eveLogList.add(tempEveLog2);
				    		elogid++;
	                    }
	                    
	                    //精霊から集中力を乱す
	                    if (myParty.getPlayers().get(targetPos).getSeirei() > 0) {
							// An active spirit costs its summoner one magic point every time the
							// summoner is targeted, even on a miss. At 0 the spirit is dismissed
							// with -1, which also blocks new summons.
							myParty.getPlayers().get(targetPos).setMagicPoint(myParty.getPlayers().get(targetPos).getMagicPoint() - 1);
		                    if (myParty.getPlayers().get(targetPos).getMagicPoint() > 0) {
		                    	EventLog tempEveLog2 = new EventLog(alogid, elogid, "受到攻击"+myParty.getPlayers().get(targetPos).getName()+"的集中力紊乱", myParty.getPlayers().get(targetPos).getName()+"还能保持着召唤术", "log_exp");
	    						eveLogList.add(tempEveLog2);
	    						elogid++;
		                    } else {
								myParty.getPlayers().get(targetPos).setSeirei(-1);
	                    		EventLog tempEveLog2 = new EventLog(alogid, elogid, "受到攻击"+myParty.getPlayers().get(targetPos).getName()+"的集中力紊乱", myParty.getPlayers().get(targetPos).getName()+"召唤的精灵消失了", "log_exp");
	    						eveLogList.add(tempEveLog2);
	    						elogid++;
							}
	                    }
	                    
	                    // 死亡時対応
	                    if (myParty.getPlayers().get(targetPos).getHp() < 1) {
	                    	// Recording the fallen slot lets a player with the revive potential
	                    	// try to bring it back on a later turn.
	                    	soseiPos = targetPos; // 蘇生用
                	      	// 背水の一撃
                        	if (myParty.getPlayers().get(targetPos).getPotentialID() == 1221
                        			&& myParty.getPlayers().get(targetPos).getPotentialLv() > 0) {
                        		// Last-stand chance is (lv+1)^2 percent. Damage is (atk - def,
                        		// floored at 0, + 1-2) * 3, so 48 becomes 147-150. The monster
                        		// keeps at least 1 HP, so this cannot finish it.
                        		int lastP = (myParty.getPlayers().get(targetPos).getPotentialLv() + 1)
                        				* (myParty.getPlayers().get(targetPos).getPotentialLv() + 1);
                        		if(rand.nextInt(100) < lastP){
                        			switch (myParty.getPlayers().get(targetPos).getAttackType()) {
    								case 1:
    									atk = (int) (myParty.getPlayers().get(targetPos).getStr() * (1.0 + myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
    											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
    									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
    									damage = atk - def;
    									break;
    								case 2:
    									atk = (int) (myParty.getPlayers().get(targetPos).getIntel() * (1.0 + myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
    											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
    									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
    									damage = atk - def;
    									break;
    								case 3:
    									atk = (int) (myParty.getPlayers().get(targetPos).getAgi() * (1.0 + myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
    											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
    									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
    									damage = atk - def;
    									break;
    								default:
    									break;
    								}
    								if (damage < 1) {
    									damage = 0;
    								}
    								damage  = (damage + (rand.nextInt(2) + 1)) * 3;
    								myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setHp(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() - damage);
    								if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() < 1) {
    									myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setHp(1);
    								}
    								EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(targetPos).getName()+"的背水一战！", myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"受"+damage+"的伤害", "log_exp");
			    					eveLogList.add(tempEveLog2);
			    					elogid++;
                        		}
                    		}
                        	
                        	//死亡確定
                        	myParty.getPlayers().get(targetPos).setpTarget(0);
                        	playerTarget[targetPos] = 0;
                        	String hantei;
                        	// Losing to a named adventurer never cuts loyalty; otherwise ability
                        	// type 1 keeps it and everyone else loses half.
                        	int preLoyalty = myParty.getPlayers().get(targetPos).getLoyalty();
                        	if (monsterName.equals("狩猎冒险者") || monsterName.equals("迷之冒险者")) {
								hantei = monsterName + "战斗失败时忠诚度不下降";
							} else {
								if(myParty.getPlayers().get(targetPos).getAbilityType() == 1){
					            	hantei = "心腹使忠诚度下降减半";
					            } else {
					            	// 忠誠度減少
					            	myParty.getPlayers().get(targetPos).setLoyalty(preLoyalty / 2);
					            	hantei = "忠诚度减半  " + preLoyalty + "→" + myParty.getPlayers().get(targetPos).getLoyalty();
					            }
							}
                        	EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getPlayers().get(targetPos).getName()+"被打倒了", hantei, "log_pdeath");
			    			eveLogList.add(tempEveLog3);
			    			elogid++;
			    			// A fallen target cannot counter, so the turn ends here.
			    			break;
                        }
	                    
	                    // 反撃追加
                        if (myParty.getPlayers().get(targetPos).getPotentialID() == 1002
                    			&& myParty.getPlayers().get(targetPos).getPotentialLv() > 0) {
                    		// Counter chance is lv^2 percent. Damage is (atk - def, floored at 0,
                    		// + 1-2) * 1.5 truncated, so 32 becomes 48. It can defeat the
                    		// attacker.
                    		int p = myParty.getPlayers().get(targetPos).getPotentialLv()
                    				* myParty.getPlayers().get(targetPos).getPotentialLv();
                    		if(rand.nextInt(100) < p){
                    			switch (myParty.getPlayers().get(targetPos).getAttackType()) {
								case 1:
									atk = (int) (myParty.getPlayers().get(targetPos).getStr() * (1.0 + myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
									damage = atk - def;
									break;
								case 2:
									atk = (int) (myParty.getPlayers().get(targetPos).getIntel() * (1.0 + myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
									damage = atk - def;
									break;
								case 3:
									atk = (int) (myParty.getPlayers().get(targetPos).getAgi() * (1.0 + myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
									damage = atk - def;
									break;
								default:
									break;
								}
								if (damage < 1) {
									damage = 0;
								}
								damage += rand.nextInt(2) + 1;
								damage = (int) (damage * 1.5);
								myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setHp(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() - damage);
								if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() < 0) {
									myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setHp(0);
								}
								EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(targetPos).getName()+"的反击！", myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"受"+damage+"的伤害", "log_exp");
			    				eveLogList.add(tempEveLog2);
			    				elogid++;
								if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() < 1) {
			                		myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).setpTarget(0);
			                		monsterTarget[spdList.get(activeUnitPos).getKey() - 21] = 0;
			           				EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
				                	eveLogList.add(tempEveLog3);
				                	elogid++;
								}
                    		}
                    	}
                        

	            	               	 
	            	 }
	            	 
	             }
	        	 break;
	     	 }
	         // The player side is checked first. Whichever side ends the battle sets winner, so
	         // the switch after the loop always finds 1 or 2.
	         if (playerTarget[0] + playerTarget[1] + playerTarget[2] == 0) {
	        	// 全滅
	 	    	 battleFlg = false;
	 	    	 winner = 2;  // monster win
	         } else if (monsterTarget[0] + monsterTarget[1] + monsterTarget[2] == 0) {
	        	// モンスター全滅時 勝利
	        	battleFlg = false;
	        	winner = 1; // player win
	         }  
	         // After the slowest unit the turn goes back to the fastest, which makes the battle a
	         // repeated round.
	         activeUnitPos++;
	         if (spdList.size() == activeUnitPos) {
	        	 activeUnitPos = 0;
	        }
	        
         }
         // log作成 winnerの数値によって処理振り分け
         switch (winner) {
         case 1:
        	 EventLog tempEveLog2 = new EventLog(alogid, elogid, "战斗胜利了", myParty.printPlayerHPs(), "log_exp");
             eveLogList.add(tempEveLog2);
             elogid++;
          	 // EXP処理
        	 for (Player itePlayer : myParty.getPlayers()) {
	           	// Living players below level 51 get the full sum, or half (truncated) when isHisai
	           	// is true: 45 gives 22.
	           	if ((itePlayer.getHp() > 0) &&
	           			(itePlayer.getLv() < 51)) {
	           		if(itePlayer.isHisai()){
	           			// 経験値半分
	           			itePlayer.setExp(itePlayer.getExp() + battleEXP/2);
	           			continue;
	           		}
	           		itePlayer.setExp(itePlayer.getExp() + battleEXP);
	           	}
	         }
	         
	         tempEveLog2 = new EventLog(alogid, elogid, battleEXP+"的经验值获得", myParty.printPlayerEXPs(), "log_exp");
	         eveLogList.add(tempEveLog2);
	         elogid++;
	           
	         // レベルアップ判定
	         for (Player itePlayer : myParty.getPlayers()) {
	           	// Each player can gain at most one level per battle, and the check does not look
	           	// at HP, so fallen players can level up too.
	           	if (itePlayer.getExp() >= itePlayer.getNextEXP()) {
	           		int preLoyalty = itePlayer.getLoyalty();
	           		itePlayer.lvUpPlayer();
	           		lvupFlg = true;
	           		int upLoyalty = 50;
	           		if (itePlayer.getSkill().get(1106) != null) {
						upLoyalty += itePlayer.getSkill().get(1106);
					}
	           		String lvString = "";
	           		String expString = "";
	           		if (itePlayer.getLv() > 50) {
						lvString = "★";
						expString = "MAX";
					} else {
						lvString = "" + itePlayer.getLv();
						expString = itePlayer.getExp() + "/" + itePlayer.getNextEXP();
					}
	           		tempEveLog2 = new EventLog(alogid, elogid, itePlayer.getName()+"的等级上升了！", "Lv:" + (itePlayer.getLv() - 1) + "→" + lvString + "  EXP:" + expString + "\n忠诚度" + upLoyalty +"上升  "+ preLoyalty + "→" + itePlayer.getLoyalty() + "\n属性点3pt获得", "log_lvup");
					eveLogList.add(tempEveLog2);
					elogid++;
	           	}
			}
	         //宝箱発見
	         int pDrop = 15;
	         // Drop chance is 15 plus skill 1105 / 5 for each player, truncated per player: skills
	         // 25 and 10 give 15 + 5 + 2 = 22%.
	         for (Player itePlayer : myParty.getPlayers()) {
	        	 if (itePlayer.getSkill().get(1105) != null) {
					pDrop += itePlayer.getSkill().get(1105) / 5;
				}
	         }
	         if (rand.nextInt(100) < pDrop) {
	        	 takaraFlg = true;
	        	 // The item comes from a random monster among everyone in the battle, and only
	        	 // living players' luck counts.
	        	 int dropMonPos = rand.nextInt(myParty.getMonsters().size());
	        	 int dItemID = myParty.getMonsters().get(dropMonPos).getItem();
	        	 int lukSum = 0;
	        	 for (Player itePlayer : myParty.getPlayers()) {
	        		 if (itePlayer.getHp() > 0) {
						lukSum += itePlayer.getLuk();
	        		 }
				}
	        	 DropItem dropItem = genDropItem(dItemID, lukSum);
	        	 myParty.addDropItemList(dropItem);
	        	 tempEveLog2 = new EventLog(alogid, elogid, myParty.getMonsters().get(dropMonPos).getName()+"物品丢失了", dropItem.getName()+"获得了", "log_takara");
		         eveLogList.add(tempEveLog2);
		         elogid++;
	         }
	         
	         // 討伐リストに追加
			for (Monster iteMonster : myParty.getMonsters()) {
				// Every monster in a won battle is recorded, duplicates included.
				killMonsterList.add(iteMonster.getId());
			}
	         
	         
	         result = true;
        	 break;
         case 2:
        	 // 全滅
        	EventLog tempEveLog3 = new EventLog(alogid, elogid, Boukensya+"队伍全灭...", myParty.printPlayerHPs(), "log_death");
			eveLogList.add(tempEveLog3);
			elogid++; 
			// Losing to either named adventurer flags the run, which makes startAdventure use its
			// first loss branch.
			if(monsterName.equals("狩猎冒险者") || monsterName.equals("迷之冒险者")){
        		karare = true;
        	}
        	result = false;
        	break;
         }
        
        // 戦闘終了 	monster削除
		myParty.clearMonsterData();
		
        // The monsters were cleared just above, so the next battle's monsters again fill indexes
        // 0-2 and ids 21-23.
        return result;
		  
    }

	/**
	 * Builds a DropItem from ItemData and decides its custom slots by id range: below 1000 plain,
	 * above 3000 an affix roll, and 1000 to 3000 an affix roll with a chance of a unique and a
	 * plus level when no affix comes. lukSum widens the affix bands. It reads the dungeon's custom
	 * level and wairo number, so initAdventure must have run.
	 */
	public DropItem genDropItem(int itemID,int lukSum){
		DropItem dropitem;
		ItemData item = new ItemData();
		item.initItemData(itemID);
		// Ids below 1000 never get affixes; all four custom fields are 0.
		if(itemID < 1000){
			dropitem = new DropItem(item.getItemType(),item.getId(),item.getName(),0,0,0,0);
		}else if(itemID > 3000){
			Random rand = new Random();
			int num = rand.nextInt(100);
			//affix chances grow with luck
			int pPrefix = 25+lukSum/25;
			// Example with lukSum 100: the bands end at 29, 58 and 72, so rolls 0-28 give a
			// prefix, 29-57 a suffix, 58-71 both and 72-99 none. With lukSum 0 they end at 25, 50
			// and 60. From lukSum 1875 the prefix band reaches 100 and every roll gives a prefix.
			int pSuffix = 25+lukSum/25+pPrefix;
			int pBothfix = 10+lukSum/25+pSuffix;
			if(num<pPrefix){//prefix only
				CustomData custom = new CustomData();
				// Affix strength is 1 to the dungeon's custom level.
				int Lv = rand.nextInt(dungeonData.getCustomLv())+1;
				custom.setRandomPrefix(Lv);
				// A single affix on these items gets level 1 to wairo * 2 + 3, so wairo 1 gives
				// 1-5. Double affixes here, and every affix in the middle range, get 1 to wairo +
				// 2.
				int clv = rand.nextInt((dungeonData.getWairoNum()*2)+3)+1;	
				// The display name is the affix names followed by the item's short name.
				String cusname = custom.getName()+item.getOmission();
				// Argument order is type, id, name, then custom 1 id and level, then custom 2 id
				// and level. Prefixes fill slot 1 and suffixes slot 2; zeros leave a slot empty.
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
			// The unique chance is 1 in uniqP and falls as the list grows: 2 entries give 1 in
			// 150.
			int uniqP = 70;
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
			// A unique needs all of: id not in uniqList, uniqFlg still set, id between 1001 and
			// 1999, and a roll of 1. Ids 1000 and 2000-3000 never become unique.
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
					// Without affixes the item gets a plus level of 0-5 with weights 50, 25, 15,
					// 6, 3 and 1, stored in the first custom level field with custom id 0.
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
				// A unique stores -1 as its first custom level and ends unique drops for the run.
				uniqFlg = false;
				UniqItem uniq = new UniqItem(itemID);
				dropitem = new DropItem(item.getItemType(),item.getId(),uniq.getName(),0,-1,0,0);
			}
		}
		return dropitem;		
	}
	/**
	 * Runs a training session for the first player in one call. Over targetFloor hour blocks of
	 * floorTime minutes each, every minPerTanren-th minute is a training event that grants EXP and
	 * may give a point or a level; the other minutes only advance simTime. It ends with the same
	 * alarm, bonus-item tiers and loyalty rule as a successful adventure, but always saves
	 * DungeonLv 0. Summary entries use floor -3 for training steps and -1 for the end.
	 */
	public void startTanren() {		
		boolean existence = true;
		int t=0, elogid = 0,alogid = 0;
		List<Integer> eventList = new LinkedList<Integer>();
		Random rand = new Random();
		// Each training event has a one-in-120 inspiration chance. getExp sums the EXP of every
		// event for the closing line.
		int inspireP = 120, getExp=0;
		String tanrenName = null;
		SharedPreferences settings = parentcontext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		EventLog tempEveLog = new EventLog(alogid, elogid,dungeonData.getName()+"到达","进入锻炼场","log_log");
		eveLogList.add(tempEveLog);		
		// The opening summary uses floor 0 and shows the number of hours.
		AdventureLog tempAdvLog = new AdventureLog(alogid,simTime,dungeonData.getName()+" "+targetFloor+"小时",myParty.printPlayerHPs(),"log_log",0);
		advLogList.add(tempAdvLog);
		alogid++;
		while (t < targetFloor && existence) {	
			//各階層終了報告
			t++;
			elogid = 0;
			String title;
			// Block titles count elapsed hours from the second block on.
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
			// Training events come more often at higher wairo numbers: every 10th minute at 0, 8th
			// at 1, 6th at 2 and 5th at 3.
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
				// The modulo picks minutes 0, 10, 20 and so on. With floorTime 60, wairo 0 gives 6
				// training events per block and wairo 3 gives 12.
				if(j%minPerTanren==0){	//focus training
					eventList.add(1);
				}else{					//no event
					eventList.add(0);
				}
			}
			for (Integer eventType : eventList) {
				// イベント処理		
				simTime = simTime + (1000 * 60);
				// Minutes with no event only advance simTime.
				switch (eventType) {
				case 1 :	//focus training
					takaraFlg=false;
					lvupFlg=false;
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
					// Inspiration gives one point and sets takaraFlg, which picks the inspiration
					// icon for this event's summary.
					if(rand.nextInt(inspireP)==1){
						takaraFlg=true;
						
						myParty.getPlayers().get(0).setPoints(myParty.getPlayers().get(0).getPoints()+1);	
						EventLog tempEveLog3 = new EventLog(alogid, elogid,myParty.getPlayers().get(0).getName()+"受到了什么启发！","属性点1pt获得","log_lvup");
						eveLogList.add(tempEveLog3);
						elogid++;	
					}
					int curLvExp = 100 * myParty.getPlayers().get(0).getLv() * myParty.getPlayers().get(0).getLv();
					int prevLvExpBase = 100 * (myParty.getPlayers().get(0).getLv()-1);
					// This simplifies to 4 * lv - 2: level 10 gives (10000 - 8100) / 50 = 38, and
					// level 1 gives 2.
					int trainingEXP = (curLvExp-(prevLvExpBase*(myParty.getPlayers().get(0).getLv()-1)))/50;
					// The total counts the full amount even when the gain is halved or the player
					// is past level 50.
					getExp += trainingEXP;
					// Players at 51 or above gain nothing; isHisai halves the gain, so 38 becomes
					// 19.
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
						// Levels up at most once per training event; the line shows the old level,
						// or a star and MAX past 50.
						int preLoyalty = myParty.getPlayers().get(0).getLoyalty();
						myParty.getPlayers().get(0).lvUpPlayer();
						lvupFlg=true;
						int upLoyalty=50;
						if(myParty.getPlayers().get(0).getSkill().get(1106)!=null){
							upLoyalty = upLoyalty+myParty.getPlayers().get(0).getSkill().get(1106).intValue();		
						}
						String lvString,expString;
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
					// The summary title and icon reflect inspiration and level up in the same
					// four-way way as battle summaries.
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
				// The alarm works as in startAdventure, with the hour count in the title.
				Intent intent = new Intent(parentcontext, DoNotificationReceiver.class);
				intent.putExtra("AdvTitle", dungeonData.getName()+" "+targetFloor+"小时");
				intent.putExtra("Result", existence);
				PendingIntent sender = PendingIntent.getBroadcast(parentcontext, advSlot, intent,PendingIntent.FLAG_UPDATE_CURRENT);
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
			// Bonus tiers match startAdventure: 420 minutes or more gives the best table and under
			// 60 gives none.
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
			// Only the first player gains loyalty: 10 per full hour, capped at 1000, so 180
			// minutes gives 30.
			int upLoyalty = (time/60)*10;
			myParty.getPlayers().get(0).setLoyalty(myParty.getPlayers().get(0).getLoyalty()+upLoyalty);
			if(myParty.getPlayers().get(0).getLoyalty()>1000){
				myParty.getPlayers().get(0).setLoyalty(1000);
			}
			if(itemID!=0){
				DropItem dropItem = genDropItem(itemID,0);
				myParty.addDropItemList(dropItem);
				// The bonus item was appended last, so the final index names it.
				EventLog tempEveLog2 = new EventLog(alogid, elogid,"探索结束奖励获得",myParty.getDropItemList().get(myParty.getDropItemList().size()-1).getName()+"获得了"+"\n"+Boukensya+"的忠诚度"+upLoyalty+"上升"+"\nWhipper的EXP"+upLoyalty+"上升","log_bonus");
				eveLogList.add(tempEveLog2);
				elogid++;	
			}else{
				upLoyalty = 1;
				EventLog tempEveLog2 = new EventLog(alogid, elogid,"探索成功奖励获得","Whipper的EXP"+upLoyalty+"上升","log_bonus");
				eveLogList.add(tempEveLog2);
				elogid++;	
			}
			AdventureLog tempAdvLog1 = new AdventureLog(alogid,simTime,dungeonData.getName()+" "+targetFloor+"小时的锻炼成功",myParty.printPlayerHPs(),"log_log",-1);
			advLogList.add(tempAdvLog1);
			alogid++;
			
			// Training never saves a dungeon id, so DungeonLv is 0 on success too.
			editor.putInt("adv"+advSlot+"WEXP",upLoyalty);
			editor.putInt("adv"+advSlot+"DungeonLv", 0);editor.commit();
		} else {
			// The failure branch saves 0 for both keys and closes with a floor -2 summary, as a
			// failed adventure does.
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
