/*
 * Holds one battle's sides: player units, monsters, an effect id list per side and dropped items.
 * setPlayerData builds each Player from its UNIT row and its weapon, armor and accessory rows,
 * then adds customization bonuses. Monsters and drops are added one by one by callers, and the
 * print methods build newline-separated status text. The getters return the live lists, so callers
 * share and can change this state.
 */
package jp.solbefen.whipper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class Party {
	private List<Player> players;
	private List<Monster> monsters;
	private List<Integer> playersEffects;
	private List<Integer> monstersEffects;
    private List<DropItem> dropItemList;

	public Party() {
		players = new ArrayList<Player>();
		monsters = new ArrayList<Monster>();
		playersEffects = new ArrayList<Integer>();
		monstersEffects = new ArrayList<Integer>();
        dropItemList = new ArrayList<DropItem>();
	}

	/**
	 * Players are added in UNIT table order, not unitList order; ids absent from the table are
	 * skipped and a repeated id still yields one player. players is never cleared here, so a
	 * second call appends.
	 */
	public void setPlayerData (List<Long> unitList, Context context) {
		DataBaseHelper dbHelper = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor playerCr = db.rawQuery("Select * From UNIT", null);
		playerCr.moveToFirst();
		Cursor wepCr;
		Cursor armorCr;
		Cursor acceCr;
		ItemData myWeapon = new ItemData();
		ItemData myArmor = new ItemData();
		ItemData myAcce = new ItemData();
		CustomData myCustom = new CustomData();

		// The cursor is advanced by hand at the end of each pass, matched or not.
		for (int cnt = 0 ; cnt < playerCr.getCount() ; cnt++) {
			if ( unitList.indexOf(playerCr.getLong(0)) != -1 ) {
				Player player = new Player();
				player.setId(playerCr.getLong(0));
				player.setName(playerCr.getString(1));
				player.setLv(playerCr.getInt(3));
				player.setExp(playerCr.getInt(4));
				// Next level needs 100 times the level squared, e.g. Lv 3 needs 900.
				player.setNextEXP(100 * (playerCr.getInt(3)) * (playerCr.getInt(3)));
				player.setHp(playerCr.getInt(5));
				player.setMaxHP(playerCr.getInt(5));
				player.setStr(playerCr.getInt(6));
				player.setIntel(playerCr.getInt(7));
				player.setAgi(playerCr.getInt(8));
				player.setLuk(playerCr.getInt(9));
				// Speed is read from the same column as agility.
				player.setSpd(playerCr.getInt(8));
				player.setAbilityType(playerCr.getInt(13));
				player.setLoyalty(playerCr.getInt(15));
				player.setIcon(playerCr.getString(17));
				player.setPoints(playerCr.getInt(18));
				player.setSeirei(0);
				// Each equipment query uses an id from the unit row; a missing row leaves that
				// item initialized with id 0.
				wepCr = db.rawQuery("Select ItemID, Custom1, C1Lv, Custom2, C2Lv, Ability, Lv From MYWEAPON where _id ="+playerCr.getLong(10), null);
				armorCr = db.rawQuery("Select ItemID, Custom1, C1Lv, Custom2, C2Lv, Ability, Lv From MYARMOR where _id ="+playerCr.getLong(11), null);
				acceCr = db.rawQuery("Select ItemID, Custom1, C1Lv, Custom2, C2Lv From MYACCESSORY where _id ="+playerCr.getLong(12), null);
				int atk = 0;
				int def = 0;
				// Six customization slots: 0-1 weapon, 2-3 armor, 4-5 accessory; slots of missing
				// equipment stay 0.
				int customID[] = new int[6];
				int customLV[] = new int[6];
				if (wepCr.moveToFirst()) {
					myWeapon.initItemData(wepCr.getInt(0));
					// Attack is the item's base parameter plus 3 per weapon level, e.g. parameter
					// 40 at Lv 12 gives 76.
					atk = myWeapon.getParam() + 3*wepCr.getInt(6);
					customID[0] = wepCr.getInt(1);
					customLV[0] = wepCr.getInt(2);
					customID[1] = wepCr.getInt(3);
					customLV[1] = wepCr.getInt(4);
					player.setPotentialID(wepCr.getInt(5));
					// Weapon level picks the potential level and magic points, e.g. Lv 12 gives 2
					// and 3; below 7 both are 0. With no weapon row neither is set.
					if (wepCr.getInt(6) >= 25) {
						player.setPotentialLv(5);
						player.setMagicPoint(6);
					} else if (wepCr.getInt(6) >= 20) {
						player.setPotentialLv(4);
						player.setMagicPoint(5);
					} else if (wepCr.getInt(6) >= 15) {
						player.setPotentialLv(3);
						player.setMagicPoint(4);
					} else if (wepCr.getInt(6) >= 10) {
						player.setPotentialLv(2);
						player.setMagicPoint(3);
					} else if (wepCr.getInt(6) >= 7) {
						player.setPotentialLv(1);
						player.setMagicPoint(2);
					} else {
						player.setPotentialLv(0);
						player.setMagicPoint(0);
					}
				} else {
					myWeapon.initItemData(0);
				}
				if (armorCr.moveToFirst()) {
					myArmor.initItemData(armorCr.getInt(0));
					def = myArmor.getParam() + 3*armorCr.getInt(6);
					customID[2] = armorCr.getInt(1);
					customLV[2] = armorCr.getInt(2);
					customID[3] = armorCr.getInt(3);
					customLV[3] = armorCr.getInt(4);
				} else {
					myArmor.initItemData(0);
				}
				if (acceCr.moveToFirst()) {
					myAcce.initItemData(acceCr.getInt(0));
					if ( acceCr.getInt(0) == 3007 ) player.setHisai(true);
					else if ( acceCr.getInt(0) == 3008 ) player.setCore(true);
					customID[4] = acceCr.getInt(1);
					customLV[4] = acceCr.getInt(2);
					customID[5] = acceCr.getInt(3);
					customLV[5] = acceCr.getInt(4);
				} else {
					myAcce.initItemData(0);
				}

				// Ability types 5 to 13 each raise attack by 20%, truncated, when the weapon id
				// lies in that type's band of ten ids, e.g. type 6 with weapon 1015 turns 76 into
				// 91.
				switch ( player.getAbilityType() ) {
				case 5: if ( 1000 < myWeapon.getId() && myWeapon.getId() <= 1010 ) atk = (int)(atk * 1.2); break;
				case 6: if ( 1010 < myWeapon.getId() && myWeapon.getId() <= 1020 ) atk = (int)(atk * 1.2); break;
				case 7: if ( 1020 < myWeapon.getId() && myWeapon.getId() <= 1030 ) atk = (int)(atk * 1.2); break;
				case 8: if ( 1100 < myWeapon.getId() && myWeapon.getId() <= 1110 ) atk = (int)(atk * 1.2); break;
				case 9: if ( 1110 < myWeapon.getId() && myWeapon.getId() <= 1120 ) atk = (int)(atk * 1.2); break;
				case 10: if ( 1120 < myWeapon.getId() && myWeapon.getId() <= 1130 ) atk = (int)(atk * 1.2); break;
				case 11: if ( 1200 < myWeapon.getId() && myWeapon.getId() <= 1210 ) atk = (int)(atk * 1.2); break;
				case 12: if ( 1210 < myWeapon.getId() && myWeapon.getId() <= 1220 ) atk = (int)(atk * 1.2); break;
				case 13: if ( 1220 < myWeapon.getId() && myWeapon.getId() <= 1230 ) atk = (int)(atk * 1.2); break;
				default: break;
				}


				player.setWeaponAtk(atk);
				player.setArmorDef(def);
				// Item type 0 falls back to attack type 1; types other than 1 to 3 leave pTarget
				// unset.
				if (myWeapon.getItemType() == 0) {
					player.setAttackType(1);
				} else {
					player.setAttackType(myWeapon.getItemType());
				}
				switch (player.getAttackType()) {
				case 1: player.setpTarget(120); break;
				case 2: player.setpTarget(80); break;
				case 3: player.setpTarget(100); break;
				}
				// カスタム処理
				for ( int i = 0 ; i < 6 ; i++ ){
					myCustom.setCustomData(customID[i]);
					switch (myCustom.getCustomType()) {
					case 0:	case 6:	case 101: case 201:	break;
					// Stat boosts are 1.5 times slot level times custom level, truncated, e.g. 3
					// and 1 give 4; luck below gets no 1.5 factor.
					case 1: player.setHp( player.getHp() + (int)( 1.5 * customLV[i] * myCustom.getLv() ) );
							player.setMaxHP( player.getMaxHP() + (int)( 1.5 * customLV[i] * myCustom.getLv() ) ); break;
					case 2: player.setStr( player.getStr() + (int)( 1.5 * customLV[i] * myCustom.getLv() ) ); break;
					case 3: player.setIntel( player.getIntel() + (int)( 1.5 * customLV[i] * myCustom.getLv() ) ); break;
					case 4: player.setAgi( player.getAgi() + (int)( 1.5 * customLV[i] * myCustom.getLv() ) ); break;
					case 5: player.setLuk( player.getLuk() + ( customLV[i] * myCustom.getLv() ) ); break;
					case 1001: player.setWeaponAtk( player.getWeaponAtk() + ( myCustom.getParam() * customLV[i] * myCustom.getLv() ) ); break;
					case 1002: player.setArmorDef( player.getArmorDef() + ( myCustom.getParam() * customLV[i] * myCustom.getLv() ) ); break;
					case 1101: player.setpTarget( player.getpTarget() + ( myCustom.getParam() * customLV[i] * myCustom.getLv() ) ); break;
					case 1102: player.setpTarget( player.getpTarget() - ( myCustom.getParam() * customLV[i] * myCustom.getLv() ) ); break;
					// Any unlisted custom type becomes a skill whose level is slot level times
					// custom level.
					default:
						player.addSkill(myCustom.getCustomType(), ( customLV[i] * myCustom.getLv() ) );
						break;
					}
				}
				players.add(player);
				// Equipment cursors are opened and closed only for matched units.
				wepCr.close();
				armorCr.close();
				acceCr.close();
			}
			playerCr.moveToNext();
		}
		playerCr.close();
		db.close();
	}

	public void addMonsterData (Monster monster) {
		monsters.add(monster);
	}

	public void clearMonsterData () {
		monsters.clear();
	}

	public List<Player> getPlayers () {
		return players;
	}

	public List<Monster> getMonsters () {
		return monsters;
	}

	public List<Integer> getPlayersEffects () {
		return playersEffects;
	}

	public List<Integer> getMonstersEffects () {
		return monstersEffects;
	}

    public void addDropItemList(DropItem dropitem) { dropItemList.add(dropitem); }

    public List<DropItem> getDropItemList() { return dropItemList; }


	/**
	 * One line per player; a level above 50 is shown as a star.
	 */
	public String printPlayerHPs () {
		String retStats = "";
		for ( int i=0 ; i<players.size() ; i++ ) {
			if ( i != 0 ) retStats += "\n";
			String lvString = "";
			if ( players.get(i).getLv() > 50 ) lvString = "★";
			else lvString += players.get(i).getLv();
			retStats +=
					players.get(i).getName() +
					"  Lv:" + lvString +
					"  HP:" + players.get(i).getHp() + "/" + players.get(i).getMaxHP();
		}
		return retStats;
	}

	public String printPlayerEXPs () {
		String retStats = "";
		for ( int i=0 ; i<players.size() ; i++ ) {
			if ( i != 0 ) retStats += "\n";
			String lvString = "";
			String expString = "";
			// Above level 50 experience reads MAX instead of current over next.
			if ( players.get(i).getLv() > 50 ) {
				lvString = "★";
				expString = "MAX";
			} else {
				lvString += players.get(i).getLv();
				expString = players.get(i).getExp() + "/" + players.get(i).getNextEXP();
			}
			retStats +=
					players.get(i).getName() +
					"  Lv:" + lvString + "  Exp:" + expString;
		}
		return retStats;
	}

	/**
	 * One line per monster with its name and level.
	 */
	public String printMonsterStats () {
		String retStats = "";
		for ( int i=0 ; i<monsters.size() ; i++ ) {
			if ( i != 0 ) retStats += "\n";
			retStats +=
					monsters.get(i).getName() + " Lv:" + monsters.get(i).getLv();
		}
		return retStats;
	}
}
