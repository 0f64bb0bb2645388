/*
 * showIfDue decides from two stored preferences, the never flag and the date of the first check,
 * whether to show the dialog. It passes its editor to the dialog, and each of the three buttons
 * gets that editor through its own listener so the user's choice can be stored. confirm opens the
 * store page for this package name.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import ug.co.yetu.ugandaconstitution.utils.AppConstants;

/**
 * Asks the user to rate the app: now, later or never.
 */
public class ReminderDialog extends Dialog {
    static final long DAYS_BETWEEN_REMINDERS = 3;

    public ReminderDialog(Context context, SharedPreferences.Editor editor) {
        super(context);
        setTitle(R.string.rate_title);
        setContentView(R.layout.reminder);
        findViewById(R.id.btnRate).setOnClickListener(new ConfirmClickListener(context, editor, this));
        findViewById(R.id.btnLater).setOnClickListener(new ReminderClickListener(editor, this));
        findViewById(R.id.btnNever).setOnClickListener(new DontShowClickListener(editor, this));
    }

    /**
     * Opens the app's store page and, given an editor, stops the reminders.
     */
    static void confirm(Context context, SharedPreferences.Editor editor) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
        if (editor != null) {
            editor.putBoolean("dontshow", true);
            editor.commit();
        }
    }

    /**
     * Never once "dontshow" is set; not on the first start, which stores the date; then again
     * once DAYS_BETWEEN_REMINDERS have passed since the stored date.
     */
    static boolean showIfDue(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        long now = System.currentTimeMillis();
        long pressed = prefs.getLong("date_reminder_pressed", 0);
        // Checked before the date, so once the flag is set the first-start date is never written
        // either.
        if (prefs.getBoolean("dontshow", false)) {
            return false;
        }
        // 0 is the default when the key is absent, so it marks a first start: the current time is
        // stored and the dialog waits.
        if (pressed == 0) {
            editor.putLong("date_reminder_pressed", now);
            editor.commit();
            return false;
        }
        // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, computed as long because
        // DAYS_BETWEEN_REMINDERS is a long. Example: with time T stored, a start at T + 2 days
        // returns false and one at T + 3 days shows the dialog; nothing here moves the stored date
        // afterwards.
        if (now < pressed + DAYS_BETWEEN_REMINDERS * 24 * 60 * 60 * 1000) {
            return false;
        }
        new ReminderDialog(context, editor).show();
        return true;
    }
}
