/*
 * Builds and shows a one-button alert with the given title and message; its OK button uses
 * AlertClickListener.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {
    public void show(Context context, String title, String message, Boolean withIcon) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(title);
        alert.setMessage(message);
        // Only a null withIcon leaves the icon off.
        if (withIcon != null) {
            alert.setIcon(R.mipmap.ic_launcher);
        }
        alert.setButton("OK", new AlertClickListener(this));
        alert.show();
    }
}
