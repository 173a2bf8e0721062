/*
 * Drives the roster (SecondActivity), the hiring screen (UnitCreateActivity), the unit detail tabs
 * (UnitDetail with AttributesDetail and EquipDetail) and dismissal under Robolectric, then reads
 * back the database, preferences, dialogs and toasts. Each test seeds its own rows:
 * TestSupport.setMasterLv also marks the master as created, addUnit writes a UNIT row plus its
 * TEMPPARAM row, and exec sets the columns the helpers leave at zero. Dialogs are answered through
 * ShadowAlertDialog's latest dialog, so each answer or pressOk applies to whichever dialog opened
 * last. Screens receive a unit as a roster position in UNITPOS, which in these tests follows
 * insertion order, not as its _id.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static jp.solbefen.whipper.TestSupport.text;
import static jp.solbefen.whipper.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The adventurer roster, hiring, the detail screen and dismissal (jobs 10, 11, 12, 17). */
@RunWith(RobolectricTestRunner.class)
public class UnitTest {

	/** Answers the latest dialog holding an EditText (name / class change) with the given text. */
	private static void answer(String value) {
		// The dialog's custom view is cast straight to EditText, so this works only for dialogs
		// whose view is the text field itself; a view of another type throws ClassCastException.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(value);
		TestSupport.pressOk();
	}

	/**
	 * The screen starts from an empty intent; hireRulesForStatsAndPrice starts a second one after
	 * raising the level to see the new price.
	 */
	private static UnitCreateActivity createScreen() {
		return TestSupport.start(UnitCreateActivity.class, new Intent());
	}

	/**
	 * Unit a is Lv 3 with Exp 400, which is 100*(3-1)^2 as addUnit computes, and the row shows
	 * 900, which is 100*3*3, as the next mark. Expiry 0 is shown as ∞, while b's Expiry a second
	 * in the past turns its contract line #CC3300. Master level 3 with two units keeps the hire
	 * button usable, as hireButtonFollowsTheUnitCap confirms.
	 */
	@Test
	public void rosterListsUnitsAndOpensDetailAndHire() {
		TestSupport.setMasterLv(3);
		long a = TestSupport.addUnit("阿尔", 3, 6, 6, 6, 2);
		TestSupport.exec("UPDATE UNIT SET Exp = 400, Loyalty = 120, Points = 3 WHERE _id = ?", a);
		long b = TestSupport.addUnit("贝塔", 1, 6, 6, 6, 2);
		TestSupport.exec("UPDATE UNIT SET Expiry = ? WHERE _id = ?", System.currentTimeMillis() - 1000, b);

		SecondActivity activity = TestSupport.start(SecondActivity.class, new Intent());
		ListView list = activity.getListView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("阿尔", text(row, R.id.idTopLeft));
		assertEquals("骑士 Lv: 3", text(row, R.id.idBottom1Left));
		assertEquals("Exp: 400/900", text(row, R.id.idBottom1Middle));
		assertEquals("忠诚度: 120", text(row, R.id.idBottom1Right));
		assertEquals("契约期限: ∞", text(row, R.id.idBottom2Left));
		assertEquals("属性点: 3 pt", text(row, R.id.idTopRight));
		View expired = list.getAdapter().getView(1, null, list);
		assertEquals(Color.parseColor("#CC3300"),
				((TextView) expired.findViewById(R.id.idBottom2Left)).getCurrentTextColor());

		// The detail intent carries the row position 1, not b's _id.
		list.performItemClick(expired, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(UnitDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("UNITPOS", -1));

		click(activity, R.id.employButton);
		assertEquals(UnitCreateActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Traced cases: Lv 0 with one unit hides employButton and shows employFalseButton; Lv 1 shows
	 * it with one unit and hides it with two; Lv 3 shows it with two and hides it with three.
	 * Every check after a change follows pause().resume(), so the screen is expected to recount
	 * level and units when it resumes.
	 */
	@Test
	public void hireButtonFollowsTheUnitCap() {
		TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		TestSupport.setMasterLv(0);
		// Built directly instead of through TestSupport.start, keeping the controller so the same
		// screen can be paused and resumed.
		ActivityController<SecondActivity> controller = Robolectric.buildActivity(SecondActivity.class).setup();
		SecondActivity activity = controller.get();
		assertEquals(View.GONE, activity.findViewById(R.id.employButton).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.employFalseButton).getVisibility());

		TestSupport.setMasterLv(1);
		controller.pause().resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.employButton).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.employFalseButton).getVisibility());

