/*
 * Click listener that starts the Dashboard activity, using the Issues component passed in both for
 * the Intent's context and to call startActivity.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Intent;
import android.view.View;

class DashboardOpenListener implements  View.OnClickListener{
    final Issues issues;
    
    DashboardOpenListener(Issues issues){
        this.issues = issues;
    }
    
    @Override
    public void onClick(View v) {
        Intent openDashboard = new Intent(issues.getActivity(), Dashboard.class);
        issues.startActivity(openDashboard);
        
    }
}
