/*
 * Fragment that lists the articles of one sub-chapter as cards in a card RecyclerView, built from
 * rows of the ChapterQueries content provider. onActivityCreated reads the chapter and sub-chapter
 * numbers from the arguments and loads the unread rows, or every noted row when the sub-chapter is
 * 1000, then attaches an adapter. Menu actions rerun a query with a different read filter, the
 * notes query or a new text size. Each rerun builds a fresh card list and adapter, and filterMode
 * records which query to repeat. The loaders read textSettings, so they work only after
 * onActivityCreated has created it.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.gmariotti.cardslib.library.recyclerview.a.c;
import it.gmariotti.cardslib.library.recyclerview.view.CardRecyclerView;

import java.util.ArrayList;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;

/**
 * Shows the articles of a sub chapter as specified
 *
 *
 */
public class ArticleReader extends Fragment {

    CardRecyclerView recyclerView;
    /**
     * Replaced as a whole on every reload and never edited in place; it holds ChapterCard objects.
     */
    ArrayList cards;
    c cardAdapter;
    int chapterNo = 0;
    /**
     * Set from the arguments in onActivityCreated; the value 1000 switches the fragment to showing
     * noted rows from all chapters and turns off the menu filters.
     */
    int subChapterNo = 0;
    /**
     * Holds the read_flag value the list was last loaded with, or -1 for the notes, so font size
     * changes reload the same list.
     */
    int filterMode;
    DialogHelper dialogManager;
    SearchView searchView;
    SearchManager searchManager;
    MenuItem readMenuItem;
    MenuItem allMenuItem;
    AdView adView;
    /**
     * Created in onActivityCreated; both loaders dereference it for each card's text size.
     */
    AppPreferences textSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_card, container, false);
    }

    /**
     * Queries the rows of the current chapter and sub-chapter whose note_flag is 1 and makes one
     * card per row, using article_name as the header, _id as the id and the HTML content as plain
     * text. The result is never empty, because a single error card is returned when the cursor is
     * null or has no rows.
     */
    public ArrayList loadNotes() {
        ContentResolver cr = getActivity().getContentResolver();

        // The numbers are concatenated into the selection, so chapter 3, sub-chapter 2 gives
        // "chapter_no = 3 AND sub_chapter = 2 AND note_flag = 1".
        String selection = "chapter_no = " + chapterNo  + " AND sub_chapter = " + subChapterNo + " AND note_flag = 1";

        ArrayList<ChapterCard> articleCards = new ArrayList<ChapterCard>();
        String sortOrder = "note_flag ASC";

        Cursor cursor = cr.query(ChapterQueries.CONTENT_URI, null, selection, null, sortOrder);

        try {

            if (cursor != null && cursor.moveToFirst()) {

                do {

                    String content = cursor.getString(cursor
                            .getColumnIndexOrThrow("content"));

                    String articleName = cursor.getString(cursor
                            .getColumnIndexOrThrow("article_name"));

                    long chpId = cursor.getLong(cursor
                            .getColumnIndexOrThrow("_id"));
                    // fromHtml parses the stored markup, and String.valueOf then drops the spans,
                    // so the card receives plain text.
                    Spanned s = Html.fromHtml(content);

                    ChapterCard card = new ChapterCard(getActivity());

                    card.setHeaderText(articleName);
                    card.setChapterId(chpId);
                    card.setContentText(String.valueOf(s));
                    card.setTextSize(textSettings.getTextSize());

                    articleCards.add(card);

                } while (cursor.moveToNext());
            } else {

                // The error card with id 0 keeps the list non-empty when the query finds nothing
                // or the provider returns a null cursor.
                ChapterCard card = new ChapterCard(getActivity());

                card.setHeaderText(getString(R.string.strerror));
                card.setChapterId(0);
                card.setContentText(getString(R.string.stremptycontent));
                card.setTextSize(textSettings.getTextSize());
                articleCards.add(card);
            }
        } finally {

            // Runs even when getColumnIndexOrThrow throws for a missing column, so the cursor is
            // released on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return articleCards;


    }


    /**
     * The parameter is the read_flag value to match within the current chapter and sub-chapter;
     * callers pass 0 or 1. The value 1000 is handled separately and selects noted rows from every
     * chapter. For example, loadCards(1) with chapter 3, sub-chapter 2 selects "chapter_no = 3 AND
     * sub_chapter = 2 AND read_flag = 1". Cards are built the same way as in loadNotes.
     */
    public ArrayList loadCards(int parameter) {

        ContentResolver cr = getActivity().getContentResolver();

        String selection;

        if(parameter == 1000) {
            selection = "note_flag = 1";
        } else {
              selection = "chapter_no = " + chapterNo + " AND sub_chapter = " + subChapterNo + " AND read_flag = " + parameter;
        }
        ArrayList<ChapterCard> articleCards = new ArrayList<ChapterCard>();
        String sortOrder = "read_flag ASC";

        Cursor cursor = cr.query(ChapterQueries.CONTENT_URI, null, selection, null, sortOrder);

        try {

            if (cursor != null && cursor.moveToFirst()) {

                do {

                    String content = cursor.getString(cursor
                            .getColumnIndexOrThrow("content"));

                    String articleName = cursor.getString(cursor
                            .getColumnIndexOrThrow("article_name"));

                    long chpId = cursor.getLong(cursor
                            .getColumnIndexOrThrow("_id"));
                    Spanned s = Html.fromHtml(content);

                    ChapterCard card = new ChapterCard(getActivity());

                    card.setHeaderText(articleName);
                    card.setChapterId(chpId);

                    card.setContentText(String.valueOf(s));

                    card.setTextSize(textSettings.getTextSize());

                    articleCards.add(card);

                } while (cursor.moveToNext());
            } else {

                ChapterCard card = new ChapterCard(getActivity());

                card.setHeaderText(getString(R.string.strerror));
                card.setChapterId(0);
                card.setContentText(getString(R.string.stremptycontent));
                card.setTextSize(textSettings.getTextSize());
                articleCards.add(card);
            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return articleCards;


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getInt returns 0 when a key is absent, so missing arguments load chapter 0 and
        // sub-chapter 0.
        chapterNo = this.getArguments().getInt("chapter_number");
        subChapterNo = this.getArguments().getInt("sub_chapter_number");


        // This must come before the first load, since every card built there reads the text size
        // from it.
        textSettings = new AppPreferences(getActivity());

        // Create some cards
        if(subChapterNo == 1000){
            cards = loadCards(1000);
        } else {
            cards = loadCards(0);

        }
        // This stays 0 in notes mode too; that mode skips all menu handling, so the value is not
        // read there.
        filterMode = 0;

        //Create the adapter with the cards
        cardAdapter = new c(getActivity(), cards);

        // The view is looked up through the activity, so the inflated layout must already be
        // attached to it.
        recyclerView = (CardRecyclerView) this.getActivity().findViewById(R.id.carddemo_recyclerview);

        recyclerView.setHasFixedSize(false);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);



        // The ad view is made visible and a new ad request is sent each time the activity is
        // created.
        adView = (AdView) this.getActivity().findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        if (recyclerView != null) {
            recyclerView.setAdapter(cardAdapter);
        }

        dialogManager = new DialogHelper();

        // This makes the host call onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

    }

    /**
     * Inflates the actions and shows the read and all items only outside notes mode, and only when
     * ChapterQueries.hasReadSubChapters reports read rows. It also wires the search action to the
     * host activity.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_actions, menu);

        //Retrieve Menu Items
        readMenuItem = menu.findItem(R.id.action_show_read);
        allMenuItem = menu.findItem(R.id.action_show_all);

        if(subChapterNo != 1000) {

            //hide show all and show read when not available
            if (ChapterQueries.hasReadSubChapters(getActivity())) {

                allMenuItem.setVisible(true);
                readMenuItem.setVisible(true);

            } else {
                allMenuItem.setVisible(false);
                readMenuItem.setVisible(false);
            }
        } else {
            allMenuItem.setVisible(false);
            readMenuItem.setVisible(false);
        }

        //Search view
        // Get the SearchView and set the searchable configuration
        searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // The search action's view is cast to the support SearchView, so the menu resource must
        // declare that class.
        searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();

        // The searchable configuration of the host activity's component decides where submitted
        // queries go.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getActivity().getComponentName()));


        super.onCreateOptionsMenu(menu, inflater);


    }


    /**
     * In notes mode (sub-chapter 1000) the switch is skipped and the item goes straight to super.
     * Each list-changing case loads new cards, records filterMode, builds a new adapter and sets
     * it on the view. Search returns true at once without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if(subChapterNo != 1000) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_show_read:
                cards = loadCards(1);

                filterMode = 1;
                // A new adapter replaces the old one instead of updating its data, so
                // notifyDataSetChanged acts on the adapter that is about to be attached.
                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

                break;

            case R.id.action_show_all:
                cards = loadCards(0);

                filterMode = 0;
                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

                break;


            case R.id.action_fontsizeplus:
                // The size grows by 2 with no upper bound and is stored in preferences, so the
                // reload below builds cards with the new size.
                textSettings.setTextSize(textSettings.getTextSize() + 2);
                // Reloading with filterMode keeps the read filter or the notes that were shown.
                cards = filterMode == -1 ? loadNotes() : loadCards(filterMode);

                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

                break;

            case R.id.action_fontsizeminus:
                float size = textSettings.getTextSize();
                // Shrinks by 2 only above 2: 14 becomes 12, 3 becomes 1, and 2 stays 2.
                textSettings.setTextSize(size > 2 ? size - 2 : size);
                cards = filterMode == -1 ? loadNotes() : loadCards(filterMode);

                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

                break;
                case R.id.action_search:
                // Opens the activity's search UI; returning here skips the call to super.
                getActivity().onSearchRequested();

                    return result;

                case R.id.action_bookmark:

                    // Setting -1 makes the font-size cases rerun loadNotes instead of loadCards.
                    filterMode = -1;
                    cards = loadNotes();

                    cardAdapter = new c(getActivity(), cards);
                    cardAdapter.notifyDataSetChanged();

                    recyclerView.setAdapter(cardAdapter);

                    break;

            default:
                break;



        }
        }
        // This is reached by every case except search, including unknown items and all items in
        // notes mode.
        result = super.onOptionsItemSelected(item);
        return result;

    }
}
