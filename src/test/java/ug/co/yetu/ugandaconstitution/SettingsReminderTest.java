/*
 * Checks SettingsActivity and the rate reminder that a Dashboard start may show, both driven by
 * two keys in the app's shared preferences: the date_reminder_pressed time and the dontshow flag.
 * The tests pin down the timing from outside. The first start stores the time and shows nothing,
 * and a time four days back makes the next start show a ReminderDialog. Later moves the time to
 * now, while Rate now or Never sets dontshow, so no later start shows the dialog. Whether a start
 * opened a dialog is judged by ShadowDialog's latest dialog, which stays the old one when nothing
 * new opens.
 */
package ug.co.yetu.ugandaconstitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ug.co.yetu.ugandaconstitution.utils.AppConstants;

/** Settings, and the rate reminder that Dashboard shows when due. */
@RunWith(RobolectricTestRunner.class)
public class SettingsReminderTest extends AppTestSupport {
    /**
     * Four days is 345,600,000 ms. Backdating by this much makes the reminder due, so the app's
     * wait is at most four days.
     */
    private static final long FOUR_DAYS = 4L * 24 * 60 * 60 * 1000;
    private SharedPreferences prefs;

    @Before
    public void openPrefs() {
        // Opens the same preferences file the app uses, so the tests read and write the very keys
        // it checks.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private void lastReminderDaysAgo() {
        // commit() writes synchronously, so the next start already sees the backdated time.
        prefs.edit().putLong("date_reminder_pressed", System.currentTimeMillis() - FOUR_DAYS).commit();
    }

    @Test
    public void settingsShowPrefGeneralAndTheRateEntryOpensTheDialog() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Before any edit, the saved value is the default "Mwananchi".
        assertEquals("Mwananchi", new AppPreferences(settings).getSavedValue());
        ((EditTextPreference) settings.findPreference(AppConstants.SAVED_VALUE_KEY)).setText("Amina");
        assertEquals("Amina", new AppPreferences(settings).getSavedValue());

        // Position 1 in the settings list is the rate entry.
        settings.getListView().performItemClick(null, 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReminderDialog && dialog.isShowing());
        // Shown from settings, its buttons store nothing.
        dialog.findViewById(R.id.btnLater).performClick();
        assertFalse(dialog.isShowing());
        // Unlike the dashboard's copy, the dialog opened from settings leaves
        // date_reminder_pressed unwritten.
        assertFalse(prefs.contains("date_reminder_pressed"));
    }

    @Test
    public void reminderWaitsForItsDaysAndRateNowOpensTheStorePage() {
        startDashboard();
        assertNull(ShadowDialog.getLatestDialog());
        // The first start shows nothing but records the time the wait is measured from.
        assertTrue(prefs.contains("date_reminder_pressed"));
        startDashboard();
        // A second start right away is still inside the wait.
        assertNull(ShadowDialog.getLatestDialog());

        lastReminderDaysAgo();
        Dashboard dashboard = startDashboard();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ReminderDialog && dialog.isShowing());
        dialog.findViewById(R.id.btnRate).performClick();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=ug.co.yetu.ugandaconstitution", store.getDataString());
        assertFalse(dialog.isShowing());
        // After rating, dontshow is set, so the reminder is not shown again.
        assertTrue(prefs.getBoolean("dontshow", false));
    }

    @Test
    public void laterPutsTheReminderOffAndNeverStopsIt() {
        lastReminderDaysAgo();
        startDashboard();
        Dialog later = ShadowDialog.getLatestDialog();
        long before = System.currentTimeMillis();
        later.findViewById(R.id.btnLater).performClick();
        // Later stores the click time, at or after the time taken just before the click, which
        // restarts the wait.
        assertTrue(prefs.getLong("date_reminder_pressed", 0) >= before);
        startDashboard();
        // The latest dialog is still the old one, so this start opened no new reminder.
        assertSame(later, ShadowDialog.getLatestDialog());

        lastReminderDaysAgo();
        startDashboard();
        Dialog never = ShadowDialog.getLatestDialog();
        never.findViewById(R.id.btnNever).performClick();
        // Never sets dontshow, which outlasts even a backdated time, as the start below shows.
        assertTrue(prefs.getBoolean("dontshow", false));
        lastReminderDaysAgo();
        startDashboard();
        assertSame(never, ShadowDialog.getLatestDialog());
    }
}
