/*
 * Robolectric tests drive the adventure log screens against the app's SQLite tables, mostly
 * through TestSupport helpers. Each test seeds a unit and an adventure in slot 1, then uses pass
 * to shift the stored times backward, so the run looks partly or fully elapsed without waiting.
 * finishedRunLog opens ALogActivity from the camp screen's list. open follows a row click to the
 * activity it starts, so a test can walk camp → log → events and, for archived runs, past list →
 * log → events. Row counts in the live tables and in the KakoLogDataBaseHelper database are
 * compared with what each adapter shows.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an adventure's log (job 6), collecting its results (job 7) and the past logs (job 9). */
@RunWith(RobolectricTestRunner.class)
public class LogTest {
	/**
	 * One hour in milliseconds: 60 × 60000 = 3 600 000.
	 */
	private static final long HOUR = 60 * 60000L;

	/** Moves a slot's stored times back, as if d ms had passed. */
	private static void pass(int slot, long d) {
		// The table name is built from the slot, so slot 1 edits ADVLOG1; every row moves back by
		// d, which turns future-stamped rows into past ones.
		TestSupport.exec("UPDATE ADVLOG" + slot + " SET Time = Time - ?", d);
		// Moves the slot's OkTime back by the same d, so it stays in step with the log times.
		TestSupport.exec("UPDATE TEMPPARAM SET OkTime = OkTime - ? WHERE AdvID = ?", d, slot);
	}

	private static long count(String sql) {
		// sql is appended after From, so callers pass a table name with an optional Where clause,
		// e.g. "ADVLOG1 Where Time < 123".
		return TestSupport.queryLong("Select Count(*) From " + sql);
	}

	private static long kakoCount(String sql) {
		// Archived logs sit in a separate database from the one TestSupport queries, so a fresh
		// helper is opened here and closed before returning.
		SQLiteDatabase db = new KakoLogDataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
		Cursor cr = db.rawQuery("Select Count(*) From " + sql, null);
		// Count(*) always yields exactly one row, so moveToFirst lands on it.
		cr.moveToFirst();
		long n = cr.getLong(0);
		cr.close();
		db.close();
		return n;
	}

	/** Clicks a list row and starts the screen it asks for, with the extras it passes. */
	private static <T extends Activity> T open(Activity from, ListView list, int row, Class<T> screen) {
		// Drains pending main-thread work so the list is filled before it is clicked.
		TestSupport.idle();
		// The row index serves as both the position and the id.
		list.performItemClick(null, row, row);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at this point if the click started a different screen than the caller expects.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return TestSupport.start(screen, intent);
	}

	/** A strong adventurer's full clear of 初始之森 (2 h) in slot 1, opened from the camp's list. */
	private static ALogActivity finishedRunLog(long passed) {
		long id = TestSupport.addUnit("阿强", 50, 300, 300, 300, 300);
		TestSupport.runAdventure(1, 1, 6, id);
		// The run is aged before the camp screen is built, so the camp reads the shifted times
		// when it is created.
		pass(1, passed);
		FirstActivity camp = Robolectric.buildActivity(FirstActivity.class).setup().get();
		// More than 2 h means the finished list and anything less the in-progress list, e.g. HOUR
		// picks progressList and 3 * HOUR picks finishList.
		ListView list = camp.findViewById(passed > 2 * HOUR ? R.id.finishList : R.id.progressList);
		return open(camp, list, 0, ALogActivity.class);
	}

	private static String button(Activity screen) {
		return ((Button) screen.findViewById(R.id.returnButton)).getText().toString();
	}

