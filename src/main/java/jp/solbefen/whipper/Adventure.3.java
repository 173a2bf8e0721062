package jp.solbefen.whipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Adventure {
	
	private String Boukensya;
    private int allHP;
    private List<EventLog> eveLogList;
    boolean karare;
    private List<Long> killMonsterList;
    private boolean lvupFlg;
    private int maxLV;
    private Party myParty;
	private boolean takaraFlg;
	private int tamagoCnt;
    
    // return  true:win  false:lose
    private Boolean startBattle(int alogid, String monsterName){
    	boolean result = true;
    	int winner = 0;
    	Random rand = new Random();
    	int elogid = 0;

    	//迷宮出口用 乱入の場合、イベントログが出る
    	if(monsterName.equals("迷之冒险者") || monsterName.equals("狩猎冒险者")){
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
        int[] monsterTarget = new int[3];	// monsterTarget[0] = monster1のtarget ...
        HashMap<Integer, Integer> spdMap = new HashMap<Integer, Integer>(); //Key = UnitID
    
        int playerPos = 11;
    	for (Player itePlayer : myParty.getPlayers()) {
    		//プレイヤーの先制
    		if (itePlayer.getPotentialID() == 1211 && itePlayer.getPotentialLv() > 0) {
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
    		playerTarget[playerPos - 11] = itePlayer.getpTarget();
    		playerPos++;
    	}
    				
    	int monsterPos = 21;
    	int battleEXP = 0;
    	for (Monster iteMonster : myParty.getMonsters()) {
    		//戦闘順序のためにマップ作成
    		
    		spdMap.put(monsterPos, iteMonster.getAgi());
    		monsterTarget[monsterPos - 21] = iteMonster.getpTarget();
    		
    		// EXP is summed over every monster in the party, not only the ones defeated, and is
    		// paid out only on a win.
    		battleEXP += iteMonster.getExp();
    		monsterPos++;
		}
    	

    	//スピード順でソート
        ArrayList<Map.Entry<Integer, Integer>> spdList = new ArrayList<Map.Entry<Integer, Integer>>(spdMap.entrySet());
    	// Units are sorted by descending speed. Ties keep the HashMap iteration order, so
    	// equal-speed units have no guaranteed relative order.
    	Collections.sort(spdList, new Comparator<Map.Entry<Integer, Integer>>(){
    		public int compare(Map.Entry<Integer, Integer> object1, Map.Entry<Integer, Integer> object2){
    			return (object2.getValue()).compareTo(object1.getValue());
    		}});
    	
    	boolean battleFlg = true;
       	int activeUnitPos = 0;

    	int shieldEffect = 0;
    	int fieldEffect = 0;
    	int fieldEffectParam = 0;
    	// soseiPos holds the index of the last player who fell, or -1 when there is nobody to
    	// revive.
    	int soseiPos = -1;
    	// sokusiTurn counts how many turns monsters with attack effect 5 have spent preparing. The
    	// instant-death strike needs more than 5 of them.
    	int sokusiTurn = 0;
    	
    	
    	
        // Each pass acts for one unit in sorted order and wraps back to the fastest unit after the
        // slowest. This continues until one side's target weights sum to 0.
        while(battleFlg){
        	//行動中ユニットID              ユニット生存確認  ユニットタイプ
        	switch (spdList.get(activeUnitPos).getKey()) {
	        case 11:
	        case 12:
	        case 13:
	        	// Only players with more than 1 HP act. A player at exactly 1 HP skips the turn.
	        	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getHp() > 1) {
	        		// フィールド効果付加
	        		if (fieldEffect == 0) {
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
		        		int currentAllHP = 0;
		        		for (Player player : myParty.getPlayers()) {
		        			currentAllHP += player.getHp();
		        		}
		        		if (currentAllHP < allHP / 3) {
		        			// Raising the shield costs 1 magic point. With no points left, the
		        			// potential is cleared so the attempt is not repeated.
		        			if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() > 0) {
		        				myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setMagicPoint(
				        				myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() - 1);
		        				shieldEffect = 1;
		        				EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的护盾咒文！", "本场战斗中我方全体被护盾保护\n剩余使用次数:"+myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint()+"次", "log_exp");
			    				eveLogList.add(tempEveLog2);
			    				elogid++;
		        			}
		        			else {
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
		        		int seireiP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv();
		        		
		        		// The summon chance is potential level percent, e.g. lv 5 gives 5%.
		        		if (rand.nextInt(100) < seireiP) {
		        			int choiceP = rand.nextInt(100);
		        			int shoukanID = 0;
		        			String shoukanName = null;
		        			// Attack types 1, 2 and 3 share the same 40/20/20/20 split, with the
		        			// first entry matching the type and the last a stronger summon. Any
		        			// other type leaves shoukanID at 0, so the player can roll again.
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
		        			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setSeirei(shoukanID);
		        			EventLog tempEveLog2 = new EventLog(alogid, elogid, myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"的召唤术！", shoukanName+"召唤出了", "log_exp");
			    			eveLogList.add(tempEveLog2);
			    			elogid++;
		        		}
                    }

		        	// ターゲット決定
                	int targetNum = rand.nextInt(monsterTarget[0] + monsterTarget[1] + monsterTarget[2]);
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
                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1012
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		// The sweep chance is (lv+1)^2 percent, e.g. lv 2 gives 9%.
                		nagiharaiP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
                        		* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1);
                	}
                	
                	// ヘッドショットの有効化判定
                	int headP = 0;
                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1222
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		// The headshot chance is (lv+1)^2 percent.
                		headP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1)
		            			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 1);
                	}
                	
                	// 療羽回復術の有効化判定
                	int healP = 0;
                	int pos = 0;
                	// Healing picks the living player missing the most HP. It fires for certain
                	// only when that player is below two-thirds of max HP, for example 60 of 100
                	// is below 66.
                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1111
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		// 減ったHPが一番多いPOSを特定
                		int sub = 0;
                		for (int i = 0; i < myParty.getPlayers().size(); i++) {
                			if ((myParty.getPlayers().get(i).getHp() > 0)
                					&& (sub < myParty.getPlayers().get(i).getMaxHP() - myParty.getPlayers().get(i).getHp())) {
                				sub = myParty.getPlayers().get(i).getMaxHP() - myParty.getPlayers().get(i).getHp();
                				pos = i;
                			}
                		}
                		if (myParty.getPlayers().get(pos).getHp() < myParty.getPlayers().get(pos).getMaxHP() * 2 / 3) {
                			healP = 100;
                		}
                	}
                	
                	// 蘇生判定
                	if (soseiPos != -1 
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1122
                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
                		if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() > 0) {
                			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setMagicPoint(
                					myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() - 1);
                			// The revive chance is (lv+2)^2 percent, e.g. lv 3 gives 25%. The
                			// magic point is spent whether or not the revive succeeds, and
                			// soseiPos is reset either way.
                			int soseiP = (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 2)
		            			* (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 2);
                			if (rand.nextInt(100) < soseiP) {
                				// 復活
                				myParty.getPlayers().get(soseiPos).setHp(myParty.getPlayers().get(soseiPos).getMaxHP());
                				// Restoring the target weight to 100 puts the revived player back
                				// into monster targeting and into the wipe check.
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
                			myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setMagicPoint(
                					myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMagicPoint() - 1);
		                	// A heal restores a quarter of max HP and is added to current HP with
		                	// no clamp in the shown code.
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
                		switch (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType()) {
    					case 1:
    						// Headshot damage is stat × 1.2 × (1 + weaponAtk%) and ignores monster
    						// defence. For example, str 50 with weaponAtk 20 gives 72, plus a
    						// random 1 or 2.
    						damage = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getStr() * 1.2 * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01));
    						break;
    					case 2:
    						damage = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel() * 1.2 * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01));
    						
    						break;
    					case 3:
    						damage = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi() * 1.2 * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01));
    						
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
						if (myParty.getMonsters().get(targetPos).getHp() < 1) {
							myParty.getMonsters().get(targetPos).setpTarget(0);
            				monsterTarget[targetPos] = 0;
	           				EventLog tempEveLog3 = new EventLog(alogid, elogid, myParty.getMonsters().get(targetPos).getName()+"被打倒", myParty.printPlayerHPs(), "log_mdeath");
                			eveLogList.add(tempEveLog3);
                			elogid++;
						}
	                	break;
                	} else if (rand.nextInt(100) < nagiharaiP) {
	                	// 薙払い発動
                		int damage = 0;
						String nagiharaiString = "";
                		// The sweep hits every monster still above 0 HP. Resistance checks read
                		// the chosen target's invalid point rather than each monster's own.
                		for (Monster mon : myParty.getMonsters()) {
                			if (mon.getHp() > 0 ) {
                				int atktype = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType();
        						int atk;
        						int def;
        						switch (atktype) {
        						case 1:
        							atk = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getStr() * lvAdvantage * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
        									+ myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() / 3);
        							def = mon.getDef();
        							damage = atk - def;
        							if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 1
                        					|| myParty.getMonsters().get(targetPos).getInvalidPoint() == 7) {
                    					damage /= 2;
            						} else if (myParty.getMonsters().get(targetPos).getInvalidPoint() == 4) {
                    					damage = 0;
            						}
        							break;
        						case 2:
        							atk = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel() * lvAdvantage * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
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
        							atk = (int) (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi() * lvAdvantage * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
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
    							damage +=  rand.nextInt(2) + 1;
    							
    							// 隙の有無（物理のみ）
    							int yoke;
    							if ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType() == 1
    									|| myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAttackType() == 3) 
    									&& myParty.getMonsters().get(targetPos).getAttackEffect() == 2) {
    								// 油断
    								yoke = 1;
    								// For a physical or ranged sweep against attack effect 2, yoke
    								// is 1 (an evade) unless a 1-in-4 roll lands. Otherwise there
    								// is a 1-in-20 chance of rolling 1.
    								if (rand.nextInt(4) >= 3) {
    									yoke = rand.nextInt(20);
    								}
    							}else {
    								yoke = rand.nextInt(20);
    							}
    							
    	            			// Sweep damage is halved after the random bonus, e.g. 20+2 becomes
    	            			// 11.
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
                		// Defeats are handled after the combined sweep log so that each fallen
                		// monster gets its own entry. The weight check keeps monsters that were
                		// already down from being logged twice.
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
	                	String eleWeakString = "";
	                	// 火
	                	if (myParty.getMonsters().get(targetPos).getWeakPoint() == 1
	                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1005) != null) {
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
		            	// When the field element matches a skill the attacker has, attack rises by
		            	// skill/2 + fieldEffectParam percent, e.g. skill 10 and param 9 give 114%.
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
                    		// Enchant and throw chances are (lv+1)(lv+2) percent, e.g. lv 2 gives
                    		// 12%. On success, intelligence (or agility for a throw) is added to
                    		// the attacking stat.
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
							// Attack = (stat + enchant) × (1 + weaponAtk%) + weaponAtk/3. For
							// example, 50 with weaponAtk 30 gives 65 + 10 = 75.
							atk = (int) ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getStr() + enchant) * lvAdvantage * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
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
							atk = (int) ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIntel() + enchant) * lvAdvantage * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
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
							atk = (int) ((myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getAgi() + enchant) * lvAdvantage * (1.0 + (double) myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getWeaponAtk() * 0.01)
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
						// Negative results are clamped to 0 before the random 1-2, so every hit
						// deals at least 1.
						if (damage < 1) {
							damage = 0;
						}
						damage +=  rand.nextInt(2) + 1;
						// 隙の有無
						int yoke;
						if ((atktype == 1 || atktype == 3) && myParty.getMonsters().get(targetPos).getAttackEffect() == 2) {
							// Against attack effect 2, a physical or ranged attack is evaded 3
							// times in 4, plus the normal 1-in-20 chance on the remaining roll.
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
	                	// An empty icon falls back to the player's ID as the log icon key.
	                	if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIcon().equals("")) {
							iconString = Long.toString(myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getId());
						} else {
							iconString = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getIcon();
						}

				            
						// クリティカル判定
						int critical = 5;
						if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1004) != null) {
							// The critical chance starts at 5%. With skill 1004 it becomes skill/7
							// + 7, e.g. 35 gives 12%.
							critical = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1004) / 7 + 7;
						}
						
						// 致命発動
						int kyusyoP = 0;
						if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialID() == 1212
	                			&& myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() > 0) {
							kyusyoP = myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getPotentialLv() + 3;
						}
						// The vital strike (lv+3 percent) and the critical both double damage and
						// are checked before evasion, so neither can be evaded.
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
							// Drain succeeds with probability equal to the skill value, restores
							// 20% of the damage dealt, and is capped at max HP.
							if(rand.nextInt(100) < myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getSkill().get(1003)){
		    					myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setHp(myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getHp() + (int)(damage * 0.2));
		    					if (myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getHp() > myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMaxHP()) {
									myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).setHp(myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getMaxHP());
								}
		    					EventLog tempEveLog2 = new EventLog(alogid, elogid, "吸血效果发动", myParty.getPlayers().get(spdList.get(activeUnitPos).getKey() - 11).getName()+"给予特定伤害"+(int)(damage * 0.2)+"吸收了", iconString);
		                    	eveLogList.add(tempEveLog2);
		                    	elogid++;
		    				}
						}
						// A monster killed by the main hit leaves the player case here, which
						// skips stun, poison, the summon attack and the combo.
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
                    		// The combo chance is (lv+1)^2 percent and repeats the same damage
                    		// value on the same target.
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
	        case 21:
	        case 22:
	        case 23:
                // Only monsters with more than 1 HP act, which also skips monsters held at 1 HP by
                // a last stand.
                if (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getHp() > 1) {
	        		// 痺れ判定戻し
                	if(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getState() == 1){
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
			    		sokusiTurn++;
						break;
					case 10:
						// ミラーリング   教授用
						int mirrorLv = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).mirroring(maxLV);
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
	        		
	        		// Poison deals a tenth of max HP each of the monster's turns before it
	        		// attacks, and can kill it.
	        		if(myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getState() == 2){
		            	// 毒ダメージ
		            	int dokuDamage = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getMaxHP() / 10;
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
		                // Players are targeted by weight in the same way as monsters, so revived
		                // players (weight 100) can be hit again.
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
		            	if (lvSub < 0) {
							lvSub = 0;
						}
		            	else if (lvSub > 10) {
							lvSub = 10;
						}
		            	double lvAdvantage = 1.0 + (double)lvSub * 0.1;
		            	
		            	int damage = 0;
		            	String atkType = null;
		            	int atk;
		            	int def;
		            	
		            	switch (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAttackType()) {
						case 1:
							atkType = "近战";
							atk = (int) (myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getAtk() * lvAdvantage);
							// Player defence = (main stat ×0.5 + the other two ×0.25 + luk ×0.125)
							// × (1 + armorDef%) + armorDef/3. A matching skill 1008-1010 then adds
							// that many percent.
							def = (int) ((myParty.getPlayers().get(targetPos).getStr() * 0.5
									+ myParty.getPlayers().get(targetPos).getIntel() * 0.25 
									+ myParty.getPlayers().get(targetPos).getAgi() * 0.25 
									+ myParty.getPlayers().get(targetPos).getLuk() * 0.125) * (1.0 + myParty.getPlayers().get(targetPos).getArmorDef() * 0.01)
									+ myParty.getPlayers().get(targetPos).getArmorDef() / 3);
							if (myParty.getPlayers().get(targetPos).getSkill().get(1008) != null) {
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
		            	if (shieldEffect == 1) {
							damage = damage / 2;
						}
		            	damage += rand.nextInt(2) + 1;
						// Separate 1-in-20 rolls decide a critical (double damage) and then an
						// evasion, so an evade is checked only when there is no critical.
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
	                    	// Only the most recent fallen player is remembered for revival.
	                    	soseiPos = targetPos; // 蘇生用
                	      	// 背水の一撃
                        	if (myParty.getPlayers().get(targetPos).getPotentialID() == 1221
                        			&& myParty.getPlayers().get(targetPos).getPotentialLv() > 0) {
                        		// The last stand fires with (lv+1)^2 percent chance for triple
                        		// damage, but it always leaves the monster with at least 1 HP.
                        		int lastP = (myParty.getPlayers().get(targetPos).getPotentialLv() + 1)
                        				* (myParty.getPlayers().get(targetPos).getPotentialLv() + 1);
                        		if(rand.nextInt(100) < lastP){
                        			switch (myParty.getPlayers().get(targetPos).getAttackType()) {
    								case 1:
    									atk = (int) (myParty.getPlayers().get(targetPos).getStr() * (1.0 + (double) myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
    											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
    									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
    									damage = atk - def;
    									break;
    								case 2:
    									atk = (int) (myParty.getPlayers().get(targetPos).getIntel() * (1.0 + (double) myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
    											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
    									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
    									damage = atk - def;
    									break;
    								case 3:
    									atk = (int) (myParty.getPlayers().get(targetPos).getAgi() * (1.0 + (double) myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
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
                        	int preLoyalty = myParty.getPlayers().get(targetPos).getLoyalty();
                        	// Loyalty is not reduced when fighting these named opponents.
                        	if (monsterName.equals("冒険者狩り") || monsterName.equals("迷之冒险者")) {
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
			    			break;
                        }
	                    
	                    // 反撃追加
                        if (myParty.getPlayers().get(targetPos).getPotentialID() == 1002
                    			&& myParty.getPlayers().get(targetPos).getPotentialLv() > 0) {
                    		// The counter fires with lv^2 percent chance for 1.5× damage. Only
                    		// players who survive the hit can counter.
                    		int p = myParty.getPlayers().get(targetPos).getPotentialLv()
                    				* myParty.getPlayers().get(targetPos).getPotentialLv();
                    		if(rand.nextInt(100) < p){
                    			switch (myParty.getPlayers().get(targetPos).getAttackType()) {
								case 1:
									atk = (int) (myParty.getPlayers().get(targetPos).getStr() * (1.0 + (double) myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
									damage = atk - def;
									break;
								case 2:
									atk = (int) (myParty.getPlayers().get(targetPos).getIntel() * (1.0 + (double) myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
											+ myParty.getPlayers().get(targetPos).getWeaponAtk() / 3);
									def = myParty.getMonsters().get(spdList.get(activeUnitPos).getKey() - 21).getDef();
									damage = atk - def;
									break;
								case 3:
									atk = (int) (myParty.getPlayers().get(targetPos).getAgi() * (1.0 + (double) myParty.getPlayers().get(targetPos).getWeaponAtk() * 0.01)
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
	         // Outcome checks run after every unit's turn, and a player wipe is checked before a
	         // monster wipe.
	         if (playerTarget[0] + playerTarget[1] + playerTarget[2] == 0) {
	        	// 全滅
	 	    	 battleFlg = false;
	 	    	 winner = 2;  // monster win
	         } else if (monsterTarget[0] + monsterTarget[1] + monsterTarget[2] == 0) {
	        	// モンスター全滅時 勝利
	        	battleFlg = false;
	        	winner = 1; // player win
	         }  
	         activeUnitPos++;
	         // Wrapping the index gives a fixed turn order for the whole battle. Speed changes
	         // made mid-battle do not reorder it.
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
	           	// Only living players below level 51 gain EXP. Those for whom isHisai is true get
	           	// half, e.g. 45 becomes 22.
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
	           	// Level-up is checked for every player, including fallen ones, and at most one
	           	// level is gained per battle.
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
	         for (Player itePlayer : myParty.getPlayers()) {
	        	 if (itePlayer.getSkill().get(1105) != null) {
					pDrop += itePlayer.getSkill().get(1105) / 5;
				}
	         }
	         if (rand.nextInt(100) < pDrop) {
	        	 takaraFlg = true;
	        	 // The dropping monster is chosen at random from all monsters, including defeated
	        	 // ones. The sum of living players' luck is passed to genDropItem.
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
				// Every monster in the party is recorded as killed on a win.
				killMonsterList.add(iteMonster.getId());
			}
	         
	         
	         result = true;
        	 break;
         case 2:
        	 // 全滅
        	EventLog tempEveLog3 = new EventLog(alogid, elogid, Boukensya+"队伍全灭...", myParty.printPlayerHPs(), "log_death");
			eveLogList.add(tempEveLog3);
			elogid++; 
			// karare is set only on a loss to these two named opponents.
			if(monsterName.equals("狩猎冒险者") || monsterName.equals("迷之冒险者")){
        		karare = true;
        	}
        	result = false;
        	break;
         }
        
        // 戦闘終了 	monster削除
		myParty.clearMonsterData();
		
        return result;
		  
    }
    
}
