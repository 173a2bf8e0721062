/*
 * Drives the Starting screen and the return alarm under Robolectric and checks what an adventure
 * leaves behind: slot 1's ADVLOG, EVENTLOG, GETITEM and ADV1MOB rows, each unit's TEMPPARAM row,
 * and the adv1WEXP, adv1DungeonLv and returnTime1 settings. Screen tests go camp, choose, tick,
 * depart in that order; the others add units with TestSupport.addUnit and run a whole adventure
 * through TestSupport.runAdventure. The last ADVLOG row reports the outcome in Floor, -1 on
 * success and -2 on failure. Two tests call Player directly with no database.
 */
package jp.solbefen.whipper;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending a party (job 4), training (job 5), the return notification (job 8) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AdventureTest {

	/** Opens Starting from the camp's startingButton, with the extras FirstActivity passes. */
	private Starting openStarting() {
		// A fresh camp is expected to hand out slot 1, and its started intent is reused so
		// Starting receives the camp's own extras.
		FirstActivity camp = Robolectric.buildActivity(FirstActivity.class).setup().get();
		camp.findViewById(R.id.startingButton).performClick();
		Intent intent = shadowOf(camp).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("ADVSLOT", 0));
		return TestSupport.start(Starting.class, intent);
	}

	/**
	 * Positions are zero-based: dungeon 0 with floor 5 is 初始之森 6层, as the alarm title below
	 * confirms, and dungeon position 1 is the training ground in these tests.
	 */
	private void choose(Starting starting, int dungeonPos, int floorPos) {
		((Spinner) starting.findViewById(R.id.DungeonSpinner)).setSelection(dungeonPos);
		TestSupport.idle();
		((Spinner) starting.findViewById(R.id.FloorSpinner)).setSelection(floorPos);
		TestSupport.idle();
	}

	/**
	 * row indexes the list's child views, which follow the unit roster order.
	 */
	private void tick(Starting starting, int row) {
		starting.getListView().getChildAt(row).findViewById(R.id.Dialog_CheckBox).performClick();
	}

	private void depart(Starting starting) {
		starting.findViewById(R.id.startButton).performClick();
		TestSupport.idle();
		TestSupport.pressOk();
	}

	/**
	 * Once an adventure is written, the newest row by _id is its result row.
	 */
	private static long lastLog(String column, int slot) {
		return TestSupport.queryLong("Select " + column + " From ADVLOG" + slot + " Order By _id Desc Limit 1");
	}

	private static long param(String column, long unitId) {
		return TestSupport.queryLong("Select " + column + " From TEMPPARAM Where UnitID = " + unitId);
	}

	@Test
	public void sendingAPartyRunsTheAdventureAndSetsTheReturnAlarm() {
		long id = TestSupport.addUnit("阿强", 50, 300, 300, 300, 300);
		Starting starting = openStarting();
		choose(starting, 0, 5);
		tick(starting, 0);
		long before = System.currentTimeMillis();
		depart(starting);

		// A planned two-hour run puts the return time between 120 minutes after the click and 120
		// minutes after depart returns.
		assertEquals("2小时 0分后将返回!", ShadowToast.getTextOfLatestToast());
		assertTrue(starting.isFinishing());
		long returnTime = TestSupport.settings().getLong("returnTime1", 0);
		assertTrue(returnTime >= before + 120 * 60000L && returnTime <= System.currentTimeMillis() + 120 * 60000L);
		// A full clear of 初始之森 by a strong adventurer: the last row reports success at the planned return.
		assertEquals(-1, lastLog("Floor", 1));
		assertEquals(returnTime, lastLog("Time", 1));
		assertEquals(1, param("AdvID", id));
		assertEquals(returnTime, param("OkTime", id));
		// +10 loyalty per planned hour, +1 per wild herb eaten in 初始之森.
		long herbs = TestSupport.queryLong("Select Count(*) From EVENTLOG1 Where LOGTOP = '野草是忠义心之草'");
		// Two planned hours give 20, so with three herbs eaten the expected loyalty is 23.
		assertEquals(20 + herbs, param("Loyalty", id));
		assertEquals(20, TestSupport.settings().getInt("adv1WEXP", 0));
		assertEquals(1, TestSupport.settings().getInt("adv1DungeonLv", 0));
		assertTrue(TestSupport.queryLong("Select Count(*) From GETITEM1") >= 1);
		assertTrue(TestSupport.queryLong("Select Count(*) From EVENTLOG1") > 0);
		assertTrue(TestSupport.queryLong("Select Count(*) From ADV1MOB") > 0);

		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// The alarm fires at the same instant stored in returnTime1, the result row and OkTime,
		// and its PendingIntent carries the title and success flag to DoNotificationReceiver.
		assertEquals(returnTime, alarm.triggerAtTime);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(DoNotificationReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("初始之森 6层", fired.getStringExtra("AdvTitle"));
		assertTrue(fired.getBooleanExtra("Result", false));
	}
	@Test
	public void startingRefusesAnEmptyPartyAndACrowdedTrainingGround() {
		TestSupport.addUnit("阿强", 5, 20, 20, 20, 20);
		TestSupport.addUnit("阿珍", 5, 20, 20, 20, 20);
		Starting starting = openStarting();
		depart(starting);
		assertEquals("请检查参战冒险家", ShadowToast.getTextOfLatestToast());

		// The training ground takes one adventurer, and rows 0 and 1 ticked send two.
		choose(starting, 1, 0);
		tick(starting, 0);
		tick(starting, 1);
		depart(starting);
		assertEquals("锻炼场每次只能派遣1人", ShadowToast.getTextOfLatestToast());
		assertFalse(starting.isFinishing());
		// A refused departure writes nothing: no log rows and no unit with a nonzero AdvID.
		assertEquals(0, TestSupport.queryLong("Select Count(*) From ADVLOG1"));
		assertEquals(0, TestSupport.queryLong("Select Count(*) From TEMPPARAM Where AdvID <> 0"));
	}

	@Test
	public void theTickedAdventurerGoesWhateverOrderTheCampSentThemIn() {
		long first = TestSupport.addUnit("阿强", 5, 20, 20, 20, 20);
		long second = TestSupport.addUnit("阿珍", 5, 20, 20, 20, 20);
		// READY1 and READY2 name the units in reverse creation order, yet row 0 is still the first
		// created unit, so the tick follows the roster, not the extras.
		Intent intent = new Intent().putExtra("ADVSLOT", 1).putExtra("READY1", second).putExtra("READY2", first);
		Starting starting = TestSupport.start(Starting.class, intent);
		choose(starting, 0, 0);
		// rows follow the roster: 阿强 first
		tick(starting, 0);
		depart(starting);
		assertEquals(1, param("AdvID", first));
		assertEquals(0, param("AdvID", second));
	}

	@Test
	public void trainingOneAdventurerForAnHourPaysExpAndLevelsItUp() {
		long id = TestSupport.addUnit("阿强", 1, 10, 10, 10, 10);
		// Exp 95 sits 5 below the Lv2 threshold of 100, so the level-up happens mid-run.
		TestSupport.exec("UPDATE UNIT SET Exp = 95 WHERE _id = ?", id);
		Starting starting = openStarting();
		choose(starting, 1, 0);
		tick(starting, 0);
		depart(starting);

		assertEquals("1小时 0分后将返回!", ShadowToast.getTextOfLatestToast());
		// Six events: 2 EXP each at Lv1 until 101 >= 100 levels it up, then 6 each at Lv2 (next level at 400).
		assertEquals(2, param("Lv", id));
		// Trace: 95, 97, 99, 101 after three events (101 reaches 100, Lv 2, next 400), then 107,
		// 113, 119 after three more.
		assertEquals(119, param("Exp", id));
		assertEquals(50 + 10, param("Loyalty", id));
		long inspirations = TestSupport.queryLong("Select Count(*) From EVENTLOG1 Where LOGBOTTOM = '属性点1pt获得'");
		assertEquals(3 + inspirations, param("Points", id));
		assertEquals(1, param("AdvID", id));
		assertEquals(TestSupport.settings().getLong("returnTime1", 0), param("OkTime", id));
		// The bonus item roll may pick the ground's specialty, id 0: then no item and 1 Whipper EXP.
		long items = TestSupport.queryLong("Select Count(*) From GETITEM1");
		assertTrue(items <= 1);
		// An item pays 10 Whipper EXP and no item pays 1, while training leaves adv1DungeonLv at
		// 0.
		assertEquals(items == 1 ? 10 : 1, TestSupport.settings().getInt("adv1WEXP", 0));
		assertEquals(0, TestSupport.settings().getInt("adv1DungeonLv", -1));
		// Start row, one per hour, one per event, the result row.
		assertEquals(9, TestSupport.queryLong("Select Count(*) From ADVLOG1"));
		assertEquals(7, TestSupport.queryLong("Select Count(*) From ADVLOG1 Where Floor = -3"));
		assertEquals(-1, lastLog("Floor", 1));
	}

	@Test
	public void theReturnAlarmPostsANotificationWithTheResult() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		long id = TestSupport.addUnit("阿强", 50, 300, 300, 300, 300);
		TestSupport.runAdventure(1, 1, 1, id);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(lastLog("Time", 1), alarm.triggerAtTime);
		// Sending the alarm's PendingIntent delivers the broadcast the alarm would, and idling
		// lets the receiver run.
		alarm.operation.send();
		TestSupport.idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("归来了！", shown.tickerText.toString());
		assertEquals("初始之森 1层", shadowOf(shown).getContentTitle().toString());
		assertEquals("结果：成功！", shadowOf(shown).getContentText().toString());
		assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertEquals(0, shown.defaults & Notification.DEFAULT_VIBRATE);

		// A failed run, with vibration on: the new notification replaces the old one.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Vibration", true).commit();
		new DoNotificationReceiver().onReceive(app, new Intent().putExtra("AdvTitle", "崩岩洞窟 3层")
				.putExtra("Result", false));
		assertEquals(1, shadowOf(nm).size());
		shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("结果：失败！", shadowOf(shown).getContentText().toString());
		assertTrue((shown.defaults & Notification.DEFAULT_VIBRATE) != 0);

		// With RetNotice off no alarm is set.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("RetNotice", false).commit();
		TestSupport.runAdventure(2, 1, 1, TestSupport.addUnit("阿珍", 50, 300, 300, 300, 300));
		// getNextScheduledAlarm removed the first run's alarm when it was read above, so null here
		// concerns only the slot 2 run.
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}

	@Test
	public void levelUpAddsSkill1106ToTheLoyaltyGain() {
		Player player = new Player();
		player.setLv(2);
		player.setExp(450);
		player.setNextEXP(400);
		player.setLoyalty(100);
		player.addSkill(1106, 4);
		player.addSkill(1106, 3);
		player.lvUpPlayer();
		assertEquals(3, player.getLv());
		// Two adds of skill 1106 sum to 7, so loyalty gains 50 + 7.
		assertEquals(100 + 50 + 7, player.getLoyalty());
		assertEquals(3, player.getPoints());
		assertEquals(900, player.getNextEXP());
		assertEquals(450, player.getExp());
	}

	@Test
	public void healingAddsAPercentOfMaxHpUpToMaxHpAndSkipsTheFallen() {
		Player player = new Player();
		player.setMaxHP(200);
		player.setHp(150);
		// 150 + 200 * 10 / 100 = 170; then 170 + 100 = 270 is capped at 200; at 0 HP the 80
		// percent heal is ignored.
		player.kaihuku(10);
		assertEquals(170, player.getHp());
		player.kaihuku(50);
		assertEquals(200, player.getHp());
		player.setHp(0);
		player.kaihuku(80);
		assertEquals(0, player.getHp());
	}

	@Test
	public void aWeakPartyWipedOutInAHardDungeonLosesItsBagAndLoyalty() {
		long plain = TestSupport.addUnit("阿强", 1, 1, 1, 1, 1);
		long confidant = TestSupport.addUnit("阿珍", 1, 1, 1, 1, 1);
		// The comparison (_id = ?) is 1 only on the confidant's row, so this single statement
		// gives it AType 1, gives every other unit AType 0, and sets Loyalty 100 for all.
		TestSupport.exec("UPDATE UNIT SET Loyalty = 100, AType = (_id = ?)", confidant);
		// Units with every stat at 1 fail this run, so the result row shows -2 and the bag,
		// Whipper EXP and dungeon level all stay empty.
		TestSupport.runAdventure(1, 7, 30, plain, confidant);

		assertEquals(-2, lastLog("Floor", 1));
		assertEquals(0, TestSupport.queryLong("Select Count(*) From GETITEM1"));
		assertEquals(0, TestSupport.settings().getInt("adv1WEXP", -1));
		assertEquals(0, TestSupport.settings().getInt("adv1DungeonLv", -1));
		assertEquals(lastLog("Time", 1), param("OkTime", plain));
		assertEquals(1, param("AdvID", confidant));
		// The plain unit started at 100 like the confidant, so at most 50 means it lost at least
		// half.
		assertTrue(param("Loyalty", plain) <= 50);
		// 心腹 (AType 1) keeps its loyalty.
		assertEquals(100, param("Loyalty", confidant));
	}

	@Test
	public void aShortPartialRunPaysOneWhipperExpAndClearsNothing() {
		long id = TestSupport.addUnit("阿强", 50, 300, 300, 300, 300);
		long start = System.currentTimeMillis();
		TestSupport.runAdventure(1, 1, 1, id);
		assertEquals(-1, lastLog("Floor", 1));
		// Even a one-floor run returns no earlier than 20 minutes after the start.
		assertTrue(lastLog("Time", 1) >= start + 20 * 60000L);
		assertEquals(1, TestSupport.settings().getInt("adv1WEXP", 0));
		assertEquals(0, TestSupport.settings().getInt("adv1DungeonLv", -1));
		long herbs = TestSupport.queryLong("Select Count(*) From EVENTLOG1 Where LOGTOP = '野草是忠义心之草'");
		// Loyalty equals only the herb count, so this run adds no hourly loyalty.
		assertEquals(herbs, param("Loyalty", id));
	}

	@Test
	public void aCoreHolderBeatenByTheMysteryAdventurerLosesTheBagButNoLoyalty() {
		long id = TestSupport.addUnit("阿强", 1, 40, 0, 0, 0);
		// The new accessory row is tied to the unit twice: Equip holds the unit's _id here, and
		// UNIT.Accessory gets the row's _id below.
		long core = TestSupport.insert("MYACCESSORY", "ItemID", 3008, "Custom1", 0, "C1Lv", 0, "Custom2", 0,
				"C2Lv", 0, "Equip", id, "Fav", 0);
		// Enough HP to get through 初始之森 1层, too little strength to hurt 迷之冒险者.
		TestSupport.exec("UPDATE UNIT SET HP = 100000, Loyalty = 100, Accessory = ?", core);
		// Unlike the wiped-out party, this failed run costs no loyalty: the unit keeps 100 plus
		// the herbs it ate.
		TestSupport.runAdventure(1, 1, 1, id);

		assertEquals(1, TestSupport.queryLong("Select Count(*) From EVENTLOG1 Where LOGTOP = '迷宫的出口站着一名男子'"));
		assertEquals(-2, lastLog("Floor", 1));
		assertEquals(0, TestSupport.queryLong("Select Count(*) From GETITEM1"));
		assertEquals(0, TestSupport.settings().getInt("adv1WEXP", -1));
		long herbs = TestSupport.queryLong("Select Count(*) From EVENTLOG1 Where LOGTOP = '野草是忠义心之草'");
		assertEquals(100 + herbs, param("Loyalty", id));
	}
}
