/*
 * Robolectric tests for the inventory tab. Each seeds equipment, materials and money through
 * TestSupport, opens ThirdActivity, picks an item type and a sort entry with its two spinners, and
 * reads the rows shown. Tapping a row opens a popup whose content view is a LinearLayout of
 * TextView actions. tap returns those titles, action clicks one by name, and any confirm dialog is
 * answered through TestSupport before money and tables are checked. The controller kept by open
 * lets a test pause and resume the same screen after an Activity result.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static jp.solbefen.whipper.TestSupport.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 2 "物品" (ThirdActivity): browsing, the QuickAction popup, selling and the start of enhancing. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

	/**
	 * Held so a test can pause and resume the Activity that open created.
	 */
	private ActivityController<ThirdActivity> controller;

	private ThirdActivity open() {
		// setup() takes the Activity through create, start and resume, and idle runs work it
		// posted, so the list is filled before any check.
		controller = Robolectric.buildActivity(ThirdActivity.class).setup();
		TestSupport.idle();
		return controller.get();
	}

	/** Picks a type (0 武器 .. 3 道具) and then a sort entry, as the two spinners are used. */
	private static void show(Activity a, int type, int sort) {
		((Spinner) a.findViewById(R.id.itemtypeSpinner)).setSelection(type);
		// Each selection is followed by idle so the spinner's selection callback runs before the
		// next is set; type is chosen first, then sort.
		TestSupport.idle();
		((Spinner) a.findViewById(R.id.sortSpinner)).setSelection(sort);
		TestSupport.idle();
	}

	private static ListView list(ThirdActivity a) {
		ListView list = a.getListView();
		// Idling lets the list lay out its rows; rowText and tap rely on getChildAt, which is null
		// for rows not laid out.
		TestSupport.idle();
		return list;
	}

	private static String rowText(ThirdActivity a, int pos, int viewId) {
		return ((TextView) list(a).getChildAt(pos).findViewById(viewId)).getText().toString();
	}

	/** Taps a row and returns the titles of the popup that opens. */
	private static List<String> tap(ThirdActivity a, int pos) {
		ListView list = list(a);
		list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
		TestSupport.idle();
		List<String> titles = new ArrayList<String>();
		// After the idle, the latest popup is the one this tap opened.
		LinearLayout items = (LinearLayout) popup().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			titles.add(((TextView) items.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	private static PopupWindow popup() {
		// Robolectric records popup windows on the application's shadow, not on the Activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void action(String title) {
		LinearLayout items = (LinearLayout) popup().getContentView();
		for (int i = 0; i < items.getChildCount(); i++) {
			TextView item = (TextView) items.getChildAt(i);
			if (item.getText().toString().equals(title)) {
				item.performClick();
				TestSupport.idle();
				return;
			}
		}
		// Failing on a missing title makes a test fail when the popup lacks that action.
		throw new AssertionError("no action " + title);
	}

	@Test
	public void browsingFiltersByTypeAndSort() {
		// Material 2 is held at count 0 and does not appear.
		TestSupport.addMaterial(1, 2);
		TestSupport.addMaterial(2, 0);
		long plain = TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		// The staff is the only weapon added with nonzero values in the first two of
		// addEquipment's four numeric arguments.
		long staff = TestSupport.addEquipment("MYWEAPON", 1101, 1, 1, 0, 0);
		// Lv 7 and Equip 1 on the dagger show as +7, the itemLv1 colour and the equipped mark.
		TestSupport.exec("UPDATE MYWEAPON SET Lv = 7, Equip = 1 WHERE _id = " + plain);
		TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		long ring = TestSupport.insert("MYACCESSORY", "ItemID", 3001, "Custom1", 0, "C1Lv", 0, "Custom2", 0, "C2Lv", 0,
				"Equip", 1, "Fav", 0);
		ThirdActivity a = open();

		// 道具 first: only materials held, with their count
		assertEquals(1, list(a).getCount());
		assertEquals("强化液体S", rowText(a, 0, R.id.idTop));
		assertEquals("所持数:2", rowText(a, 0, R.id.idBottom2right));

		show(a, 0, 0);
		assertEquals(2, list(a).getCount());
		TextView dagger = (TextView) list(a).getChildAt(0).findViewById(R.id.idTop);
		assertEquals("匕首+7", dagger.getText().toString());
		assertEquals(a.getResources().getColor(R.color.itemLv1), dagger.getCurrentTextColor());
		assertEquals("装备中", rowText(a, 0, R.id.idRight));
		assertEquals("坚固的木杖", rowText(a, 1, R.id.idTop));
		assertEquals("", rowText(a, 1, R.id.idRight));

		// Sort entries 2 and 4 each leave only the staff row; entry 2 is checked by id, entry 4 by
		// name.
		show(a, 0, 2);
		assertEquals(1, list(a).getCount());
		assertEquals(staff, ((ItemInflater) list(a).getItemAtPosition(0)).getId());
		show(a, 0, 4);
		assertEquals(1, list(a).getCount());
		assertEquals("坚固的木杖", rowText(a, 0, R.id.idTop));

		show(a, 1, 0);
		assertEquals(1, list(a).getCount());
		assertEquals("皮革铠甲", rowText(a, 0, R.id.idTop));
		// Armour sort entry 1 leaves no rows.
		show(a, 1, 1);
		assertEquals(0, list(a).getCount());

		show(a, 2, 0);
		assertEquals(1, list(a).getCount());
		// The ring, worn with Equip 1, shows the same equipped mark as weapons.
		assertEquals(ring, ((ItemInflater) list(a).getItemAtPosition(0)).getId());
		assertEquals("装备中", rowText(a, 0, R.id.idRight));
	}

	@Test
	public void sellingAWeaponFromThePopupPaysItsPrice() {
		TestSupport.setMoney(300);
		long id = TestSupport.addEquipment("MYWEAPON", 1002, 1, 1, 0, 0);
		TestSupport.exec("UPDATE MYWEAPON SET Lv = 3 WHERE _id = " + id);
		ThirdActivity a = open();
		show(a, 0, 0);

		// A plain weapon offers all three actions, in this order.
		assertEquals(Arrays.asList("強化", "合成", "出售"), tap(a, 0));
		action("出售");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("坚固的长剑+3", shadowOf(dialog).getTitle().toString());
		assertEquals("出售价格: 160WP\n确定出售吗?", shadowOf(dialog).getMessage().toString());
		TestSupport.pressOk();

		// 150 for the sword plus 10 for the prefix; the enhance level adds nothing
		assertEquals(460, money());
		// queryLong yields -1 when no row matches, so the sold weapon is gone.
		assertEquals(-1, TestSupport.queryLong("Select _id From MYWEAPON"));
		assertEquals(0, list(a).getCount());
		// The sale also closes the popup, refreshes the list to no rows and names the item and
		// price in a toast.
		assertFalse(popup().isShowing());
		assertEquals("坚固的长剑+3以160WP的价格出售了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uniqueWeaponsAndMaterialsOfferFewerActionsAndSellByTheirOwnRules() {
		TestSupport.setMoney(0);
		// ITEM 1001 with Uniq 1 makes the Lv 20 dagger show under its unique name 夺命.
		TestSupport.insert("ITEM", "_id", 1001, "Uniq", 1);
		long unique = TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		TestSupport.exec("UPDATE MYWEAPON SET Lv = 20, Fav = 1 WHERE _id = " + unique);
		// The honey is the only material held, so it is row 0 of the type shown on opening.
		long honey = TestSupport.addMaterial(105, 1);
		ThirdActivity a = open();

		// A material offers only selling; one honey sells for 500 WP.
		assertEquals(Arrays.asList("出售"), tap(a, 0));
		action("出售");
		TestSupport.pressOk();
		assertEquals(500, money());
		assertEquals(0, TestSupport.queryLong("Select Num From MYMATERIAL Where _id = " + honey));
		// the row stays until the list is rebuilt; selling it again finds nothing
		assertEquals("所持数:0", rowText(a, 0, R.id.idBottom2right));
		tap(a, 0);
		action("出售");
		TestSupport.pressOk();
		// With none held the sale is refused and money stays 500.
		assertEquals("所持无", ShadowToast.getTextOfLatestToast());
		assertEquals(500, money());

		show(a, 0, 0);
		assertEquals("夺命", rowText(a, 0, R.id.idTop));
		// The unique offers mix and sell but no enhance; being Fav 1 does not stop the sale, which
		// pays 50.
		assertEquals(Arrays.asList("合成", "出售"), tap(a, 0));
		action("出售");
		TestSupport.pressOk();
		assertEquals(550, money());
		assertEquals(-1, TestSupport.queryLong("Select _id From MYWEAPON"));
		// a sold unique may drop again
		assertEquals(0, TestSupport.queryLong("Select Uniq From ITEM Where _id = 1001"));
	}

	@Test
	public void equippedItemsAreNotSoldAndCancelKeepsThePopup() {
		TestSupport.setMoney(0);
		long worn = TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		TestSupport.exec("UPDATE MYARMOR SET Equip = 1 WHERE _id = " + worn);
		TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		ThirdActivity a = open();
		show(a, 1, 0);

		// Row 0 is the worn armour, and selling it is refused before any dialog opens.
		tap(a, 0);
		action("出售");
		assertEquals("装备无法出售", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tap(a, 1);
		action("出售");
		// The negative button closes only the dialog: the popup stays, money is still 0 and both
		// rows remain.
		TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(popup().isShowing());
		assertEquals(0, money());
		assertEquals(2, TestSupport.queryLong("Select count(*) From MYARMOR"));
		// 返回 lets the same popup sell after all
		action("出售");
		TestSupport.pressOk();
		// The sale pays 50 and leaves only the worn armour.
		assertEquals(50, money());
		assertEquals(worn, TestSupport.queryLong("Select _id From MYARMOR"));
	}

	@Test
	public void enhanceFromThePopupStartsSoubiKyoukaFromLevel2ForUnequippedItems() {
		long armor = TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		long worn = TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		// The worn armour gets Lv 1 and Equip 1; the other stays at Lv 0 and free.
		TestSupport.exec("UPDATE MYARMOR SET Lv = 1, Equip = 1 WHERE _id = " + worn);
		TestSupport.setMasterLv(1);
		ThirdActivity a = open();
		show(a, 1, 0);
		ShadowActivity shadow = shadowOf(a);

		// rows: the worn +1 first (Lv DESC), then the plain one
		tap(a, 1);
		action("強化");
		// At level 1 enhancing is refused whatever the item's state.
		assertEquals("Whipper等级不足", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		TestSupport.setMasterLv(2);
		tap(a, 0);
		action("強化");
		// At level 2 the worn armour is refused.
		assertEquals("装备中无法强化", ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		tap(a, 1);
		action("強化");
		// An allowed enhance starts SoubiKyoukaActivity for result with request code 100, naming
		// the item by type 1 and its row id.
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		assertEquals(SoubiKyoukaActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.intent.getIntExtra("ItemType", -1));
		assertEquals(armor, started.intent.getLongExtra("ItemID", -1));

		// coming back with RESULT_OK refills the list with the enhanced item
		TestSupport.exec("UPDATE MYARMOR SET Lv = 2 WHERE _id = " + armor);
		// The stored level is raised before the result arrives, and the result is delivered before
		// pause and resume so the rebuilt list reads the new row.
		shadow.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
		controller.pause().resume();
		TestSupport.idle();
		// At Lv 2 the enhanced armour now sorts above the worn Lv 1 one, so it is row 0.
		assertEquals("皮革铠甲+2", rowText(a, 0, R.id.idTop));
	}
}
