/*
 * Launches the main screen Whipper2 under Robolectric and checks what it does on start and from
 * its menu: the one-time creation of the master, carry-over rewards chosen by the hikitugi extra,
 * the settings and screenshot entries, and the reactions to a clock set by hand. State passes
 * through the settings preferences (mastercreation, masterLv, starttime, alterna, TCDetection and
 * the hDoor, hMaoh and hSenju flags) and through the MASTER, UNIT, TEMPPARAM and item tables,
 * which tests seed with TestSupport and query afterwards. Dialogs are read as ShadowAlertDialog's
 * latest dialog, so tests that relaunch call reset to tell a new dialog from an old one.
 * setAutoTime writes Settings.System.AUTO_TIME to choose between automatic and manual time.
 */
package jp.solbefen.whipper;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen Whipper2: first launch, carry-over rewards, option menu, clock checks. */
@RunWith(RobolectricTestRunner.class)
public class WhipperTest {

	/**
	 * TestSupport.start idles the main looper, so dialogs and toasts posted during startup already
	 * exist on return.
	 */
	private static Whipper2 launch(Intent intent) {
		Whipper2 activity = TestSupport.start(Whipper2.class, intent);
		return activity;
	}

	private static Whipper2 launch() {
		// A plain launch has no hikitugi extra, so no carry-over dialog is expected.
		return launch(new Intent(Intent.ACTION_MAIN));
	}

	private static ShadowAlertDialog latestDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Picks an entry of the activity's own option menu by its title. */
	private static void selectMenu(Whipper2 activity, String title) {
		// The menu is filled by the activity's own onCreateOptionsMenu on every call, so the title
		// must match one of its entries exactly.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = menu.findMenuItem(title);
		activity.onOptionsItemSelected(item);
		TestSupport.idle();
	}

