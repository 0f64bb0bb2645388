package ug.co.yetu.ugandaconstitution;

import android.view.View;
import android.widget.AdapterView;

/**
 * Bound at construction to the one Searchable passed in.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {

     final Searchable searchable;
    SearchResultClickListener(Searchable searchable){
     this.searchable = searchable;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
    
}
}
