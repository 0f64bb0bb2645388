/*
 * Handles a tap on a search result row, where the adapter item at that position is a Cursor. Its
 * article_name column becomes the dialog title, and its content column, rendered from HTML to
 * text, becomes the message.
 */
package ug.co.yetu.ugandaconstitution;

import android.database.Cursor;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

     final Searchable searchable;
    SearchResultClickListener(Searchable searchable){
     this.searchable = searchable;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
        String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        searchable.dialogManager.show(searchable,
                cursor.getString(cursor.getColumnIndexOrThrow("article_name")),
                String.valueOf(Html.fromHtml(content)), null);
}
}