	/**
	 * 1 stands for automatic time and 0 for manual; the time-change receiver and Whipper2's start
	 * checks both see this setting.
	 */
	private static void setAutoTime(int value) {
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AUTO_TIME, value);
	}

	/**
	 * With no master yet, the launch opens tab 3 and asks for a name in a dialog that cannot be
	 * cancelled. OK writes the MASTER row and one knight whose HP 76 = 5*6 + 3*6 + 4*6 + 2*2, with
	 * a contract ending about 24 hours later and a TEMPPARAM row at home. It also sets
	 * mastercreation to 1 and records starttime.
	 */
	@Test
	public void firstLaunchNamesTheWhipperAndHiresTheKnight() {
		long before = System.currentTimeMillis();
		Whipper2 activity = launch();
		assertEquals(3, activity.getTabHost().getCurrentTab());
		ShadowAlertDialog dialog = latestDialog();
		assertEquals("新建Whipper", dialog.getTitle().toString());
		assertFalse(dialog.isCancelable());
		((EditText) dialog.getView()).setText("鞭子");
		TestSupport.pressOk();

		assertEquals("初次进入请看「冒险指南」", ShadowToast.getTextOfLatestToast());
		assertEquals("鞭子", TestSupport.queryString("Select Name From MASTER Where _id = 1"));
		assertEquals(1, TestSupport.queryLong("Select Count(*) From MASTER"));
		assertEquals(1, TestSupport.queryLong("Select Count(*) From UNIT Where Name = '自己改' And Class = '骑士' And Lv = 1"
				+ " And HP = 76 And STR = 6 And INT = 6 And AGI = 6 And LUK = 2 And Icon = 'unit_knight' And Points = 0"));
		long expiry = TestSupport.queryLong("Select Expiry From UNIT");
		assertTrue(expiry >= before + 24 * 3600 * 1000L && expiry <= System.currentTimeMillis() + 24 * 3600 * 1000L);
		long unitId = TestSupport.queryLong("Select _id From UNIT");
		assertEquals(1, TestSupport.queryLong("Select Count(*) From TEMPPARAM Where UnitID = " + unitId
				+ " And Lv = 1 And AdvID = 0 And OkTime >= " + before));
		assertEquals(1, TestSupport.settings().getInt("mastercreation", 0));
		assertTrue(TestSupport.settings().getLong("starttime", 0) >= before);

		// the next launch opens the camp and asks nothing
		ShadowAlertDialog.reset();
		// reset was called before, so a null latest dialog proves this launch asked nothing.
		Whipper2 again = launch();
		assertEquals(0, again.getTabHost().getCurrentTab());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/**
	 * The name field is cut to 8 characters as it is typed: ABCDEFGHIJ becomes ABCDEFGH.
	 * Destroying the screen without confirming leaves mastercreation at 0 and no unit, so the next
	 * launch asks again.
	 */
	@Test
	public void nameDialogCutsLongNamesAndReturnsUntilConfirmed() {
		// Built directly, keeping the controller, so the screen can be destroyed with its dialog
		// still unanswered.
		ActivityController<Whipper2> first = Robolectric.buildActivity(Whipper2.class).setup();
		TestSupport.idle();
		EditText name = (EditText) latestDialog().getView();
		name.setText("ABCDEFGHIJ");
		assertEquals("ABCDEFGH", name.getText().toString());
		first.pause().stop().destroy();
		assertEquals(0, TestSupport.settings().getInt("mastercreation", 0));
		assertEquals(0, TestSupport.queryLong("Select Count(*) From UNIT"));

		ShadowAlertDialog.reset();
		launch();
		assertEquals("新建Whipper", latestDialog().getTitle().toString());
		((EditText) latestDialog().getView()).setText("ABCDEFGHIJ");
		TestSupport.pressOk();
		assertEquals("ABCDEFGH", TestSupport.queryString("Select Name From MASTER Where _id = 1"));
	}

	/**
	 * hikitugi 7 lists all three rewards in one dialog that cannot be cancelled. Pressing OK
	 * grants each reward once and sets one preference flag for each of the three.
	 */
	@Test
	public void carryOverGrantsEachRewardOnce() {
		TestSupport.setMasterLv(0);
		TestSupport.setMoney(500);
		launch(new Intent().putExtra("hikitugi", 7));
		ShadowAlertDialog dialog = latestDialog();
		assertEquals("继承属性点", dialog.getTitle().toString());
		assertFalse(dialog.isCancelable());
		String message = dialog.getMessage().toString();
		assertTrue(message, message.contains("异界的大门解放") && message.contains("讨伐魔王") && message.contains("千手讨伐"));
		TestSupport.pressOk();

		assertEquals(1000, TestSupport.queryLong("Select MasterPoint From MASTER Where _id = 1"));
		// 500 already owned, plus 30000 for the demon king and 100000 for Senju.
		assertEquals(500 + 30000 + 100000, TestSupport.queryLong("Select Money From MASTER Where _id = 1"));
		// Four keys: one from the demon king and three from Senju, as
		// carryOverValuesPickTheirRewards traces separately.
		assertEquals(4, TestSupport.queryLong("Select Num From MYMATERIAL Where ItemID = 4"));
		assertEquals(1, TestSupport.queryLong("Select Count(*) From MYACCESSORY Where ItemID = 3007 And Equip = 0"));
		assertEquals(1, TestSupport.queryLong("Select Count(*) From MYACCESSORY Where ItemID = 3008 And Equip = 0"));
		assertEquals(3, TestSupport.queryLong("Select Count(*) From ITEM Where _id In (4, 3007, 3008)"));
		assertTrue(TestSupport.settings().getBoolean("hDoor", false));
		assertTrue(TestSupport.settings().getBoolean("hMaoh", false));
		assertTrue(TestSupport.settings().getBoolean("hSenju", false));

		// a second carry-over lists the rewards as received and grants nothing
		launch(new Intent().putExtra("hikitugi", 7));
		// Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one
		// counts every 属性点得到, including one at the very end.
		message = latestDialog().getMessage().toString();
		assertEquals(message, 3, message.split("属性点得到", -1).length - 1);
		TestSupport.pressOk();
		assertEquals(1000, TestSupport.queryLong("Select MasterPoint From MASTER Where _id = 1"));
		assertEquals(130500, TestSupport.queryLong("Select Money From MASTER Where _id = 1"));
		assertEquals(4, TestSupport.queryLong("Select Num From MYMATERIAL Where ItemID = 4"));
		assertEquals(2, TestSupport.queryLong("Select Count(*) From MYACCESSORY"));
	}

	/**
	 * The extra is read on each launch with an existing master; the material with ItemID 4 is set
	 * to 2 to show that rewards add to an existing count.
	 */
	@Test
	public void carryOverValuesPickTheirRewards() {
		TestSupport.setMasterLv(0);
		TestSupport.addMaterial(4, 2);
		// 2 is not a reward code of its own: the gate only
		launch(new Intent().putExtra("hikitugi", 2));
		// Value 2 pays only the gate: MasterPoint 1000 and no money.
		String message = latestDialog().getMessage().toString();
		assertFalse(message, message.contains("讨伐魔王") || message.contains("千手讨伐"));
		TestSupport.pressOk();
		assertEquals(1000, TestSupport.queryLong("Select MasterPoint From MASTER Where _id = 1"));
		assertEquals(0, TestSupport.queryLong("Select Money From MASTER Where _id = 1"));

		// 3: demon king; the key count already owned goes up by one
		launch(new Intent().putExtra("hikitugi", 3));
		// Value 3 adds 30000 money and one key to the existing row, leaving a single MYMATERIAL
		// row; hSenju stays unset.
		TestSupport.pressOk();
		assertEquals(30000, TestSupport.queryLong("Select Money From MASTER Where _id = 1"));
		assertEquals(3, TestSupport.queryLong("Select Num From MYMATERIAL Where ItemID = 4"));
		assertEquals(1, TestSupport.queryLong("Select Count(*) From MYMATERIAL"));
		assertFalse(TestSupport.settings().getBoolean("hSenju", false));

		// 5: Senju, three keys more; the gate is not paid again
		launch(new Intent().putExtra("hikitugi", 5));
		// Value 5 adds 100000 to reach 130000 and three keys to reach 6; MasterPoint stays 1000
		// and ItemID 4 still has a single ITEM row.
		TestSupport.pressOk();
		assertEquals(130000, TestSupport.queryLong("Select Money From MASTER Where _id = 1"));
		assertEquals(6, TestSupport.queryLong("Select Num From MYMATERIAL Where ItemID = 4"));
		assertEquals(1000, TestSupport.queryLong("Select MasterPoint From MASTER Where _id = 1"));
		assertEquals(1, TestSupport.queryLong("Select Count(*) From ITEM Where _id = 4"));

		// without a master the extra is ignored: the name dialog comes instead
		TestSupport.settings().edit().putInt("mastercreation", 0).commit();
		// With mastercreation at 0 the hikitugi extra is ignored and the name dialog opens
		// instead.
		launch(new Intent().putExtra("hikitugi", 7));
		assertEquals("新建Whipper", latestDialog().getTitle().toString());
	}

	/**
	 * RetNotice starts checked and Vibration unchecked; clicking list positions 0 and 1 flips both
	 * in the default shared preferences, and MenuList's static readers follow.
	 */
	@Test
	public void settingsMenuOpensTheCheckBoxes() {
		TestSupport.setMasterLv(0);
		Whipper2 activity = launch();
		selectMenu(activity, "设定");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuList.class.getName(), next.getComponent().getClassName());

		MenuList menuList = Robolectric.buildActivity(MenuList.class, next).setup().get();
		CheckBoxPreference retNotice = (CheckBoxPreference) menuList.findPreference("RetNotice");
		CheckBoxPreference vibration = (CheckBoxPreference) menuList.findPreference("Vibration");
		assertTrue(retNotice.isChecked());
		assertFalse(vibration.isChecked());
		assertTrue(MenuList.isRetNotice(menuList));
		assertFalse(MenuList.isVibration(menuList));

		clickPreference(menuList, 0);
		clickPreference(menuList, 1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(menuList).getBoolean("RetNotice", true));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(menuList).getBoolean("Vibration", false));
		assertFalse(MenuList.isRetNotice(menuList));
		assertTrue(MenuList.isVibration(menuList));
	}

	/**
	 * The click goes straight to the PreferenceScreen's item handler at the given position, which
	 * toggles the check box there.
	 */
	private static void clickPreference(MenuList menuList, int position) {
		menuList.getPreferenceScreen().onItemClick(menuList.getListView(), null, position, position);
		TestSupport.idle();
	}

	/** Robolectric's TabActivity shadow hands out a detached TabHost; on a device it is the window's. */
	@Implements(TabActivity.class)
	public static class ShadowWindowTabActivity extends ShadowActivityGroup {
		/**
		 * Robolectric injects the TabActivity this shadow stands for, so its window views can be
		 * searched.
		 */
		@RealObject private TabActivity real;

		/**
		 * Returns the TabHost from the activity's own view tree, so code that reaches it works on
		 * the views in the window.
		 */
		@Implementation
		protected TabHost getTabHost() {
			return (TabHost) real.findViewById(android.R.id.tabhost);
		}
	}

	/**
	 * visible() attaches the window so the views have a size to capture. Each shot is a JPEG under
	 * whipper in external storage, and its path is written as the _data column of a media store
	 * insert; with a null provider the insert is only recorded.
	 */
	@Test
	@Config(shadows = ShadowWindowTabActivity.class)
	public void screenshotMenuSavesAJpeg() throws InterruptedException {
		TestSupport.setMasterLv(0);
		Whipper2 activity = Robolectric.buildActivity(Whipper2.class).setup().visible().get();
		TestSupport.idle();
		View banner = activity.findViewById(R.id.nend);
		// Robolectric's media store refuses _data rows (scoped storage); this app targets SDK 10,
		// where the device's accepts them. Without a provider the insert is only recorded.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		selectMenu(activity, "截图保存");
		// a second shot in the same second gets a file of its own
		Thread.sleep(2);
		// The names have millisecond precision, so the 2 ms pause keeps the two file names apart.
		selectMenu(activity, "截图保存");

		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
		File dir = new File(Environment.getExternalStorageDirectory(), "whipper");
		// The name's zero-padded date and time fields sort in time order, which lines the files up
		// with the inserts in the order they were made.
		File[] files = dir.listFiles();
		Arrays.sort(files);
		assertEquals(2, files.length);
		List<ShadowContentResolver.InsertStatement> inserts =
				shadowOf(activity.getContentResolver()).getInsertStatements();
		assertEquals(2, inserts.size());
		for (int i = 0; i < 2; i++) {
			assertTrue(files[i].getName(), files[i].getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d\\.\\d\\d\\.\\d\\d\\.\\d{3}\\.jpg"));
			assertTrue(files[i].length() > 0);
			assertEquals(files[i].getPath(), inserts.get(i).getContentValues().getAsString(MediaStore.Images.ImageColumns.DATA));
		}
		// The banner is visible again after both shots.
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	/**
	 * A unit is put on adventure slot 1 with OkTime an hour ahead, and each slot-1 table gets a
	 * row. Exactly one receiver is declared for ACTION_TIME_CHANGED. With automatic time the
	 * broadcast changes nothing; with manual time it sets TCDetection, clears the AdvID, empties
	 * the slot tables and keeps OkTime.
	 */
	@Test
	public void manualClockChangeCancelsAdventures() {
		TestSupport.setMasterLv(0);
		long now = System.currentTimeMillis();
		long unit = TestSupport.addUnit("甲", 3, 5, 5, 5, 5);
		SQLiteDatabase db = TestSupport.db();
		// No WHERE: the single TEMPPARAM row from addUnit is the one marked.
		db.execSQL("UPDATE TEMPPARAM SET AdvID = 1, OkTime = " + (now + 3600000));
		db.close();
		TestSupport.insert("ADVLOG1", "AlogID", 0, "Time", now, "LogTop", "初始之森 1层", "Floor", 1);
		TestSupport.insert("EVENTLOG1", "ALOGID", 0, "ELOGID", 0, "LOGTOP", "x");
		TestSupport.insert("GETITEM1", "ItemType", 0, "ItemID", 1);
		TestSupport.insert("ADV1MOB", "monsterID", 1);

		List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_TIME_CHANGED), 0);
		assertEquals(1, receivers.size());
		assertEquals(TimeChangeDetectionReceiver.class.getName(), receivers.get(0).activityInfo.name);

		// automatic time: the broadcast changes nothing
		setAutoTime(1);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		TestSupport.idle();
		assertFalse(TestSupport.settings().getBoolean("TCDetection", false));
		assertEquals(1, TestSupport.queryLong("Select AdvID From TEMPPARAM"));

		setAutoTime(0);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
		TestSupport.idle();
		assertTrue(TestSupport.settings().getBoolean("TCDetection", false));
		assertEquals(0, TestSupport.queryLong("Select AdvID From TEMPPARAM Where UnitID = " + unit));
		// Only the adventure link is cleared; the time the unit becomes ready again stays as it
		// was.
		assertEquals(now + 3600000, TestSupport.queryLong("Select OkTime From TEMPPARAM"));
		for (String table : new String[] { "ADVLOG1", "EVENTLOG1", "GETITEM1", "ADV1MOB" }) {
			assertEquals(table, 0, TestSupport.queryLong("Select Count(*) From " + table));
		}
		// the slot tables are usable again
		TestSupport.insert("ADVLOG1", "AlogID", 0, "Time", now, "LogTop", "x", "Floor", 1);

		// The next launch reports the time change in a toast and sets TCDetection back to false.
		launch();
		assertEquals("检测到时间改变\n请将手机时间设定为「自动」", ShadowToast.getTextOfLatestToast());
		assertFalse(TestSupport.settings().getBoolean("TCDetection", true));
	}

	/**
	 * alterna is set an hour ahead. With automatic time, the start moves it below that value and
	 * shows no dialog. With manual time, a dialog that cannot be cancelled asks for automatic
	 * time, and the screen finishes only after OK.
	 */
	@Test
	public void clockSetBackLocksTheGame() {
		TestSupport.setMasterLv(0);
		long future = System.currentTimeMillis() + 3600000;
		TestSupport.settings().edit().putLong("alterna", future).commit();
		// automatic time: onCreate moves the saved time to now, so nothing is locked
		setAutoTime(1);
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(TestSupport.settings().getLong("alterna", 0) < future);

		setAutoTime(0);
		TestSupport.settings().edit().putLong("alterna", future).commit();
		Whipper2 activity = launch();
		ShadowAlertDialog dialog = latestDialog();
		assertEquals("手机时间设定为「自动」", dialog.getMessage().toString());
		assertFalse(dialog.isCancelable());
		assertFalse(activity.isFinishing());
		TestSupport.pressOk();
		assertTrue(activity.isFinishing());

		// without alterna the start time counts
		ShadowAlertDialog.reset();
		// With alterna removed, a starttime an hour ahead is enough to bring the dialog back.
		TestSupport.settings().edit().remove("alterna").putLong("starttime", future).commit();
		launch();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
