/*
 * Fills the chat database directly, then opens MessagesScreen and reads its list through the
 * adapter. peer() writes a row into the users table and, when asked, a per-peer message table with
 * a set number of unread and read rows, while ago() gives the stored time as epoch milliseconds a
 * given span back. Rows are built with getView on demand, so each check sees the adapter's current
 * data. The database is written and closed before the screen opens, except in the refresh test,
 * where the later write stays unseen until the refresh broadcast arrives.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ads.interstitial.ChatDatabaseHelper;

/** The list of stored chats. */
@RunWith(RobolectricTestRunner.class)
public class MessagesScreenTest {

    private static final long DAY = DateUtils.DAY_IN_MILLIS;

    /** Stores a peer as IxmeNoActivity does on a connect; unread >= 0 also makes its table. */
    private static void peer(String uuid, String name, String gender, String time, String message,
            int unread, int read) {
        // Each call opens and closes its own connection, so the screen later reads rows that are
        // already written.
        SQLiteDatabase db = new ChatDatabaseHelper(AppHost.app()).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("fuuid", uuid);
        row.put("fname", name);
        row.put("fgender", gender);
        row.put("fcountry", "IN");
        row.put("time", time);
        row.put("message", message);
        db.insert("users", null, row);
        // A negative unread count skips the message table altogether, leaving the screen to treat
        // the peer as having no unread rows.
        if (unread >= 0) {
            // The name is quoted so "user" plus the uuid is read as one identifier.
            db.execSQL("CREATE TABLE IF NOT EXISTS \"user" + uuid + "\" (id INTEGER PRIMARY KEY,type INTEGER,"
                    + "message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
            // The first unread rows get isread 0 and the rest 1; for unread 2 and read 1, three
            // rows are written with isread 0, 0 and 1.
            for (int i = 0; i < unread + read; i++) {
                db.execSQL("INSERT INTO \"user" + uuid + "\" (type,message,time,isread) VALUES (2,'m','1',?)",
                        new Object[]{i < unread ? 0 : 1});
            }
        }
        db.close();
    }

    private static String ago(long millis) {
        // A negative span gives a time in the future; ago(-3_600_000) is one hour from now.
        return String.valueOf(System.currentTimeMillis() - millis);
    }

    private static MessagesScreen open() {
        return Robolectric.buildActivity(MessagesScreen.class).setup().get();
    }

    private static View row(MessagesScreen screen, int position) {
        // Passing null as the recycled view makes the adapter build a fresh row each time.
        return screen.chatListView.getAdapter().getView(position, null, screen.chatListView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Reports which drawable resource the avatar was created from, so the gender icon can be
        // compared by id.
        return shadowOf(((ImageView) row.findViewById(R.id.dp)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsChatsNewestFirstAndATapOpensTheChat() {
        // Ravi is three days old with two unread rows; Mina is a minute old with all rows read, so
        // newest first puts her at position 0.
        peer("a1", "Ravi", "1", ago(3 * DAY), "see you", 2, 1);
        peer("b2", "Mina", "0", ago(60_000), "hello", 0, 3);
        MessagesScreen screen = open();

        assertEquals(View.VISIBLE, screen.chatListView.getVisibility());
        assertEquals(View.GONE, screen.nomessages.getVisibility());
        assertEquals(2, screen.chatListView.getAdapter().getCount());
        View first = row(screen, 0);
        assertEquals("Mina", text(first, R.id.title));
        assertEquals("hello", text(first, R.id.description));
        assertEquals("Today", text(first, R.id.time));
        // Gender "0" shows ladyicon and gender "1" shows genticon, as the second row checks.
        assertEquals(R.drawable.ladyicon, icon(first));
        // A zero unread count hides the badge but keeps its space, INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.unread).getVisibility());
        View second = row(screen, 1);
        assertEquals("Ravi", text(second, R.id.title));
        assertEquals("see you", text(second, R.id.description));
        assertEquals("3 days ago", text(second, R.id.time));
        assertEquals(R.drawable.genticon, icon(second));
        assertEquals(View.VISIBLE, second.findViewById(R.id.unread).getVisibility());
        assertEquals("2", text(second, R.id.unread));

        // The tap passes the peer's stored uuid, name, country and gender to the chat screen.
        second.performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(TextChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals("a1", chat.getStringExtra("uuid"));
        assertEquals("Ravi", chat.getStringExtra("nm"));
        assertEquals("IN", chat.getStringExtra("ctr"));
        assertEquals("1", chat.getStringExtra("gndr"));
    }

    @Test
    public void timeLabelsGoByDaysMonthsAndYears() {
        // Each pair is a stored time and the label it must show; a time that is not a number,
        // "soon", gets an empty label.
        String[][] cases = {
                {ago(-3_600_000), "Today"}, {ago(DAY + DAY / 2), "Yesterday"}, {ago(45 * DAY), "1 month ago"},
                {ago(100 * DAY), "3 months ago"}, {ago(400 * DAY), "1 year ago"},
                {ago(800 * DAY), "2 years ago"}, {"soon", ""}};
        for (int i = 0; i < cases.length; i++) {
            // No message table: its unread count is taken as none.
            peer("p" + i, "Peer" + i, "", cases[i][0], "", -1, 0);
        }
        MessagesScreen screen = open();
        for (int i = 0; i < cases.length; i++) {
            View row = row(screen, i);
            // Rows are ordered by time, not by insert order, so the number after "Peer" maps a row
            // back to its case; "Peer3" gives 3.
            int n = Integer.parseInt(text(row, R.id.title).substring(4));
            // The stored time is the failure message, so a wrong label names its input.
            assertEquals(cases[n][0], cases[n][1], text(row, R.id.time));
            // An empty gender also gets ladyicon, like "0".
            assertEquals(R.drawable.ladyicon, icon(row));
            assertEquals(View.INVISIBLE, row.findViewById(R.id.unread).getVisibility());
        }
    }

    @Test
    public void noChatsShowsTheEmptyStateAndTheButtonsOpenRoomsAndProfileOrGoBack() {
        MessagesScreen screen = open();
        assertEquals(View.GONE, screen.chatListView.getVisibility());
        assertEquals(View.VISIBLE, screen.nomessages.getVisibility());

        // With no chats the add button opens the chat rooms, the profile button the chat profile,
        // and home closes the list.
        screen.addcontact.performClick();
        assertEquals(ChatConnectionScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppHost.tapWord(screen.profile);
        assertEquals(ProfileRandomChat.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppHost.tapWord(screen.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLongPressAsksThenDeletesThePeerAndItsTable() {
        peer("c3", "Lena", "0", ago(0), "bye", 1, 0);
        MessagesScreen screen = open();

        // Consumed, so the row's click does not also open the chat.
        assertTrue(row(screen, 0).performLongClick());
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The question names the peer from its users row.
        assertEquals("Do you Want to delete Chat with Lena ?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog's follow-up runs on the main looper, so it is idled before the list is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling keeps the chat in the list.
        assertEquals(1, screen.chatListView.getAdapter().getCount());

        row(screen, 0).performLongClick();
        // Confirming removes the users row and drops the peer's table, and the empty state comes
        // back.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SQLiteDatabase db = new ChatDatabaseHelper(AppHost.app()).getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "users"));
        // sqlite_master holds the table name without the quotes used to create it.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{"userc3"}));
        db.close();
        assertEquals(0, screen.chatListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.nomessages.getVisibility());
    }

    @Test
    public void aRefreshBroadcastReloadsTheList() {
        MessagesScreen screen = open();
        // Written after the screen has loaded, so the list stays empty until it is told to reload.
        peer("d4", "Omar", "1", ago(0), "new here", 1, 0);
        assertEquals(0, screen.chatListView.getAdapter().getCount());

        // The screen reloads on this broadcast; the looper is idled so the receiver runs before
        // the count.
        AppHost.app().sendBroadcast(new Intent("CONNECTION_CHAT_REFRESH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.chatListView.getAdapter().getCount());
        assertEquals("Omar", text(row(screen, 0), R.id.title));
        assertEquals(View.VISIBLE, screen.chatListView.getVisibility());
    }
}
