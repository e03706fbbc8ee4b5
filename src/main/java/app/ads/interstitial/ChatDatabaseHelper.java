/*
 * Opens chats.db through SQLiteOpenHelper, which calls onCreate only when the file does not yet
 * exist and onUpgrade when DB_VERSION rises above the stored version; only the users table is made
 * here.
 */
package app.ads.interstitial;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat database. It holds the "users" table, one row per peer with the last message; each
 * peer's own message table ("user" + peer id) is created when a chat connects.
 */
public class ChatDatabaseHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "chats.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs instead of onCreate.
     */
    public static final int DB_VERSION = 1;

    public ChatDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets the statement run again on a database that already has the table
        // without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS users (id INTEGER PRIMARY KEY,fuuid TEXT,fname TEXT,fgender TEXT,fcountry TEXT,time TEXT,message TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
