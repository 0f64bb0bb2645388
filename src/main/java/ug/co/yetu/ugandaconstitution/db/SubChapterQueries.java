/*
 * Static read helpers over the sub_chapters table through the AdapterProvider content URI. Each
 * builds a WHERE clause from chapter and sub-chapter numbers and closes its cursor before
 * returning.
 */
package ug.co.yetu.ugandaconstitution.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SubChapterQueries {
    public static final Uri CONTENT_URI = Uri.parse("content://ug.co.yetu.ugandaconstitution.db.AdapterProvider/sub_chapters");

    public static String getSubChapterTitle(Context context, int[] chapterDetails){

        ContentResolver contentResolver = context.getContentResolver();
        // chapterDetails[0] is the chapter number and chapterDetails[1] the sub-chapter number, so
        // an array shorter than two throws; {3, 2} gives chapter_no = 3 AND sub_chapter_no = 2.
        String where = "chapter_no = "+chapterDetails[0] + " " +
                "AND sub_chapter_no = "+chapterDetails[1];
        System.out.println("where "+where);
        String title = "";
        //sub chapter title
        Cursor cursor = contentResolver.query(CONTENT_URI, new String[]{"kichwa_habari"}, where, null, null);
        System.out.println("count "+cursor.getCount());

        try {
            // Returns the kichwa_habari of the first match, or the empty string when none matches.
            if(cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndexOrThrow("kichwa_habari"));
            }


        }finally {
            if(cursor != null)
                cursor.close();

        }
        return title;
    }

    public static String[] getSubChapterNames(Context context, int chapterNo){
        ContentResolver contentResolver = context.getContentResolver();
        String where = "chapter_no = "+chapterNo;
        Cursor cursor = contentResolver.query(CONTENT_URI, new String[]{"jina"},where,null,"sub_chapter_no ASC");
        //as big as amount retured
        String[] subChapterNames = new String[cursor.getCount()];

        // The array is sized to the row count, so no rows yields an empty array; names fill it in
        // sub_chapter_no order by cursor position.
        try{
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                do{
                    int pos = cursor.getPosition();
                    subChapterNames[pos] = cursor.getString(cursor.getColumnIndex("jina"));

                }while(cursor.moveToNext());

            }
        }finally {
            if(cursor!= null)
                cursor.close();
        }
        return subChapterNames;
    }

    public static boolean hasSubChapters(Context context,int chapterNo){
        ContentResolver contentResolver = context.getContentResolver();
        String where = "chapter_no = "+chapterNo;
        boolean hasSubChapters = false;
        Cursor cursor = contentResolver.query(CONTENT_URI, new String[]{"_id"},where,null,null);
        try{
            // True when the chapter has at least one sub_chapters row.
            if(cursor.getCount() > 0){
                hasSubChapters = true;
            }
        }finally {
            if(cursor != null)
                cursor.close();

        }

        return hasSubChapters;
    }

}
