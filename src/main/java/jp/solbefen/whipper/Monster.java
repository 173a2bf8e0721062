/*
 * Holds one monster's stats and fills them from a fixed table keyed by monster ID. initMonsterData
 * picks a case, multiplies each base value by the level factor 1 + 0.1 × level, truncates it to
 * int, and overwrites every field that case sets. mitsuPowerUP then multiplies the current stats
 * in place. lvUp raises the level and recomputes attack, defense, agility and experience from
 * fixed bases. mirroring reruns the table lookup for the stored id at a new level. These methods
 * share the same mutable fields, so call order matters: mirroring wipes any earlier power-up,
 * while lvUp leaves hp and maxHP as they were.
 */
package jp.solbefen.whipper;

public class Monster {
	/**
	 * Kept as a long, but initMonsterData receives an int and mirroring casts this back to int
	 * before looking the table up again. Only values within int range come back to the same case.
	 */
	private long id = 0;					//モンスター固有ID
	/**
	 * Stays null until initMonsterData hits a matching case. An id with no case leaves it null, or
	 * keeps the previous monster's name if the object was initialised before.
	 */
	private String name = null;				//名前
	
	/**
	 * The table stores 0 for most cases and 1, 2 or 3 for a few, for example 1 in cases 21, 24 and
	 * 52, and 3 in cases 22 and 23. This class only stores the value and returns it.
	 */
	private int monsterType = 0;			//種族（ドラゴン・ゴーレムなど)
	/**
	 * The table uses values 0 to 3 here. The code in this class never reads it; it is only set and
	 * returned.
	 */
	private int weakPoint = 0;				//弱点属性(冷気・雷・爆発)
	/**
	 * The table uses values 0 to 7, with the highest, 7, on cases 56, 66 and 72. Like the other
	 * type codes, it is only stored and returned here.
	 */
	private int invalidPoint = 0;			//無効属性（以下略）
	/**
	 * Every table case sets 1, 2 or 3, never 0. So a value of 0 means initMonsterData has not
	 * matched a case on this object.
	 */
	private int attackType = 0;				//攻撃タイプ(物理・魔法・ブレス)
	/**
	 * Zero in the table except cases 43, 52, 63, 68 and 300, which set 1, 2, 4, 5 and 10
	 * respectively.
	 */
	private int attackEffect = 0;			//状態異常攻撃(毒・麻痺・混乱)
	
	/**
	 * The default of 1 is overwritten by initMonsterData with the requested level. lvUp increments
	 * it. setLv changes only this field and recomputes no stat.
	 */
	private int lv = 1;						//レベル	
	/**
	 * Set equal to maxHP by initMonsterData and again by mitsuPowerUP, so both refill it. Nothing
	 * in this class lowers it, and setHp does not clamp it to maxHP or to zero.
	 */
	private int hp = 0;						//体力
	/**
	 * For most cases this is the base value times the level factor. Cases 299 and 300 use the
	 * fixed values 3500 and 5000, which do not grow with level.
	 */
	private int maxHP = 0;					//最大体力
	/**
	 * atk, def and agi each start as table base × level factor, truncated toward zero.
	 * mitsuPowerUP scales them again, and lvUp replaces them with values built from fixed bases.
	 */
	private int atk = 0;					//攻撃力
	private int def = 0;					//守備力
	private int agi = 0;					//素早さ
	
	/**
	 * Scaled by the level factor like the combat stats. Both mitsuPowerUP and lvUp rewrite it, so
	 * its final value depends on which of those ran last.
	 */
	private int exp = 0;					//経験値
	/**
	 * A numeric code copied from the table as is. Several cases share a code, for instance 2001 in
	 * cases 2, 3 and 9, so it does not identify the monster.
	 */
	private int item = 0;					//ドロップアイテム
	
	/**
	 * Defaults to 10, and the table also sets 10 for most cases. Cases 66 and 67 set 50, and case
	 * 68 sets 4. Only the setter or a table case changes it.
	 */
	private int pTarget = 10;				//ターゲットされる確率
	
	/**
	 * A key string such as "mon_slime" taken from the table. It is null before the first
	 * successful initMonsterData.
	 */
	private String monPic = null;			//モンスターの画像
	
	/**
	 * The table sets 0 except 1 for cases 24, 43, 299 and 300, and 2 for case 52. Every case
	 * writes it, so re-initialising clears any value set through the setter.
	 */
	private int hirumi = 0;					//状態異常により怯みやすくなる
	/**
	 * The table sets 0 except 1 for cases 24, 43, 52, 299 and 300, and 2 for case 33. Every case
	 * rewrites it, just like hirumi.
	 */
	private int doku = 0;					//毒攻撃を次ラウンド与える
	
	/**
	 * Reset to 0 by every initMonsterData call, including one with an id that matches no case, and
	 * through it by mirroring. Otherwise it changes only through setState.
	 */
	private int state = 0;
	
