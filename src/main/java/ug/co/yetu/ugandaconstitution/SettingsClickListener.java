package ug.co.yetu.ugandaconstitution;

import android.preference.Preference;

class SettingsClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsActivity activity;
    
    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reads the activity's clickContext at click time. Returning false leaves the click
     * unconsumed, so default preference handling still runs.
     */
    public boolean onPreferenceClick(Preference preference)
    {
        SettingsActivity.handlePreferenceClick(activity.clickContext);
        return false;
    }
}
