package jp.solbefen.whipper;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one party member's stats for a single adventure. Party.setPlayerData fills them from the
 * UNIT table and the equipped items. The remaining methods level the member up or heal it.
 */
public class Player {
	private long id = 0;					//ユニット固有ID
	private String name = null;				//名前
	
	private int lv = 1;						//レベル
	private int exp = 0;					//経験値(累計)
	private int nextEXP = 100;				//次のレベルに必要な経験値
	
	private int hp = 0;						//体力
	private int maxHP = 0;					//最大体力
	private int str = 0;					//力
	private int intel = 0;					//知恵
	private int agi = 0;					//素早さ
	private int luk = 0;					//運
	private int spd = 0;					//行動順のスピード
	
	private int abilityType = 0;			//特性
	private int loyalty = 0;				//忠誠度
	private String icon = "";				//アイコン画像
	private int points = 0;					//ボーナスポイント
	private int seirei = 0;					//精霊(0:なし -1:失った)
	
	private int potentialID = 0;			//武器の潜在能力
	private int potentialLv = 0;			//潜在能力のレベル
	private int magicPoint = 0;				//潜在能力の使用回数
	
	private boolean hisai = false;			//経験値半減のアクセサリー
	private boolean core = false;			//千手核のアクセサリー
	
	private int weaponAtk = 0;				//武器攻撃力
	private int armorDef = 0;				//防具防御力
	private int attackType = 0;				//攻撃タイプ(1:前衛 2:後衛 3:中衛)
	
	private int pTarget = 100;				//ターゲットされる確率(0:戦闘不能)
	
	private Map<Integer, Integer> skill = new HashMap<Integer, Integer>();	//スキル(ID, 値)
	
	//スキル追加処理
	public void addSkill(int skillID, int value){
		// Values for the same ID are added up.
		Integer current = skill.get(skillID);
		if(current == null){
			skill.put(skillID, value);
		}else{
			skill.put(skillID, current + value);
		}
	}
	
	//レベルアップ処理
	public void lvUpPlayer(){
		lv++;
		// Loyalty rises by 50 plus the value of skill 1106, as the callers' logs show.
		loyalty += 50;
		if(skill.get(1106) != null){
			loyalty += skill.get(1106);
		}
		points += 3;
		// Experience is cumulative, so only the threshold moves. Lv 3 needs 100*3*3 = 900.
		nextEXP = 100 * lv * lv;
	}
	
	//回復処理
	public void kaihuku(int percent){
		// Only a living member is healed, by percent of maxHP, up to maxHP. A member at 0 HP
		// stays down.
		if(hp > 0){
			hp += maxHP * percent / 100;
			if(hp > maxHP){
				hp = maxHP;
			}
		}
	}
	
	// GetterとSetter
	public long getId() { return id; }
	public void setId(long id) { this.id = id; }

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public int getLv() { return lv; }
	public void setLv(int lv) { this.lv = lv; }

	public int getExp() { return exp; }
	/**
	 * Setting the experience does not level up. Callers compare it with getNextEXP.
	 */
	public void setExp(int exp) { this.exp = exp; }

	public int getNextEXP() { return nextEXP; }
	public void setNextEXP(int nextEXP) { this.nextEXP = nextEXP; }

	public int getHp() { return hp; }
	/**
	 * No range is enforced, so the caller keeps hp between 0 and maxHP.
	 */
	public void setHp(int hp) { this.hp = hp; }

	public int getMaxHP() { return maxHP; }
	/**
	 * Only maxHP changes. hp keeps its value.
	 */
	public void setMaxHP(int maxHP) { this.maxHP = maxHP; }

	public int getStr() { return str; }
	public void setStr(int str) { this.str = str; }

	public int getIntel() { return intel; }
	public void setIntel(int intel) { this.intel = intel; }

	public int getAgi() { return agi; }
	public void setAgi(int agi) { this.agi = agi; }

	public int getLuk() { return luk; }
	public void setLuk(int luk) { this.luk = luk; }

	public int getSpd() { return spd; }
	public void setSpd(int spd) { this.spd = spd; }

	public int getAbilityType() { return abilityType; }
	public void setAbilityType(int abilityType) { this.abilityType = abilityType; }

	public int getLoyalty() { return loyalty; }
	public void setLoyalty(int loyalty) { this.loyalty = loyalty; }

	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }

	public int getPoints() { return points; }
	public void setPoints(int points) { this.points = points; }

	public int getSeirei() { return seirei; }
	public void setSeirei(int seirei) { this.seirei = seirei; }

	public int getPotentialID() { return potentialID; }
	public void setPotentialID(int potentialID) { this.potentialID = potentialID; }

	public int getPotentialLv() { return potentialLv; }
	public void setPotentialLv(int potentialLv) { this.potentialLv = potentialLv; }

	public int getMagicPoint() { return magicPoint; }
	public void setMagicPoint(int magicPoint) { this.magicPoint = magicPoint; }

	public boolean isHisai() { return hisai; }
	public void setHisai(boolean hisai) { this.hisai = hisai; }

	public boolean isCore() { return core; }
	public void setCore(boolean core) { this.core = core; }

	public int getWeaponAtk() { return weaponAtk; }
	public void setWeaponAtk(int weaponAtk) { this.weaponAtk = weaponAtk; }

	public int getArmorDef() { return armorDef; }
	public void setArmorDef(int armorDef) { this.armorDef = armorDef; }

	public int getAttackType() { return attackType; }
	public void setAttackType(int attackType) { this.attackType = attackType; }

	public int getpTarget() { return pTarget; }
	/**
	 * 0 marks the member as down, so monsters no longer target it.
	 */
	public void setpTarget(int pTarget) { this.pTarget = pTarget; }

	/**
	 * Never null. get returns null for a skill ID that was never added.
	 */
	public Map<Integer, Integer> getSkill() { return skill; }
}
