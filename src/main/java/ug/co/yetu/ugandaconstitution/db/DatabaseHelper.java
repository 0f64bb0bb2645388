package ug.co.yetu.ugandaconstitution.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ug.co.yetu.ugandaconstitution.AppPreferences;

/**
 * Opens the "uganda" database at version 1. Its schema and rows come from a prebuilt file in
 * assets, which is why onCreate is empty.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static String TAG = DatabaseHelper.class.getName();
    private static String databasePath = "";
    private SQLiteDatabase database;
    private static DatabaseHelper instance = null;
    public final Context context;

    AppPreferences appStore;

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     */
    public DatabaseHelper(Context context) {

        super(context, "uganda", null, 1);
        // databasePath is static and is rewritten by every constructor call. It must be set before
        // databaseExists or the copy runs.
        databasePath = context.getDatabasePath("uganda").getParent() + "/";
        this.context = context;
    }

    /**
     * The helper wraps the application context, so the shared instance never holds on to an
     * activity.
     */
    public static DatabaseHelper getInstance(final Context context) {
        if (instance == null)
            instance = new DatabaseHelper(context
                    .getApplicationContext());

        return instance;

    }

    /**
     * check if the database exist
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean databaseExists() {
        File dbFile = new File(databasePath + "uganda");
        return dbFile.exists();
    }

    /**
     * Copies the database from the local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transferring bytestream.
     */
    private void copyDatabaseFromAssets() throws IOException {
        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open("uganda");
        // Path to the just created empty db
        String outFileName = databasePath + "uganda";
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);
        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so bytes are copied in chunks of up to 1024 until
        // then.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Creates the database by copying it from the assets-folder. If the
     * database already exists nothing will happen.
     */
    public void createDatabase() {
        boolean dbExist = databaseExists();
        System.out.println(dbExist);
        if (!dbExist) {
            // Opening and closing once makes the framework create the databases directory and an
            // empty file, which the copy then overwrites.
            this.getReadableDatabase();
            this.close();
            try {
                copyDatabaseFromAssets();
                //after created mark first run done with appstore
                appStore = new AppPreferences(context);
                // First run is marked done only after the copy succeeds, so a failed copy is tried
                // again on the next start.
                appStore.markFirstRunDone();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                // A failed copy is fatal because the app has no other source for its tables.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    /**
     * Tables come from the database copied out of the assets.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            Log.w(TAG, "migrating from database version" + oldVersion
                    + "to database version" + newVersion
                    + "where all data are gon be erased");
            db.execSQL("DROP TABLE IF EXISTS chapters");

        }
    }

}
