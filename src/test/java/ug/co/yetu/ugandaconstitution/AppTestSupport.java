/*
 * Shared setup and helpers. Before each test the cached database helper is cleared and AsyncTask
 * work is made to run in line. The helpers start Dashboard, advance the main looper, click drawer
 * entries through the list and build the options menu. Helpers that change the screen idle the
 * looper afterwards, so committed fragment transactions have run by the time they return.
 */
package ug.co.yetu.ugandaconstitution;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;

import ug.co.yetu.ugandaconstitution.db.DatabaseHelper;

/** Each test starts on a fresh copy of the shipped database, with the app's tasks run in line. */
public abstract class AppTestSupport {
    @Before
    public void freshApp() throws Exception {
        // The cached helper would outlive this test's application and its data folder.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Background work runs on the calling thread during execute; onPostExecute is still posted
        // to the main looper and runs on the next idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Dashboard startDashboard() {
        // setup drives the activity through create, start, post-create, resume and visible.
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        // Advances the paused main looper's clock by 100 ms and runs everything due by then, such
        // as posted tasks and fragment commits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Taps a drawer group the way a user does, through the list's own click handling. */
    static Fragment clickGroup(Dashboard dashboard, int group) {
        return clickDrawer(dashboard, ExpandableListView.getPackedPositionForGroup(group));
    }

    static Fragment clickChild(Dashboard dashboard, int group, int child) {
        return clickDrawer(dashboard, ExpandableListView.getPackedPositionForChild(group, child));
    }

    private static Fragment clickDrawer(Dashboard dashboard, long packed) {
        // The flat position depends on which groups are expanded, so a child can be clicked only
        // after its group has been expanded.
        int position = dashboard.drawerList.getFlatListPosition(packed);
        // The list's own click handling routes the position to onGroupClick or onChildClick; the
        // clicked view is null and the id is the position.
        dashboard.drawerList.performItemClick(null, position, position);
        idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The options menu as the current screen builds it. */
    static Menu menu(Dashboard dashboard) {
        MenuBuilder menu = new MenuBuilder(dashboard);
        // Runs menu creation for the options panel, where the activity and its fragments add their
        // items and set visibility.
        dashboard.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        return menu;
    }

    static String text(View view, int id) {
        // The view under the id must be a TextView, or the cast throws.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
