/*
 * Drawer toggle that makes Dashboard rebuild its options menu each time the drawer finishes
 * opening or closing, so menu items can follow the drawer state. Each override calls the
 * superclass first, so the toggle's own open and close handling still runs.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

class DashboardDrawerToggle extends ActionBarDrawerToggle {
    final Dashboard dashboard;

    DashboardDrawerToggle(Dashboard dashboard, Activity activity, DrawerLayout drawerLayout,
                          int openDescription, int closeDescription) {
        super(activity, drawerLayout, openDescription, closeDescription);
        this.dashboard = dashboard;
    }

    @Override
    public void onDrawerClosed(View v) {
        super.onDrawerClosed(v);
        dashboard.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View v) {
        super.onDrawerOpened(v);
        dashboard.invalidateOptionsMenu();
    }
}
