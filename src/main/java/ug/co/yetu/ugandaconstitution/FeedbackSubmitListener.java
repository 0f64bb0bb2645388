/*
 * On a click, trims the title and message fields of the given Issues screen. Only when
 * NonEmptyValidator.allNotEmpty accepts both values does it store them through AppPreferences,
 * show a confirmation dialog and then clear both fields.
 */
package ug.co.yetu.ugandaconstitution;

import android.view.View;

import ug.co.yetu.ugandaconstitution.utils.NonEmptyValidator;

class FeedbackSubmitListener implements  View.OnClickListener{
    final Issues issues;
    
    FeedbackSubmitListener(Issues issues){
        this.issues = issues;
    }
    
    @Override
    public void onClick(View v) {
    //array has some objects to check
    String[] titleAndMessage = {issues.titleInput.getText().toString().trim(), issues.messageInput.getText().toString().trim()};
    
    // When the validator rejects the pair, nothing is saved and both fields keep their text.
    if(NonEmptyValidator.allNotEmpty(titleAndMessage)){
        
        AppPreferences appPreferences = new AppPreferences(issues.getActivity());
        appPreferences.saveTitleAndMessage(titleAndMessage);
        //show some feedback and reset the fields
        issues.dialogManager.show(issues.getActivity(), "Asante", "mawazo yako yamepokewa", false);
        
        issues.titleInput.setText("");
        issues.messageInput.setText("");
    }
    }
}
