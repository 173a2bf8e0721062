/*
 * Holds one item modifier, either a prefix or a suffix, and fills it from a fixed table keyed by
 * an integer ID. setRandomPrefix and setRandomSuffix pick an ID at random from a pool chosen by a
 * level from 1 to 4 and pass it to setCustomData. setCustomData overwrites every field from the
 * matching table entry, and the getters read those fields back. Prefix IDs lie below 1000 and
 * suffix IDs from 1001 up, so the ID alone shows which kind an instance holds. An instance is
 * mutable, and each set call replaces the previous modifier entirely.
 */
package jp.solbefen.whipper;

import java.util.Random;

/**
 * Fields start at 0 or empty strings, the same values the default table entry writes. So an unset
 * instance and one given an unknown ID read alike, apart from customID.
 */
public class CustomData {

	
	/**
	 * Stored exactly as passed to setCustomData, even when it matches no table entry; 0 until the
	 * first call.
	 */
	private int customID = 0;
	/**
	 * Groups entries by effect. Base entries use their own ID, while higher tiers reuse the base
	 * one, so IDs 1, 202 and 301 all carry type 1, and 1001, 1201 and 1301 all carry 1001. Code
	 * that needs the effect rather than the exact entry should read this field.
	 */
	private int customType = 0;
	private String name = "";
	private String description = "";
	/**
	 * Tier written by each table entry. It is not computed from the customLv used to draw the ID,
	 * so suffixes drawn at customLv 2 (1101 to 1106) carry lv 1, and those drawn at customLv 4
	 * carry lv 2.
	 */
	private int lv = 0;
	/**
	 * Effect strength per entry. It is 0 for the value-only prefixes 6, 7 and 201 and for the
	 * empty default.
	 */
	private int param = 0;
	private String sName = "";
	private int next = 0;
	/**
	 * Can be negative: entry 6 sets -40, while 7 and 201 set 100 and 300.
	 */
	private int price = 0;
	/**
	 * This and the following requirement fields are 0 when an entry sets no requirement; for
	 * example, suffix 1302 needs reqLv 30 and reqStr 50.
	 */
	private int reqLv = 0;
	private int reqStr = 0;
	private int reqInt = 0;
	private int reqAgi = 0;
	private int reqLuk = 0;
	
	
	/**
	 * Chooses a random prefix for customLv and applies it through setCustomData. Levels 1 and 2
	 * share one pool. Any level outside 1 to 4 leaves the ID at 0, which clears every field
	 * through the default branch.
	 */
	public void setRandomPrefix(int customLv){
		//プレフィックスをランダムで選ぶ
		Random rand = new Random();
		// The value 0 is kept for unmatched levels and selects the default, empty entry.
		int customid = 0;
		switch(customLv){
		case 1: case 2:
			// nextInt(7) yields 0 to 6, so the ID is 1 to 7, exactly the prefixes in the table's
			// first block; a draw of 5 gives ID 6, the negative-price entry.
			customid = rand.nextInt(7)+1;
			break;
		case 3:
			// 0 to 5 plus 201 gives 201 to 206.
			customid = rand.nextInt(6)+201;
			break;
		case 4:
			// 0 to 4 plus 301 gives 301 to 305. Each pool's bound has to change along with any
			// entry added to or removed from its block, or draws will miss entries or fall into
			// the default.
			customid = rand.nextInt(5)+301;
			break;
		}
		// setCustomData overwrites all fields, so any earlier modifier on this instance is lost.
		setCustomData(customid);
	}
	
