/*
 * Robolectric tests for spending an adventurer's stat points, changing equipment and enhancing it,
 * each started from a detail tab with the extras UnitDetail gives. AttributesDetail hands off to
 * BonusWarihuri, and EquipDetail hands off to ItemChoiceActivity or SoubiKyoukaActivity. The tests
 * start each next screen with the captured Intent and act through its buttons or dialogs. They
 * then check UNIT, the MYWEAPON, MYARMOR and MYACCESSORY tables and MYMATERIAL directly. An ADVID
 * of 1 makes each tab refuse changes with an exploring toast, and setMasterLv decides which
 * actions open.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static jp.solbefen.whipper.TestSupport.start;
import static jp.solbefen.whipper.TestSupport.text;
import static jp.solbefen.whipper.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bonus points, equipping and enhancing from an adventurer's detail tabs (jobs 13, 14, 15, 16's gate). */
@RunWith(RobolectricTestRunner.class)
public class EquipTest {

	/** The tab UnitDetail gives ITEMTYPE (0 weapon, 1 armor, 2 accessory) for the unit at UNITPOS. */
	private static EquipDetail equipTab(int unitPos, int advId, int itemType) {
		// UNITPOS 0 picks the first unit the test added; ADVID 1 gets the exploring refusals,
		// while 0 lets actions through.
		return start(EquipDetail.class, new Intent().putExtra("UNITPOS", unitPos).putExtra("ADVID", advId)
				.putExtra("ITEMTYPE", itemType));
	}

	/**
	 * Writes both sides of a worn item: the item row's Equip holds the unit id and the unit's slot
	 * column holds the item id, and the tests check both after equipping and after refusals.
	 */
	private static long wear(String table, String slot, long item, long unit) {
		TestSupport.exec("UPDATE " + table + " SET Equip = ? WHERE _id = ?", unit, item);
		TestSupport.exec("UPDATE UNIT SET " + slot + " = ? WHERE _id = ?", item, unit);
		return item;
	}

	/** Picks row `index` of the 强化用药剂 dialog. */
	private static void chooseMaterial(SoubiKyoukaActivity activity, int index) {
		// The button opens the material dialog; clickOnItem picks by position in that dialog,
		// which lists only held materials, and idle lets the screen update its preview.
		click(activity, R.id.customItemSelectButton);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("强化用药剂", shadowOf(dialog).getTitle());
		shadowOf(dialog).clickOnItem(index);
		TestSupport.idle();
	}

