/*
 * OK-button handler for DialogHelper's alert; onClick does nothing, so pressing OK only closes the
 * dialog.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener
{
    final DialogHelper helper;
    
    AlertClickListener(DialogHelper helper) {
        this.helper = helper;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
