package jp.solbefen.whipper;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;
import java.util.List;

public class Adventure {

	private List<AdventureLog> advLogList;

	private List<EventLog> eveLogList;

	private List<Long> killMonsterList;

	private Party myParty;

	private Context parentcontext;

	private int advSlot;

	private long simTime;

	// Saves the adventure's logs, drop items, party players and killed monsters
	// into the database in one transaction.
	public void writeResult() {
		SQLiteDatabase db;
		DataBaseHelper dbHelper = new DataBaseHelper(parentcontext);
		db = dbHelper.getWritableDatabase();
		int advcnt, evecnt, dropcnt, unitcnt, mobcnt;
		ContentValues log, elog, gitem, param, killMonster;
		db.beginTransaction();
		try {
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

				// Each adventure slot has its own set of tables, so the slot number is appended to
				// the table name, e.g. slot 2 writes to ADVLOG2.
				db.insert("ADVLOG" + this.advSlot, null, log);
			}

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
				// Every unit in the party gets the same slot and simulation time, so they stay
				// bound to this adventure.
				param.put("OkTime", this.simTime);
				param.put("Points", this.myParty.getPlayers().get(unitcnt)
						.getPoints());

				// update returns the number of rows changed, so a result below 1 means no row for
				// this UnitID yet and it is inserted instead; a unit already present is
				// overwritten rather than duplicated.
				if (db.update("TEMPPARAM", param, "UnitID="
						+ this.myParty.getPlayers().get(unitcnt).getId(), null) < 1) {
					/** あれば上書き，なければ追加 */
					db.insert("TEMPPARAM", null, param);
				}
			}
			for (mobcnt = 0; mobcnt < this.killMonsterList.size(); mobcnt++) {
				/** @see KillMonsterList の内容をDBへ書き込み */
				killMonster = new ContentValues();
				killMonster.put("monsterID", this.killMonsterList.get(mobcnt));

				// The slot goes in the middle of this table name, so slot 2 writes to ADV2MOB.
				db.insert("ADV" + this.advSlot + "MOB", null, killMonster);
			}

			// Without this mark, endTransaction rolls back every insert and update above, so a
			// failure partway leaves none of the tables changed.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
			Toast.makeText(parentcontext, "エラーが発生しました", Toast.LENGTH_SHORT)
					.show();
			// Returning here still runs the finally block, which rolls the transaction back, but
			// db.close below is skipped on this path.
			return;
		} finally {
			// Runs on both success and failure; it commits only when setTransactionSuccessful was
			// reached.
			db.endTransaction();
		}

		db.close();
	}

}
