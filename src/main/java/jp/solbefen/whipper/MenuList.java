/*
 * Shows the preference screen built from R.layout.menulayout and gives other code static reads of
 * two of its boolean settings from the default shared preferences.
 */
package jp.solbefen.whipper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class MenuList extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.layout.menulayout);
	}

	public static boolean isRetNotice(Context con){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);  
        // Unset means true.
        return sp.getBoolean("RetNotice", true);
	}

	public static boolean isVibration(Context con){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
        // Unset means false.
        return sp.getBoolean("Vibration", false);
	}

}