	@Test
	public void readingAnAdventureLogShowsThePastRowsTheirEventsAndRefreshes() {
		ALogActivity log = finishedRunLog(HOUR);
		assertEquals("初始之森 6层", ((TextView) log.findViewById(R.id.advTitle)).getText().toString());
		long all = count("ADVLOG1");
		long shown = log.getListAdapter().getCount();
		// The screen lists only rows older than the TIME extra it was opened with, so the expected
		// count uses the same cutoff.
		assertEquals(count("ADVLOG1 Where Time < " + log.getIntent().getLongExtra("TIME", 0)), shown);
		assertTrue(shown > 0 && shown < all);
		// While the run is unfinished, the button reads 刷新.
		assertEquals("刷新", button(log));

		// Row 0's events are matched to ALOGID = 0 below.
		ELogActivity events = open(log, log.getListView(), 0, ELogActivity.class);
		assertTrue(events.getTitle().toString().endsWith(" 初始之森 6层"));
		assertEquals(count("EVENTLOG1 Where ALOGID = 0"), events.getListAdapter().getCount());

		// Two more hours put the run past its end, so the refresh click shows every row and the
		// button switches to 探索获得.
		pass(1, 2 * HOUR);
		log.findViewById(R.id.returnButton).performClick();
		assertEquals(all, log.getListAdapter().getCount());
		assertEquals("探索获得", button(log));
	}

