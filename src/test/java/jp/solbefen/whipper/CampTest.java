/*
 * Robolectric tests for the camp tab. Each seeds units, their TEMPPARAM rows, per-slot ADVLOG1 to
 * ADVLOG3 rows and settings through TestSupport. It then opens FirstActivity and checks the
 * ready-unit views, the finished and running adventure lists and the Intents that taps start.
 * sendOut marks a unit away on a slot until a time, and log adds one timed row to that slot's log.
 * In these tests a slot whose last row lies in the past is listed as finished, and one whose last
 * row is still ahead as running. Every row is written before openCamp.
 */
package jp.solbefen.whipper;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 0 "营地" (FirstActivity): ready adventurers and the running / finished adventures. */
@RunWith(RobolectricTestRunner.class)
public class CampTest {
	/**
	 * One hour in milliseconds, 60 × 60 × 1000, matching System.currentTimeMillis().
	 */
	private static final long HOUR = 3600000L;

	private static FirstActivity openCamp() {
		return TestSupport.start(FirstActivity.class, new Intent());
	}

	/** Sends a unit out on a slot until okTime. */
	private static void sendOut(long unit, int slot, long okTime) {
		// Sets the unit's TEMPPARAM slot and OkTime; a unit with no TEMPPARAM row is left
		// unchanged.
		TestSupport.exec("UPDATE TEMPPARAM SET AdvID = " + slot + ", OkTime = " + okTime + " WHERE UnitID = " + unit);
	}

	private static void log(int slot, long time, String top, int floor) {
		// Floor holds the explored floor; rows here with -1 end as 结果：成功！, -2 as 结果：失败！, and a
		// current -3 row shows 训练中....
		TestSupport.insert("ADVLOG" + slot, "AlogID", 0, "Time", time, "LogTop", top, "LogBottom", "", "Icon", "",
				"Floor", floor);
	}

	private static String rowText(ListView list, int position, int id) {
		// Builds the row from the adapter with no recycled view, so any position can be read
		// whether or not the ListView has laid it out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int visibleIcons(ListView list, int position) {
		// Counts how many of the row's three unit icons are visible; the tests expect this to
		// match the units away on that slot.
		View row = list.getAdapter().getView(position, null, list);
		int n = 0;
		for (int id : new int[] { R.id.icon1visible, R.id.icon2visible, R.id.icon3visible }) {
			if (row.findViewById(id).getVisibility() == View.VISIBLE) n++;
		}
		return n;
	}

