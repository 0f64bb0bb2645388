/*
 * Static helpers that query and update the chapters table through the AdapterProvider content URI.
 * They count rows per chapter name, read and set integer flag columns by _id, and list distinct
 * chapter names for chapter numbers 1 to 19. Every method that queries closes its cursor before
 * returning.
 */
package ug.co.yetu.ugandaconstitution.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import java.util.ArrayList;

public class ChapterQueries {
public static final Uri CONTENT_URI = Uri.parse("content://ug.co.yetu.ugandaconstitution.db.AdapterProvider/chapters");
	
public static String countSubChapters(Context context,String chapterName){
	ContentResolver contentResolver = context.getContentResolver();
	// sqlEscapeString wraps the name in single quotes and doubles any quote inside it, so a name
	// containing an apostrophe still forms a valid literal.
	String selection = "chapter_name = "+DatabaseUtils.sqlEscapeString(chapterName);
	Cursor cursor = contentResolver.query(CONTENT_URI,new String[]{ "sub_chapter"},selection,null,null);
	// Returns the row count as a String, e.g. "4" when four rows carry this chapter_name.
	String counted = String.valueOf(cursor.getCount());
	if(cursor !=null)
		cursor.close();
	return counted;
}

public static boolean setIntColumn(Context context, long chapterId,int value,String columnName){
	ContentResolver contentResolver = context.getContentResolver();
	String chapterWhere = "_id = "+chapterId;
	ContentValues contentValues = new ContentValues();
	contentValues.put(columnName, value);
	// True only when at least one row was updated; no matching _id gives false.
	return contentResolver.update(CONTENT_URI, contentValues, chapterWhere, null) > 0;
}

public static boolean getFlag(Context context, long chapterId, String columnName){
	ContentResolver contentResolver = context.getContentResolver();
	String chapterWhere = "_id = "+chapterId;
    boolean flag = false;
	Cursor cursor = contentResolver.query(CONTENT_URI, new String[]{columnName},chapterWhere, null, null);
	
	try {
		// No matching row, or a stored value other than 0 or 1, leaves the result false.
		if(cursor.moveToFirst()) {
			int value = cursor.getInt(cursor.getColumnIndex(columnName));
			if ( value == 1) {
                flag  = true;
			}else if (value == 0) {
				flag = false;
			}
			return flag;
		}
	}finally{
		if(cursor!= null)
			cursor.close();
	}
	return flag;
}

public static String[] getChapterNames(Context context) {
    String[] chapterNamesArray = null;
	ContentResolver contentResolver = context.getContentResolver();
	// DISTINCT is carried in the projection, so the builder emits SELECT DISTINCT chapter_name;
	// the range filter keeps chapter_no 1 through 19.
	Cursor cursor = contentResolver.query(CONTENT_URI, new String[] {" DISTINCT chapter_name"}, "chapter_no > 0 AND chapter_no < 20", null, "chapter_no ASC");
	try {
		// With no rows the method returns null rather than an empty array. Each name lands at its
		// cursor position, so index 0 holds the lowest chapter_no.
		if(cursor.getCount() > 0) { 
			int size = cursor.getCount();
			chapterNamesArray = new String[size];
			cursor.moveToFirst();
			do  {
				int position = cursor.getPosition();
				chapterNamesArray[position] = cursor.getString(cursor.getColumnIndex("chapter_name"));
			} while(cursor.moveToNext());

		}
	}finally{
		if(cursor!= null)
			cursor.close();
	}
	return chapterNamesArray;
}

public static String countReadSubChapters(Context context,String chapterName){
	ContentResolver contentResolver = context.getContentResolver();
	String selection = "chapter_name = "+DatabaseUtils.sqlEscapeString(chapterName)+ " AND read_flag = 1";
	Cursor cursor = contentResolver.query(CONTENT_URI,new String[]{ "read_flag"},selection,null,null);
	String counted = String.valueOf(cursor.getCount());
	if(cursor !=null)
		cursor.close();
	return counted;
}

public static ArrayList getChapterNamesWithStart(Context context) {
	ArrayList chapterNames = new  ArrayList();
	ContentResolver contentResolver = context.getContentResolver();
	Cursor cursor = contentResolver.query(CONTENT_URI, new String[] {" DISTINCT chapter_name"}, "chapter_no > 0 AND chapter_no < 20", null, "chapter_no ASC");
	try {
		if(cursor.getCount() > 0) { 
				    cursor.moveToFirst();
				    // The fixed "Mwanzo" entry is added only when chapters exist, so index i of a
				    // non-empty list matches index i-1 of getChapterNames; with no rows the list
				    // stays empty.
				    chapterNames.add("Mwanzo");
					do{
						chapterNames.add(cursor.getString(cursor.getColumnIndex("chapter_name")));
					}while(cursor.moveToNext());

	     }

		
	}finally{
		if(cursor!= null)
			cursor.close();
	}
	return chapterNames;
}

public static boolean hasReadSubChapters(Context context) {
	boolean state = false;
	ContentResolver contentResolver = context.getContentResolver();
	// Any chapters row with read_flag 1 makes this true; the null projection fetches all columns
	// only to count rows.
	Cursor cursor = contentResolver.query(CONTENT_URI, null ,"read_flag = 1", null, null);
	
	if(cursor.getCount() > 0 ){
			state = true;
	}
	cursor.close();
	return state;
}


}