	@Test
	public void collectingAFinishedAdventureKeepsTickedItemsSellsTheRestAndArchivesTheLogs() {
		// Starting at 90 means the 20 EXP earned below gives 90 + 20 = 110.
		TestSupport.exec("UPDATE MASTER SET MasterPoint = 90 WHERE _id = 1");
		ALogActivity log = finishedRunLog(3 * HOUR);
		// A known bag: a +3 匕首 to keep and a 强化液体S to sell.
		TestSupport.exec("DELETE FROM GETITEM1");
		// The weapon row carries C1Lv 3, which must survive into MYWEAPON.
		TestSupport.insert("GETITEM1", "ItemType", 1, "ItemID", 1001, "Custom1", 0, "C1Lv", 3, "Custom2", 0, "C2Lv", 0);
		TestSupport.insert("GETITEM1", "ItemType", 0, "ItemID", 1, "Custom1", 0, "C1Lv", 0, "Custom2", 0, "C2Lv", 0);
		long unit = TestSupport.queryLong("Select UnitID From TEMPPARAM Where AdvID = 1");
		long loyalty = TestSupport.queryLong("Select Loyalty From TEMPPARAM Where AdvID = 1");
		long logs = count("ADVLOG1"), events = count("EVENTLOG1"), kills = count("ADV1MOB");
		ItemData liquid = new ItemData();
		liquid.initItemData(1);

		log.findViewById(R.id.returnButton).performClick();
		TestSupport.idle();
		AlertDialog bag = ShadowAlertDialog.getLatestAlertDialog();
		// The collect dialog's view is a list with one row per bag entry.
		ListView items = (ListView) shadowOf(bag).getView();
		assertEquals(2, items.getAdapter().getCount());
		// Ticks only row 0, the weapon, so it is kept and the liquid is sold.
		items.getChildAt(0).findViewById(R.id.Dialog_CheckBox).performClick();
		TestSupport.press(DialogInterface.BUTTON_NEUTRAL);

		// The toast reports one kept item, the liquid's sale price and 20 EXP.
		assertEquals("冒险者归来了\n战利品：1个获得\n其余全部出售：" + liquid.getPrice() + "WP获得\nWhipperEXP：20获得",
				ShadowToast.getTextOfLatestToast());
		assertEquals(3, TestSupport.queryLong("Select Lv From MYWEAPON Where ItemID = 1001 And Max = 5"));
		// The sold liquid never reaches MYMATERIAL.
		assertEquals(0, count("MYMATERIAL"));
		assertEquals(0, TestSupport.queryLong("Select Uniq From ITEM Where _id = 1001"));
		assertEquals(liquid.getPrice(), TestSupport.queryLong("Select Money From MASTER"));
		assertEquals(110, TestSupport.queryLong("Select MasterPoint From MASTER"));
		assertEquals(loyalty, TestSupport.queryLong("Select Loyalty From UNIT Where _id = " + unit));
		// AdvID 0 releases the unit from slot 1.
		assertEquals(0, TestSupport.queryLong("Select AdvID From TEMPPARAM Where UnitID = " + unit));
		assertTrue(TestSupport.queryLong("Select OkTime From TEMPPARAM") <= System.currentTimeMillis());
		// The kills recorded in ADV1MOB are added to MONSTER's totals.
		assertEquals(kills, TestSupport.queryLong("Select Sum(Kill) From MONSTER"));
		assertEquals(1, TestSupport.settings().getInt("clearLv", 0));
		assertEquals(1, TestSupport.queryLong("Select ClearNum From DUNGEON Where _id = 1"));
		// All four of slot 1's live tables are emptied.
		assertEquals(0, count("ADVLOG1") + count("EVENTLOG1") + count("GETITEM1") + count("ADV1MOB"));
		// With kakoNum at 0 the run is archived under Kako 0, with every log and event row carried
		// over.
		assertEquals(logs, kakoCount("ADVLOG Where Kako = 0"));
		assertEquals(events, kakoCount("EVENTLOG Where Kako = 0"));
		assertEquals(1, TestSupport.settings().getInt("kakoNum", 0));

		// 110 Whipper EXP reaches level 1.
		assertEquals(1, TestSupport.settings().getInt("masterLv", 0));
		// The level-up dialog appears after collecting; OK closes it, and then the log screen
		// finishes.
		assertEquals("Whipper等级提升", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		TestSupport.pressOk();
		assertTrue(log.isFinishing());

		KakoLog past = Robolectric.buildActivity(KakoLog.class).setup().get();
		assertEquals(1, past.getListAdapter().getCount());
	}

	@Test
	public void pastLogsListRecentRunsAndOpenTheirLogsAndEvents() {
		// Ten runs were collected before; the oldest one (Kako 0) drops out with this one.
		TestSupport.settings().edit().putInt("kakoNum", 10).commit();
		// A row under Kako 0 is written straight into the archive database before the run.
		SQLiteDatabase kako = new KakoLogDataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		kako.execSQL("INSERT INTO ADVLOG (Kako, AlogID, Time, LogTop, LogBottom, Icon) VALUES (0, 0, 0, '初始之森 1层', '', 'log_log')");
		kako.close();
		ALogActivity log = finishedRunLog(3 * HOUR);
		log.findViewById(R.id.returnButton).performClick();
		TestSupport.idle();
		TestSupport.press(DialogInterface.BUTTON_NEUTRAL);
		// The new run is stored under Kako 10, as the queries below expect, and no row is left
		// under Kako 0.
		assertEquals(0, kakoCount("ADVLOG Where Kako = 0"));

		FirstActivity camp = Robolectric.buildActivity(FirstActivity.class).setup().get();
		camp.findViewById(R.id.kakoLog).performClick();
		// The past-logs screen is built from the intent the camp's kakoLog button started.
		KakoLog past = Robolectric.buildActivity(KakoLog.class, shadowOf(camp).getNextStartedActivity()).setup().get();
		assertEquals(1, past.getListAdapter().getCount());

		KakoALogActivity run = open(past, past.getListView(), 0, KakoALogActivity.class);
		// A cleared run's title ends with 探索成功.
		assertTrue(((TextView) run.findViewById(R.id.advTitle)).getText().toString().endsWith("初始之森 6层探索成功"));
		assertEquals(kakoCount("ADVLOG Where Kako = 10"), run.getListAdapter().getCount());

		// Row 1 is opened, matching ALOGID = 1 in the count.
		KakoELogActivity events = open(run, run.getListView(), 1, KakoELogActivity.class);
		assertEquals(kakoCount("EVENTLOG Where Kako = 10 And ALOGID = 1"), events.getListAdapter().getCount());
		// Guards against both counts being zero, which would pass trivially.
		assertTrue(events.getListAdapter().getCount() > 0);
	}
}