	@Test
	public void campShowsReadyUnitsAndAdventures() {
		long now = System.currentTimeMillis();
		// addUnit takes name, level, then STR, INT, AGI and LUK; an Expiry a day ahead keeps this
		// unit ready.
		long knight = TestSupport.addUnit("骑士甲", 1, 6, 6, 6, 2);
		TestSupport.exec("UPDATE UNIT SET Expiry = " + (now + 24 * HOUR) + " WHERE _id = " + knight);
		// Inserted straight into UNIT instead of through addUnit, with Expiry 0; it is still
		// counted ready and becomes READY2.
		long noTemp = TestSupport.insert("UNIT", "Name", "乙", "Class", "剑客", "Lv", 1, "Expiry", 0, "Icon", "unit_knight");
		long back = TestSupport.addUnit("丙", 2, 5, 5, 5, 5);
		long away = TestSupport.addUnit("丁", 2, 5, 5, 5, 5);
		long away2 = TestSupport.addUnit("戊", 2, 5, 5, 5, 5);
		// slot 2: finished (its last row lies in the past); slot 3: on floor 2 until an hour from now
		sendOut(back, 2, now - HOUR);
		// Slot 2's first row gives the title and start time shown, and its last row the end time
		// and result.
		log(2, now - 3 * HOUR, "初始之森 1层", 1);
		log(2, now - HOUR, "初始之森 1层", -1);
		TestSupport.settings().edit().putLong("returnTime2", now - HOUR).commit();
		// Two units on slot 3 make its running row show two icons.
		sendOut(away, 3, now + HOUR);
		sendOut(away2, 3, now + HOUR);
		log(3, now - 2 * HOUR, "朝霞山道 1层", 1);
		// Slot 3's latest past row is floor 2, so it shows as exploring floor 2, while its title
		// still comes from the first row.
		log(3, now - 10 * 60000, "朝霞山道 2层", 2);
		log(3, now + HOUR, "朝霞山道 2层", -1);

		FirstActivity camp = openCamp();
		// The two ready units show taikiUnit1 and taikiUnit2 and hide the third; the units on
		// slots 2 and 3 are not ready, though slot 2 has finished.
		assertEquals(View.VISIBLE, camp.findViewById(R.id.taikiUnit1).getVisibility());
		assertEquals(View.VISIBLE, camp.findViewById(R.id.taikiUnit2).getVisibility());
		assertEquals(View.GONE, camp.findViewById(R.id.taikiUnit3).getVisibility());

		ListView finished = (ListView) camp.findViewById(R.id.finishList);
		ListView running = (ListView) camp.findViewById(R.id.progressList);
		assertEquals(View.VISIBLE, camp.findViewById(R.id.finishListTitle).getVisibility());
		assertEquals(1, finished.getAdapter().getCount());
		assertEquals("初始之森 1层", rowText(finished, 0, R.id.advTitle));
		assertEquals("结果：成功！", rowText(finished, 0, R.id.advNow));
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		assertEquals("出发时刻:  " + sdf.format(now - 3 * HOUR), rowText(finished, 0, R.id.startTime));
		assertEquals("预计归还:  " + sdf.format(now - HOUR), rowText(finished, 0, R.id.endTime));
		assertEquals(1, visibleIcons(finished, 0));
		assertEquals(1, running.getAdapter().getCount());
		assertEquals("朝霞山道 1层", rowText(running, 0, R.id.advTitle));
		assertEquals("2层探索中", rowText(running, 0, R.id.advNow));
		assertEquals(2, visibleIcons(running, 0));

		// tapping a finished run opens its log at the moment the camp was drawn
		finished.performItemClick(null, 0, 0);
		Intent log = shadowOf(camp).getNextStartedActivity();
		assertEquals("jp.solbefen.whipper.ALogActivity", log.getComponent().getClassName());
		assertEquals(2, log.getIntExtra("ADVSLOT", 0));
		assertEquals("初始之森 1层", log.getStringExtra("TITLE"));
		// TIME is checked against a range from the test's start to this moment, not against an
		// exact value.
		long time = log.getLongExtra("TIME", 0);
		assertTrue(time >= now && time <= System.currentTimeMillis());

		// the start button sends the lowest free slot and the ready units
		View start = camp.findViewById(R.id.startingButton);
		assertTrue(start.isEnabled());
		// Slots 2 and 3 are busy, so slot 1 is sent; the READY extras follow insertion order and
		// stop at the number of ready units.
		start.performClick();
		Intent starting = shadowOf(camp).getNextStartedActivity();
		assertEquals("jp.solbefen.whipper.Starting", starting.getComponent().getClassName());
		assertEquals(1, starting.getIntExtra("ADVSLOT", -1));
		assertEquals(knight, starting.getLongExtra("READY1", 0));
		assertEquals(noTemp, starting.getLongExtra("READY2", 0));
		assertFalse(starting.hasExtra("READY3"));
	}

	@Test
	public void withFourReadyTheStartButtonSendsTheFirstThree() {
		long[] ids = new long[4];
		// Four ready units are added in order; only the first three are sent, and with four ready
		// taikiUnit1 is hidden.
		for (int i = 0; i < 4; i++) ids[i] = TestSupport.addUnit("甲" + i, 1, 5, 5, 5, 5);
		FirstActivity camp = openCamp();
		assertEquals(View.GONE, camp.findViewById(R.id.taikiUnit1).getVisibility());
		camp.findViewById(R.id.startingButton).performClick();
		Intent starting = shadowOf(camp).getNextStartedActivity();
		assertEquals(ids[0], starting.getLongExtra("READY1", 0));
		assertEquals(ids[1], starting.getLongExtra("READY2", 0));
		assertEquals(ids[2], starting.getLongExtra("READY3", 0));
	}

