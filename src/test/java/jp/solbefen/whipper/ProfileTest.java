/*
 * Robolectric tests for FourthActivity, the profile tab. Each test seeds the MASTER row and the
 * Whipper level, then starts a fresh screen and reads its texts and its book list. openBook
 * follows a list click to the intent it starts and builds that activity to prove it opens. The
 * rename and portrait tests drive the dialog and the picker result by hand, then check what
 * reached the database or master.bmp in the app's files directory.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import static jp.solbefen.whipper.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3 "资料" (FourthActivity): the Whipper's profile, name, portrait and book list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	private static FourthActivity openProfile() {
		// A new screen with an empty intent is built on every call, so it reads the current
		// database and settings afresh.
		return TestSupport.start(FourthActivity.class, new Intent());
	}

	private static void master(String name, long money, int point) {
		// Writes MASTER row _id 1 directly; the screen must be opened afterwards to show these
		// values.
		SQLiteDatabase db = TestSupport.db();
		db.execSQL("UPDATE MASTER SET Name = ?, Money = ?, MasterPoint = ? WHERE _id = 1",
				new Object[] { name, money, point });
		db.close();
	}

	@SuppressWarnings("unchecked")
	private static String bookTitle(FourthActivity profile, int position) {
		// Adapter rows are maps, and the book name sits under the "title" key.
		return ((Map<String, String>) profile.getListAdapter().getItem(position)).get("title");
	}

	/** Taps a book entry, opens the screen it starts and returns that screen's class. */
	@SuppressWarnings("unchecked")
	private static Class<?> openBook(FourthActivity profile, int position) throws Exception {
		profile.getListView().performItemClick(null, position, position);
		Intent book = shadowOf(profile).getNextStartedActivity();
		// Resolves the started class by name so the caller can compare it with the expected book
		// screen.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(book.getComponent().getClassName());
		// setup runs the full lifecycle, so a book screen that fails while starting fails the
		// test.
		Robolectric.buildActivity(screen, book).setup();
		return screen;
	}

	@Test
	public void profileShowsTheWhipperAndTheUnlockedBooks() throws Exception {
		TestSupport.setMasterLv(1);
		master("鞭子", 1234, 250);
		TestSupport.settings().edit()
				.putLong("starttime", System.currentTimeMillis() - (2 * 60 + 30) * 60000L - 20000).commit();

		FourthActivity profile = openProfile();
		assertEquals("鞭子", text(profile, R.id.mastername));
		// Level 1 with 250 points shows the next threshold, 500.
		assertEquals("1  (250/500)", text(profile, R.id.masterLv));
		assertEquals("1234 WP", text(profile, R.id.money));
		assertEquals("2小时30分", text(profile, R.id.timeplayed));
		// Two books are listed at level 1.
		assertEquals(2, profile.getListAdapter().getCount());
		assertEquals("冒险者指南", bookTitle(profile, 0));
		assertEquals("迷宫情报", bookTitle(profile, 1));
		assertEquals(BookBouken.class, openBook(profile, 0));
		assertEquals(BookDungeon.class, openBook(profile, 1));
	}

	@Test
	public void booksAndLevelTextFollowTheWhipperLevel() throws Exception {
		TestSupport.setMasterLv(0);
		master("甲", 0, 0);
		FourthActivity profile = openProfile();
		assertEquals(1, profile.getListAdapter().getCount());
		// At level 0 the next threshold is 100.
		assertEquals("0  (0/100)", text(profile, R.id.masterLv));

		TestSupport.setMasterLv(3);
		profile = openProfile();
		// Level 3 adds a third book; level 5 below adds a fourth.
		assertEquals(3, profile.getListAdapter().getCount());
		assertEquals("怪物图鉴", bookTitle(profile, 2));
		assertEquals(BookMonster.class, openBook(profile, 2));

		TestSupport.setMasterLv(5);
		profile = openProfile();
		assertEquals(4, profile.getListAdapter().getCount());
		assertEquals("物品图鉴", bookTitle(profile, 3));
		assertEquals(BookItem.class, openBook(profile, 3));

		// at the EXP cap the next level reads MAX
		TestSupport.setMasterLv(9);
		// Points are set to the cap from Whipper2.getWhipperExpCap, and the text then shows MAX in
		// place of a next threshold.
		master("甲", 0, Whipper2.getWhipperExpCap());
		assertEquals("9  (40000/MAX)", text(openProfile(), R.id.masterLv));
	}

	@Test
	public void renameTheWhipper() {
		TestSupport.setMasterLv(0);
		master("旧名", 0, 0);
		FourthActivity profile = openProfile();
		profile.findViewById(R.id.mastername).performClick();
		TestSupport.idle();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Whipper改名", dialog.getTitle().toString());
		// The rename dialog's view is the EditText itself.
		EditText name = (EditText) dialog.getView();
		assertEquals("旧名", name.getText().toString());
		name.setText("一二三四五六七八九");
		// Input is limited to eight characters, so the ninth is dropped as it is typed.
		assertEquals("一二三四五六七八", name.getText().toString());
		TestSupport.pressOk();

		// After OK, both the label and the MASTER row hold the new name.
		assertEquals("一二三四五六七八", text(profile, R.id.mastername));
		assertEquals("一二三四五六七八", TestSupport.queryString("Select Name From MASTER Where _id = 1"));
	}

	@Test
	public void choosePortrait() throws Exception {
		TestSupport.setMasterLv(0);
		FourthActivity profile = openProfile();
		// The picked portrait is written to this file.
		File saved = new File(profile.getFilesDir(), "master.bmp");
		ImageView face = (ImageView) profile.findViewById(R.id.masterface);
		face.performClick();
		ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());
		// receiveResult below reuses picker.intent, so the result returns under this request code
		// 2.
		assertEquals(2, picker.requestCode);
		assertTrue(picker.intent.getBooleanExtra("return-data", false));

		// cancelled: nothing saved
		shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_CANCELED, new Intent());
		// A cancelled pick leaves no file.
		assertFalse(saved.exists());

		Bitmap chosen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		chosen.eraseColor(Color.RED);
		// The bitmap arrives in the "data" extra, matching the return-data flag asked for above.
		shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", chosen));
		assertTrue(saved.exists());
		FileInputStream in = new FileInputStream(saved);
		Bitmap stored = BitmapFactory.decodeStream(in);
		in.close();
		assertEquals(100, stored.getWidth());
		int pixel = stored.getPixel(50, 50);
		// Bounds of 240 and 16 allow for small colour shifts after the image is saved and read
		// back.
		assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
		// The very bitmap that was picked is shown, not a reloaded copy.
		assertEquals(chosen, ((BitmapDrawable) face.getDrawable()).getBitmap());

		// a picker that hands back only the picture's address: it is read from there
		shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, TestSupport.pickedByAddress(profile, Color.BLUE));
		// The same file is overwritten; its middle pixel is now blue.
		pixel = TestSupport.middlePixel(saved);
		assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);

		// the next visit shows the saved portrait
		face = (ImageView) openProfile().findViewById(R.id.masterface);
		// The width of 100 comes from the file saved earlier.
		assertEquals(100, ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth());
	}
}