	@Test
	public void distributeBonusPoints() {
		// A level 2 unit with STR 6, INT 6, AGI 6 and LUK 2, given five points to spend.
		long unit = TestSupport.addUnit("阿尔", 2, 6, 6, 6, 2);
		TestSupport.exec("UPDATE UNIT SET Points = 5 WHERE _id = ?", unit);
		AttributesDetail attributes = start(AttributesDetail.class,
				new Intent().putExtra("UNITPOS", 0).putExtra("ADVID", 0));
		assertEquals("5 pt", text(attributes, R.id.bonusPoint));
		click(attributes, R.id.warihuriButton);
		Intent intent = shadowOf(attributes).getNextStartedActivity();
		assertEquals(BonusWarihuri.class.getName(), intent.getComponent().getClassName());
		// UNITID travels as an int extra, so starting BonusWarihuri directly needs the id cast to
		// int; getIntExtra would not find a long value.
		assertEquals(unit, intent.getIntExtra("UNITID", -1));

		BonusWarihuri bonus = start(BonusWarihuri.class, intent);
		// STR +2, AGI +1 and then STR -1 spend a net two points, leaving 3 of 5, and the screen
		// shows an HP gain of 9.
		click(bonus, R.id.strPlus1);
		click(bonus, R.id.strPlus1);
		click(bonus, R.id.agiPlus1);
		click(bonus, R.id.strMinus1);
		assertEquals("3", text(bonus, R.id.remainpoint));
		assertEquals("9", text(bonus, R.id.plusHp));
		click(bonus, R.id.okButton);
		assertEquals("属性点使用了！", ShadowToast.getTextOfLatestToast());
		assertTrue(bonus.isFinishing());
		// The net spend is stored: STR 7, AGI 7, three points left and HP 85, where +2 INT on the
		// same starting unit in bonusPointRules gives HP 82.
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM UNIT WHERE _id = " + unit
				+ " AND HP = 85 AND STR = 7 AND INT = 6 AND AGI = 7 AND LUK = 2 AND Points = 3"));
	}

	@Test
	public void bonusPointRules() {
		long unit = TestSupport.addUnit("阿尔", 2, 6, 6, 6, 2);
		TestSupport.exec("UPDATE UNIT SET Points = 2 WHERE _id = ?", unit);
		AttributesDetail exploring = start(AttributesDetail.class,
				new Intent().putExtra("UNITPOS", 0).putExtra("ADVID", 1));
		// ADVID 1 makes the button refuse with a toast and start nothing.
		click(exploring, R.id.warihuriButton);
		assertEquals("正在探索中", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exploring).getNextStartedActivity());

		// no more than the points held; minus takes back only this visit's points
		BonusWarihuri bonus = start(BonusWarihuri.class, new Intent().putExtra("UNITID", (int) unit));
		// Three INT clicks with two points held add only two; LUK minus changes nothing because no
		// LUK was added on this screen, so LUK stays 2.
		for (int i = 0; i < 3; i++) click(bonus, R.id.intPlus1);
		click(bonus, R.id.lukMinus1);
		assertEquals("2", text(bonus, R.id.plusInt));
		assertEquals("0", text(bonus, R.id.remainpoint));
		click(bonus, R.id.okButton);
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM UNIT WHERE _id = " + unit
				+ " AND HP = 82 AND INT = 8 AND LUK = 2 AND Points = 0"));

		// With Points at 0 the bonus panel is INVISIBLE; this Intent carries no ADVID.
		AttributesDetail spent = start(AttributesDetail.class, new Intent().putExtra("UNITPOS", 0));
		assertEquals(View.INVISIBLE, spent.findViewById(R.id.BonusWindow).getVisibility());
	}

	@Test
	public void equipAnItem() {
		// Level 1 with STR 6, INT 7, AGI 8 and LUK 2; the distinct values let each extra be told
		// apart.
		long unit = TestSupport.addUnit("阿尔", 1, 6, 7, 8, 2);
		long old = wear("MYWEAPON", "Weapon", TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0), unit);
		long fresh = TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		// The spare dagger is set to Lv 3, which the equip toast shows as +3.
		TestSupport.exec("UPDATE MYWEAPON SET Lv = 3 WHERE _id = ?", fresh);

		EquipDetail tab = equipTab(0, 0, 0);
		click(tab, R.id.changeButton);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(ItemChoiceActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("ITEMTYPE", -1));
		// EQUIPITEMID names the item worn now, and the level and stats are what the chooser checks
		// requirements against in equipRefusals.
		assertEquals(old, intent.getLongExtra("EQUIPITEMID", -1));
		assertEquals(unit, intent.getLongExtra("UNITID", -1));
		assertEquals(1, intent.getIntExtra("LV", -1));
		assertEquals(6, intent.getIntExtra("STR", -1));
		assertEquals(7, intent.getIntExtra("INTEL", -1));
		assertEquals(8, intent.getIntExtra("AGI", -1));
		assertEquals(2, intent.getIntExtra("LUK", -1));

		ItemChoiceActivity choice = start(ItemChoiceActivity.class, intent);
		ListView list = choice.getListView();
		// Only one weapon is offered although two exist: the worn one, old, is left out.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertEquals("匕首+3装备了。", ShadowToast.getTextOfLatestToast());
		assertTrue(choice.isFinishing());
		// Equipping moves both links: UNIT.Weapon and the new item's Equip point at each other,
		// and the replaced item's Equip returns to 0.
		assertEquals(fresh, TestSupport.queryLong("SELECT Weapon FROM UNIT WHERE _id = " + unit));
		assertEquals(unit, TestSupport.queryLong("SELECT Equip FROM MYWEAPON WHERE _id = " + fresh));
		assertEquals(0, TestSupport.queryLong("SELECT Equip FROM MYWEAPON WHERE _id = " + old));
	}

	@Test
	public void equipRefusals() {
		long unit = TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		long other = TestSupport.addUnit("贝塔", 1, 6, 6, 6, 2);
		// The ring row is inserted with every column named and then worn by the other unit.
		long ring = TestSupport.insert("MYACCESSORY", "ItemID", 3001, "Custom1", 0, "C1Lv", 0, "Custom2", 0,
				"C2Lv", 0, "Equip", 0, "Fav", 0);
		wear("MYACCESSORY", "Accessory", ring, other);
		long sword = TestSupport.addEquipment("MYWEAPON", 1002, 0, 0, 0, 0);

		EquipDetail exploring = equipTab(0, 1, 0);
		click(exploring, R.id.changeButton);
		assertEquals("探索中无法更换装备", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exploring).getNextStartedActivity());

		// The accessory list (type 2) offers the ring worn by another unit, and the weapon list
		// (type 0) offers sword 1002, whose requirements these stats do not meet; each tap gets
		// its own refusal toast.
		int[] types = { 2, 0 };
		String[] refusals = { "其他冒险者装备中！", "未达到装备要求！" };
		for (int i = 0; i < 2; i++) {
			ItemChoiceActivity choice = start(ItemChoiceActivity.class, new Intent().putExtra("ITEMTYPE", types[i])
					.putExtra("UNITID", unit).putExtra("LV", 1).putExtra("STR", 6).putExtra("INTEL", 6)
					.putExtra("AGI", 6).putExtra("LUK", 2));
			ListView list = choice.getListView();
			list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
		}
		// Neither refusal changed a link: the ring stays with the other unit, the sword stays free
		// and the unit's Weapon and Accessory stay 0.
		assertEquals(other, TestSupport.queryLong("SELECT Equip FROM MYACCESSORY WHERE _id = " + ring));
		assertEquals(0, TestSupport.queryLong("SELECT Equip FROM MYWEAPON WHERE _id = " + sword));
		assertEquals(0, TestSupport.queryLong("SELECT Weapon + Accessory FROM UNIT WHERE _id = " + unit));
	}

	@Test
	public void enhanceAWeapon() {
		// Enhancing opens at master level 2; enhanceAndMixGates shows level 1 refused.
		TestSupport.setMasterLv(2);
		long unit = TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		long sword = wear("MYWEAPON", "Weapon", TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0), unit);
		// Material 1, with two held, is the only held material and so row 0 of the dialog.
		TestSupport.addMaterial(1, 2);

		EquipDetail tab = equipTab(0, 0, 0);
		click(tab, R.id.customButton);
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertEquals(SoubiKyoukaActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(0, intent.getIntExtra("ItemType", -1));
		// The Intent names the item by its type and its own row id, not by unit.
		assertEquals(sword, intent.getLongExtra("ItemID", -1));

		SoubiKyoukaActivity enhance = start(SoubiKyoukaActivity.class, intent);
		chooseMaterial(enhance, 0);
		assertEquals("匕首+1", text(enhance, R.id.afteridTop));
		click(enhance, R.id.startCustomButton);
		// The confirm dialog must be accepted before anything changes.
		assertEquals("强化吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		TestSupport.pressOk();
		assertEquals("强化成功了!", ShadowToast.getTextOfLatestToast());
		// One enhance takes the dagger from Lv 0 to 1 with Remain 1 and Max 5, keeps it worn by
		// the unit, and spends one of the two materials.
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM MYWEAPON WHERE _id = " + sword
				+ " AND Lv = 1 AND Remain = 1 AND Max = 5 AND Equip = " + unit));
		assertEquals(1, TestSupport.queryLong("SELECT Num FROM MYMATERIAL WHERE ItemID = 1"));
		// The before label now shows the new level, and the screen stays open for another enhance.
		assertEquals("匕首+1", text(enhance, R.id.beforeidTop));

		click(enhance, R.id.backButton);
		// Leaving through the back button reports RESULT_OK to the caller.
		assertEquals(Activity.RESULT_OK, shadowOf(enhance).getResultCode());
		assertTrue(enhance.isFinishing());
	}

	@Test
	public void enhanceRulesAndMaterials() {
		TestSupport.setMasterLv(2);
		long armor = TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		// Armor at Lv 3 with Remain 5 is the start for the limit checks below.
		TestSupport.exec("UPDATE MYARMOR SET Lv = 3, Remain = 5 WHERE _id = ?", armor);
		TestSupport.addMaterial(1, 0);
		TestSupport.addMaterial(2, 1);
		TestSupport.addMaterial(4, 1);
		TestSupport.addMaterial(5, 1);
		SoubiKyoukaActivity enhance = start(SoubiKyoukaActivity.class,
				new Intent().putExtra("ItemType", 1).putExtra("ItemID", armor));
		// Without a chosen material the start button only shows a toast.
		click(enhance, R.id.startCustomButton);
		assertEquals("请选择物品", ShadowToast.getTextOfLatestToast());

		// the dialog lists only materials held: 强化液体X, 万能钥匙, 零之沙漏
		chooseMaterial(enhance, 0);
		// Material 2 is refused here and not spent; it is still 1 at the end.
		click(enhance, R.id.startCustomButton);
		assertEquals("超过了强化界限", ShadowToast.getTextOfLatestToast());

		// Index 1 is material 4: Max becomes 6, Lv and Remain stay, and the material is used up.
		chooseMaterial(enhance, 1);
		click(enhance, R.id.startCustomButton);
		TestSupport.pressOk();
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM MYARMOR WHERE _id = " + armor
				+ " AND Lv = 3 AND Remain = 5 AND Max = 6"));
		assertEquals(0, TestSupport.queryLong("SELECT Num FROM MYMATERIAL WHERE ItemID = 4"));

		// With material 4 gone, index 1 now points at material 5, which resets Lv and Remain to 0
		// and keeps Max 6.
		chooseMaterial(enhance, 1);
		click(enhance, R.id.startCustomButton);
		TestSupport.pressOk();
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM MYARMOR WHERE _id = " + armor
				+ " AND Lv = 0 AND Remain = 0 AND Max = 6"));
		assertEquals(0, TestSupport.queryLong("SELECT Num FROM MYMATERIAL WHERE ItemID = 5"));
		assertEquals(1, TestSupport.queryLong("SELECT Num FROM MYMATERIAL WHERE ItemID = 2"));
	}

	@Test
	public void enhanceAndMixGates() {
		long unit = TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		wear("MYWEAPON", "Weapon", TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0), unit);

		EquipDetail exploring = equipTab(0, 1, 0);
		click(exploring, R.id.customButton);
		// An exploring unit is refused both enhance and mix, and nothing starts.
		assertEquals("探索中无法强化装备", ShadowToast.getTextOfLatestToast());
		click(exploring, R.id.mixButton);
		assertEquals("探索中无法合成装备", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(exploring).getNextStartedActivity());

		TestSupport.setMasterLv(1);
		EquipDetail tab = equipTab(0, 0, 0);
		click(tab, R.id.customButton);
		// At level 1 enhance is refused.
		assertEquals("Whipper等级不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());

		TestSupport.setMasterLv(3);
		// The toast record is cleared so the next assertion sees the mix click's toast, not the
		// earlier one with the same text.
		ShadowToast.reset();
		click(tab, R.id.mixButton);
		// Mix is still refused at level 3.
		assertEquals("Whipper等级不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tab).getNextStartedActivity());
	}
}
