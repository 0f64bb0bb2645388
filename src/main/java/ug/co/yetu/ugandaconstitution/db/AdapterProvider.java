/*
 * Content provider that exposes the chapters, sub_chapters and users tables of the shared SQLite
 * database through content URIs. Each operation maps the URI to a table with the static UriMatcher
 * and runs the SQL through the DatabaseHelper singleton. Writes then signal the ContentResolver,
 * so cursors that query opened on the same URI can refresh. Paths ending in a number address one
 * row by _id, while bare table paths take the caller's selection. onCreate prepares the database
 * file, copying it from assets on the first run.
 */
package ug.co.yetu.ugandaconstitution.db;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

import ug.co.yetu.ugandaconstitution.AppPreferences;

public class AdapterProvider extends ContentProvider {
    private final static String TAG = AdapterProvider.class.getName();
    //this uri works exclussively on chapters and  sub_chapters  and user
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Match codes: each table has a collection code and a single-row code for a numeric id, e.g.
     * the path chapters yields CHAPTERS and chapters/12 yields CHAPTER_ID.
     */
    private static final int CHAPTERS = 1;
    private static final int CHAPTER_ID = 2;
    private static final int SUB_CHAPTERS = 4;
    private static final int SUB_CHAPTERS_ID = 5;
    private static final int USERS = 6;
    private static final int USERS_ID = 7;
    private static final HashMap projectionMap;
    static {

        // This authority must equal the one in the ChapterQueries and SubChapterQueries content
        // URIs. '#' accepts digits only, so a path like chapters/abc yields NO_MATCH and every
        // operation throws IllegalArgumentException.
        uriMatcher.addURI("ug.co.yetu.ugandaconstitution.db.AdapterProvider", "chapters", CHAPTERS);
        uriMatcher.addURI("ug.co.yetu.ugandaconstitution.db.AdapterProvider", "chapters/#", CHAPTER_ID);
        uriMatcher.addURI("ug.co.yetu.ugandaconstitution.db.AdapterProvider", "sub_chapters", SUB_CHAPTERS);
        uriMatcher.addURI("ug.co.yetu.ugandaconstitution.db.AdapterProvider", "sub_chapters/#", SUB_CHAPTERS_ID);
        uriMatcher.addURI("ug.co.yetu.ugandaconstitution.db.AdapterProvider", "users", USERS);
        uriMatcher.addURI("ug.co.yetu.ugandaconstitution.db.AdapterProvider", "users/#", USERS_ID);

        projectionMap = new HashMap();
        projectionMap.put(BaseColumns._ID, "_idAS_id");
        projectionMap.put(SearchManager.SUGGEST_COLUMN_TEXT_1, "contentASsuggest_text_1");
        projectionMap.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "_idAS_id");

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete, insert, query and update all get the shared helper from getInstance, so they
        // work on one SQLiteOpenHelper.
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriMatcher.match(uri)) {
            case CHAPTERS:
                rowsDeleted = sqLiteDatabase.delete("chapters", selection, selectionArgs);
                break;
            case CHAPTER_ID:
                // For id paths the caller's selection and arguments are ignored, and the last path
                // segment is bound as the _id parameter.
                rowsDeleted = sqLiteDatabase.delete("chapters", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case SUB_CHAPTERS:
                rowsDeleted = sqLiteDatabase.delete("sub_chapters", selection, selectionArgs);
                break;
            case SUB_CHAPTERS_ID:
                rowsDeleted = sqLiteDatabase.delete("sub_chapters", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case USERS:
                rowsDeleted = sqLiteDatabase.delete("users", selection, selectionArgs);
                break;
            case USERS_ID:
                rowsDeleted = sqLiteDatabase.delete("users", "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException(" invalid uri " + uri);
        }
        // Reached only for matched URIs, because the default case throws; observers are notified
        // even when zero rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    /**
     * Returns a dir MIME type for table paths and an item type for id paths, following the
     * vnd.android.cursor convention.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case CHAPTERS:
                return "vnd.android.cursor.dir/vnd.ugandaconstitution.jdoe.chapters";
            case CHAPTER_ID:
                return "vnd.android.cursor.item/vnd.ugandaconstitution.jdoe.chapters";
            case SUB_CHAPTERS:
                return "vnd.android.cursor.dir/vnd.ugandaconstitution.jdoe.sub_chapters";
            case SUB_CHAPTERS_ID:
                return "vnd.android.cursor.item/vnd.ugandaconstitution.jdoe.sub_chapters";
            case USERS:
                return "vnd.android.cursor.dir/vnd.ugandaconstitution.jdoe.users";
            case USERS_ID:
                return "vnd.android.cursor.item/vnd.ugandaconstitution.jdoe.users";
            default:
                throw new IllegalArgumentException("unable to find the uri" + uri);

        }
    }


    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        long insertId = 0;
        // Only table paths are accepted; an id path such as users/5 falls to the default case and
        // throws.
        switch (uriMatcher.match(uri)) {
            case CHAPTERS:
                // insertOrThrow raises SQLException on a failed insert instead of returning -1, so
                // any returned id is a real rowid.
                insertId = sqLiteDatabase.insertOrThrow("chapters", null, contentValues);
                break;
            case SUB_CHAPTERS:
                insertId = sqLiteDatabase.insertOrThrow("sub_chapters", null, contentValues);
                break;
            case USERS:
                insertId = sqLiteDatabase.insertOrThrow("users", null, contentValues);
                break;
            default:
                throw new IllegalArgumentException(" error invalid uri " + uri);
        }

        // Builds the new row's URI, e.g. an insert into users that gets rowid 5 yields users/5,
        // and that item URI is what observers receive.
        Uri itemUri = ContentUris.withAppendedId(uri, insertId);
        getContext().getContentResolver().notifyChange(itemUri, null);
        return itemUri;
    }


    /**
     * On the first run reported by AppPreferences, a fresh DatabaseHelper copies the bundled
     * database from assets; otherwise the singleton is created. An SQLiteException is rethrown as
     * an Error, so provider start-up fails rather than returning false.
     */
    @Override
    public boolean onCreate() {
        try {
            AppPreferences appPreferences = new AppPreferences(getContext());
                if(appPreferences.isFirstRun()){
                    DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
                    databaseHelper.createDatabase();
                    System.out.println("first run load the db from assets");
                }
                else{
                    System.out.println("not first run read the db");
                    // getInstance builds the shared helper on its first call, and the later
                    // operations reuse it.
                    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
                }
        }
        catch (SQLiteException e) {
        throw new Error(e.toString());
    }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
        // A readable database is enough because query never writes.
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();

        switch (uriMatcher.match(uri)) {
            case CHAPTERS:
                sqLiteQueryBuilder.setTables("chapters");
                break;
            case SUB_CHAPTERS:
                sqLiteQueryBuilder.setTables("sub_chapters");
                break;
            case USERS:
                sqLiteQueryBuilder.setTables("users");
                break;
            case CHAPTER_ID:
                sqLiteQueryBuilder.setTables("chapters");
                // The segment is spliced into the SQL text directly, and the matcher's '#' rule
                // limits it to digits. SQLiteQueryBuilder joins this clause to the caller's
                // selection with AND, e.g. chapters/3 with selection read_flag = 1 returns row 3
                // only if its read_flag is 1.
                sqLiteQueryBuilder.appendWhere("_id =  " + uri.getLastPathSegment());
                break;
            case SUB_CHAPTERS_ID:
                sqLiteQueryBuilder.setTables("sub_chapters");
                sqLiteQueryBuilder.appendWhere("_id =  " + uri.getLastPathSegment());
                break;
            case USERS_ID:
                sqLiteQueryBuilder.setTables("users");
                sqLiteQueryBuilder.appendWhere("_id =  " + uri.getLastPathSegment());
                break;
            default:
                throw new IllegalArgumentException(" UNKOWN URI :" + uri);

        }

        // No grouping or having clause is used; a null projection returns every column.
        Cursor cursor = sqLiteQueryBuilder.query(sqLiteDatabase, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to this URI, so later notifyChange calls on the URI or on rows under it
        // let the cursor's observers reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }


    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(getContext());
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriMatcher.match(uri)) {
            case CHAPTERS:
                rowsUpdated = sqLiteDatabase.update("chapters", contentValues, selection, selectionArgs);
                break;
            case CHAPTER_ID:
                rowsUpdated = sqLiteDatabase.update("chapters", contentValues, "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case SUB_CHAPTERS:
                rowsUpdated = sqLiteDatabase.update("sub_chapters", contentValues, selection, selectionArgs);
                break;
            case SUB_CHAPTERS_ID:
                rowsUpdated = sqLiteDatabase.update("sub_chapters", contentValues, "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            case USERS:
                rowsUpdated = sqLiteDatabase.update("users", contentValues, selection, selectionArgs);
                break;
            case USERS_ID:
                rowsUpdated = sqLiteDatabase.update("users", contentValues, "_id = ?", new String[]{uri.getLastPathSegment()});
                break;
            default:
                throw new IllegalArgumentException(" invalid uri " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);

        return rowsUpdated;
    }


}
