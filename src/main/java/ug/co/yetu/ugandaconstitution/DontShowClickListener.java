/*
 * Button handler that commits dontshow as true through the given editor and then dismisses the
 * dialog.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowClickListener implements View.OnClickListener
{
    final SharedPreferences.Editor editor;
    final Dialog dialog;
    
    DontShowClickListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }
    
    public void onClick(View view)
    {
        // A null editor skips the write, but the dialog is still dismissed.
        if (editor != null) {
            editor.putBoolean("dontshow", true);
            editor.commit();
        }
        dialog.dismiss();
    }
}
