/*
 * Robolectric tests that walk tab 3's book list into each book and its detail screens, checking
 * what master level, money and database rows make visible. book opens FourthActivity, asserts how
 * many rows it offers and taps one through tap, which returns the Intent that tap started. follow
 * then starts the Activity that Intent names, with its extras, so the next screen can be checked.
 * Each test seeds TestSupport state before opening a screen, and tap must come before follow,
 * since follow only runs an Intent already captured.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static jp.solbefen.whipper.TestSupport.text;
import static jp.solbefen.whipper.TestSupport.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3's book list (FourthActivity) and the guide, dungeon, monster and item books behind it. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

	/** Taps a list row and returns the screen it starts. */
	private static Intent tap(ListActivity a, int pos) {
		// Idling before the click lets the list lay out its rows, because getChildAt(pos) is null
		// for a row that has not been laid out.
		ListView list = a.getListView();
		TestSupport.idle();
		list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
		// Idling again runs work the click posted, so the started Intent is queued before it is
		// read; getNextStartedActivity takes the next unread start and gives null if the tap
		// started nothing.
		TestSupport.idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Opens tab 3, checks how many books the master level unlocks, and taps one. */
	private static Intent book(int books, int pos) {
		FourthActivity tab = TestSupport.start(FourthActivity.class, new Intent());
		// The count is the number of books the current master level unlocks: these tests see 1 at
		// the default level, 2 at level 2, 3 at level 4 and 4 at level 5.
		assertEquals(books, tab.getListAdapter().getCount());
		return tap(tab, pos);
	}

	/** Starts the screen an intent names, with its extras. */
	private static Activity follow(Intent intent) throws Exception {
		// Works only for explicit Intents: getComponent() must name a class, and asSubclass throws
		// ClassCastException if that class is not an Activity.
		return TestSupport.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	@Test
	public void aGuidePagePays1000WpOnce() throws Exception {
		// Starting at 200 WP makes the single payment show as 1200 below.
		TestSupport.setMoney(200);
		Intent guide = book(1, 0);
		assertEquals(BookBouken.class.getName(), guide.getComponent().getClassName());
		BookBouken bouken = (BookBouken) follow(guide);
		assertEquals(6, bouken.getListAdapter().getCount());

		// Row 2 carries its position as PAGENUM and its heading as TITLE, and the detail screen
		// uses that heading as its window title.
		Intent page = tap(bouken, 2);
		assertEquals(2, page.getIntExtra("PAGENUM", -1));
		assertEquals("首先要做什么?", page.getStringExtra("TITLE"));
		Activity detail = follow(page);
		assertEquals("首先要做什么?", detail.getTitle().toString());
		assertEquals(1200, money());
		// Besides the 1000 WP, the first visit leaves the settings key heso3 at 1.
		assertEquals(1, TestSupport.settings().getInt("heso3", 0));
		assertEquals("这一页夹着1000WP！", ShadowToast.getTextOfLatestToast());

		// Clearing the toast record first means a null latest toast proves the second visit showed
		// none, instead of finding the first visit's toast again.
		ShadowToast.reset();
		follow(page);
		assertEquals(1200, money());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachOfTheFirstFivePagesPaysOnItsOwnAndMasterLevelOpensTheRest() throws Exception {
		TestSupport.setMoney(0);
		BookBouken bouken = TestSupport.start(BookBouken.class, new Intent());
		// Visiting all six rows from 0 WP ends at 5000 WP: 1000 for each of pages 0 to 4 and
		// nothing for page 5.
		for (int page = 5; page >= 0; page--) {
			follow(tap(bouken, page));
		}
		assertEquals(5000, money());
		// A second pass over the paying pages adds nothing, so each pays only on its first visit.
		for (int page = 0; page < 5; page++) {
			follow(tap(bouken, page));
		}
		assertEquals(5000, money());
		// page 5 is damaged below level 2: its title and one line
		Intent page5 = new Intent().putExtra("PAGENUM", 5);
		// Started directly with PAGENUM 5 and no TITLE, the detail list has two rows at the
		// default level.
		assertEquals(2, TestSupport.start(BookBoukenDetail.class, page5).getListAdapter().getCount());

		// Level 2 adds rows 6 and 7 to the book and raises page 5's detail to six rows; a fresh
		// BookBouken is started to see the new count.
		TestSupport.setMasterLv(2);
		bouken = TestSupport.start(BookBouken.class, new Intent());
		assertEquals(8, bouken.getListAdapter().getCount());
		assertEquals(6, TestSupport.start(BookBoukenDetail.class, page5).getListAdapter().getCount());
		Intent page7 = tap(bouken, 7);
		assertEquals("迷宫推荐等级相关", page7.getStringExtra("TITLE"));
		assertEquals(8, ((ListActivity) follow(page7)).getListAdapter().getCount());
		// Opening pages 5 and 7 after the level-up still leaves 5000 WP, so these pages pay
		// nothing.
		assertEquals(5000, money());
	}

	@Test
	public void theDungeonBookListsClearedDungeons() throws Exception {
		TestSupport.setMasterLv(2);
		// Only dungeon 2 gets a clear count, and it is the only row the dungeon book lists;
		// WairoNum 1 shows as one ★ beside monster level 9.
		TestSupport.exec("UPDATE DUNGEON SET WairoNum = 1, ClearNum = 3 WHERE _id = 2");
		// Level 2 unlocks two books, and row 1 is the dungeon book.
		Intent books = book(2, 1);
		assertEquals(BookDungeon.class.getName(), books.getComponent().getClassName());
		BookDungeon list = (BookDungeon) follow(books);
		assertEquals(1, list.getListAdapter().getCount());
		View row = list.getListView().getChildAt(0);
		assertEquals("朝霞山道★", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals("怪物等级:9 讨伐次数:3", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

		// The detail Intent carries the dungeon's _id as an int dungeonID extra.
		Intent detailIntent = tap(list, 0);
		assertEquals(2, detailIntent.getIntExtra("dungeonID", -1));
		Activity detail = follow(detailIntent);
		assertEquals("朝霞山道", text(detail, R.id.dungeonName));
		assertEquals("12层", text(detail, R.id.maxfloor));
		assertEquals("9", text(detail, R.id.monLv));
		assertEquals("★", text(detail, R.id.mitsu));
		assertEquals("3", text(detail, R.id.clearNum));
		// honey controls appear only from level 6
		assertEquals(View.GONE, detail.findViewById(R.id.viewMitsuButton).getVisibility());
	}

	@Test
	public void honeyRaisesAndLowersADungeonsDifficulty() {
		// Level 6 makes the honey controls visible, where level 2 in the previous test hides them.
		TestSupport.setMasterLv(6);
		TestSupport.exec("UPDATE DUNGEON SET ClearNum = 1 WHERE _id = 1");
		// addMaterial returns the MYMATERIAL row id, which the stock query below reads by _id.
		long honey = TestSupport.addMaterial(105, 2);
		BookDungeonDetail detail = TestSupport.start(BookDungeonDetail.class, new Intent().putExtra("dungeonID", 1));
		View plus = detail.findViewById(R.id.plusButton);
		View minus = detail.findViewById(R.id.minusButton);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.viewMitsuButton).getVisibility());
		// Both queries read WairoNum and the honey count straight from the database, so each
		// click's stored effect is checked and not only the redrawn views.
		String wairo = "Select WairoNum From DUNGEON Where _id = 1";
		String stock = "Select Num From MYMATERIAL Where _id = " + honey;

		// Minus is refused before any plus, so dungeon 1 starts at the lowest WairoNum.
		minus.performClick();
		assertEquals("无法减少！", ShadowToast.getTextOfLatestToast());
		// Two plus clicks leave WairoNum at 2 and use up both honey, and the screen redraws ★★
		// with monster level 16.
		plus.performClick();
		plus.performClick();
		assertEquals(2, TestSupport.queryLong(wairo));
		assertEquals(0, TestSupport.queryLong(stock));
		assertEquals("★★", text(detail, R.id.mitsu));
		assertEquals("16", text(detail, R.id.monLv));
		assertEquals("剩余叫蜜:0", text(detail, R.id.mitsuNum));
		// With no honey left the third plus is refused and WairoNum stays at 2.
		plus.performClick();
		assertEquals("没有叫蜜了！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, TestSupport.queryLong(wairo));

		// lowering gives no honey back
		minus.performClick();
		// Minus takes WairoNum from 2 to 1 and returns no honey.
		assertEquals(1, TestSupport.queryLong(wairo));
		assertEquals(0, TestSupport.queryLong(stock));

		// These rows are changed behind the open screen, so a new detail Activity is started to
		// read them.
		TestSupport.exec("UPDATE DUNGEON SET WairoNum = 3 WHERE _id = 1");
		TestSupport.exec("UPDATE MYMATERIAL SET Num = 1 WHERE _id = " + honey);
		detail = TestSupport.start(BookDungeonDetail.class, new Intent().putExtra("dungeonID", 1));
		// At WairoNum 3 plus is refused even with one honey held, and the refusal comes before any
		// honey is spent.
		detail.findViewById(R.id.plusButton).performClick();
		assertEquals("无法增加了！", ShadowToast.getTextOfLatestToast());
		assertEquals(3, TestSupport.queryLong(wairo));
		assertEquals(1, TestSupport.queryLong(stock));
	}

	@Test
	public void theMonsterBookListsKilledMonsters() throws Exception {
		TestSupport.setMasterLv(4);
		// The monster row with Kill 0 is left out; only monster 1, with five kills, is listed.
		TestSupport.insert("MONSTER", "_id", 2, "Kill", 0);
		TestSupport.insert("MONSTER", "_id", 1, "Kill", 5);
		Intent books = book(3, 2);
		assertEquals(BookMonster.class.getName(), books.getComponent().getClassName());
		BookMonster list = (BookMonster) follow(books);
		assertEquals(1, list.getListAdapter().getCount());

		// The row's Intent carries the monster id as MonID and its kill count as Kill, both int
		// extras.
		Intent detailIntent = tap(list, 0);
		assertEquals(1, detailIntent.getIntExtra("MonID", -1));
		assertEquals(5, detailIntent.getIntExtra("Kill", -1));
		Activity detail = follow(detailIntent);
		assertEquals("粘液怪", text(detail, R.id.monName));
		assertEquals("近战攻击", text(detail, R.id.monAtkType));
		assertEquals("匕首", text(detail, R.id.monDrop));
		assertEquals("5", text(detail, R.id.killNum));
	}

	@Test
	public void theItemBookShowsUniqueNamesOnlyOnceObtained() throws Exception {
		TestSupport.setMasterLv(5);
		// Both items are listed, and item 1001 is row 0 though inserted second; only it, with Uniq
		// 1, shows its unique name, while 1002 with Uniq 0 shows ？？？.
		TestSupport.insert("ITEM", "_id", 1002, "Uniq", 0);
		TestSupport.insert("ITEM", "_id", 1001, "Uniq", 1);
		Intent books = book(4, 3);
		assertEquals(BookItem.class.getName(), books.getComponent().getClassName());
		BookItem list = (BookItem) follow(books);
		assertEquals(2, list.getListAdapter().getCount());

		Intent first = tap(list, 0);
		// ItemID is a long extra and Uniq an int one.
		assertEquals(1001L, first.getLongExtra("ItemID", -1));
		assertEquals(1, first.getIntExtra("Uniq", -1));
		Activity detail = follow(first);
		assertEquals("匕首", text(detail, R.id.itemName));
		assertEquals("夺命", text(detail, R.id.uniqName));

		Intent second = tap(list, 1);
		assertEquals(1002L, second.getLongExtra("ItemID", -1));
		detail = follow(second);
		assertEquals("精制长剑", text(detail, R.id.itemName));
		assertEquals("？？？", text(detail, R.id.uniqName));
	}
}
