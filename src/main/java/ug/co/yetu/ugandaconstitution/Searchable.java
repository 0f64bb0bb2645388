/*
 * Runs a substring search on the chapters content URI over article names and texts, lists the
 * matching names in id order, and passes clicks to SearchResultClickListener.
 */
package ug.co.yetu.ugandaconstitution;

import android.app.ListActivity;
import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;

/**
 * Lists the articles whose name or text holds the query of the ACTION_SEARCH intent.
 */
public class Searchable extends ListActivity {
    DialogHelper dialogManager = new DialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound as a selection argument, so the query is not spliced into the SQL. A % or _ the
        // user types still acts as a LIKE wildcard, and a missing extra gives the pattern %null%.
        String pattern = "%" + getIntent().getStringExtra(SearchManager.QUERY) + "%";
        // _id has to be in the projection because SimpleCursorAdapter requires that column.
        Cursor cursor = getContentResolver().query(ChapterQueries.CONTENT_URI,
                new String[]{"_id", "article_name", "content"},
                "content LIKE ? OR article_name LIKE ?", new String[]{pattern, pattern}, "_id ASC");
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{"article_name"}, new int[]{android.R.id.text1}, 0));
        getListView().setOnItemClickListener(new SearchResultClickListener(this));
    }
}
