/*
 * Checks the home grid's cards and options menu after a normal start. It then opens the drawer
 * through the toggle and walks its groups: a plain chapter, a chapter with sub-chapters and one of
 * its children, home, chapter 20, all bookmarks, feedback and settings.
 */
package ug.co.yetu.ugandaconstitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home screen and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestSupport {
    @Test
    public void homeShowsOneCardPerChapterWithItsCounts() {
        Dashboard dashboard = startDashboard();
        Fragment home = dashboard.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(0, ((StartScreen) home).chapterNumber);
        GridView grid = (GridView) dashboard.findViewById(R.id.myGrid);
        // One card per chapter, 19 in the shipped data.
        assertEquals(19, grid.getAdapter().getCount());
        // Card positions count from 0 and chapters from 1, so position 5 is chapter 6.
        View card = grid.getAdapter().getView(5, null, grid);
        assertEquals("Sura ya 6", text(card, R.id.txtheader));
        assertEquals("Bunge", text(card, R.id.txtcontent));
        assertEquals("Ibara: 4", text(card, R.id.txtmsg2));
        // Nothing is read yet, so the read count is 0 and the read icon is hidden.
        assertEquals("Zilizosomwa: 0", text(card, R.id.txtmsg));
        assertEquals(View.GONE, card.findViewById(R.id.imgread).getVisibility());
        assertNotNull(dashboard.findViewById(R.id.adViewHome));

        Menu menu = menu(dashboard);
        // On the home screen only search is visible.
        assertTrue(menu.findItem(R.id.action_search).isVisible());
        for (int id : new int[]{R.id.action_show_read, R.id.action_show_all, R.id.action_fontsizeplus,
                R.id.action_fontsizeminus, R.id.action_bookmark}) {
            assertFalse(menu.findItem(id).isVisible());
        }
    }

    /**
     * One second of looper time covers the drawer's open or close animation.
     */
    private static void settle(Dashboard dashboard) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dashboard.drawerLayout.computeScroll(); // what a drawn frame runs: the slide settles
        idle();
    }

    @Test
    public void drawerOpensFromTheToggleAndReachesEachKindOfScreen() {
        Dashboard dashboard = startDashboard();
        // The home button reaches the toggle through onOptionsItemSelected.
        shadowOf(dashboard).clickMenuItem(android.R.id.home);
        settle(dashboard);
        assertTrue(dashboard.drawerLayout.isDrawerOpen(dashboard.drawerList));

        ExpandableListAdapter groups = dashboard.drawerList.getExpandableListAdapter();
        // 24 groups: home, 19 chapters and the four fixed entries.
        assertEquals(24, groups.getGroupCount());
        assertEquals("Mwanzo", ((SectionInfo) groups.getGroup(0)).getTitle());
        assertEquals("Haki za Binadamu", ((SectionInfo) groups.getGroup(4)).getTitle());
        // Chapter 4 has two sub-chapters; chapter 3 has none, so a click on it opens its reader
        // directly.
        assertEquals(2, groups.getChildrenCount(4));
        assertEquals("Haki za Makundi Maalum", ((TextHolder) groups.getChild(4, 1)).getText());
        assertEquals(0, groups.getChildrenCount(3));

        ChaptersReader chapter = (ChaptersReader) clickGroup(dashboard, 3);
        assertEquals(3, chapter.chapterNo);
        settle(dashboard);
        // show closed the drawer after opening the chapter.
        assertFalse(dashboard.drawerLayout.isDrawerOpen(dashboard.drawerList));
        // A chapter with sub-chapters opens its list instead of a screen.
        assertSame(chapter, clickGroup(dashboard, 4));
        // Expanding group 4 is what puts its children in the flat list, so they can be clicked by
        // position.
        assertTrue(dashboard.drawerList.isGroupExpanded(4));
        // Child 1 maps to sub-chapter 2.
        ArticleReader sub = (ArticleReader) clickChild(dashboard, 4, 1);
        assertEquals(4, sub.chapterNo);
        assertEquals(2, sub.subChapterNo);
        // The title joins the chapter and sub-chapter names with ": ".
        assertEquals("Haki za Binadamu: Haki za Makundi Maalum", dashboard.getTitle().toString());
        assertTrue(clickGroup(dashboard, 0) instanceof StartScreen);
        // With chapterCount 19, group 20 is chapterCount + 1, the chapter-20 entry.
        assertEquals(20, ((ChaptersReader) clickGroup(dashboard, 20)).chapterNo);
        assertEquals(1000, ((ArticleReader) clickGroup(dashboard, 21)).subChapterNo);
        assertTrue(clickGroup(dashboard, 22) instanceof Issues);
        // Settings is an activity, not a fragment, so the started intent is checked instead of the
        // frame.
        clickGroup(dashboard, 23);
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }
}
