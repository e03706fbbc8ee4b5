/*
 * Deletes a chat once the user confirms it: the peer's row leaves the users table, the peer's own
 * message table is dropped, and the messages screen reloads so the row disappears.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ads.interstitial.ChatDatabaseHelper;

public class DeleteChatClickListener implements DialogInterface.OnClickListener
{
    public final ItemLongClickListener longClickListener;

    public DeleteChatClickListener(ItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Double-quotes a table name and doubles any quote inside it, so ab"c becomes "ab""c" and
     * stays one SQL identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        final Context context = longClickListener.adapter.context;
        SQLiteOpenHelper sqLiteOpenHelper = new ChatDatabaseHelper(context);
        SQLiteDatabase users = sqLiteOpenHelper.getWritableDatabase();
        users.delete("users", "fuuid" + " = ?", new String[]{longClickListener.item.nickname});
        users.close();
        sqLiteOpenHelper.close();
        Context context2 = longClickListener.adapter.context;
        String str = "user" + longClickListener.item.nickname;
        sqLiteOpenHelper = new ChatDatabaseHelper(context2);
        SQLiteDatabase sQLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
        // The table is named "user" plus the peer key, as in loadChats; IF EXISTS lets a peer
        // without such a table be deleted without an error.
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(str));
        sQLiteDatabase.close();
        sqLiteOpenHelper.close();
        // the adapter is always created with its MessagesScreen as context
        ((MessagesScreen) longClickListener.adapter.context).loadChats();
    }
}
