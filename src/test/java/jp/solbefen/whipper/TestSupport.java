package jp.solbefen.whipper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Shared test helpers: the app's database and preferences, dialogs, and rows a test starts from. */
final class TestSupport {
	private TestSupport() {}

	static SQLiteDatabase db() {
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
	}

	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts a screen with the intent its caller passes and runs what it posted. */
	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** A picker's answer with no inline bitmap, only the address of a 100x100 picture in one colour. */
	static Intent pickedByAddress(Activity activity, int color) {
		Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri address = Uri.parse("content://media/external/images/media/" + (color & 0xFFFFFF));
		shadowOf(activity.getContentResolver()).registerInputStream(address, new ByteArrayInputStream(png.toByteArray()));
		return new Intent().setData(address).putExtra("crop", "true");
	}

	/** The colour in the middle of a saved picture. */
	static int middlePixel(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		Bitmap stored = BitmapFactory.decodeStream(in);
		in.close();
		return stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	static long money() {
		return queryLong("Select Money From MASTER Where _id = 1");
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE ...) of the latest alert dialog. */
	static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle();
	}

	static void pressOk() {
		press(DialogInterface.BUTTON_POSITIVE);
	}

	/** Runs a query and returns the first column of the first row as a long (-1 when there is no row). */
	static long queryLong(String sql) {
		SQLiteDatabase db = db();
		Cursor cr = db.rawQuery(sql, null);
		long value = cr.moveToFirst() ? cr.getLong(0) : -1;
		cr.close();
		db.close();
		return value;
	}

	/** Like queryLong, for a text value (null when there is no row). */
	static String queryString(String sql) {
		SQLiteDatabase db = db();
		Cursor cr = db.rawQuery(sql, null);
		String value = cr.moveToFirst() ? cr.getString(0) : null;
		cr.close();
		db.close();
		return value;
	}

	static long insert(String table, Object... columnsAndValues) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			Object value = columnsAndValues[i + 1];
			String column = (String) columnsAndValues[i];
			if (value instanceof String) cv.put(column, (String) value);
			else cv.put(column, ((Number) value).longValue());
		}
		SQLiteDatabase db = db();
		long id = db.insert(table, null, cv);
		db.close();
		return id;
	}

	static void setMoney(long money) {
		exec("UPDATE MASTER SET Money = ? WHERE _id = 1", money);
	}

	static void setMasterLv(int lv) {
		settings().edit().putInt("masterLv", lv).putInt("mastercreation", 1).commit();
	}

	/** An adventurer at home, as UnitCreateActivity hires one (no expiry), with its TEMPPARAM row. */
	static long addUnit(String name, int lv, int str, int intel, int agi, int luk) {
		long id = insert("UNIT", "Name", name, "Class", "骑士", "Lv", lv, "Exp", 100 * (lv - 1) * (lv - 1),
				"HP", 5 * str + 3 * intel + 4 * agi + 2 * luk, "STR", str, "INT", intel, "AGI", agi, "LUK", luk,
				"Weapon", 0, "Armor", 0, "Accessory", 0, "AType", 0, "Cost", 0, "Loyalty", 0, "Expiry", 0,
				"Icon", "unit_knight", "Points", 0);
		insert("TEMPPARAM", "UnitID", id, "Lv", lv, "Exp", 100 * (lv - 1) * (lv - 1), "Loyalty", 0, "AdvID", 0,
				"OkTime", System.currentTimeMillis() - 1000, "Points", 0);
		return id;
	}

	/** A weapon (table MYWEAPON) or armor (MYARMOR) row as ALogActivity stores a new drop. */
	static long addEquipment(String table, int itemId, int custom1, int c1Lv, int custom2, int c2Lv) {
		return insert(table, "ItemID", itemId, "Custom1", custom1, "C1Lv", c1Lv, "Custom2", custom2, "C2Lv", c2Lv,
				"Ability", itemId, "Equip", 0, "Lv", 0, "Remain", 0, "Max", 5, "Fav", 0);
	}

	static long addMaterial(int itemId, int num) {
		return insert("MYMATERIAL", "ItemID", itemId, "Num", num);
	}

	/** Runs one SQL statement with parameters on the app's database. */
	static void exec(String sql, Object... args) {
		SQLiteDatabase db = db();
		db.execSQL(sql, args);
		db.close();
	}

	/** Runs an adventure from now in a slot as Starting.goGoGoGo does (dungeon 30 trains). */
	static void runAdventure(int slot, int dungeonId, int floors, Long... unitIds) {
		Adventure adv = new Adventure();
		adv.initAdventure(RuntimeEnvironment.getApplication(), slot, System.currentTimeMillis(),
				Arrays.asList(unitIds), new DungeonData(dungeonId, 0), floors, new ArrayList<Integer>());
		if (dungeonId == 30) adv.startTanren();
		else adv.startAdventure();
		adv.writeResult();
	}
}
