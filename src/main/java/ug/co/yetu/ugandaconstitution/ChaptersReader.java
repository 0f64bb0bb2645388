/*
 * Fragment that lists the articles of one chapter as cards in a card RecyclerView, read from the
 * ChapterQueries content provider. onActivityCreated takes the chapter number from the arguments,
 * loads the unread rows, starts an ad request and attaches an adapter. The menu switches between
 * unread rows, read rows and noted rows, or changes the text size. Each switch rebuilds the card
 * list and adapter, and filterMode decides which query a font-size change repeats. The loaders
 * need textSettings, which is set in onActivityCreated.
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
 * Shows the articles of a single chapter as specified
 *
 * 
 */
public class ChaptersReader extends Fragment {

    CardRecyclerView recyclerView;
    ArrayList cards;
    c cardAdapter;
    /**
     * Set from the arguments; values below 20 filter by chapter and read flag, while 20 selects
     * one fixed row.
     */
    int chapterNo = 0;
    /**
     * Holds the read_flag value last loaded (0 or 1), or -1 for the notes, so font size changes
     * reload the same list.
     */
    int filterMode;
    DialogHelper dialogManager;
    SearchView searchView;
    SearchManager searchManager;
    MenuItem readMenuItem;
    MenuItem allMenuItem;
    AdView adView;
    /**
     * Created in onActivityCreated before the first load, because each card reads its text size
     * from it.
     */
    AppPreferences textSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_card, container, false);
    }
    /**
     * Loads every row of the chapter with note_flag 1, across all of its sub-chapters, as
     * plain-text cards. It returns a single error card with id 0 when the cursor is null or empty.
     */
    public ArrayList loadNotes() {
        ContentResolver cr = getActivity().getContentResolver();

        // For chapter 5 this gives "chapter_no = 5 AND note_flag = 1".
        String selection = "chapter_no = " + chapterNo + " AND note_flag = 1";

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
    /**
     * Builds the selection from chapterNo and the read_flag parameter, queries the provider and
     * turns each row into a card. When there are no rows it returns one error card, so the adapter
     * never receives an empty list.
     */
    public ArrayList loadCards(int parameter) {

        ContentResolver cr = getActivity().getContentResolver();

        String selection = "";
        if(chapterNo < 20) {
              // For chapter 4 with parameter 1 this gives "chapter_no = 4 AND read_flag = 1".
              selection = "chapter_no = " + chapterNo + " " +
                "AND read_flag = " + parameter;
        } else if(chapterNo == 20){
            // This branch ignores the parameter, so the read filter has no effect for chapter 20.
            selection = "_id = 290 AND chapter_no= 0";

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
                    // Only cards built from rows get this elevation from the dimension resource;
                    // the error card keeps its default.
                    card.setCardElevation(getResources().getDimension(R.dimen.carddemo_shadow_elevation));
                    card.setHeaderText(articleName);
                    card.setChapterId(chpId);
                    // fromHtml parses the markup, and String.valueOf keeps only the text.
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

            // The finally block releases the cursor even if a column lookup throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return articleCards;


    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getInt returns 0 when the key is absent.
        chapterNo = this.getArguments().getInt("chapter_number");

        textSettings = new AppPreferences(getActivity());

        // Create some cards
        cards = loadCards(0);
        filterMode = 0;

        //Create the adapter with the cards
        cardAdapter = new c(getActivity(), cards);


        // The ad view is looked up through the activity and loaded before the list is set up.
        adView = (AdView) this.getActivity().findViewById(R.id.adView);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // The view comes from the activity, so this fragment's layout must already be in the
        // activity's view tree.
        recyclerView = (CardRecyclerView) this.getActivity().findViewById(R.id.carddemo_recyclerview);
        recyclerView.setHasFixedSize(false);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        if (recyclerView != null) {
            recyclerView.setAdapter(cardAdapter);
        }

        // This makes the host call onCreateOptionsMenu, where the filter items and search are set
        // up.
        setHasOptionsMenu(true);

        dialogManager = new DialogHelper();

    }

    /**
     * The read and all items are shown only when ChapterQueries.hasReadSubChapters returns true;
     * this fragment has no notes-mode exception.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_actions, menu);

        //Retrieve Menu Items
        readMenuItem = menu.findItem(R.id.action_show_read);
        allMenuItem = menu.findItem(R.id.action_show_all);

        //hide show all and show read when not available
        if (ChapterQueries.hasReadSubChapters(getActivity())) {

            allMenuItem.setVisible(true);
            readMenuItem.setVisible(true);

        } else {

            allMenuItem.setVisible(false);
            readMenuItem.setVisible(false);
        }

        //Search view
        // Get the SearchView and set the searchable configuration
        searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);

        // The search action's view must be the support SearchView for this cast to succeed.
        searchView = (SearchView) menu.findItem(R.id.action_search)
                .getActionView();

        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getActivity().getComponentName()));


        super.onCreateOptionsMenu(menu, inflater);

    }


    /**
     * Every list-changing case loads new cards, records filterMode, builds a new adapter and
     * attaches it. Search returns true without reaching super; every other item, including unknown
     * ones, ends in the call to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_show_read:
                cards = loadCards(1);

                filterMode = 1;
                // A new adapter is created rather than updating the old one, and the view is
                // switched to it.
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
                // The size grows by 2 with no upper bound, is saved in preferences and is applied
                // to every card of the reload.
                textSettings.setTextSize(textSettings.getTextSize() + 2);
                cards = filterMode == -1 ? loadNotes() : loadCards(filterMode);

                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

                break;

            case R.id.action_fontsizeminus:
                float size = textSettings.getTextSize();
                // Shrinks by 2 only above 2: 12 becomes 10, 3 becomes 1, and 2 stays.
                textSettings.setTextSize(size > 2 ? size - 2 : size);
                cards = filterMode == -1 ? loadNotes() : loadCards(filterMode);

                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

                break;

            case R.id.action_search:

                // Starts the activity's search UI and returns before super is called.
                getActivity().onSearchRequested();

                return result;

            case R.id.action_bookmark:

                // filterMode -1 makes a later font size change reload the notes.
                filterMode = -1;
                cards = loadNotes();
                // Prints the number of loaded cards to standard output.
                System.out.println(cards.size());

                cardAdapter = new c(getActivity(), cards);
                cardAdapter.notifyDataSetChanged();

                recyclerView.setAdapter(cardAdapter);

            // The bookmark case has no break, so control runs into this default, which breaks, and
            // then reaches the super call like the other cases.
            default:
                break;

        }

        result = super.onOptionsItemSelected(item);
        return result;
    }
}
