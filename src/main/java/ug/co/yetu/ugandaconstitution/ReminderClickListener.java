/*
 * Button handler that commits the current time in milliseconds under date_reminder_pressed and
 * then dismisses the dialog.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class ReminderClickListener implements View.OnClickListener
{
    final SharedPreferences.Editor editor;
    final Dialog dialog;
    
    ReminderClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }
    
    public void onClick(View view)
    {
        // A null editor skips the write, but the dialog is still dismissed.
        if (editor != null) {
            editor.putLong("date_reminder_pressed", System.currentTimeMillis());
            editor.commit();
        }
        dialog.dismiss();
    }
}