	/**
	 * モンスターDB
	 * 
	 * モンスターレベルの計算下式は
	 * {HP、攻撃力など} × (1 + レベルアップ度数(0.1) * レベル)  とする
	 */
	public void initMonsterData(int monsterID, int monsterLv){
		
		// The id and level are stored before the switch, so they change even when no case matches.
		id = monsterID;
		lv = monsterLv;
		
		// Cleared up front so that any re-initialisation, including mirroring, starts the monster
		// from state 0.
		state = 0;
		
		//レベル補正値算出
		double lvKeisu = 1 + 0.1 * monsterLv;
		
		// Each case assigns name, type codes, stats, exp, item, pTarget, picture key, hirumi and
		// doku in one block. A matched case therefore leaves nothing from a previous monster
		// behind. For level 0 the factor is 1 and the stats equal the bases. The cast truncates
		// toward zero, so the factor can shave off fractions, e.g. level 1 gives 1.1 and a base of
		// 8 yields 8.8, stored as 8.
		switch(monsterID){
		// Worked example at level 5: the factor is 1 + 0.5 = 1.5, giving hp = maxHP = 12, atk 7
		// (7.5 truncated), def 7, agi 4 (4.5 truncated) and exp 3.
		case 1: 
			this.name = "粘液怪";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			// The chained assignment gives hp and maxHP the same truncated value, so the monster
			// starts at full health.
			this.hp = this.maxHP = (int)(8 * lvKeisu); this.atk = (int)(5 * lvKeisu); this.def = (int)(5 * lvKeisu); this.agi = (int)(3 * lvKeisu);
			this.exp = (int)(2 * lvKeisu); this.item = 1001; this.pTarget = 10;
			this.monPic = "mon_slime";
			this.hirumi = 0; this.doku = 0;
			break;
		case 2: 
			this.name = "幼蜘蛛";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(9 * lvKeisu); this.atk = (int)(7 * lvKeisu); this.def = (int)(7 * lvKeisu); this.agi = (int)(3 * lvKeisu);
			this.exp = (int)(2 * lvKeisu); this.item = 2001; this.pTarget = 10;
			this.monPic = "mon_kogumo";
			this.hirumi = 0; this.doku = 0;
			break;
		case 3: 
			this.name = "刺兔子";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(10 * lvKeisu); this.atk = (int)(9 * lvKeisu); this.def = (int)(9 * lvKeisu); this.agi = (int)(4 * lvKeisu);
			this.exp = (int)(3  * lvKeisu); this.item = 2001; this.pTarget = 10;
			this.monPic = "mon_togeusagi";
			this.hirumi = 0; this.doku = 0;
			break;
		case 4: 
			// The first case in the table with a nonzero weakPoint; it also uses attackType 3. At
			// level 1 it gets hp 13 (12 × 1.1 = 13.2), atk 13 and def 11.
			this.name = "吸血苍蝇";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(12 * lvKeisu); this.atk = (int)(12 * lvKeisu); this.def = (int)(10 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(3 * lvKeisu); this.item = 3001; this.pTarget = 10;
			this.monPic = "mon_hamusi";
			this.hirumi = 0; this.doku = 0;
			break;
		case 5: 
			this.name = "妖花";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 0; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(14 * lvKeisu); this.atk = (int)(13 * lvKeisu); this.def = (int)(11 * lvKeisu); this.agi = (int)(1 * lvKeisu);
			this.exp = (int)(3 * lvKeisu); this.item = 1101; this.pTarget = 10;
			this.monPic = "mon_hibana";
			this.hirumi = 0; this.doku = 0;
			break;
		case 6: 
			this.name = "死亡苹果";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(16 * lvKeisu); this.atk = (int)(14 * lvKeisu); this.def = (int)(13 * lvKeisu); this.agi = (int)(5 * lvKeisu);
			this.exp = (int)(4 * lvKeisu); this.item = 2021; this.pTarget = 10;
			this.monPic = "mon_deathapple";
			this.hirumi = 0; this.doku = 0;
			break;
		case 7: 
			this.name = "大蜘蛛";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(18 * lvKeisu); this.atk = (int)(15 * lvKeisu); this.def = (int)(14 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(5 * lvKeisu); this.item = 1211; this.pTarget = 10;
			this.monPic = "mon_oogumo";
			this.hirumi = 0; this.doku = 0;
			break;

		case 8: 
			// Shares its hp, weakPoint and attackType with other cases but uses its own base
			// values. At level 2 the factor is 1.2, giving hp 16 (16.8 truncated) and atk 15 (15.6
			// truncated).
			this.name = "布布";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(14 * lvKeisu); this.atk = (int)(13 * lvKeisu); this.def = (int)(14 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(4 * lvKeisu); this.item = 2011; this.pTarget = 10;
			this.monPic = "mon_bubu";
			this.hirumi = 0; this.doku = 0;
			break;
		case 9: 
			this.name = "狼";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(16 * lvKeisu); this.atk = (int)(13 * lvKeisu); this.def = (int)(17 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(6 * lvKeisu); this.item = 2001; this.pTarget = 10;
			this.monPic = "mon_ookami";
			this.hirumi = 0; this.doku = 0;
			break;
		case 10: 
			this.name = "镰鼬";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(15 * lvKeisu); this.atk = (int)(15 * lvKeisu); this.def = (int)(16 * lvKeisu); this.agi = (int)(8 * lvKeisu);
			this.exp = (int)(6  * lvKeisu); this.item = 1011; this.pTarget = 10;
			this.monPic = "mon_kamaitati";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 11: 
			this.name = "化狸";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(16 * lvKeisu); this.atk = (int)(18 * lvKeisu); this.def = (int)(19 * lvKeisu); this.agi = (int)(8 * lvKeisu);
			this.exp = (int)(7  * lvKeisu); this.item = 1221; this.pTarget = 10;
			this.monPic = "mon_tanuki";
			this.hirumi = 0; this.doku = 0;
			break;
		case 12: 
			this.name = "妖狐";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 0; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(17 * lvKeisu); this.atk = (int)(20 * lvKeisu); this.def = (int)(17 * lvKeisu); this.agi = (int)(13 * lvKeisu);
			this.exp = (int)(7 * lvKeisu); this.item = 3001; this.pTarget = 10;
			this.monPic = "mon_kudagitune";
			this.hirumi = 0; this.doku = 0;
			break;
		case 13: 
			this.name = "山贼";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(19 * lvKeisu); this.atk = (int)(21 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(8  * lvKeisu); this.item = 1201; this.pTarget = 10;
			this.monPic = "mon_sanzoku";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 14: 
			this.name = "哈比女郎";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(20 * lvKeisu); this.atk = (int)(24 * lvKeisu); this.def = (int)(19 * lvKeisu); this.agi = (int)(15 * lvKeisu);
			this.exp = (int)(8  * lvKeisu); this.item = 2011; this.pTarget = 10;
			this.monPic = "mon_harpy";
			this.hirumi = 0; this.doku = 0;
			break;
		case 15: 
			this.name = "熊妖";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(23 * lvKeisu); this.def = (int)(21 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(9 * lvKeisu); this.item = 1021; this.pTarget = 10;
			this.monPic = "mon_kuma";
			this.hirumi = 0; this.doku = 0;
			break;	
		
		case 16: 
			this.name = "摄魂火炬";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(17 * lvKeisu); this.atk = (int)(13 * lvKeisu); this.def = (int)(11 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(6  * lvKeisu); this.item = 3002; this.pTarget = 10;
			this.monPic = "mon_torch";
			this.hirumi = 0; this.doku = 0;
			break;
		case 17: 
			this.name = "雄毛球";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(18 * lvKeisu); this.atk = (int)(13 * lvKeisu); this.def = (int)(14 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(7  * lvKeisu); this.item = 2022; this.pTarget = 10;
			this.monPic = "mon_keseran";
			this.hirumi = 0; this.doku = 0;
			break;
		case 18: 
			this.name = "雌毛球";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(18 * lvKeisu); this.atk = (int)(16 * lvKeisu); this.def = (int)(12 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(7  * lvKeisu); this.item = 1212; this.pTarget = 10;
			this.monPic = "mon_pasaran";
			this.hirumi = 0; this.doku = 0;
			break;
		case 19: 
			this.name = "红色粘液怪";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(19 * lvKeisu); this.atk = (int)(18 * lvKeisu); this.def = (int)(14 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(8  * lvKeisu); this.item = 2002; this.pTarget = 10;
			this.monPic = "mon_redslime";
			this.hirumi = 0; this.doku = 0;
			break;
		case 20: 
			this.name = "影子";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(18 * lvKeisu); this.def = (int)(16 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(10  * lvKeisu); this.item = 2012; this.pTarget = 10;
			this.monPic = "mon_shadow";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 21: 
			// The first case that sets monsterType to 1. Cases 24 and 52 set it too.
			this.name = "幼龙宝宝";  this.monsterType = 1; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(21 * lvKeisu); this.atk = (int)(24 * lvKeisu); this.def = (int)(18 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1021; this.pTarget = 10;
			this.monPic = "mon_babydragon";
			this.hirumi = 0; this.doku = 0;
			break;
		case 22: 
			// Sets both weakPoint and invalidPoint to 1 and monsterType to 3.
			this.name = "鬼箱子";  this.monsterType = 3; this.weakPoint = 1; this.invalidPoint = 1; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(25 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1102; this.pTarget = 10;
			this.monPic = "mon_boxghost";
			this.hirumi = 0; this.doku = 0;
			break;
		case 23: 
			this.name = "骷髅";  this.monsterType = 3; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(24 * lvKeisu); this.atk = (int)(26 * lvKeisu); this.def = (int)(21 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(13 * lvKeisu); this.item = 1002; this.pTarget = 10;
			this.monPic = "mon_skelton";
			this.hirumi = 0; this.doku = 0;
			break;
		case 24: 
			// hp base 60 and exp base 50 are much larger than those of the neighbouring cases, and
			// it is the first case to set hirumi and doku to 1. At level 3 the factor is about
			// 1.3, giving hp 78 and exp 65.
			this.name = "守卫龙";  this.monsterType = 1; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(60 * lvKeisu); this.atk = (int)(35 * lvKeisu); this.def = (int)(26 * lvKeisu); this.agi = (int)(20 * lvKeisu);
			this.exp = (int)(50 * lvKeisu); this.item = 1022; this.pTarget = 10;
			this.monPic = "mon_quakedragon";
			this.hirumi = 1; this.doku = 1;
			break;
		case 25: 
			this.name = "见习魔女";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 1; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(22 * lvKeisu); this.def = (int)(19 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(8  * lvKeisu); this.item = 1102; this.pTarget = 10;
			this.monPic = "mon_minarai";
			this.hirumi = 0; this.doku = 0;
			break;
		case 26: 
			this.name = "蓝鬣猫";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 1; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(25 * lvKeisu); this.atk = (int)(21 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(10 * lvKeisu); this.item = 1111; this.pTarget = 10;
			this.monPic = "mon_lowerfami";
			this.hirumi = 0; this.doku = 0;
			break;
		case 27: 
			this.name = "小恶魔";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(24 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 2002; this.pTarget = 10;
			this.monPic = "mon_imp";
			this.hirumi = 0; this.doku = 0;
			break;
		case 28: 
			this.name = "诅咒娃";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(23 * lvKeisu); this.def = (int)(23 * lvKeisu); this.agi = (int)(5 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1121; this.pTarget = 10;
			this.monPic = "mon_noroi";
			this.hirumi = 0; this.doku = 0;
			break;
		case 29: 
			this.name = "云外镜";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 2; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(25 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1002; this.pTarget = 10;
			this.monPic = "mon_ungaikyo";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 30: 
			this.name = "奇美拉";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(27 * lvKeisu); this.atk = (int)(27 * lvKeisu); this.def = (int)(28 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(13 * lvKeisu); this.item = 1122; this.pTarget = 10;
			this.monPic = "mon_chimera";
			this.hirumi = 0; this.doku = 0;
			break;
		case 31: 
			this.name = "妖精";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(25 * lvKeisu); this.atk = (int)(23 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(10 * lvKeisu); this.item = 3003; this.pTarget = 10;
			this.monPic = "mon_fairy";
			this.hirumi = 0; this.doku = 0;
			break;
		case 32: 
			this.name = "猫头夜鹰";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 1; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(28 * lvKeisu); this.atk = (int)(30 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1202; this.pTarget = 10;
			this.monPic = "mon_upperfami";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 33: 
			this.name = "黄昏魔女";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 4; this.attackType = 2; this.attackEffect = 0;
			// Sets doku to 2, the only case with that value, and invalidPoint 4. With hp base 100
			// at level 0 it starts with 100 hp and 60 exp.
			this.hp = this.maxHP = (int)(100 * lvKeisu); this.atk = (int)(50 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(60 * lvKeisu); this.item = 1113; this.pTarget = 10;
			this.monPic = "mon_majo";
			this.hirumi = 0; this.doku = 2;
			break;
		case 34: 
			this.name = "嗡嗡";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 3; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(23 * lvKeisu); this.atk = (int)(22 * lvKeisu); this.def = (int)(19 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(8  * lvKeisu); this.item = 2012; this.pTarget = 10;
			this.monPic = "mon_bunbun";
			this.hirumi = 0; this.doku = 0;
			break;
		case 35: 
			this.name = "斧喙鸟";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(25 * lvKeisu); this.atk = (int)(21 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(10  * lvKeisu); this.item = 1111; this.pTarget = 10;
			this.monPic = "mon_beak";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 36: 
			this.name = "野猪王";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(25 * lvKeisu); this.atk = (int)(24 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 2002; this.pTarget = 10;
			this.monPic = "mon_gullinbur";
			this.hirumi = 0; this.doku = 0;
			break;
		case 37: 
			this.name = "红鼻驯鹿";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(25 * lvKeisu); this.atk = (int)(23 * lvKeisu); this.def = (int)(23 * lvKeisu); this.agi = (int)(5 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1121; this.pTarget = 10;
			this.monPic = "mon_akahana";
			this.hirumi = 0; this.doku = 0;
			break;
		case 38: 
			this.name = "三头怪鸟";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 2; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(25 * lvKeisu); this.atk = (int)(25 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 2022; this.pTarget = 10;
			this.monPic = "mon_mitukubi";
			this.hirumi = 0; this.doku = 0;
			break;
		case 39: 
			this.name = "食人花";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(28 * lvKeisu); this.atk = (int)(27 * lvKeisu); this.def = (int)(28 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(13 * lvKeisu); this.item = 1112; this.pTarget = 10;
			this.monPic = "mon_nikushoku";
			this.hirumi = 0; this.doku = 0;
			break;
		case 40: 
			this.name = "嗡嗡女王";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 3; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(27 * lvKeisu); this.atk = (int)(23 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(10 * lvKeisu); this.item = 3003; this.pTarget = 10;
			this.monPic = "mon_queenbunbun";
			this.hirumi = 0; this.doku = 0;
			break;
		case 41: 
			this.name = "巨螳螂";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(30 * lvKeisu); this.atk = (int)(30 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1012; this.pTarget = 10;
			this.monPic = "mon_kirisaki";
			this.hirumi = 0; this.doku = 0;
			break;
		case 42: 
			this.name = "土地蠕虫";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 1; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(32 * lvKeisu); this.atk = (int)(30 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 3001; this.pTarget = 10;
			this.monPic = "mon_landworm";
			this.hirumi = 0; this.doku = 0;
			break;
		case 43: 
			// Sets attackEffect 1 and invalidPoint 5, plus hirumi and doku of 1. Its hp base of
			// 130 puts it at 143 hp at level 1 (130 × 1.1).
			this.name = "耶梦加得";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 5; this.attackType = 1; this.attackEffect = 1;
			this.hp = this.maxHP = (int)(130 * lvKeisu); this.atk = (int)(50 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(60 * lvKeisu); this.item = 1222; this.pTarget = 10;
			this.monPic = "mon_jormungand";
			this.hirumi = 1; this.doku = 1;
			break;
		case 44: 
			this.name = "狂骨";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(26 * lvKeisu); this.atk = (int)(23 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(8 * lvKeisu); this.item = 3002; this.pTarget = 10;
			this.monPic = "mon_kyokotu";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 45: 
			this.name = "蓝火苍鹭";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 6; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(28 * lvKeisu); this.atk = (int)(22 * lvKeisu); this.def = (int)(21 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(10 * lvKeisu); this.item = 3001; this.pTarget = 10;
			this.monPic = "mon_aosagibi";
			this.hirumi = 0; this.doku = 0;
			break;
		case 46: 
			this.name = "邪恶剑士";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(30 * lvKeisu); this.atk = (int)(25 * lvKeisu); this.def = (int)(21 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1003; this.pTarget = 10;
			this.monPic = "mon_ghostknight";
			this.hirumi = 0; this.doku = 0;
			break;
		case 47: 
			this.name = "邪恶术士";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 3; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(30 * lvKeisu); this.atk = (int)(24 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(5 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1103; this.pTarget = 10;
			this.monPic = "mon_ghostwizard";
			this.hirumi = 0; this.doku = 0;
			break;
		case 48: 
			this.name = "桂男";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 2; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(31 * lvKeisu); this.atk = (int)(26 * lvKeisu); this.def = (int)(26 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1213; this.pTarget = 10;
			this.monPic = "mon_katurao";
			this.hirumi = 0; this.doku = 0;
			break;
		case 49: 
			this.name = "幻影";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 6; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(34 * lvKeisu); this.atk = (int)(28 * lvKeisu); this.def = (int)(29 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(13 * lvKeisu); this.item = 2013; this.pTarget = 10;
			this.monPic = "mon_phantom";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 50: 
			this.name = "邪恶圣骑士";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(33 * lvKeisu); this.atk = (int)(24 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(10 * lvKeisu); this.item = 1013; this.pTarget = 10;
			this.monPic = "mon_ghostpal";
			this.hirumi = 0; this.doku = 0;
			break;			
		case 51: 
			this.name = "无头骑兵";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 1; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(36 * lvKeisu); this.atk = (int)(31 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 2003; this.pTarget = 10;
			this.monPic = "mon_kubinasi";
			this.hirumi = 0; this.doku = 0;
			break;	
		
			
		case 52: 
			// Has the largest hp base in the table, 520, and agility base 1. At level 10 the
			// factor is 2, so hp is 1040 while agi is only 2. It is the only case with hirumi 2.
			this.name = "雾龙";  this.monsterType = 1; this.weakPoint = 1; this.invalidPoint = 0; this.attackType = 2; this.attackEffect = 2;
			this.hp = this.maxHP = (int)(520 * lvKeisu); this.atk = (int)(60 * lvKeisu); this.def = (int)(35 * lvKeisu); this.agi = (int)(1 * lvKeisu);
			this.exp = (int)(60 * lvKeisu); this.item = 1301; this.pTarget = 10;
			this.monPic = "mon_mistdragon";
			this.hirumi = 2; this.doku = 1;
			break;
		case 53: 
			// monsterType 2 begins here and recurs in cases 57 to 60, 69 and 73 to 76.
			this.name = "傀儡幼虫";  this.monsterType = 2; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(60 * lvKeisu); this.atk = (int)(35 * lvKeisu); this.def = (int)(22 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1011; this.pTarget = 10;
			this.monPic = "mon_babygorem";
			this.hirumi = 0; this.doku = 0;
			break;
		case 54: 
			this.name = "阿努比斯";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(55 * lvKeisu); this.atk = (int)(40 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(12 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1001; this.pTarget = 10;
			this.monPic = "mon_anubis";
			this.hirumi = 0; this.doku = 0;
			break;
		case 55: 
			this.name = "球形爆弹";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(50 * lvKeisu); this.atk = (int)(42 * lvKeisu); this.def = (int)(22 * lvKeisu); this.agi = (int)(30 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 3002; this.pTarget = 10;
			this.monPic = "mon_spherebomb";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 56: 
			this.name = "巨大粘液怪";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 7; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(50 * lvKeisu); this.atk = (int)(40 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(5 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 2023; this.pTarget = 10;
			this.monPic = "mon_hugeslime";
			this.hirumi = 0; this.doku = 0;
			break;
		case 57: 
			this.name = "火焰傀儡";  this.monsterType = 2; this.weakPoint = 2; this.invalidPoint = 2; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(100 * lvKeisu); this.atk = (int)(44 * lvKeisu); this.def = (int)(28 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1101; this.pTarget = 10;
			this.monPic = "mon_firegorem";
			this.hirumi = 0; this.doku = 0;
			break;
		case 58: 
			this.name = "百臂巨人";  this.monsterType = 2; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(120 * lvKeisu); this.atk = (int)(47 * lvKeisu); this.def = (int)(30 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(13 * lvKeisu); this.item = 1012; this.pTarget = 10;
			this.monPic = "mon_hekaton";
			this.hirumi = 0; this.doku = 0;
			break;
		case 59: 
			this.name = "亡灵机甲";  this.monsterType = 2; this.weakPoint = 3; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(110 * lvKeisu); this.atk = (int)(49 * lvKeisu); this.def = (int)(26 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(14 * lvKeisu); this.item = 1212; this.pTarget = 10;
			this.monPic = "mon_deathmachine";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 60: 
			this.name = "亡灵机甲改";  this.monsterType = 2; this.weakPoint = 3; this.invalidPoint = 4; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(130 * lvKeisu); this.atk = (int)(54 * lvKeisu); this.def = (int)(27 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(16 * lvKeisu); this.item = 1213; this.pTarget = 10;
			this.monPic = "mon_deathmachinekai";
			this.hirumi = 0; this.doku = 0;
			break;	
		case 61: 
			this.name = "大恶魔";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 1; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(140 * lvKeisu); this.atk = (int)(52 * lvKeisu); this.def = (int)(26 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(16 * lvKeisu); this.item = 2003; this.pTarget = 10;
			this.monPic = "mon_demon";
			this.hirumi = 0; this.doku = 0;
			break;		
			
		case 62: 
			this.name = "吸血鬼";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(140 * lvKeisu); this.atk = (int)(49 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(8 * lvKeisu);
			this.exp = (int)(16 * lvKeisu); this.item = 1221; this.pTarget = 10;
			this.monPic = "mon_vampire";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 63: 
			// Sets attackEffect 4, found in no other case, together with invalidPoint 6.
			this.name = "死灵法师";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 6; this.attackType = 2; this.attackEffect = 4;
			this.hp = this.maxHP = (int)(140 * lvKeisu); this.atk = (int)(51 * lvKeisu); this.def = (int)(26 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(17 * lvKeisu); this.item = 2013; this.pTarget = 10;
			this.monPic = "mon_necro";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 64: 
			this.name = "完美体奇美拉";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 5; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(170 * lvKeisu); this.atk = (int)(55 * lvKeisu); this.def = (int)(26 * lvKeisu); this.agi = (int)(8 * lvKeisu);
			this.exp = (int)(19 * lvKeisu); this.item = 1123; this.pTarget = 10;
			this.monPic = "mon_perfectchimera";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 65: 
			this.name = "僵尸龙";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 4; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(160 * lvKeisu); this.atk = (int)(55 * lvKeisu); this.def = (int)(27 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(19 * lvKeisu); this.item = 1203; this.pTarget = 10;
			this.monPic = "mon_dragonzombie";
			this.hirumi = 0; this.doku = 0;
			break;

		case 66: 
			// The atk base 10 is low against def 50 and hp 250, and pTarget is 50 instead of 10.
			this.name = "扉之守护者";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 7; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(250 * lvKeisu); this.atk = (int)(10 * lvKeisu); this.def = (int)(50 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(50 * lvKeisu); this.item = 2014; this.pTarget = 50;
			this.monPic = "mon_guardian";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 67: 
			// Together with the previous case it is the only entry with pTarget 50. Its agi base
			// of 90 equals its atk base, so at level 2 both become 108.
			this.name = "扉之排斥者";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(200 * lvKeisu); this.atk = (int)(90 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(90 * lvKeisu);
			this.exp = (int)(50 * lvKeisu); this.item = 1223; this.pTarget = 50;
			this.monPic = "mon_rejecter";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 68: 
			// The atk base is 0, so atk stays 0 at every level. pTarget is 4 and attackEffect is
			// 5, values used by no other case.
			this.name = "死神";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 5;
			this.hp = this.maxHP = (int)(400 * lvKeisu); this.atk = (int)(0 * lvKeisu); this.def = (int)(40 * lvKeisu); this.agi = (int)(1 * lvKeisu);
			this.exp = (int)(70 * lvKeisu); this.item = 1401; this.pTarget = 4;
			this.monPic = "mon_death";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 69: 
			this.name = "门神";  this.monsterType = 2; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(50 * lvKeisu); this.atk = (int)(40 * lvKeisu); this.def = (int)(19 * lvKeisu); this.agi = (int)(6 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 2012; this.pTarget = 10;
			this.monPic = "mon_monban";
			this.hirumi = 0; this.doku = 0;
			break;
			
		case 70: 
			this.name = "地狱犬";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(45 * lvKeisu); this.atk = (int)(45 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(12 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 1111; this.pTarget = 10;
			this.monPic = "mon_cerberus";
			this.hirumi = 0; this.doku = 0;
			break;

		case 71: 
			this.name = "超级粘液怪";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 0; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(48 * lvKeisu); this.atk = (int)(47 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(11 * lvKeisu); this.item = 2002; this.pTarget = 10;
			this.monPic = "mon_lastslime";
			this.hirumi = 0; this.doku = 0;
			break;
		case 72: 
			this.name = "超级傀儡";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 7; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(60 * lvKeisu); this.atk = (int)(45 * lvKeisu); this.def = (int)(23 * lvKeisu); this.agi = (int)(5 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 1121; this.pTarget = 10;
			this.monPic = "mon_lastgorem";
			this.hirumi = 0; this.doku = 0;
			break;
		case 73: 
			this.name = "灵魂";  this.monsterType = 2; this.weakPoint = 2; this.invalidPoint = 2; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(60 * lvKeisu); this.atk = (int)(49 * lvKeisu); this.def = (int)(25 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(12 * lvKeisu); this.item = 2022; this.pTarget = 10;
			this.monPic = "mon_spirit";
			this.hirumi = 0; this.doku = 0;
			break;
		case 74: 
			this.name = "莉莉丝";  this.monsterType = 2; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(50 * lvKeisu); this.atk = (int)(52 * lvKeisu); this.def = (int)(28 * lvKeisu); this.agi = (int)(9 * lvKeisu);
			this.exp = (int)(13 * lvKeisu); this.item = 1112; this.pTarget = 10;
			this.monPic = "mon_lilith";
			this.hirumi = 0; this.doku = 0;
			break;
		case 75: 
			this.name = "牛头怪";  this.monsterType = 2; this.weakPoint = 3; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(70 * lvKeisu); this.atk = (int)(54 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(14 * lvKeisu); this.item = 3003; this.pTarget = 10;
			this.monPic = "mon_minotaur";
			this.hirumi = 0; this.doku = 0;
			break;

		case 76: 
			this.name = "梦魇";  this.monsterType = 2; this.weakPoint = 3; this.invalidPoint = 4; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(80 * lvKeisu); this.atk = (int)(60 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(16 * lvKeisu); this.item = 1012; this.pTarget = 10;
			this.monPic = "mon_nightmare";
			this.hirumi = 0; this.doku = 0;
			break;
		case 77: 
			this.name = "剑魂";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 1; this.attackType = 3; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(75 * lvKeisu); this.atk = (int)(57 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(11 * lvKeisu);
			this.exp = (int)(16 * lvKeisu); this.item = 3001; this.pTarget = 10;
			this.monPic = "mon_livingsword";
			this.hirumi = 0; this.doku = 0;
			break;
		case 78: 
			this.name = "彩虹";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 3; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(80 * lvKeisu); this.atk = (int)(54 * lvKeisu); this.def = (int)(20 * lvKeisu); this.agi = (int)(8 * lvKeisu);
			this.exp = (int)(16 * lvKeisu); this.item = 3002; this.pTarget = 10;
			this.monPic = "mon_rainbow";
			this.hirumi = 0; this.doku = 0;
			break;

		case 79: 
			this.name = "无头骑士";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 6; this.attackType = 2; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(80 * lvKeisu); this.atk = (int)(56 * lvKeisu); this.def = (int)(21 * lvKeisu); this.agi = (int)(7 * lvKeisu);
			this.exp = (int)(17 * lvKeisu); this.item = 3001; this.pTarget = 10;
			this.monPic = "mon_dullahan";
			this.hirumi = 0; this.doku = 0;
			break;

		case 80: 
			this.name = "暗黑之龙";  this.monsterType = 0; this.weakPoint = 1; this.invalidPoint = 5; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(95 * lvKeisu); this.atk = (int)(60 * lvKeisu); this.def = (int)(21 * lvKeisu); this.agi = (int)(8 * lvKeisu);
			this.exp = (int)(19 * lvKeisu); this.item = 1003; this.pTarget = 10;
			this.monPic = "mon_darkdragon";
			this.hirumi = 0; this.doku = 0;
			break;
		case 81: 
			this.name = "魔王";  this.monsterType = 0; this.weakPoint = 2; this.invalidPoint = 4; this.attackType = 1; this.attackEffect = 0;
			this.hp = this.maxHP = (int)(100 * lvKeisu); this.atk = (int)(57 * lvKeisu); this.def = (int)(24 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(19 * lvKeisu); this.item = 1103; this.pTarget = 10;
			this.monPic = "mon_maoh";
			this.hirumi = 0; this.doku = 0;
			break;

			
		case 299: //ガチャ　メインモンスター
			this.name = "狩猎冒险者";  this.monsterType = 0; this.weakPoint = 3; this.invalidPoint = 1; this.attackType = 1; this.attackEffect = 0;
			// hp and maxHP are fixed at 3500 and skip the level factor, while atk, def, agi and
			// exp still scale. At level 5 it has 3500 hp but atk 127 (85 × 1.5 = 127.5).
			this.hp = this.maxHP = 3500; this.atk = (int)(85 * lvKeisu); this.def = (int)(50 * lvKeisu); this.agi = (int)(10 * lvKeisu);
			this.exp = (int)(100 * lvKeisu); this.item = 1302; this.pTarget = 10;
			this.monPic = "mon_kari";
			this.hirumi = 1; this.doku = 1;
			break;
		case 300: //ガチャ　コラボモンスター
			this.name = "迷之冒险者";  this.monsterType = 0; this.weakPoint = 0; this.invalidPoint = 0; this.attackType = 1; this.attackEffect = 10;
			// hp and maxHP are fixed at 5000. The agi base of 500 scales with level, giving 750 at
			// level 5. attackEffect 10 appears in no other case.
			this.hp = this.maxHP = 5000; this.atk = (int)(100 * lvKeisu); this.def = (int)(50 * lvKeisu); this.agi = (int)(500 * lvKeisu);
			this.exp = (int)(200 * lvKeisu); this.item = 1005; this.pTarget = 10;
			this.monPic = "mon_nazo";
			this.hirumi = 1; this.doku = 1;
			break;

		// An id with no case changes only id, lv and state. Every other field keeps its field
		// default or whatever the last matching call stored. mirroring relies on this too, so an
		// unknown id mirrors to nothing but a new level.
		default: break;			
		}
		
	}
	
	//みつ技を使ったときのパワーアップ処理
	public void mitsuPowerUP(int mitsuNum){
		// Stays 1 for any mitsuNum other than 1, 2 or 3. The multiplications below then leave
		// every stat as it is, though hp is still refilled to maxHP.
		double up = 1;
		// Maps 1, 2 and 3 to factors of 1.1, 1.3 and 1.5. Calls stack: two calls with 3 multiply
		// maxHP by about 2.25, truncated at each step.
		switch(mitsuNum){
			case 1: up = 1.1; break;
			case 2: up = 1.3; break;
			case 3: up = 1.5; break;
			default : break;
		}
		// maxHP is scaled first, then hp is set to that new value, so any damage taken is wiped.
		// Example: maxHP 8 with mitsuNum 2 gives 8 × 1.3 = 10.4, truncated to 10, and hp becomes
		// 10.
		hp = this.maxHP = (int)(maxHP * up);
		// Each stat is truncated on its own, so small values may not grow. An agi of 3 times 1.1
		// is 3.3, which stays 3.
		atk = (int)(atk * up); def = (int)(def * up); agi = (int)(agi * up);
		// Scaled with the same factor. lv, item, pTarget and the type codes are untouched, so a
		// later mirroring or initMonsterData undoes all of this.
		exp = (int)(exp * up); 
	}
	
	//ミラーリングしたときのモンスターデータ書き換え
	public int mirroring(int targetLv){
		// Reruns the full table lookup for the stored id at the new level. Every stat and hp is
		// rebuilt, hirumi and doku are reset, and state goes back to 0. Earlier mitsuPowerUP or
		// lvUp effects are lost.
		this.initMonsterData((int)id, targetLv);
		// After the lookup this is always targetLv, because initMonsterData stores the level
		// before its switch, even when the id matches no case.
		return lv;
	}
	
	//レベルアップ処理
	public int lvUp(){
		// The level rises before the factor is computed, so the new stats use the new level.
		// Nothing limits it from above.
		lv++;
		
		// Uses the same factor formula as initMonsterData, but with the fixed bases below instead
		// of the monster's own table values.
		double lvKeisu = 1 + 0.1 * lv;
		// These bases do not depend on id, so every monster gets the same atk, def and agi after
		// lvUp. Example: going from level 4 to 5 gives factor 1.5, atk 135, def 67 (67.5
		// truncated) and agi 750.
		this.atk = (int)(90 * lvKeisu); this.def = (int)(45 * lvKeisu); this.agi = (int)(500 * lvKeisu);
		// With the same factor exp becomes 300. hp, maxHP, name and the type codes are not
		// recomputed, so health does not grow with this method.
		this.exp = (int)(200 * lvKeisu);
		
		return lv;
	}
	
	// GetterとSetter
	public long getId() { return id;	}
	/**
	 * Changing the id alone does not reload stats. It only affects which table case a later
	 * mirroring call will use.
	 */
	public void setId(long id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getMonsterType() {return monsterType;}
	public void setMonsterType(int monsterType) { this.monsterType = monsterType; }
	
	public int getWeakPoint() {	return weakPoint; }
	public void setWeakPoint(int weakPoint) { this.weakPoint = weakPoint; }

	public int getInvalidPoint() { return invalidPoint; }
	public void setInvalidPoint(int invalidPoint) { this.invalidPoint = invalidPoint; }

	public int getAttackType() {
		return attackType;
	}
	public void setAttackType(int attackType) {
		this.attackType = attackType;
	}
	
	public int getAttackEffect() {
		return attackEffect;
	}
	public void setAttackEffect(int attackEffect) {
		this.attackEffect = attackEffect;
	}
	
	public int getLv() { return lv; }
	/**
	 * Stores the level only. Stats change on the next initMonsterData or mirroring call, or on
	 * lvUp, which builds from this value plus one.
	 */
	public void setLv(int lv) {	this.lv = lv; }

	public int getHp() { return hp; }
	/**
	 * Accepts any int, including negatives or values above maxHP. Bounds must be enforced by the
	 * caller.
	 */
	public void setHp(int hp) {	this.hp = hp; }

	public int getMaxHP() {	return maxHP; }
	/**
	 * Unlike the other setters it returns the stored value. It does not adjust hp, so lowering
	 * maxHP can leave hp above it.
	 */
	public int setMaxHP(int maxHP) { this.maxHP = maxHP; return maxHP;}

	public int getAtk() { return atk; }		
	/**
	 * Overwritten by the next initMonsterData, mirroring or lvUp call.
	 */
	public void setAtk(int atk) { this.atk = atk; }

	public int getDef() { return def; }
	public void setDef(int def) { this.def = def; }

	public int getAgi() { return agi; }		
	public void setAgi(int agi) { this.agi = agi; }

	public int getExp() { return exp; }
	/**
	 * Overwritten the same way as atk, and also scaled by mitsuPowerUP.
	 */
	public void setExp(int exp) { this.exp = exp; }
	
	public int getItem() { return item; }
	public void setItem(int item) { this.item = item; }
	
	public int getpTarget() { return pTarget; }
	/**
	 * Any value stored here survives until the next initMonsterData or mirroring call, which
	 * resets it from the table.
	 */
	public void setpTarget(int pTarget) { this.pTarget = pTarget; }
	
	public String getMonPic() { return monPic; }
	public void setMonPic(String monPic) { this.monPic = monPic; }
	
	public int getHirumi() { return hirumi; }
	/**
	 * A value set here lasts only until the next initMonsterData or mirroring call, since every
	 * table case rewrites it.
	 */
	public void setHirumi(int hirumi) { this.hirumi = hirumi; }
	
	public int getDoku() { return doku; }
	/**
	 * Like hirumi, this is reset by every matching table case.
	 */
	public void setDoku(int doku) { this.doku = doku; }
	
	public int getState() { return state; }
	/**
	 * The only way to change state apart from the reset to 0 inside initMonsterData.
	 */
	public void setState(int state) { this.state = state; }
}
