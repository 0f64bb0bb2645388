/*
 * Wraps two preference stores: the app's named store, which holds the text size, a pending title
 * and message, and the first-run flag; and the default store, which only getSavedValue reads.
 * Every write goes through commit, so it is on disk when the call returns.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ug.co.yetu.ugandaconstitution.utils.AppConstants;
import ug.co.yetu.ugandaconstitution.utils.NonEmptyValidator;

public class AppPreferences {
	private SharedPreferences appPrefs,defaultPrefs;
	private SharedPreferences.Editor editor;

	public AppPreferences(Context context) {
		appPrefs = context.getSharedPreferences(AppConstants.PREFS_NAME,
				android.content.Context.MODE_MULTI_PROCESS);

		// With readAgain false, the XML defaults are applied only the first time, so values the
		// user has changed are left alone.
		PreferenceManager.setDefaultValues(context, R.xml.pref_general, false);
		defaultPrefs=PreferenceManager.getDefaultSharedPreferences(context);
		// This one editor is reused by every setter except clearTitleAndMessage, which opens fresh
		// editors.
		editor = appPrefs.edit();
	}

	public String getSavedValue() {
		return defaultPrefs.getString(AppConstants.SAVED_VALUE_KEY, "");
	}

	public void setTextSize(float textSize) {
		editor.putFloat("last_sync", textSize);
		editor.commit();
	}
	public void saveTitleAndMessage(String[] titleAndMessage) {

		// Needs at least two elements: index 0 is stored as the title and index 1 as the message.
		editor.putString("title", titleAndMessage[0]);
		editor.putString("message", titleAndMessage[1]);
		editor.commit();
	}

	public boolean isFirstRun() {
		// Defaults to true until markFirstRunDone stores false.
		return appPrefs.getBoolean("first_run", true);
	}

	public float getTextSize() {
		// Returns 15 until setTextSize has stored a value.
		return appPrefs.getFloat("last_sync", 15);
	}

	public String[] getTitleAndMessage() {
		String[] titleAndMessage = new String[] {
				appPrefs.getString("title", ""),
				appPrefs.getString("message", "") };
		// Callers get either both stored strings or null, as decided by
		// NonEmptyValidator.allNotEmpty.
		if (!NonEmptyValidator.allNotEmpty(titleAndMessage))
			titleAndMessage = null;
		return titleAndMessage;
	}

	public void clearTitleAndMessage() {

		appPrefs.edit().remove("title").commit();
		appPrefs.edit().remove("message").commit();
	}

	public void markFirstRunDone() {

		editor.putBoolean("first_run", false);
		editor.commit();
	}
}
