/*
 * Feeds an ExpandableListView from a list of SectionInfo groups, and each group's getSections()
 * list supplies its child rows. Group rows show the section title and child rows show a
 * TextHolder's text. Both view methods inflate a layout only when the list passes in no recycled
 * view, then rebind the single TextView. Row ids are the positions themselves.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Raw list whose elements are cast to SectionInfo everywhere; any other element type fails
     * with ClassCastException when the list asks for counts or views.
     */
    private ArrayList groups;
    private Context context;

    public ChapterExpandableAdapter(Context context, ArrayList groups) {
        this.context = context;
        this.groups= groups;
    }

    public Object getChild(int groupPosition, int childPosition) {
        ArrayList chList = ((SectionInfo) groups.get(groupPosition)).getSections();
        return chList.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
       
        // Child items must be TextHolder instances; getText() is turned into a String, so any
        // CharSequence it returns works.
        TextHolder child = (TextHolder) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            convertView = inf.inflate(R.layout.child, null);
        }
        TextView childName = (TextView)convertView.findViewById(R.id.child_name);
        childName.setText(child.getText().toString());
        return convertView;
    }

    /**
     * An empty sections list gives a group that expands to nothing.
     */
    public int getChildrenCount(int groupPosition) {
        return ((SectionInfo) groups.get(groupPosition)).getSections().size();
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final SectionInfo section = (SectionInfo)getGroup(groupPosition);
        if (convertView == null) {
             LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.group, null);
        }
        TextView groupName = (TextView)convertView.findViewById(R.id.group_name);
        groupName.setText(section.getTitle());
        return convertView;
    }

    public boolean hasStableIds() {
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
