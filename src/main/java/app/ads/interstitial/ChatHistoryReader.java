/*
 * Loads one peer's saved chat into ChatItem objects. The constructor opens the database and builds
 * the quoted table name, loadChats reads every row, and close releases both the database and the
 * helper, so close must come after the last loadChats.
 */
package app.ads.interstitial;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one peer's message table ("user" + peer id), oldest first. Each row becomes a ChatItem
 * with text = message, type ("1" sent, "2" received) and time.
 */
public class ChatHistoryReader {
    public final ChatDatabaseHelper helper;
    public final SQLiteDatabase db;
    public final String table;

    public ChatHistoryReader(Context context, String userId) {
        helper = new ChatDatabaseHelper(context);
        db = helper.getReadableDatabase();
        // Quoted as everywhere else, since the id comes from the network
        table = "\"" + ("user" + userId).replace("\"", "\"\"") + "\"";
    }

    public List<ChatItem> loadChats() {
        List<ChatItem> chats = new ArrayList<ChatItem>();
        // Ordering by id returns rows in insertion order; if this peer's table was never created,
        // rawQuery throws instead of returning an empty list.
        Cursor cursor = db.rawQuery("SELECT type, message, time FROM " + table + " ORDER BY id", null);
        try {
            // Column indexes 0 to 2 follow the SELECT order (type, message, time), not the table's
            // own column order.
            while (cursor.moveToNext()) {
                ChatItem item = new ChatItem();
                item.type = cursor.getString(0);
                item.text = cursor.getString(1);
                item.time = cursor.getString(2);
                chats.add(item);
            }
        } finally {
            // Closed in finally so that a failing getString does not leave the cursor open.
            cursor.close();
        }
        return chats;
    }

    public void close() {
        db.close();
        helper.close();
    }
}
