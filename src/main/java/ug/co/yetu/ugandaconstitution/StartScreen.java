/*
 * Home fragment that fills a grid with one summary card per chapter and loads a banner ad. Each
 * card shows the chapter's title resource, its name, and its counts of sub chapters and read sub
 * chapters from ChapterQueries. onCreateView inflates the home layout; onActivityCreated then
 * finds the grid and ad view through the activity, builds the cards and enables the options menu.
 * The menu hides the reading-only items and wires the search view to the activity's searchable
 * configuration.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.gmariotti.cardslib.library.view.CardGridView;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;

import java.util.ArrayList;

/**
 * Home fragment that sets up cards
 */
public class StartScreen extends Fragment {
	int chapterNumber = 0;
	AppPreferences prefs;
	AdView adView;
	MenuItem showReadItem,showAllItem,fontSizePlusItem,fontSizeMinusItem;
	SearchManager searchManager;
	SearchView searchView;

	/**
	 * Card i takes its title from the i-th of 19 string resources and its content from the i-th
	 * chapter name, so getChapterNames must return at most 19 names. Each subtitle appends a count
	 * to a label; for example, 12 sub chapters give the strsumart text followed by " 12".
	 */
	private ArrayList buildCards() {
		ArrayList cards = new ArrayList();

		String[] chapterTitles = {getString(R.string.title_section1),
				getString(R.string.title_section2),
				getString(R.string.title_section3),
				getString(R.string.title_section4),
				getString(R.string.title_section5),
				getString(R.string.title_section6),
				getString(R.string.title_section7),
				getString(R.string.title_section8),
				getString(R.string.title_section9),
				getString(R.string.title_section10),
				getString(R.string.title_section11),
				getString(R.string.title_section12),
				getString(R.string.title_section13),
				getString(R.string.title_section14),
				getString(R.string.title_section15),
				getString(R.string.title_section16),
				getString(R.string.title_section17),
				getString(R.string.title_section18),
				getString(R.string.title_section19),
		};
		String[] chapterNames = ChapterQueries
				.getChapterNames(getActivity());



		ChapterGridCard card;
		for (int i = 0; i < chapterNames.length; i++) {
			card = new ChapterGridCard(getActivity());
			card.setTitle(chapterTitles[i]);

			card.setContent(chapterNames[i]);

			card.setSubMessage(getString(R.string.strsumart)+" "+ChapterQueries
					.countSubChapters(getActivity(), chapterNames[i]));
			card.setMessage(getString(R.string.strsumread)+" "+ChapterQueries
					.countReadSubChapters(getActivity(), chapterNames[i]));

			cards.add(card);

		}

		return cards;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// Requires arguments, because getArguments returns null for a fragment created without
		// them.
		chapterNumber = args.getInt("chapter_number");
		prefs=new AppPreferences(getActivity());

		// Build cards
		ArrayList cards = buildCards();

		// Set the adapter
		it.gmariotti.cardslib.library.a.o mCardArrayAdapter = new it.gmariotti.cardslib.library.a.o(
				getActivity(), cards);


		// The grid is looked up through the activity, whose hierarchy already holds the home
		// layout inflated in onCreateView; if no grid is found, the adapter is not set.
		CardGridView gridView = (CardGridView) getActivity().findViewById(
				R.id.myGrid);
		if (gridView != null) {
			gridView.setAdapter(mCardArrayAdapter);
		}

		adView=(AdView) getActivity().findViewById(
				R.id.adViewHome);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		// Without this call, the host does not call onCreateOptionsMenu for this fragment.
		setHasOptionsMenu(true);




	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main_actions, menu);
		showReadItem = menu.findItem(R.id.action_show_read);
		showAllItem=menu.findItem(R.id.action_show_all);
		fontSizeMinusItem=menu.findItem(R.id.action_fontsizeminus);
		fontSizePlusItem=menu.findItem(R.id.action_fontsizeplus);
		// The shared menu's show read, show all, font size and bookmark items are hidden on this
		// screen.
		showAllItem.setVisible(false);
		showReadItem.setVisible(false);
		fontSizeMinusItem.setVisible(false);
		fontSizePlusItem.setVisible(false);
		menu.findItem(R.id.action_bookmark).setVisible(false);
		searchManager = (SearchManager) getActivity()
				.getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) menu.findItem(R.id.action_search)
				.getActionView();

		// Links the search view to the searchable configuration of the host activity, so queries
		// go to that activity's search handling.
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getActivity().getComponentName()));

		super.onCreateOptionsMenu(menu, inflater);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.home, container, false);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
			case R.id.action_search:
				// Returning true marks the search item as handled; other items fall through to the
				// superclass.
				getActivity().onSearchRequested();
				result=true;
				break;
			default:
				result=super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}


}
