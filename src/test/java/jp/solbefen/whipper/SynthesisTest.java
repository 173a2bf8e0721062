/*
 * Robolectric tests for SoubiGouseiActivity, reached three ways: the EquipDetail mix button,
 * ThirdActivity's popup, or direct ItemType/ItemID extras. pickMaterial builds ItemChoiceActivity
 * from the started intent, clicks a row, and hands its result back between pause and resume,
 * mimicking a return from another screen. pickLiquid takes the first liquid from the dialog, and
 * confirm starts the synthesis and accepts it. abilities reads the base weapon's two slots as
 * "id:lv,id:lv", so each outcome is checked in one string.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static jp.solbefen.whipper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: synthesis (SoubiGouseiActivity) from the items tab, and the fusion rule. */
@RunWith(RobolectricTestRunner.class)
public class SynthesisTest {

	/** Taps 合成 in ThirdActivity's popup on the first weapon row. */
	private ThirdActivity tapGouseiInItemsTab() {
		ThirdActivity third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
		((Spinner) third.findViewById(R.id.itemtypeSpinner)).setSelection(0);
		idle();
		ListView list = third.getListView();
		// A built row view is passed, so the click handler gets a real view instead of null.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		// The popup is found through the application shadow; each of its children is a TextView.
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < popup.getChildCount(); i++) {
			// Clicks any child whose text is 合成.
			if (((TextView) popup.getChildAt(i)).getText().equals("合成")) popup.getChildAt(i).performClick();
		}
		return third;
	}

	private ActivityController<SoubiGouseiActivity> openFromItemsTab() {
		// The screen is started for a result, so the intent is read from the for-result queue.
		Intent started = shadowOf(tapGouseiInItemsTab()).getNextStartedActivityForResult().intent;
		assertEquals(SoubiGouseiActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(SoubiGouseiActivity.class, started).setup();
	}

	@Test
	public void synthesizeFromUnitTab() {
		setMasterLv(4);
		long unit = addUnit("甲", 1, 5, 5, 5, 5);
		long base = addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		// Equip and Weapon are set on both sides to link the unit and the base weapon.
		exec("UPDATE MYWEAPON SET Equip = ? WHERE _id = ?", unit, base);
		exec("UPDATE UNIT SET Weapon = ? WHERE _id = ?", base, unit);
		// The material holds ability 1001 at level 1 in its second slot; the arguments after the
		// item id are Custom1, C1Lv, Custom2, C2Lv.
		addEquipment("MYWEAPON", 1002, 0, 0, 1001, 1);
		addMaterial(7, 1);
		Intent tab = new Intent().putExtra("UNITPOS", 0).putExtra("ADVID", 0).putExtra("ITEMTYPE", 0);
		EquipDetail detail = Robolectric.buildActivity(EquipDetail.class, tab).setup().get();
		detail.findViewById(R.id.mixButton).performClick();
		Intent started = shadowOf(detail).getNextStartedActivity();
		ActivityController<SoubiGouseiActivity> screen = Robolectric.buildActivity(SoubiGouseiActivity.class, started).setup();
		// An equipped base is labelled 装备中.
		assertEquals("装备中", ((TextView) screen.get().findViewById(R.id.beforeidRight)).getText().toString());
		pickMaterial(screen);
		pickLiquid(screen.get());
		confirm(screen.get());
		// The base's empty second slot takes the material's 1001 at level 1, and its empty first
		// slot stays 0:0.
		assertEquals("0:0,1001:1", abilities(base));
		// The weapon stays equipped on the same unit after synthesis.
		assertEquals(unit, queryLong("Select Equip From MYWEAPON Where _id = " + base));
	}

	@Test
	public void itemsTabRefusesLowLevelAndEquippedItems() {
		setMasterLv(3);
		long base = addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		tapGouseiInItemsTab();
		// Level 3 is refused; the retry below uses level 4.
		assertEquals("Whipper等级不足", ShadowToast.getTextOfLatestToast());
		setMasterLv(4);
		exec("UPDATE MYWEAPON SET Equip = 1 WHERE _id = ?", base);
		ThirdActivity third = tapGouseiInItemsTab();
		assertEquals("装備品の合成はユニット詳細画面から", ShadowToast.getTextOfLatestToast());
		// No screen starts for an equipped item.
		assertNull(shadowOf(third).getNextStartedActivity());
	}

	/** Picks the material in ItemChoiceActivity (composition mode, filter 所有, row 0) and hands the result back. */
	private void pickMaterial(ActivityController<SoubiGouseiActivity> screen) {
		SoubiGouseiActivity gousei = screen.get();
		gousei.findViewById(R.id.sozaiSelectButton).performClick();
		Intent started = shadowOf(gousei).getNextStartedActivityForResult().intent;
		// Every flow here expects UNITID 0 on the choice intent.
		assertEquals(0L, started.getLongExtra("UNITID", -1));
		ItemChoiceActivity choice = Robolectric.buildActivity(ItemChoiceActivity.class, started).setup().get();
		((Spinner) choice.findViewById(R.id.sortSpinner)).setSelection(1);
		idle();
		ListView list = choice.getListView();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Pausing before the result and resuming after, as the framework does, lets any refresh in
		// onResume see the picked material.
		screen.pause();
		shadowOf(gousei).receiveResult(started, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
		screen.resume();
	}

	private void pickLiquid(SoubiGouseiActivity gousei) {
		gousei.findViewById(R.id.ekiSelectButton).performClick();
		idle();
		// Clicks the first liquid in the dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
	}

	private void confirm(SoubiGouseiActivity gousei) {
		gousei.findViewById(R.id.startGouseiButton).performClick();
		idle();
		// Accepts the confirmation dialog.
		pressOk();
	}

	private static String abilities(long id) {
		// Example: Custom1 2, C1Lv 3, Custom2 1001, C2Lv 1 gives "2:3,1001:1".
		return queryLong("Select Custom1 From MYWEAPON Where _id = " + id) + ":" + queryLong("Select C1Lv From MYWEAPON Where _id = " + id)
				+ "," + queryLong("Select Custom2 From MYWEAPON Where _id = " + id) + ":" + queryLong("Select C2Lv From MYWEAPON Where _id = " + id);
	}

	@Test
	public void synthesizeFromItemsTab() {
		setMasterLv(4);
		long base = addEquipment("MYWEAPON", 1001, 2, 1, 0, 0);
		// The material shares ability 2, at level 2 against the base's 1.
		long material = addEquipment("MYWEAPON", 1002, 2, 2, 1001, 1);
		// Two liquids are owned and synthesis uses one, leaving 1.
		addMaterial(7, 2);
		ActivityController<SoubiGouseiActivity> screen = openFromItemsTab();
		SoubiGouseiActivity gousei = screen.get();
		pickMaterial(screen);
		pickLiquid(gousei);
		// The preview shows max(1, 2) + 1 = 3 before anything is committed.
		assertEquals("STR↑ Lv3", ((TextView) gousei.findViewById(R.id.afteridBottom1right)).getText().toString());
		confirm(gousei);
		// same ability: the higher level plus one; empty slot: the material's ability and level
		assertEquals("2:3,1001:1", abilities(base));
		// -1 here means no row was found, so the material was consumed.
		assertEquals(-1, queryLong("Select _id From MYWEAPON Where _id = " + material));
		assertEquals(1, queryLong("Select Num From MYMATERIAL Where ItemID = 7"));
		assertEquals(0, queryLong("Select Remain From MYWEAPON Where _id = " + base));
		assertEquals("合成成功了!", ShadowToast.getTextOfLatestToast());
		gousei.findViewById(R.id.backButton).performClick();
		// Going back reports RESULT_OK to whoever started the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(gousei).getResultCode());
	}

	@Test
	public void liquidsCoverTheirSlots() {
		// silver: first slot only
		long base = addEquipment("MYWEAPON", 1001, 2, 1, 0, 0);
		long material = addEquipment("MYWEAPON", 1002, 2, 1, 1001, 2);
		addMaterial(6, 1);
		Intent intent = new Intent().putExtra("ItemType", 0).putExtra("ItemID", base);
		ActivityController<SoubiGouseiActivity> screen = Robolectric.buildActivity(SoubiGouseiActivity.class, intent).setup();
		pickMaterial(screen);
		pickLiquid(screen.get());
		confirm(screen.get());
		// Same ability 2 at levels 1 and 1 gives 1 + 1 = 2, and the material's second-slot 1001 is
		// not carried over.
		assertEquals("2:2,0:0", abilities(base));
		// star: both slots, one level more; a different ability stays
		material = addEquipment("MYWEAPON", 1002, 3, 5, 1001, 2);
		addMaterial(8, 1);
		// The same screen is reused for a second round after the first synthesis.
		pickMaterial(screen);
		pickLiquid(screen.get());
		confirm(screen.get());
		// First slot: ability 3 differs from 2, so 2:2 stays. Second slot: the empty slot takes
		// 1001 at 2 + 1 = 3.
		assertEquals("2:2,1001:3", abilities(base));
		assertEquals(-1, queryLong("Select _id From MYWEAPON Where _id = " + material));
	}

	@Test
	public void refusesWithoutMaterialOrLiquid() {
		long base = addEquipment("MYWEAPON", 1001, 2, 1, 0, 0);
		// A material exists but no liquid is owned.
		addEquipment("MYWEAPON", 1002, 2, 1, 0, 0);
		Intent intent = new Intent().putExtra("ItemType", 0).putExtra("ItemID", base);
		ActivityController<SoubiGouseiActivity> screen = Robolectric.buildActivity(SoubiGouseiActivity.class, intent).setup();
		View start = screen.get().findViewById(R.id.startGouseiButton);
		start.performClick();
		// The material is checked first, the liquid second.
		assertEquals("请选择物品", ShadowToast.getTextOfLatestToast());
		pickMaterial(screen);
		start.performClick();
		assertEquals("请选择合成液", ShadowToast.getTextOfLatestToast());
		// Both refusals leave the base untouched.
		assertEquals("2:1,0:0", abilities(base));
	}
}
