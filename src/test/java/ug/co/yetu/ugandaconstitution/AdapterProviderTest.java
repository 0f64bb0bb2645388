/*
 * Exercises the provider through the app's content resolver. The first query copies the shipped
 * database and clears the first-run flag, and each of the three tables answers insert, type,
 * update, query and delete on its collection and item URIs. An upgrade drops the chapters table,
 * and unknown URIs are refused with IllegalArgumentException. AppTestSupport resets the cached
 * database helper before each test, so every test starts from a fresh copy of the shipped data.
 */
package ug.co.yetu.ugandaconstitution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ug.co.yetu.ugandaconstitution.db.DatabaseHelper;

/** AdapterProvider as the app reaches it, through the content resolver and its authority. */
@RunWith(RobolectricTestRunner.class)
public class AdapterProviderTest extends AppTestSupport {
    /**
     * Must match the authority the provider is registered under, or the resolver finds no
     * provider.
     */
    private static final String AUTHORITY = "ug.co.yetu.ugandaconstitution.db.AdapterProvider";
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    private ContentProvider provider() {
        // getType and its refusal are checked on the provider object itself, not through the
        // resolver.
        return resolver.acquireContentProviderClient(AUTHORITY).getLocalContentProvider();
    }

    /**
     * With no arguments, args is an empty array; the cursor is closed before returning, so no test
     * leaves one open.
     */
    private int count(Uri uri, String selection, String... args) {
        Cursor cursor = resolver.query(uri, null, selection, args, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void firstRunCopiesTheShippedDatabaseAndClearsTheFlag() {
        // These counts belong to the shipped database, which this first query reaches after the
        // copy.
        assertEquals(60, count(Uri.parse("content://" + AUTHORITY + "/chapters"), null));
        assertEquals(4, count(Uri.parse("content://" + AUTHORITY + "/sub_chapters"), null));
        assertTrue(app.getDatabasePath("uganda").exists());
        assertFalse(new AppPreferences(app).isFirstRun());
    }

    @Test
    public void eachTableAnswersItsCollectionAndItemUris() {
        // Each pair names a table and a text column to write in it.
        String[][] tables = {{"chapters", "article_name"}, {"sub_chapters", "jina"}, {"users", "mobile"}};
        for (String[] table : tables) {
            Uri collection = Uri.parse("content://" + AUTHORITY + "/" + table[0]);
            ContentValues values = new ContentValues();
            values.put(table[1], "kwanza");
            Uri item = resolver.insert(collection, values);
            long id = ContentUris.parseId(item);
            // The returned URI is the collection URI with the new row id appended: an id of 61
            // gives the collection URI plus /61.
            assertEquals(collection.buildUpon().appendPath(String.valueOf(id)).build(), item);
            // Collection URIs report the dir MIME type and item URIs the item type, both ending in
            // the table name.
            assertEquals("vnd.android.cursor.dir/vnd.ugandaconstitution.jdoe." + table[0], provider().getType(collection));
            assertEquals("vnd.android.cursor.item/vnd.ugandaconstitution.jdoe." + table[0], provider().getType(item));

            values.put(table[1], "pili");
            // Through the item URI the row id alone selects the row, so exactly one row changes.
            assertEquals(1, resolver.update(item, values, null, null));
            assertEquals(1, count(item, table[1] + " = ?", "pili"));
            values.put(table[1], "tatu");
            // Through the collection URI the row is picked by the selection instead.
            assertEquals(1, resolver.update(collection, values, "_id = ?", new String[]{String.valueOf(id)}));
            assertEquals(1, count(collection, table[1] + " = ?", "tatu"));

            assertEquals(1, resolver.delete(item, null, null));
            // Querying the deleted item URI finds no rows.
            assertEquals(0, count(item, null));
            // Re-inserted with "tatu" so the collection delete has exactly one matching row; the
            // earlier "tatu" row is already gone.
            resolver.insert(collection, values);
            assertEquals(1, resolver.delete(collection, table[1] + " = ?", new String[]{"tatu"}));
        }
    }

    @Test
    public void anUpgradeDropsTheChaptersTable() {
        // An in-memory database with only a chapters table, so onUpgrade is checked apart from the
        // shipped file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE chapters (_id INTEGER PRIMARY KEY)");
        DatabaseHelper.getInstance(app).onUpgrade(db, 1, 2);
        // After the upgrade sqlite_master has no entry named chapters.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = 'chapters'"));
        db.close();
    }

    @Test
    public void unknownUrisAreRefused() {
        Uri unknown = Uri.parse("content://" + AUTHORITY + "/articles");
        Uri chapterItem = Uri.parse("content://" + AUTHORITY + "/chapters/1");
        ContentValues values = new ContentValues();
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, values));
        // Insert accepts only collection URIs, so an item URI of a known table is refused too.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(chapterItem, values));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, values, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
        assertThrows(IllegalArgumentException.class, () -> provider().getType(unknown));
    }
}
