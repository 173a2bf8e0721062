/*
 * Holds the fixed stats of one dungeon, chosen by ID from a switch table, with its level raised by
 * a tier value (wairoNum). The default constructor leaves every field zero or null until
 * initDungeonData runs. initFloorData reads id and maxFloor, so it must follow initDungeonData.
 * choiceBossMonster uses the same id to pick which Monster data to load.
 */
package jp.solbefen.whipper;

import java.util.ArrayList;
import java.util.List;

public class DungeonData {
	private int id;
	private int dungeonLv;
	private String name;
	private int maxFloor;
	private int floorTime;
	private int customLv;
	private int specialType;
	private int wairoNum;
	private int tokusan;
	
	private List<Floor> floorList = null;
	
	/**
	 * 默认初始化
	 */
	public DungeonData() {
		
	}
	/**
	 * 根据ID和wairoNum初始化地下城的数据
	 * @param dungeonID 地下城ID
	 * @param wairoNum 决定地下城等级上升值的数值
	 */
	public DungeonData(int dungeonID, int wairoNum) {
		initDungeonData(dungeonID, wairoNum);
	}
	
	/**
	 * 根据ID和wairoNum初始化地下城的数据
	 * @param dungeonID 地下城ID
	 */
	public void initDungeonData(int dungeonID, int wairoNum) {
		id = dungeonID;
		this.wairoNum = wairoNum;
		
		//判断地下城等级上升的数值
		int lvUpper = 0;
		// wairoNum 1, 2 and 3 add 5, 15 and 30 to the base level, and any other value adds 0. For
		// example, dungeon 3 with wairoNum 2 gets level 8 + 15 = 23.
		switch(wairoNum) {
		case 1:
			lvUpper = 5;
			break;
		case 2:
			lvUpper = 15;
			break;
		case 3:
			lvUpper = 30;
			break;
		}
		
		// An ID outside 1–8 and 30 matches no case, so the fields keep their earlier values, or
		// stay zero and null on a fresh object.
		switch(dungeonID) {
		case 1:
			dungeonLv = 1 + lvUpper;
			name = "初始之森";
			maxFloor = 6;
			floorTime = 20;
			customLv = 1;
			specialType = 1;
			tokusan = 201;
			break;
		case 2:
			dungeonLv = 4 + lvUpper;
			name = "朝霞山道";
			maxFloor = 12;
			floorTime = 15;
			customLv = 1;
			specialType = 2;
			tokusan = 202;
			break;
		case 3:
			dungeonLv = 8 + lvUpper;
			name = "崩岩洞窟";
			maxFloor = 12;
			floorTime = 20;
			customLv = 2;
			specialType = 3;
			tokusan = 203;
			break;
		case 4:
			dungeonLv = 12 + lvUpper;
			name = "魔女的洋馆";
			maxFloor = 4;
			floorTime = 60;
			customLv = 3;
			specialType = 4;
			tokusan = 204;
			break;
		case 5:
			dungeonLv = 16 + lvUpper;
			name = "捕食者溪谷";
			maxFloor = 15;
			floorTime = 20;
			customLv = 3;
			specialType = 5;
			tokusan = 206;
			break;
		case 6:
			dungeonLv = 20 + lvUpper;
			name = "浓雾古战场";
			maxFloor = 6;
			floorTime = 50;
			customLv = 3;
			specialType = 6;
			tokusan = 207;
			break;
		case 7:
			dungeonLv = 25 + lvUpper;
			name = "正义之巨塔";
			maxFloor = 30;
			floorTime = 20;
			customLv = 4;
			specialType = 7;
			tokusan = 208;
			break;
		case 8:
			dungeonLv = 30 + lvUpper;
			name = "终之魔城";
			maxFloor = 20;
			floorTime = 21;
			customLv = 4;
			specialType = 6;
			tokusan = 209;
			break;
		//以下为特殊用
		case 30:
			dungeonLv = 0;
			name = "不屈的训练场";
			maxFloor = 0;
			floorTime = 60;
			customLv = 0;
			specialType = 0;
			tokusan = 0;
			break;
		}
	}
	
	/**
	 * 初始化地下城的全体楼层数据
	 */
	public void initFloorData() {
		floorList = new ArrayList<Floor>();
		// Floors are numbered from 1 to maxFloor inclusive, so maxFloor 6 yields six Floor objects
		// for floors 1–6. Each call replaces the previous list.
		for(int cnt=1; cnt<getMaxFloor()+1; cnt++) {
			Floor tempFloorData = new Floor();
			tempFloorData.initFloorData(id, cnt);
			floorList.add(tempFloorData);
		}
	}
	
	/**
	 * 根据地下城决定首领
	 * @param lv 首领等级
	 * @return 返回首领怪物
	 */
	public Monster choiceBossMonster(int lv) {
		Monster bossMonster = new Monster();
		// For ids 1, 2, 8 and any unmatched id, the Monster is returned as constructed, without
		// initMonsterData.
		switch(id) {
		case 1:
		case 2:
			break;
		case 3://崩岩洞窟
			bossMonster.initMonsterData(24, lv);
			break;
		case 4://魔女的洋馆
			bossMonster.initMonsterData(33, lv);
			break;
		case 5://捕食者溪谷
			bossMonster.initMonsterData(43, lv);
			break;
		case 6://浓雾古战场
			bossMonster.initMonsterData(52, lv);
			break;
		case 7://正义之巨塔
			bossMonster.initMonsterData(68, lv);
			break;
		case 8://终之魔城
			break;
		}
		
		return bossMonster;
	}
	
	/**
	 * 返回本地下城的ID
	 */
	public int getId() {
		return id;
	}
	/**
	 * 返回本地下城的等级
	 */
	public int getDungeonLv() {
		return dungeonLv;
	}
	/**
	 * 返回地下城的名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * 返回地下城的总楼层数
	 */
	public int getMaxFloor() {
		return maxFloor;
	}
	/**
	 * 返回地下城的探索时间限制
	 */
	public int getFloorTime() {
		return floorTime;
	}
	/**
	 * 返回地下城的掉落自定义等级
	 */
	public int getCustomLv() {
		return customLv;
	}
	/**
	 * 返回地下城的楼层数据列表
	 */
	public List<Floor> getFloorList() {
		// Returns null until initFloorData has been called.
		return floorList;
	}
	
	/**
	 * 返回特殊类型数值
	 */
	public int getSpecialType() {
		return specialType;
	}
	
	/**
	 * 返回wairoNum数值
	 */
	public int getWairoNum() {
		return wairoNum;
	}
	
	/**
	 * 返回特产的ID
	 */
	public int getTokusan() {
		return tokusan;
	}
}
