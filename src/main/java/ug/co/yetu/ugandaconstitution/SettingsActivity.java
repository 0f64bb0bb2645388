/*
 * Shows the general preference screen and routes clicks on its "rate" entry to
 * SettingsPreferenceClickListener; handlePreferenceClick opens ReminderDialog on the given
 * context.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingsActivity extends PreferenceActivity {
    /** The context that the rate entry's click shows its dialog in. */
    Context clickContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickContext = this;
        addPreferencesFromResource(R.xml.pref_general);
        // findPreference returns null when pref_general has no "rate" key, and this line would
        // then throw.
        findPreference("rate").setOnPreferenceClickListener(new SettingsPreferenceClickListener(this));
    }

    /**
     * Shows the rate dialog without an editor, so its buttons store nothing.
     */
    static void handlePreferenceClick(Context context) {
        new ReminderDialog(context, null).show();
    }
}
