/*
 * Hosts one content frame and a navigation drawer whose groups are built once from the chapter
 * tables. buildSections fills sections and chapterCount, and both click handlers turn a list
 * position into a screen by that count: position 0 is home, 1 to chapterCount are chapters, and
 * four fixed entries follow. Every screen change goes through show, which puts a chapter and a
 * sub-chapter number in the fragment's arguments, replaces the frame, sets the title and closes
 * the drawer. onCreate also sends any pending feedback, starts the acknowledgement sync and checks
 * the rating reminder.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;
import ug.co.yetu.ugandaconstitution.db.SubChapterQueries;

/**
 * The app's start: the home screen in the content frame and the chapters in the drawer. After the
 * chapters the drawer holds the chapter-20 text, all bookmarks, the feedback form and settings.
 */
public class Dashboard extends AppCompatActivity
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    AppPreferences prefs;
    DrawerLayout drawerLayout;
    ExpandableListView drawerList;
    DashboardDrawerToggle drawerToggle;
    /**
     * Drawer groups as SectionInfo objects, in the same order as the positions the click handlers
     * receive.
     */
    ArrayList sections;
    /**
     * Number of chapter groups, not counting the home entry at position 0; the four trailing
     * entries sit at chapterCount + 1 to chapterCount + 4.
     */
    int chapterCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
        prefs = new AppPreferences(this);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        sections = buildSections();
        drawerList.setAdapter(new ChapterExpandableAdapter(this, sections));
        drawerList.setOnGroupClickListener(this);
        drawerList.setOnChildClickListener(this);
        drawerToggle = new DashboardDrawerToggle(this, this, drawerLayout,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager restores the screen that was showing, so the home
        // screen is added only on a first start.
        if (savedInstanceState == null) {
            show(new StartScreen(), 0, 0, getString(R.string.app_name));
        }

        String[] titleAndMessage = prefs.getTitleAndMessage();
        if (titleAndMessage != null) {
            // The cast makes the array itself the varargs array, so the task gets the title and
            // the message as two separate parameters.
            new IssueSubmitTask(this).execute((Object[]) titleAndMessage);
        }
        // The empty array keeps its String[] runtime type, which AcknowledgementSyncTask's cast
        // needs.
        new AcknowledgementSyncTask(this).execute((Object[]) new String[0]);
        // Checked on every onCreate, including a recreation after a configuration change.
        ReminderDialog.showIfDue(this);
    }

    private ArrayList buildSections() {
        ArrayList titles = ChapterQueries.getChapterNamesWithStart(this);
        // Example: a home title plus 19 chapter names give 20 titles and chapterCount 19; with the
        // four entries added below there are 24 groups, numbered 0 to 23.
        chapterCount = titles.size() - 1;
        titles.add(getString(R.string.drawer_chapter20));
        titles.add(getString(R.string.drawer_bookmarks));
        titles.add(getString(R.string.drawer_feedback));
        titles.add(getString(R.string.drawer_settings));

        ArrayList groups = new ArrayList();
        for (int i = 0; i < titles.size(); i++) {
            ArrayList children = new ArrayList();
            // Only chapter groups get children, and the group index doubles as the chapter number
            // passed to the sub-chapter query; home and the trailing entries stay empty.
            if (i >= 1 && i <= chapterCount) {
                for (String name : SubChapterQueries.getSubChapterNames(this, i)) {
                    TextHolder child = new TextHolder();
                    child.setText(name);
                    children.add(child);
                }
            }
            SectionInfo section = new SectionInfo();
            section.setTitle((String) titles.get(i));
            section.setSections(children);
            groups.add(section);
        }
        return groups;
    }

    /**
     * Returning true consumes the click, so the list does not expand the group; only a chapter
     * with sub-chapters returns false.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int group, long id) {
        String title = ((SectionInfo) sections.get(group)).getTitle();
        if (group == 0) {
            show(new StartScreen(), 0, 0, title);
        } else if (group <= chapterCount) {
            if (SubChapterQueries.hasSubChapters(this, group)) {
                // The list expands the group to show its sub-chapters.
                return false;
            }
            show(new ChaptersReader(), group, 0, title);
        } else if (group == chapterCount + 1) {
            // Passes 20 as the chapter number instead of the group position, so this entry opens
            // chapter 20 whatever chapterCount is.
            show(new ChaptersReader(), 20, 0, title);
        } else if (group == chapterCount + 2) {
            show(new ArticleReader(), 0, 1000, title);
        } else if (group == chapterCount + 3) {
            show(new Issues(), 0, 0, title);
        } else {
            drawerLayout.closeDrawer(drawerList);
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int group, int child, long id) {
        // Child positions count from 0 and sub-chapter numbers from 1: child 1 of group 4 opens
        // sub-chapter 2 of chapter 4.
        int subChapterNo = child + 1;
        show(new ArticleReader(), group, subChapterNo,
                SubChapterQueries.getSubChapterTitle(this, new int[]{group, subChapterNo}));
        return true;
    }

    /**
     * Replaces whatever fragment is in the frame without adding to the back stack, so Back does
     * not return to the previous screen.
     */
    void show(Fragment fragment, int chapterNo, int subChapterNo, String title) {
        Bundle args = new Bundle();
        args.putInt("chapter_number", chapterNo);
        args.putInt("sub_chapter_number", subChapterNo);
        fragment.setArguments(args);
        // commit is asynchronous: the new fragment is in the frame only after the main looper runs
        // the transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        setTitle(title);
        drawerLayout.closeDrawer(drawerList);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate, once the state restored in onCreate is in place.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle sees the item first; it handles the home button that opens and closes the
        // drawer, and any other item falls through to the activity and its fragments.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