	/**
	 * Same scheme as setRandomPrefix, but each of the four levels has its own suffix block, and
	 * other levels again produce ID 0.
	 */
	public void setRandomSuffix(int customLv){
		//サフィックスをランダムで選ぶ
		Random rand = new Random();
		int customid = 0;
		switch(customLv){
		case 1:
			// nextInt(10)+1001 spans 1001 to 1010.
			customid = rand.nextInt(10)+1001;
			break;
		case 2:
			// Spans 1101 to 1106.
			customid = rand.nextInt(6)+1101;
			break;
		case 3:
			// Spans 1201 to 1208; the bound 8 matches the eight entries in that block.
			customid = rand.nextInt(8)+1201;
			break;
		case 4:
			// Spans 1301 to 1307.
			customid = rand.nextInt(7)+1301;
			break;
		}
		setCustomData(customid);
	}
	
	
	/**
	 * Looks customID up in the table and assigns all thirteen descriptive fields. Every case,
	 * including default, writes every field, so no value from an earlier call survives, and a new
	 * case must do the same. IDs not in the table, such as 0 or 8, reset the fields to 0 and empty
	 * strings while customID still keeps the passed value.
	 */
	public void setCustomData(int customID){
		this.customID = customID;
		switch(customID){
		case 1://プレフィックス
			customType = 1; //HP上昇
			name = "坚固的";
			description = "HP上升";
			lv=1;
			param =8;
			sName = "HP↑";
			// next is 0 in every entry.
			next = 0;
			price = 10;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 2:
			customType = 2; //STR上昇
			name = "强力的";
			description = "STR上升";
			lv=1;
			param =2;
			sName = "STR↑";
			next = 0;
			price = 10;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 3:
			customType = 3; //INT上昇
			name = "智慧的";
			description = "INT上升";
			lv=1;
			param =2;
			sName = "INT↑";
			next = 0;
			price = 10;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 4:
			customType = 4; //AGI上昇
			name = "敏捷的";
			description = "AGI上升";
			lv=1;
			param =2;
			sName = "AGI↑";
			next = 0;
			price = 10;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 5:
			customType = 5; //LUK上昇
			name = "幸运的";
			description = "LUK上升";
			lv=1;
			param =1;
			sName = "LUK↑";
			next = 0;
			price = 10;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 6: //ジャンクカスタム
			customType = 6; //価値非常に低い
			name = "破烂的";
			description = "价值非常低";
			lv=1;
			param =0;
			sName = "破烂";
			next = 0;
			price = -40;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 7:
			customType = 7; //価値不低
			name = "值钱的";
			description ="价值不低的";
			lv=1;
			param =0;
			sName = "值钱";
			next = 0;
			price =100;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		//lv2
		case 201:
			customType = 201; //価値相当高
			name = "很值钱的";
			description = "价值相当高的";
			lv=2;
			param =0;
			sName = "值钱";
			next = 0;
			price =300;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		
		// The lv 2 stat prefixes repeat types 1 to 5 of the first block with the same param, a
		// price of 30 and a level requirement of 10. The 301 block does the same with price 60 and
		// reqLv 30.
		case 202:
			customType = 1; //HP上昇lv2
			name = "倔强的";
			description = "HP上升";
			lv=2;
			param =8;
			sName = "HP↑↑";
			next = 0;
			price = 30;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 203:
			customType = 2; //STR上昇lv2
			name = "勇敢的";
			description = "STR上升";
			lv=2;
			param =2;
			sName = "STR↑↑";
			next = 0;
			price = 30;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 204:
			customType = 3; //INT上昇lv2
			name = "聪明的";
			description = "INT上升";
			lv=2;
			param =2;
			sName = "INT↑↑";
			next = 0;
			price = 30;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 205:
			customType = 4; //AGI上昇lv2
			name = "敏捷的";
			description = "AGI上升";
			lv=2;
			param =2;
			sName = "AGI↑↑";
			next = 0;
			price = 30;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 206:
			customType = 5; //LUK上昇lv2
			name = "强运的";
			description = "LUK上升";
			lv=2;
			param =1;
			sName = "LUK↑↑";
			next = 0;
			price = 30;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		//Lv3
		case 301:
			customType = 1; //HP上昇lv3
			name = "坚韧的";
			description = "HP上升";
			lv=3;
			param =8;
			sName = "HP↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 302:
			customType = 2; //STR上昇lv3
			name = "凶猛的";
			description = "STR上升";
			lv=3;
			param =2;
			sName = "STR↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 303:
			customType = 3; //INT上昇lv3
			name = "博学的";
			description = "INT上升";
			lv=3;
			param =2;
			sName = "INT↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 304:
			customType = 4; //AGI上昇lv3
			name = "闪烁的";
			description = "AGI上升";
			lv=3;
			param =2;
			sName = "AGI↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 305:
			customType = 5; //LUK上昇lv3
			name = "鸿运的";
			description = "LUK上升";
			lv=3;
			param =1;
			sName ="LUK↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		
		//サフィックスになり次第，1000番を追加
		case 1001:
			// Suffix entries whose type equals their ID define the base effects that the 1200 and
			// 1300 blocks reuse.
			customType = 1001; //lv1, 武器攻撃力上昇
			name = "狮子";
			description = "武器攻击力上升";
			lv=1;
			param =2;
			sName = "攻击力↑";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1002:
			customType = 1002; //lv1, 全部种类的防御都增强
			name = "守护";
			description = "全部种类的防御都增强";
			lv=1;
			param =1;
			sName = "全种防御↑";
			next = 0;
			price = 20;
			reqLv = 5;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 8;
			break;
		case 1003:
			customType = 1003; //lv1, 攻击有一定几率吸血
			name = "吸血";
			description = "攻击有一定几率吸血";
			lv=1;
			param =2;
			sName = "HP吸收";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 12;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1004:
			customType = 1004; //lv1, 会心攻击几率上升
			name = "蝎子";
			description = "会心攻击的几率上升";
			lv=1;
			param =2;
			sName = "会心率↑";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 8;
			break;
		case 1005:
			customType = 1005; //lv1, 火属性，攻击力上升
			name = "火炎";
			description = "攻击时附带炎属性";
			lv=1;
			param =2;
			sName = "炎属性(小)";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 8;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1006:
			customType = 1006; //lv1, 冰属性，攻击力上升
			name = "冰气";
			description = "攻击时附带冰属性";
			lv=1;
			param =2;
			sName = "冰属性(小)";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 0;
			reqInt = 8;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1007:
			customType = 1007; //lv1, 雷属性，攻击力上升
			name = "雷电";
			description = "攻击时附带雷属性";
			lv=1;
			param =2;
			sName = "雷属性(小)";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 8;
			reqLuk = 0;
			break;
		case 1008:
			customType = 1008; //lv1, 近战防御上昇
			name = "回避";
			description = "增强近战防御力";
			lv=1;
			param =2;
			sName = "近战防御↑";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 8;
			reqLuk = 0;
			break;
		case 1009:
			customType = 1009; //lv1, 魔法防御上昇
			name = "银镜";
			description = "增强魔法防御力";
			lv=1;
			param =2;
			sName = "魔法防御↑";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 8;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1010:
			customType = 1010; //lv1, 远程防御上昇
			name = "逆风";
			description = "增强远程防御力";
			lv=1;
			param =2;
			sName = "远程防御↑";
			next = 0;
			price = 20;
			reqLv = 0;
			reqStr = 0;
			reqInt = 8;
			reqAgi = 0;
			reqLuk = 0;
			break;
		//Lv2
		case 1101:
			// Entries 1101 to 1106 keep their own ID as type, and no other entry shares these
			// effects.
			customType = 1101; //lv2, 注目
			name = "注目";
			description = "容易选定攻击目标";
			lv=1;
			param =2;
			sName = "仇恨率↑";
			next = 0;
			price = 25;
			reqLv = 0;
			reqStr = 10;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1102:
			customType = 1102; //lv2, 淡漠
			name = "淡漠";
			description = "不易选定攻击目标";
			lv=1;
			param =2;
			sName = "仇恨率↓";
			next = 0;
			price = 25;
			reqLv = 0;
			reqStr = 0;
			reqInt = 10;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1103:
			customType = 1103; //lv2, 吸引
			name = "吸引";
			description = "遇敌几率上升";
			lv=1;
			param =2;
			sName = "遇敌率↑";
			next = 0;
			price = 25;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 20;
			break;
		case 1104:
			customType = 1104; //lv2, 驱散
			name = "驱散";
			description = "遇敌几率下降";
			lv=1;
			param =2;
			sName = "遇敌率↓";
			next = 0;
			price = 25;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 20;
			break;
		case 1105:
			customType = 1105; //lv2, 商人
			name = "商人";
			description = "物品获得率上升";
			lv=1;
			param =2;
			sName = "掉宝率↑";
			next = 0;
			price = 25;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 30;
			break;
		case 1106:
			customType = 1106; //lv2, 忠诚
			name = "忠诚";
			description = "忠诚度很容易上升";
			lv=1;
			param =2;
			sName = "忠诚度↑";
			next = 0;
			price = 25;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		//Lv3
		case 1201:
			// 1201 and 1202 reuse types 1001 and 1002, and 1203 to 1208 reuse 1005 to 1010,
			// skipping 1003 and 1004.
			customType = 1001; //lv2, 武器攻撃力上昇
			name = "龙";
			description = "武器攻击力上升";
			lv=2;
			param =2;
			sName = "攻击力↑↑";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1202:
			customType = 1002; //lv2, 全部种类的防御都增强
			name = "铁壁";
			description = "增强全部种类攻击的防御";
			lv=2;
			param =1;
			sName = "全种防御↑↑";
			next = 0;
			price = 40;
			reqLv = 15;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 12;
			break;
		case 1203:
			customType = 1005; //lv2, 火属性，攻击力上升
			name = "真火";
			description = "攻击附带炎属性";
			lv=2;
			param =2;
			sName = "炎属性(中)";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 12;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1204:
			customType = 1006; //lv2, 冰属性，攻击力上升
			name = "冻结";
			description = "攻击附带冰属性";
			lv=2;
			param =2;
			sName = "冰属性(中)";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 0;
			reqInt = 12;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1205:
			customType = 1007; //lv2, 雷属性，攻击力上升
			name = "雷霆";
			description = "攻击附带雷属性";
			lv=2;
			param =2;
			sName = "雷属性(中)";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 12;
			reqLuk = 0;
			break;
		case 1206:
			customType = 1008; //lv2, 近战防御上昇
			name = "跃动";
			description = "增强近战防御力";
			lv=2;
			param =2;
			sName = "近战防御↑↑";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 12;
			reqLuk = 0;
			break;
		case 1207:
			customType = 1009; //lv2, 魔法防御上昇
			name = "水镜";
			description = "增强魔法防御力";
			lv=2;
			param =2;
			sName = "魔法防御↑↑";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 12;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1208:
			customType = 1010; //lv2, 远程防御上昇
			name = "狂风";
			description = "增强远程防御力";
			lv=2;
			param =2;
			sName = "远程防御↑↑";
			next = 0;
			price = 40;
			reqLv = 10;
			reqStr = 0;
			reqInt = 12;
			reqAgi = 0;
			reqLuk = 0;
			break;
		//Lv4
		case 1301:
			// The 1300 block reuses 1001 and 1005 to 1010 with the same param as the lower tiers.
			// It raises price to 60 and reqLv to 30, and every entry but 1301 sets its stat
			// requirement to 50.
			customType = 1001; //lv2, 武器攻撃力上昇
			name = "古龙的";
			description = "武器攻撃力が上がる";
			lv=2;
			param =2;
			sName = "攻击力↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1302:
			customType = 1005; //lv2, 火属性，攻击力上升
			name = "业火之";
			description = "炎属性攻击";
			lv=2;
			param =2;
			sName = "炎属性(大)";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 50;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1303:
			customType = 1006; //lv2, 冰属性，攻击力上升
			name = "绝冰之";
			description = "冰属性攻击";
			lv=2;
			param =2;
			sName = "冰属性(大)";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 50;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1304:
			customType = 1007; //lv2, 雷属性，攻击力上升
			name = "轰雷之";
			description = "雷属性攻击";
			lv=2;
			param =2;
			sName = "雷属性(大)";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 50;
			reqLuk = 0;
			break;
		case 1305:
			customType = 1008; //lv2, 近战防御上昇
			name = "舞斗之";
			description = "近战防御加强";
			lv=2;
			param =2;
			sName = "近战防御↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 50;
			reqLuk = 0;
			break;
		case 1306:
			customType = 1009; //lv2, 魔法防御上昇
			name = "魔镜之";
			description = "魔法防御加强";
			lv=2;
			param =2;
			sName = "魔法防御↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 50;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;
		case 1307:
			customType = 1010; //lv2, 远程防御上昇
			name = "烈风之";
			description = "远程防御加强";
			lv=2;
			param =2;
			sName = "远程防御↑↑↑";
			next = 0;
			price = 60;
			reqLv = 30;
			reqStr = 0;
			reqInt = 50;
			reqAgi = 0;
			reqLuk = 0;
			break;
		// Reached by ID 0 from an unmatched level, or by any other unknown ID.
		default: //追加なし
			customType = 0;
			name = "";
			description = "";
			lv=0;
			param =0;
			sName = "";
			next = 0;
			price = 0;
			reqLv = 0;
			reqStr = 0;
			reqInt = 0;
			reqAgi = 0;
			reqLuk = 0;
			break;

		
		}
	}
	
	/**
	 * Returns the ID last passed to setCustomData, which can be one with no table entry.
	 */
	public int getCustomID(){
		return customID;
	}
	
	public int getCustomType(){
		return customType;
	}
	
	public String getName(){
		return name;
	}
	
	public String getDescription(){
		return description;
	}
	
	public int getLv(){
		return lv;
	}
	
	public int getParam(){
		return param;
	}
	
	/**
	 * Short label whose tier shows as the number of arrows or a size word, for example HP↑↑ for
	 * 202 and 炎属性(大) for 1302.
	 */
	public String getSName(){
		return sName;
	}
	
	public int getNext(){
		return next;
	}
	
	public int getPrice(){
		return price;
	}
	
	public int getReqLv(){
		return reqLv;
	}
	
	public int getReqStr(){
		return reqStr;
	}
	
	public int getReqInt(){
		return reqInt;
	}
	
	public int getReqAgi(){
		return reqAgi;
	}
	
	/**
	 * Like the other requirement getters, returns 0 when the entry sets no requirement, for
	 * example 8 for 1002 and 0 for 1001.
	 */
	public int getReqLuk(){
		return reqLuk;
	}

}
