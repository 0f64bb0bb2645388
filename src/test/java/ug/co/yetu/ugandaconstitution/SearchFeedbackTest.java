/*
 * Drives the app under Robolectric to check article search, the feedback form, and the two uploads
 * a Dashboard start makes: posting a saved title-and-message pair and registering a pending user.
 * Before each test a local Servers instance listens on a free port, and the JVM's HTTP proxy
 * properties point at it, so the app's own URLs reach it and each posted issue lands in
 * servers.issues. After each test the properties are cleared and the socket is closed. Results are
 * read back through AppPreferences, UserRepository and the dialogs Robolectric records, using the
 * startDashboard, clickGroup and idle helpers of AppTestSupport.
 */
package ug.co.yetu.ugandaconstitution;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Servers;
import ug.co.yetu.ugandaconstitution.db.UserRepository;

/** Search, the feedback form, and the two uploads that Dashboard's start runs. */
@RunWith(RobolectricTestRunner.class)
public class SearchFeedbackTest extends AppTestSupport {
    /**
     * A new instance is made for each test, so servers.issues holds only that test's posts and
     * client numbers start again from 1001.
     */
    private Servers servers;
    private Context app;

    @Before
    public void startServers() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick any free port. port() then reports that port, which the
        // proxy setting below needs.
        servers = new Servers(0);
        // With these JVM properties, plain HTTP requests from the app go to the local Servers as a
        // proxy, whatever host their URL names. stopServers clears them so they do not reach other
        // test classes.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servers.port()));
    }

    @After
    public void stopServers() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // A test may already have closed servers. Closing again has no effect under Closeable's
        // contract.
        servers.close();
    }

    /**
     * setup() runs create, start and resume, so the activity has handled the ACTION_SEARCH query
     * and filled its list before get() returns it.
     */
    private static Searchable search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(Searchable.class, intent).setup().get();
    }

    @Test
    public void searchListsMatchingArticlesAndATapShowsOne() {
        ListView results = search("mahakama").getListView();
        // The bundled articles give three matches for "mahakama". The count is read from the
        // adapter, not from drawn rows.
        assertEquals(3, results.getAdapter().getCount());
        // Clicks position 1, the second match, passing its own item id with a null view.
        results.performItemClick(null, 1, results.getItemIdAtPosition(1));
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title is the article's heading, and its message is that article's text.
        assertEquals("Ibara ya 25: wajibu", shadowOf(shown).getTitle().toString());
        String text = shadowOf(shown).getMessage().toString();
        assertTrue(text.startsWith("Ibara ya 25 inahusu mahakama na wajibu wake."));
        // No '<' in the shown text means any markup in the stored article is not shown as raw
        // tags.
        assertFalse(text.contains("<"));
        // The query is a parameter, so a quote in it is only text.
        assertEquals(0, search("wa'").getListView().getAdapter().getCount());
    }

    @Test
    public void feedbackFormSavesAFilledPairThanksAndClearsTheFields() {
        Dashboard dashboard = startDashboard();
        // The cast only holds if group 22 opens the Issues screen inside the dashboard.
        Issues issues = (Issues) clickGroup(dashboard, 22);
        // The spaces around the title check trimming, since the saved pair below expects "Swali".
        issues.titleInput.setText(" Swali ");
        issues.messageInput.setText("Ibara hii haieleweki");
        dashboard.findViewById(R.id.btnSubmit).performClick();

        // getTitleAndMessage gives the pair as [title, message], trimmed as submitted.
        assertArrayEquals(new String[]{"Swali", "Ibara hii haieleweki"}, new AppPreferences(dashboard).getTitleAndMessage());
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Asante", shadowOf(thanks).getTitle().toString());
        assertEquals("", issues.titleInput.getText().toString());
        // Both fields are emptied after a successful save.
        assertEquals("", issues.messageInput.getText().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets the click's dismissal run on the main looper before the dialog state is
        // checked.
        idle();
        assertFalse(thanks.isShowing());

        dashboard.findViewById(R.id.btnHome).performClick();
        // Home starts Dashboard again rather than only finishing the form.
        assertEquals(Dashboard.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackWithAnEmptyFieldSavesNothing() {
        Dashboard dashboard = startDashboard();
        Issues issues = (Issues) clickGroup(dashboard, 22);
        issues.titleInput.setText("Swali");
        // A message of only spaces counts as empty, so the save below must not happen.
        issues.messageInput.setText("   ");
        dashboard.findViewById(R.id.btnSubmit).performClick();
        assertNull(new AppPreferences(dashboard).getTitleAndMessage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A rejected submit leaves the fields as typed.
        assertEquals("Swali", issues.titleInput.getText().toString());
    }

    @Test
    public void savedFeedbackIsPostedOnStartAndClearedByStatusOne() throws Exception {
        AppPreferences prefs = new AppPreferences(app);
        // The pair is saved directly, skipping the form, so the upload on the next start is what
        // is tested.
        prefs.saveTitleAndMessage(new String[]{"Swali", "Ibara hii haieleweki"});
        startDashboard();
        assertEquals(1, servers.issues.size());
        JSONObject issue = servers.issues.get(0);
        assertEquals("issues", issue.getString("tag"));
        assertEquals("Swali", issue.getString("title"));
        assertEquals("Ibara hii haieleweki", issue.getString("message"));
        // Besides the pair, the post carries the tag "issues" and request_info.package set to the
        // app's package name.
        assertEquals(app.getPackageName(), issue.getJSONObject("request_info").getString("package"));
        // The server replied status "1" for a filled pair, and that reply is what clears the saved
        // pair.
        assertNull(prefs.getTitleAndMessage());

        // A later post that cannot reach the server keeps the new pair.
        servers.close();
        prefs.saveTitleAndMessage(new String[]{"Swali la pili", "Bado haieleweki"});
        startDashboard();
        assertNotNull(prefs.getTitleAndMessage());
    }

    @Test
    public void feedbackIsKeptWhenTheReplyIsNotStatusOne() {
        AppPreferences prefs = new AppPreferences(app);
        // The blank title makes the local Servers reply status "0". The post still happens, but
        // the pair must stay saved.
        prefs.saveTitleAndMessage(new String[]{"  ", "Ibara hii haieleweki"});
        startDashboard();
        assertEquals(1, servers.issues.size());
        assertNotNull(prefs.getTitleAndMessage());
    }

    @Test
    public void pendingUserIsAcknowledgedOnStart() {
        assertTrue(UserRepository.addUser(app, new String[]{"0772000000", "Gulu", "mtu@yetu.example", "0", "9", "http://yetu.example/u"}));
        assertFalse(UserRepository.isAcknowledged(app));
        // Before any start, the user is neither acknowledged nor given a server client number.
        assertEquals("0", UserRepository.getClient(app));
        startDashboard();
        assertTrue(UserRepository.isAcknowledged(app));
        // The registration reply gave this first user 1001, since the counter starts at 1000 and
        // is raised before use.
        assertEquals("1001", UserRepository.getClient(app));
        assertTrue(UserRepository.isActivated(app));
        // The reply updates the existing row; it does not add a second user.
        assertEquals(1, UserRepository.countUsers(app));
    }
}
