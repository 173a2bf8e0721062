/*
 * Gives a dungeon floor its random event rates and its pool of monster IDs, then draws monsters
 * from that pool. initFloorData rolls the floor type, which fixes the treasure, fountain and
 * special values, and then picks a monster ID list from the dungeon ID and floor number; the two
 * steps do not depend on each other. choiceMonster reads that list, so initFloorData must run
 * first: a new Floor holds a null list, and calling choiceMonster on it throws a
 * NullPointerException.
 */
package jp.solbefen.whipper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class Floor {
	
	 //层类型，特殊类型的层会有不同的概率
	 private int floorType;
	 
	 //获得宝箱概率
	 private int pTreasure;
	 
	 //获得泉水概率
	 private int pFountain;
	 
	 //获得特殊事件概率
	 private int pSpecial;
	 
	 //怪物出现ID范围
	 private List<Integer> monsterList;
	 
	 /**
	  * Until initFloorData runs, every getter returns 0 and getMonsterList returns null.
	  */
	 public Floor(){
		 this.floorType=0;
		 this.pTreasure=0;
		 this.pFountain=0;
		 this.pSpecial=0;
		 monsterList=null;
	 }
	 public void initFloorData(int dungeonID,int floorNum){
		  //初始化层属性 设置特殊层的概率 设置层怪物范围
		 
		 //选择层类型
		 selectFloorType();
		 
		 //设置层怪物范围
		 setMonsterList(dungeonID,floorNum);
		  
	 }
	 
	 private void selectFloorType(){
		 //选择层类型
		 Random rand=new Random();
		 // nextInt(90) yields 0 to 89, so types 1, 2 and 3 each come up with odds of 1 in 90 and
		 // the other 87 values fall to the default rates; the raw roll is kept, so getFloorType
		 // can return any value from 0 to 89.
		 this.floorType=rand.nextInt(90);
		 
		 switch (floorType) {
		// Against the default 5/5/5, type 1 lowers treasure and special and raises fountain:
		// treasure 3, fountain 10, special 2.
		case 1:
			this.pTreasure=3;
			this.pFountain=10;
			this.pSpecial=2;
			break;
		case 2:
			//宝箱概率提高
			this.pTreasure=40;
			this.pFountain=5;
			this.pSpecial=5;
			break;
		case 3:
			//泉水概率提高
			this.pTreasure=5;
			this.pFountain=40;
			this.pSpecial=5;
			break;
		default:
			this.pTreasure=5;
			this.pFountain=5;
			this.pSpecial=5;
			break;
		}
	 }
	 
	 /**
	  * Picks the monster ID pool with a switch on the dungeon, then one on the floor number;
	  * floors that share a case fall through to the same list, e.g. dungeon 2 floor 5 gets 8, 9
	  * and 10. A pair matching no case leaves monsterList as it was, which is null on a fresh
	  * Floor.
	  */
	 private void setMonsterList(int dungeonID,int floorNum){
		 
		 switch (dungeonID) {
		case 1:{
			switch (floorNum) {
			case 1:
				// Wrapping Arrays.asList in a new ArrayList gives a resizable list built fresh on
				// each call, apart from the literal values here.
				monsterList=new ArrayList<Integer>(Arrays.asList(1, 2));
				break;
			case 2:
				monsterList=new ArrayList<Integer>(Arrays.asList(1, 2, 3));
				break;
			case 3:
				monsterList=new ArrayList<Integer>(Arrays.asList(1, 3, 4));
				break;
			case 4:
				monsterList=new ArrayList<Integer>(Arrays.asList(3, 4, 5));
				break;
			case 5:
			case 6:
				monsterList=new ArrayList<Integer>(Arrays.asList(5, 6, 7));
				break;
			default:
				break;
			}
			break;
		}
		case 2:{
			switch (floorNum) {
			case 1:
			case 2:
			case 3:
				monsterList=new ArrayList<Integer>(Arrays.asList(3, 8, 9));
				break;
			case 4:
			case 5:
			case 6:
				monsterList=new ArrayList<Integer>(Arrays.asList(8, 9, 10));
				break;
			case 7:
			case 8:
				monsterList=new ArrayList<Integer>(Arrays.asList(6, 11, 12));
				break;
			case 9:
			case 10:
				monsterList=new ArrayList<Integer>(Arrays.asList(11, 12, 13));
				break;
			case 11:
			case 12:
				monsterList=new ArrayList<Integer>(Arrays.asList(13, 14, 15));
				break;
			default:
				break;
			}
			break;
		}
		case 3:{
			switch (floorNum) {
			case 1:
			case 2:
				monsterList=new ArrayList<Integer>(Arrays.asList(7, 16));
				break;
			case 3:
			case 4:
				monsterList=new ArrayList<Integer>(Arrays.asList(16, 17, 18));
				break;
			case 5:
			case 6:
				monsterList=new ArrayList<Integer>(Arrays.asList(17, 18, 19));
				break;
			case 7:
			case 8:
			case 9:
				monsterList=new ArrayList<Integer>(Arrays.asList(19, 20, 21, 22));
				break;
			case 10:
			case 11:
			case 12:
				monsterList=new ArrayList<Integer>(Arrays.asList(21, 22, 23));
				break;
			default:
				break;
			}
			break;
		}
		case 4:{
			switch (floorNum) {
			case 1:
			case 2:
				monsterList=new ArrayList<Integer>(Arrays.asList(25, 26, 27));
				break;
			case 3:
				monsterList=new ArrayList<Integer>(Arrays.asList(28, 29, 31));
				break;
			case 4:
				monsterList=new ArrayList<Integer>(Arrays.asList(30, 31, 32));
				break;
			default:
				break;
			}
			break;
		}
		case 5:{
			switch (floorNum) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				monsterList=new ArrayList<Integer>(Arrays.asList(8, 34, 35));
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				monsterList=new ArrayList<Integer>(Arrays.asList(36, 37, 38));
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				monsterList=new ArrayList<Integer>(Arrays.asList(39, 40, 41, 42));
				break;
			default:
				break;
			}
			break;
		}
		case 6:{
			switch (floorNum) {
			case 1:
			case 2:
				monsterList=new ArrayList<Integer>(Arrays.asList(44, 45, 46));
				break;
			case 3:
			case 4:
				monsterList=new ArrayList<Integer>(Arrays.asList(44, 46, 47, 48));
				break;
			case 5:
			case 6:
				monsterList=new ArrayList<Integer>(Arrays.asList(49, 50, 51));
				break;
			default:
				break;
			}
			break;
		}
		// Dungeons 7 and 8 use the same lists for floors 1 to 20; only dungeon 7 also covers
		// floors 21 to 30.
		case 7:{
			switch (floorNum) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				monsterList=new ArrayList<Integer>(Arrays.asList(53, 54, 55, 56));
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				monsterList=new ArrayList<Integer>(Arrays.asList(57, 58, 59, 60));
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
				monsterList=new ArrayList<Integer>(Arrays.asList(61, 62, 63, 64, 65));
				break;
			default:
				break;
			}
			break;
		}
		case 8:{
			switch (floorNum) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				monsterList=new ArrayList<Integer>(Arrays.asList(53, 54, 55, 56));
				break;
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
				monsterList=new ArrayList<Integer>(Arrays.asList(57, 58, 59, 60));
				break;
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
		 
	 }
	 
	public int getFloorType() {
		return floorType;
	}
	public int getpTreasure() {
		return pTreasure;
	}
	public int getpFountain() {
		return pFountain;
	}
	public int getpSpecial() {
		return pSpecial;
	}
	/**
	 * Returns the live list that choiceMonster draws from, so changes made through it change later
	 * draws.
	 */
	public List<Integer> getMonsterList() {
		return monsterList;
	}
	
	public Monster choiceMonster(int lv){
		Random rand=new Random();
		Monster randMonster=new Monster();
		// nextInt(size) picks an index uniformly, so every entry is equally likely; with the list
		// 1, 3, 4 and a roll of 2 the ID is 4. A repeated ID would count twice, though no list
		// here repeats one.
		int monsterID=monsterList.get(rand.nextInt(monsterList.size()));
		// The drawn ID and the caller's level are both handed to initMonsterData, which fills in
		// the new Monster.
		randMonster.initMonsterData(monsterID, lv);
		return randMonster;
	}
	

}
