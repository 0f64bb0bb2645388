/*
 * Button handler that runs ReminderDialog.confirm with the stored context and preferences editor,
 * then dismisses the dialog, so the dialog closes only after confirm returns.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class ConfirmClickListener implements View.OnClickListener
{
    final Context context;
    final SharedPreferences.Editor editor;
    final Dialog dialog;
    
    ConfirmClickListener(Context context, SharedPreferences.Editor editor, Dialog dialog) {
        this.context = context;
        this.editor = editor;
        this.dialog = dialog;
    }
    
    public void onClick(View view)
    {
       ReminderDialog.confirm(context, editor);
        dialog.dismiss();
    }
}
