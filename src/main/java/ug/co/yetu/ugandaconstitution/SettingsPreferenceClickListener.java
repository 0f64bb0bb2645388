/*
 * Forwards a preference click to SettingsActivity's static handler with that activity's
 * clickContext. It then returns false, so the click counts as unhandled and default preference
 * handling still runs.
 */
package ug.co.yetu.ugandaconstitution;

import android.preference.Preference;

class SettingsPreferenceClickListener implements Preference.OnPreferenceClickListener {

    final SettingsActivity settingsActivity;

    SettingsPreferenceClickListener(SettingsActivity settingsActivity) {

        this.settingsActivity = settingsActivity;

    }

    
    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.handlePreferenceClick(settingsActivity.clickContext);

        return false;

    }
    
}