	@Test
	public void expiredRestingOrAwayUnitsAreNotReady() {
		long now = System.currentTimeMillis();
		long expired = TestSupport.addUnit("甲", 1, 5, 5, 5, 5);
		// An Expiry one second in the past makes this unit not ready.
		TestSupport.exec("UPDATE UNIT SET Expiry = " + (now - 1000) + " WHERE _id = " + expired);
		long resting = TestSupport.addUnit("乙", 1, 5, 5, 5, 5);
		// A future OkTime keeps this unit from being ready without putting it on a slot.
		TestSupport.exec("UPDATE TEMPPARAM SET OkTime = " + (now + HOUR) + " WHERE UnitID = " + resting);
		// away on slot 1 although its OkTime has passed (the run is not collected yet)
		long away = TestSupport.addUnit("丙", 1, 5, 5, 5, 5);
		sendOut(away, 1, now - 1000);
		// Slot 1's current row has Floor -3, shown as 训练中..., and its last row is an hour ahead,
		// so the run is listed as running.
		log(1, now - 2 * HOUR, "初始之森 1层", -3);
		log(1, now + HOUR, "初始之森 1层", -1);
		// slot 3: a failed run, started earlier than slot 1's training
		log(3, now - 5 * HOUR, "崩岩洞窟 1层", 1);
		// Slot 3's last row is in the past with Floor -2, so it is listed as finished with a
		// failure result.
		log(3, now - 4 * HOUR, "崩岩洞窟 1层", -2);

		FirstActivity camp = openCamp();
		for (int id : new int[] { R.id.taikiUnit1, R.id.taikiUnit2, R.id.taikiUnit3 }) {
			assertEquals(View.GONE, camp.findViewById(id).getVisibility());
		}
		// With no ready unit the start button is disabled.
		assertFalse(camp.findViewById(R.id.startingButton).isEnabled());
		ListView running = (ListView) camp.findViewById(R.id.progressList);
		assertEquals("训练中...", rowText(running, 0, R.id.advNow));
		ListView finished = (ListView) camp.findViewById(R.id.finishList);
		assertEquals("结果：失败！", rowText(finished, 0, R.id.advNow));

		// nothing finished: the header is hidden
		TestSupport.exec("DELETE FROM ADVLOG3");
		// A new camp is opened to read ADVLOG3 after the delete.
		camp = openCamp();
		assertEquals(View.GONE, camp.findViewById(R.id.finishListTitle).getVisibility());
		assertEquals(0, ((ListView) camp.findViewById(R.id.finishList)).getAdapter().getCount());
	}

	@Test
	public void runningAdventuresAreListedNewestFirst() {
		long now = System.currentTimeMillis();
		// Start times are 3, 1 and 2 hours ago for slots 1, 2 and 3, so newest first gives slot 2,
		// then 3, then 1.
		log(1, now - 3 * HOUR, "初始之森 1层", 1);
		log(1, now + HOUR, "初始之森 1层", -1);
		log(2, now - HOUR, "朝霞山道 1层", 1);
		log(2, now + HOUR, "朝霞山道 1层", -1);
		log(3, now - 2 * HOUR, "崩岩洞窟 1层", 1);
		log(3, now + HOUR, "崩岩洞窟 1层", -1);

		ListView running = (ListView) openCamp().findViewById(R.id.progressList);
		assertEquals(3, running.getAdapter().getCount());
		assertEquals("朝霞山道 1层", rowText(running, 0, R.id.advTitle));
		assertEquals("崩岩洞窟 1层", rowText(running, 1, R.id.advTitle));
		assertEquals("初始之森 1层", rowText(running, 2, R.id.advTitle));
		// Only slot 1's floor 1 row lies in the past, so it shows floor 1.
		assertEquals("1层探索中", rowText(running, 2, R.id.advNow));
	}
}
