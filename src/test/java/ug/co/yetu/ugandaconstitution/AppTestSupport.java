package ug.co.yetu.ugandaconstitution;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;

import ug.co.yetu.ugandaconstitution.db.DatabaseHelper;

/** Each test starts on a fresh copy of the shipped database, with the app's tasks run in line. */
public abstract class AppTestSupport {
    @Before
    public void freshApp() throws Exception {
        // The cached helper would outlive this test's application and its data folder.
        Field instance = DatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Dashboard startDashboard() {
        ActivityController<Dashboard> controller = Robolectric.buildActivity(Dashboard.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