		TestSupport.addUnit("贝塔", 1, 6, 6, 6, 2);
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.employButton).getVisibility());

		TestSupport.setMasterLv(3);
		controller.pause().resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.employButton).getVisibility());

		TestSupport.addUnit("卡帕", 1, 6, 6, 6, 2);
		controller.pause().resume();
		assertEquals(View.GONE, activity.findViewById(R.id.employButton).getVisibility());
	}

	/**
	 * Three stat presses leave 5 points shown, and spinner position 1 for ability and term gives a
	 * total of 15000, so money goes from 100000 to 85000. The stored row has HP 88 = 5*8 + 3*6 +
	 * 4*6 + 2*3, the weights addUnit uses, with STR 8 and LUK 3 from base values of 6 and 2 plus
	 * the presses.
	 */
	@Test
	public void hireAnAdventurer() {
		TestSupport.setMasterLv(0);
		TestSupport.setMoney(100000);
		UnitCreateActivity activity = createScreen();
		click(activity, R.id.nameChangeButton);
		answer("小明");
		click(activity, R.id.classChangeButton);
		answer("骑士");
		click(activity, R.id.strPlus1);
		click(activity, R.id.strPlus1);
		click(activity, R.id.lukPlus1);
		((Spinner) activity.findViewById(R.id.abilitySpinner)).setSelection(1);
		((Spinner) activity.findViewById(R.id.termSpinner)).setSelection(1);
		// Spinner selection callbacks arrive through the main looper, so it is idled before point
		// and totalcost are read.
		TestSupport.idle();
		assertEquals("5", text(activity.getWindow().getDecorView(), R.id.point));
		assertEquals("15000", text(activity.getWindow().getDecorView(), R.id.totalcost));

		// Creating asks for confirmation first; only pressing OK stores the unit, shows the toast
		// and finishes the screen.
		click(activity, R.id.unitCreateButton);
		assertEquals("雇用这个冒险者吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		TestSupport.pressOk();
		assertEquals("小明已雇佣", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());

		// Icon is matched only by its unit_ prefix; AType 1 and Cost 15000 follow from the spinner
		// choices made above.
		long id = TestSupport.queryLong("SELECT _id FROM UNIT WHERE Name = '小明' AND Class = '骑士' AND Lv = 1"
				+ " AND HP = 88 AND STR = 8 AND INT = 6 AND AGI = 6 AND LUK = 3 AND AType = 1 AND Cost = 15000"
				+ " AND Loyalty = 0 AND Points = 0 AND Weapon = 0 AND Icon LIKE 'unit_%'");
		assertTrue(id > 0);
		long days14 = 14L * 24 * 60 * 60 * 1000;
		long expiry = TestSupport.queryLong("SELECT Expiry FROM UNIT WHERE _id = " + id);
		// The contract must end 14 days from now within one minute, which leaves room for the time
		// the test itself takes.
		assertTrue(Math.abs(expiry - System.currentTimeMillis() - days14) < 60000);
		// A hired unit starts with a TEMPPARAM row whose AdvID 0 means it is not on an adventure.
		assertEquals(0, TestSupport.queryLong("SELECT AdvID FROM TEMPPARAM WHERE UnitID = " + id));
		assertEquals(85000, TestSupport.queryLong("SELECT Money FROM MASTER WHERE _id = 1"));
	}

	/**
	 * Tapping the face opens a picker for result with request code 1. The answer holds only a
	 * content address whose PNG TestSupport.pickedByAddress registered, so the screen has to load
	 * the picture through the content resolver. The pixel check allows a margin for the picture
	 * being re-encoded when saved.
	 */
	@Test
	public void hireWithAPhotoFromThePicker() throws Exception {
		TestSupport.setMasterLv(0);
		TestSupport.setMoney(100000);
		UnitCreateActivity activity = createScreen();
		click(activity, R.id.nameChangeButton);
		answer("小红");
		click(activity, R.id.face);
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, picker.requestCode);
		// the picker hands back only the picture's address
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, TestSupport.pickedByAddress(activity, Color.BLUE));
		click(activity, R.id.unitCreateButton);
		TestSupport.pressOk();

		// A unit with a photo is stored with an empty Icon, and its picture goes to unit<_id>.bmp
		// in the app's files directory.
		long id = TestSupport.queryLong("SELECT _id FROM UNIT WHERE Name = '小红' AND Icon = ''");
		int pixel = TestSupport.middlePixel(new File(activity.getFilesDir(), "unit" + id + ".bmp"));
		assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
	}

	/**
	 * With 999 money and one STR point, the first create is refused for lack of funds even though
	 * no name was ever entered. After the point is removed and the name set to empty, the refusal
	 * is about name and class instead. Neither refusal finishes the screen, inserts a unit or
	 * touches money.
	 */
	@Test
	public void hireRefusesWithoutMoneyOrName() {
		TestSupport.setMasterLv(0);
		TestSupport.setMoney(999);
		UnitCreateActivity activity = createScreen();
		click(activity, R.id.strPlus1);
		click(activity, R.id.unitCreateButton);
		TestSupport.pressOk();
		assertEquals("资金不足", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.strMinus1);
		click(activity, R.id.nameChangeButton);
		answer("");
		click(activity, R.id.unitCreateButton);
		TestSupport.pressOk();
		assertEquals("请决定名称和类型", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertEquals(0, TestSupport.queryLong("SELECT COUNT(*) FROM UNIT"));
		assertEquals(999, TestSupport.queryLong("SELECT Money FROM MASTER WHERE _id = 1"));
	}

	/**
	 * Eleven AGI presses stop at +10, and the HP bonus 40 is 10*4, the AGI weight in addUnit's HP
	 * formula; the cost shows 10000 at Lv 0.
	 */
	@Test
	public void hireRulesForStatsAndPrice() {
		TestSupport.setMasterLv(0);
		UnitCreateActivity activity = createScreen();
		View root = activity.getWindow().getDecorView();
		for (int i = 0; i < 11; i++) click(activity, R.id.agiPlus1);
		assertEquals("10", text(root, R.id.plusAgi));
		assertEquals("40", text(root, R.id.plusHp));
		assertEquals("10000", text(root, R.id.cost));

		// known classes get fixed base stats: 吟游 (the wizard icon) INT 8, 神父 INT 7
		click(activity, R.id.classChangeButton);
		answer("吟游");
		// The class answer changes the base stats right away, without any other step.
		assertEquals("8", text(root, R.id.currentInt));
		click(activity, R.id.classChangeButton);
		answer("神父");
		assertEquals("7", text(root, R.id.currentInt));
		assertEquals("4", text(root, R.id.currentStr));

		// At master level 8 a single INT point costs 800 on a new screen.
		TestSupport.setMasterLv(8);
		activity = createScreen();
		click(activity, R.id.intPlus1);
		assertEquals("800", text(activity.getWindow().getDecorView(), R.id.cost));
	}

	/**
	 * Two units exist so that UNITPOS 1 picks 贝塔 and not the first row. The weapon row and
	 * UNIT.Weapon point at each other; Lv 2 gives the +2 in the name and Remain 2 with
	 * addEquipment's Max 5 gives 2/5. Tab i > 0 carries ITEMTYPE i-1 (weapon 0, armor 1, accessory
	 * 2) and ADVID 0 because the unit's TEMPPARAM AdvID is 0.
	 */
	@Test
	public void detailShowsHeaderAndTabs() {
		TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		long unit = TestSupport.addUnit("贝塔", 3, 9, 6, 6, 2);
		long weapon = TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		TestSupport.exec("UPDATE MYWEAPON SET Equip = ?, Lv = 2, Remain = 2 WHERE _id = ?", unit, weapon);
		TestSupport.exec("UPDATE UNIT SET Exp = 400, Loyalty = 50, Points = 2, Weapon = ? WHERE _id = ?", weapon, unit);

		UnitDetail detail = Robolectric.buildActivity(UnitDetail.class,
				new Intent().putExtra("UNITPOS", 1)).setup().get();
		View root = detail.getWindow().getDecorView();
		assertEquals("贝塔", text(root, R.id.idTopLeft));
		assertEquals("骑士 Lv: 3", text(root, R.id.idBottom1Left));
		assertEquals("Exp: 400/900", text(root, R.id.idBottom1Middle));
		assertEquals("忠诚度: 50", text(root, R.id.idBottom1Right));
		assertEquals("契约期限: ∞", text(root, R.id.idBottom2Left));
		assertEquals("属性点: 2 pt", text(root, R.id.idTopRight));
		assertTrue(detail.findViewById(R.id.dismissButton).isEnabled());

		// Tab contents are intents, so each tab's activity is built separately from its intent
		// below.
		TabHost tabs = detail.getTabHost();
		String[] tags = { "Attributes", "Weapon", "Armor", "Accessory" };
		String[] titles = { "能力", "武器", "防具", "装饰" };
		Intent[] intents = new Intent[4];
		for (int i = 0; i < 4; i++) {
			TabHost.TabSpec spec = shadowOf(tabs).getSpecByTag(tags[i]);
			assertEquals(titles[i], text(shadowOf(spec).getIndicatorAsView(), R.id.tabTitle));
			intents[i] = shadowOf(spec).getContentAsIntent();
			assertEquals(i == 0 ? AttributesDetail.class.getName() : EquipDetail.class.getName(),
					intents[i].getComponent().getClassName());
			assertEquals(1, intents[i].getIntExtra("UNITPOS", -1));
			assertEquals(0, intents[i].getIntExtra("ADVID", -1));
			if (i > 0) assertEquals(i - 1, intents[i].getIntExtra("ITEMTYPE", -1));
		}

		AttributesDetail attributes = Robolectric.buildActivity(AttributesDetail.class, intents[0]).setup().get();
		root = attributes.getWindow().getDecorView();
		assertEquals("9", text(root, R.id.Str));
		assertEquals("匕首+2", text(root, R.id.BukiName));
		// The attack of 31 shown on the attributes tab matches the weapon tab's 近战攻击力.
		assertEquals("31", text(root, R.id.BukiAtk));
		assertEquals("2 pt", text(root, R.id.bonusPoint));

		EquipDetail weaponTab = Robolectric.buildActivity(EquipDetail.class, intents[1]).setup().get();
		root = weaponTab.getWindow().getDecorView();
		assertEquals("匕首+2", text(root, R.id.equipTitle));
		assertEquals("近战攻击力:31", text(root, R.id.idParam));
		assertEquals("强化次数:2/5", text(root, R.id.idCustom));

		// With Armor 0 the armor tab shows no equipment and hides the customize button.
		EquipDetail armorTab = Robolectric.buildActivity(EquipDetail.class, intents[2]).setup().get();
		assertEquals("没有装备", text(armorTab.getWindow().getDecorView(), R.id.equipTitle));
		assertEquals(View.GONE, armorTab.findViewById(R.id.customButton).getVisibility());
	}

	/**
	 * 贝塔 has Expiry 0, so the confirmation says the contract is not over yet. Loyalty 310 becomes
	 * 310 MasterPoint from 0 and raises masterLv from 0 to 1, and the unit leaves one material
	 * with ItemID 1 plus its ITEM row. Its three equipped items are released, its UNIT and
	 * TEMPPARAM rows deleted, and the other unit stays.
	 */
	@Test
	public void dismissAnAdventurer() {
		TestSupport.setMasterLv(0);
		long other = TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		long unit = TestSupport.addUnit("贝塔", 1, 6, 6, 6, 2);
		long weapon = TestSupport.addEquipment("MYWEAPON", 1001, 0, 0, 0, 0);
		long armor = TestSupport.addEquipment("MYARMOR", 2001, 0, 0, 0, 0);
		// The accessory is inserted directly because it gets fewer columns than addEquipment
		// writes.
		long acce = TestSupport.insert("MYACCESSORY", "ItemID", 3001, "Custom1", 0, "C1Lv", 0, "Custom2", 0,
				"C2Lv", 0, "Equip", unit, "Fav", 0);
		// These updates have no WHERE, which is enough because each table holds a single row here.
		TestSupport.exec("UPDATE MYWEAPON SET Equip = ?", unit);
		TestSupport.exec("UPDATE MYARMOR SET Equip = ?", unit);
		TestSupport.exec("UPDATE UNIT SET Loyalty = 310, Weapon = ?, Armor = ?, Accessory = ? WHERE _id = ?",
				weapon, armor, acce, unit);

		UnitDetail detail = Robolectric.buildActivity(UnitDetail.class,
				new Intent().putExtra("UNITPOS", 1)).setup().get();
		click(detail, R.id.dismissButton);
		assertEquals("契约期限还未到！\n解雇这个冒险者吗?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		TestSupport.pressOk();
		assertEquals("贝塔已解雇\n忠诚度→Whipper经验 +310\n离开时留下了强化液体S", ShadowToast.getTextOfLatestToast());

		assertEquals(0, TestSupport.queryLong("SELECT Equip FROM MYWEAPON WHERE _id = " + weapon));
		assertEquals(0, TestSupport.queryLong("SELECT Equip FROM MYARMOR WHERE _id = " + armor));
		assertEquals(0, TestSupport.queryLong("SELECT Equip FROM MYACCESSORY WHERE _id = " + acce));
		assertEquals(0, TestSupport.queryLong("SELECT COUNT(*) FROM UNIT WHERE _id = " + unit));
		assertEquals(0, TestSupport.queryLong("SELECT COUNT(*) FROM TEMPPARAM WHERE UnitID = " + unit));
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM UNIT WHERE _id = " + other));
		assertEquals(310, TestSupport.queryLong("SELECT MasterPoint FROM MASTER WHERE _id = 1"));
		assertEquals(1, TestSupport.queryLong("SELECT Num FROM MYMATERIAL WHERE ItemID = 1"));
		assertEquals(1, TestSupport.queryLong("SELECT COUNT(*) FROM ITEM WHERE _id = 1"));

		// The level-up dialog opens after the dismissal, and finishing is checked once that dialog
		// is confirmed.
		assertEquals("Whipper等级上升", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(1, TestSupport.settings().getInt("masterLv", 0));
		TestSupport.pressOk();
		assertTrue(detail.isFinishing());
	}

	/**
	 * The first unit has TEMPPARAM AdvID 2, so its dismiss button is disabled with 正在探索中 and its
	 * tabs pass ADVID 2.
	 */
	@Test
	public void dismissCapsExpAndIsBlockedWhileExploring() {
		long busy = TestSupport.addUnit("阿尔", 1, 6, 6, 6, 2);
		TestSupport.exec("UPDATE TEMPPARAM SET AdvID = 2 WHERE UnitID = ?", busy);
		UnitDetail detail = Robolectric.buildActivity(UnitDetail.class,
				new Intent().putExtra("UNITPOS", 0)).setup().get();
		Button dismiss = (Button) detail.findViewById(R.id.dismissButton);
		assertFalse(dismiss.isEnabled());
		assertEquals("正在探索中", dismiss.getText().toString());
		assertEquals(2, shadowOf(shadowOf(detail.getTabHost()).getSpecByTag("Weapon"))
				.getContentAsIntent().getIntExtra("ADVID", -1));

		// expired contract, loyalty 900: the master key, EXP capped at 40000, no new level at 9
		TestSupport.setMasterLv(9);
		// 39500 plus loyalty 900 would be 40400, but MasterPoint stops at 40000; masterLv stays 9.
		TestSupport.exec("UPDATE MASTER SET MasterPoint = 39500 WHERE _id = 1");
		// The unit leaves a material with ItemID 4, so the existing count of 2 becomes 3.
		TestSupport.addMaterial(4, 2);
		long unit = TestSupport.addUnit("贝塔", 1, 6, 6, 6, 2);
		TestSupport.exec("UPDATE UNIT SET Loyalty = 900, Expiry = ? WHERE _id = ?",
				System.currentTimeMillis() - 1000, unit);
		// UNITPOS 1 because the busy unit holds position 0.
		detail = Robolectric.buildActivity(UnitDetail.class, new Intent().putExtra("UNITPOS", 1)).setup().get();
		click(detail, R.id.dismissButton);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("契约期限已到\n解雇这个冒险者吗?", shadowOf(confirm).getMessage());
		TestSupport.pressOk();
		// The latest dialog is still the confirmation, so no level-up dialog opened, and the
		// screen finishes right after OK.
		assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(detail.isFinishing());
		assertEquals(40000, TestSupport.queryLong("SELECT MasterPoint FROM MASTER WHERE _id = 1"));
		assertEquals(3, TestSupport.queryLong("SELECT Num FROM MYMATERIAL WHERE ItemID = 4"));
		assertEquals(9, TestSupport.settings().getInt("masterLv", 0));
		assertEquals(0, TestSupport.queryLong("SELECT COUNT(*) FROM UNIT WHERE _id = " + unit));
	}
}
