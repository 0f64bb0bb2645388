/*
 * Reads chapters and sub-chapters through the drawer and checks what their card lists hold, and
 * how the card icons and the menu items change the stored read and bookmark flags. Cards are
 * checked both as ChapterCard objects in the reader's cards list and as laid-out views in the
 * recycler view. Database flags are read or set directly through ChapterQueries. Each test starts
 * from the shipped data, so the article names, counts and ids asserted here belong to it.
 */
package ug.co.yetu.ugandaconstitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;
import ug.co.yetu.ugandaconstitution.utils.FontLoader;

/** Reading a chapter and a sub-chapter, and what a card's icons and the menu do there. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest extends AppTestSupport {

    /**
     * getChildAt indexes laid-out children, so the position matches the adapter position only
     * while the list is scrolled to the top.
     */
    private static View card(Dashboard dashboard, int position) {
        return ((RecyclerView) dashboard.findViewById(R.id.carddemo_recyclerview)).getChildAt(position);
    }

    private static List<String> headers(ArrayList cards) {
        List<String> headers = new ArrayList<>();
        // The cards list is raw, so each element is cast to ChapterCard.
        for (Object card : cards) headers.add(((ChapterCard) card).headerText);
        return headers;
    }

    private static void select(Dashboard dashboard, int itemId) {
        // Goes through the activity's menu dispatch as a tap would; idling then runs whatever the
        // item posts.
        shadowOf(dashboard).clickMenuItem(itemId);
        idle();
    }

    @Test
    public void chapterShowsItsUnreadArticlesAsCards() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 1);
        // Chapter 1's three articles, all unread, in order.
        assertEquals(List.of("Ibara ya 1: msingi", "Ibara ya 2: wajibu", "Ibara ya 3: utekelezaji"), headers(reader.cards));
        View card = card(dashboard, 0);
        TextView header = (TextView) card.findViewById(R.id.txtheader);
        TextView content = (TextView) card.findViewById(R.id.txtcontent);
        assertTrue(header.isAllCaps());
        assertEquals("Ibara ya 1: msingi", header.getText().toString());
        assertTrue(content.getText().toString().startsWith("Ibara ya 1 inahusu jamhuri na msingi wake."));
        // The content view holds no '<', so no tags appear as raw text.
        assertFalse(content.getText().toString().contains("<"));
        // At the default text size of 15 the content is 15 and the header two more; the step test
        // below moves that default from 15 to 17.
        assertEquals(15f, content.getTextSize(), 0.01f);
        assertEquals(17f, header.getTextSize(), 0.01f);
        // The article text carries the font that its CustomFont attribute names.
        assertSame(FontLoader.loadTypeface(dashboard, "DejaVuSans.ttf"), content.getTypeface());
    }

    @Test
    public void subChapterShowsOnlyItsOwnArticles() {
        Dashboard dashboard = startDashboard();
        clickGroup(dashboard, 6);
        // Group 6's children are in the flat list only because the group click above expanded it;
        // child 1 is sub-chapter 2.
        ArticleReader reader = (ArticleReader) clickChild(dashboard, 6, 1);
        assertEquals(List.of("Ibara ya 19: msingi", "Ibara ya 20: wajibu"), headers(reader.cards));
        assertEquals("Bunge: Kazi za Bunge", dashboard.getTitle().toString());

        // The bookmarks stay listed when the text size changes.
        ChapterCard second = (ChapterCard) reader.cards.get(1);
        // Sets note_flag to 1 for that row directly in the database, bypassing the card icons.
        ChapterQueries.setIntColumn(dashboard, second.chapterId, 1, "note_flag");
        select(dashboard, R.id.action_bookmark);
        select(dashboard, R.id.action_fontsizeplus);
        // After the size change the list is still the bookmark-filtered one, with just the second
        // card.
        assertEquals(List.of(second.headerText), headers(reader.cards));
    }

    @Test
    public void markingReadFlipsFlagIconAndBackgroundThenHidesTheCard() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 2);
        ChapterCard first = (ChapterCard) reader.cards.get(0);
        View card = card(dashboard, 0);
        ImageView readIcon = (ImageView) card.findViewById(R.id.imgread);
        // performClick runs the read icon's listener synchronously.
        readIcon.performClick();

        assertTrue(ChapterQueries.getFlag(dashboard, first.chapterId, "read_flag"));
        assertEquals(R.drawable.ic_action_read_active, shadowOf(readIcon.getDrawable()).getCreatedFromResId());
        // Read cards take a grey background.
        assertEquals(Color.parseColor("#c5c4c4"), ((ColorDrawable) card.getBackground()).getColor());
        assertEquals(dashboard.getString(R.string.strreadsuccess), text(card, R.id.txtmsg));
        // Two seconds outlasts a 1500 ms delay such as AppConstants.animateView's, after which the
        // message is expected empty and the card hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(card, R.id.txtmsg));
        assertEquals(View.GONE, card.getVisibility());

        // The home counts follow.
        clickGroup(dashboard, 0);
        android.widget.GridView grid = (android.widget.GridView) dashboard.findViewById(R.id.myGrid);
        // Grid position 1 is chapter 2, whose read count is now 1.
        assertEquals(dashboard.getString(R.string.strsumread) + " 1", text(grid.getAdapter().getView(1, null, grid), R.id.txtmsg));

        // Read cards show under the read filter, and marking one unread rolls it back.
        clickGroup(dashboard, 2);
        // Under the read filter the article just read is the first card.
        select(dashboard, R.id.action_show_read);
        card = card(dashboard, 0);
        card.findViewById(R.id.imgread).performClick();
        assertFalse(ChapterQueries.getFlag(dashboard, first.chapterId, "read_flag"));
        // Unread cards are white.
        assertEquals(Color.WHITE, ((ColorDrawable) card.getBackground()).getColor());
        assertEquals(dashboard.getString(R.string.strreadrollback), text(card, R.id.txtmsg));
    }

    @Test
    public void aSecondTapOnTheSameCardTakesTheReadMarkAndTheBookmarkBack() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 2);
        long id = ((ChapterCard) reader.cards.get(0)).chapterId;
        View card = card(dashboard, 0);
        ImageView readIcon = (ImageView) card.findViewById(R.id.imgread);
        ImageView markIcon = (ImageView) card.findViewById(R.id.imgmark);
        // Each second tap reverses the first, so both icons end inactive and both row flags false.
        readIcon.performClick();
        readIcon.performClick();
        markIcon.performClick();
        markIcon.performClick();
        assertFalse(ChapterQueries.getFlag(dashboard, id, "read_flag"));
        assertFalse(ChapterQueries.getFlag(dashboard, id, "note_flag"));
        assertEquals(R.drawable.ic_action_read_inactive, shadowOf(readIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_action_bookmark_inactive, shadowOf(markIcon.getDrawable()).getCreatedFromResId());
        assertEquals(Color.WHITE, ((ColorDrawable) card.getBackground()).getColor());
    }

    @Test
    public void articleTextWithAPercentSignLoads() {
        Dashboard dashboard = startDashboard();
        ContentValues values = new ContentValues();
        // A percent sign in stored text must reach the card unchanged.
        values.put("content", "Asilimia 50% ya kura");
        // Updates the row through the resolver before the chapter is opened, so the reader loads
        // the new text.
        dashboard.getContentResolver().update(ChapterQueries.CONTENT_URI, values, "article_name = ?", new String[]{"Ibara ya 1: msingi"});
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 1);
        // Trimmed because contentText may carry surrounding whitespace.
        assertEquals("Asilimia 50% ya kura", ((ChapterCard) reader.cards.get(0)).contentText.trim());
    }

    @Test
    public void bookmarkIconFlipsNoteFlagAndTheChapterBookmarksListIt() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 3);
        ChapterCard second = (ChapterCard) reader.cards.get(1);
        // card(dashboard, 1) is the second card, matching index 1 of reader.cards.
        ImageView markIcon = (ImageView) card(dashboard, 1).findViewById(R.id.imgmark);
        markIcon.performClick();
        assertTrue(ChapterQueries.getFlag(dashboard, second.chapterId, "note_flag"));
        assertEquals(R.drawable.ic_action_bookmark_active, shadowOf(markIcon.getDrawable()).getCreatedFromResId());
        assertEquals(dashboard.getString(R.string.strmarksuccess), text(card(dashboard, 1), R.id.txtmsg));

        select(dashboard, R.id.action_bookmark);
        // Under the bookmark filter only the bookmarked article remains.
        assertEquals(List.of(second.headerText), headers(reader.cards));

        // In the filtered list that article is now card 0; tapping its bookmark icon clears
        // note_flag.
        card(dashboard, 0).findViewById(R.id.imgmark).performClick();
        assertFalse(ChapterQueries.getFlag(dashboard, second.chapterId, "note_flag"));
        assertEquals(dashboard.getString(R.string.strmarkrollback), text(card(dashboard, 0), R.id.txtmsg));
    }

    @Test
    public void shareSendsTheArticleAsPlainTextThroughAChooser() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 5);
        ChapterCard first = (ChapterCard) reader.cards.get(0);
        card(dashboard, 0).findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        // The chooser carries the send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(first.headerText + "\n" + first.contentText, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void readFiltersShowOnlyOnceSomethingIsReadAndSelectByReadFlag() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 7);
        Menu menu = menu(dashboard);
        // No article of chapter 7 is read yet, so both read filters are hidden.
        assertFalse(menu.findItem(R.id.action_show_read).isVisible());
        assertFalse(menu.findItem(R.id.action_show_all).isVisible());

        ChapterCard first = (ChapterCard) reader.cards.get(0);
        ChapterQueries.setIntColumn(dashboard, first.chapterId, 1, "read_flag");
        // The menu is built afresh, so it sees the flag set directly in the database.
        menu = menu(dashboard);
        assertTrue(menu.findItem(R.id.action_show_read).isVisible());
        assertTrue(menu.findItem(R.id.action_show_all).isVisible());

        select(dashboard, R.id.action_show_read);
        // The read filter lists only the article just flagged.
        assertEquals(List.of(first.headerText), headers(reader.cards));
        select(dashboard, R.id.action_show_all);
        // Under action_show_all two cards remain, and the read article is not among them.
        assertEquals(2, reader.cards.size());
        assertFalse(headers(reader.cards).contains(first.headerText));
    }

    @Test
    public void textSizeStepsByTwoAndKeepsTheFilter() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 8);
        ChapterCard first = (ChapterCard) reader.cards.get(0);
        // A read article plus the read filter, so the size steps are checked against a filtered
        // list.
        ChapterQueries.setIntColumn(dashboard, first.chapterId, 1, "read_flag");
        select(dashboard, R.id.action_show_read);
        select(dashboard, R.id.action_fontsizeplus);
        // One step up from the default 15 gives 17, and it is stored in preferences.
        assertEquals(17f, new AppPreferences(dashboard).getTextSize(), 0f);
        assertEquals(List.of(first.headerText), headers(reader.cards));
        assertEquals(17f, ((TextView) card(dashboard, 0).findViewById(R.id.txtcontent)).getTextSize(), 0.01f);
        select(dashboard, R.id.action_fontsizeminus);
        select(dashboard, R.id.action_fontsizeminus);
        // Two steps down from 17 give 13; the card objects carry the new size too.
        assertEquals(13f, new AppPreferences(dashboard).getTextSize(), 0f);
        assertEquals(13f, ((ChapterCard) reader.cards.get(0)).textSize, 0f);
    }

    @Test
    public void nothingToShowGivesOnePlaceholderCardWithoutIcons() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 9);
        // Chapter 9 has no bookmarks in the shipped data, so the filtered result is empty.
        select(dashboard, R.id.action_bookmark);
        // An empty result becomes one placeholder card whose header is strerror.
        assertEquals(List.of(dashboard.getString(R.string.strerror)), headers(reader.cards));
        View card = card(dashboard, 0);
        assertEquals(dashboard.getString(R.string.stremptycontent), text(card, R.id.txtcontent));
        // The placeholder stands for no article, so the read, bookmark and share icons are hidden.
        assertEquals(View.GONE, card.findViewById(R.id.imgread).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.imgmark).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.imgshare).getVisibility());
    }

    @Test
    public void allBookmarksListsEveryChapterAndHidesTheReadFilters() {
        Dashboard dashboard = startDashboard();
        ChaptersReader one = (ChaptersReader) clickGroup(dashboard, 1);
        long a = ((ChapterCard) one.cards.get(0)).chapterId;
        ChaptersReader twelve = (ChaptersReader) clickGroup(dashboard, 12);
        // The third card of chapter 12.
        long b = ((ChapterCard) twelve.cards.get(2)).chapterId;
        ChapterQueries.setIntColumn(dashboard, a, 1, "note_flag");
        ChapterQueries.setIntColumn(dashboard, b, 1, "note_flag");
        // b is read as well, yet the all-bookmarks list below still includes it.
        ChapterQueries.setIntColumn(dashboard, b, 1, "read_flag");

        // Group 21 is chapterCount + 2, the all-bookmarks entry, which Dashboard opens with
        // sub-chapter number 1000.
        ArticleReader all = (ArticleReader) clickGroup(dashboard, 21);
        assertEquals(1000, all.subChapterNo);
        // Bookmarks from both chapters, with chapter 1's article first.
        assertEquals(List.of(a, b), List.of(((ChapterCard) all.cards.get(0)).chapterId, ((ChapterCard) all.cards.get(1)).chapterId));
        Menu menu = menu(dashboard);
        // The read filters stay hidden on the all-bookmarks screen even though b is read.
        assertFalse(menu.findItem(R.id.action_show_read).isVisible());
        assertFalse(menu.findItem(R.id.action_show_all).isVisible());
    }

    @Test
    public void chapterTwentyShowsTheOneFixedRow() {
        Dashboard dashboard = startDashboard();
        ChaptersReader reader = (ChaptersReader) clickGroup(dashboard, 20);
        assertEquals(20, reader.chapterNo);
        assertEquals(1, reader.cards.size());
        ChapterCard card = (ChapterCard) reader.cards.get(0);
        // The single row has id 290 in the shipped data.
        assertEquals(290, card.chapterId);
        assertEquals("Utangulizi wa Katiba", card.headerText);
        assertEquals("Sisi wananchi wa Uganda tunaikubali katiba hii.", card.contentText.trim());
        // assertNotSame with null only checks that an adView exists on this screen.
        assertNotSame(null, dashboard.findViewById(R.id.adView));
    }
}
