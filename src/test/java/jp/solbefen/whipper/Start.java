/*
 * Launches the app's launcher activity under Robolectric with native graphics, so drawing produces
 * real pixels. The launch intent comes from the package manager. Whipper2 is made visible, and the
 * main looper is drained so work posted during startup runs. The visible texts of the window, and
 * of any dialog still showing, are printed. save renders a view into a bitmap and writes it as
 * PNG; the dialog picture is written only when a dialog is on screen.
 */
package jp.solbefen.whipper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program in its host here, Robolectric (see README): launches the manifest's launcher
 * activity, prints its title and texts, and saves a picture of the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("jp.solbefen.whipper");
		// visible() attaches the window, so views are laid out with real sizes before they are
		// drawn.
		Activity activity = Robolectric.buildActivity(Whipper2.class, launch).setup().visible().get();
		// Runs posted work, such as dialogs opened during startup, before anything is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Title: " + activity.getTitle());
		printTexts(activity.getWindow().getDecorView());
		View shown = activity.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog may return null, or a dialog that has already been dismissed, so both
		// cases are checked.
		if (dialog != null && dialog.isShowing()) {
			printTexts(dialog.getWindow().getDecorView());
			shown = dialog.getWindow().getDecorView();
		}
		save(activity.getWindow().getDecorView(), "target/start.png");
		// Compared by identity: true only when a showing dialog replaced the window view.
		if (shown != activity.getWindow().getDecorView()) save(shown, "target/start-dialog.png");
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
		}
	}

	private static void save(View view, String path) throws Exception {
		// Each side is at least 1 because createBitmap rejects zero sizes, e.g. an unlaid 0×0 view
		// gives a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory; try-with-resources closes the file even
		// if compress throws.
		try (FileOutputStream out = new FileOutputStream(new File(path))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved " + path);
	}
}
