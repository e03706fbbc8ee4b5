/*
 * Opens TextChatScreen on a peer that open() writes into the chat database with one sent and one
 * unread received message, and exchanges messages with a ChatPeer through the broker. open() binds
 * the message service, writes the users row and the peer's own table, then builds the screen from
 * an intent with the peer's uuid, name, country and gender. The tests read the screen's adapter
 * for what is shown and the database helpers at the end of the file for what was stored. close()
 * closes the peer after every test.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import com.android.volley.Request;
import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.ChatPeer;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.RandomMesService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.interstitial.ChatDatabaseHelper;
import app.common.util.AppUtils;

/** A text chat with a peer that the handshake stored. */
@RunWith(RobolectricTestRunner.class)
public class TextChatScreenTest {
    /**
     * One minute before the test; the stored times are this value and one second later, as text,
     * and the expected labels come from AppUtils.formatMessageTime on the same strings.
     */
    private final long earlier = System.currentTimeMillis() - 60000;
    private ChatPeer peer;
    private TextChatScreen screen;

    @Before
    public void open() throws Exception {
        AppHost.bindMqttService();
        peer = new ChatPeer();
        // the peer as the handshake stores it, with a message each way, the peer's unread
        SQLiteDatabase db = new ChatDatabaseHelper(AppHost.app()).getWritableDatabase();
        ContentValues user = new ContentValues();
        user.put("fuuid", peer.id);
        user.put("fname", "Ann");
        db.insert("users", null, user);
        db.execSQL("CREATE TABLE \"user" + peer.id + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
        // Type 1 is the sent row, already read, and type 2 the received row, left unread so the
        // test can see the screen mark it read.
        db.execSQL("INSERT INTO \"user" + peer.id + "\" (type, message, time, isread) VALUES (1, 'Hi', ?, 1), (2, 'Hello', ?, 0)",
                new Object[]{"" + earlier, "" + (earlier + 1000)});
        db.close();
        // Gender "2" is shown as "Female" by this screen.
        Intent intent = new Intent(AppHost.app(), TextChatScreen.class)
                .putExtra("uuid", peer.id).putExtra("nm", "Ann").putExtra("ctr", "IN").putExtra("gndr", "2");
        screen = Robolectric.buildActivity(TextChatScreen.class, intent).setup().get();
    }

    @After
    public void close() throws Exception {
        peer.close();
    }

    @Test
    public void chatExchangesMessagesThroughTheBroker() throws Exception {
        assertEquals("Ann", screen.usernameView.getText().toString());
        assertEquals("Female", screen.genderView.getText().toString());
        // Opening the chat loads both stored messages in order and marks the unread one as read.
        assertEquals(2, screen.adapter.getCount());
        assertRow(0, true, "Hi", AppUtils.formatMessageTime("" + earlier));
        assertRow(1, false, "Hello", AppUtils.formatMessageTime("" + (earlier + 1000)));
        assertEquals(0, unread());

        // The message service is started and the peer set to hear this install's id before the
        // send, so the message has somewhere to go.
        RandomChatApp.instance.startMesService(true);
        peer.reach(RandomChatApp.uniqueId);
        screen.messageInput.setText(" How are you ");
        // The text is trimmed and sent as JSON with "c" set to "ch", "ms" the text and "uuid" this
        // install's id; then the input is cleared, a sent row added and the users row's last
        // message updated.
        AppHost.tapWord(screen.sendButton);
        JSONObject message = peer.next();
        assertEquals("ch", message.getString("c"));
        assertEquals("How are you", message.getString("ms"));
        assertEquals(RandomChatApp.uniqueId, message.getString("uuid"));
        assertEquals("", screen.messageInput.getText().toString());
        assertEquals(3, screen.adapter.getCount());
        assertRow(2, true, "How are you", null);
        assertEquals("How are you", lastMessage());

        peer.send(RandomChatApp.uniqueId, "ch", "ms", "Fine", "uuid", peer.id);
        // The reply arrives asynchronously, so up to 20 seconds are allowed; a row received while
        // the chat is open is stored read, so the unread count stays at zero.
        assertTrue(AppHost.waitUntil(() -> screen.adapter.getCount() == 4, 20000));
        assertRow(3, false, "Fine", null);
        assertEquals(0, unread());
    }

    @Test
    public void sendNeedsTextAndTheBrokerAndBackCloses() throws Exception {
        // Blank text is refused with a toast before any sending is tried.
        screen.messageInput.setText("  ");
        screen.sendButton.performClick();
        assertEquals("Enter message.", ShadowToast.getTextOfLatestToast());

        // Cleared so that the service check below sees only a start caused by this send.
        shadowOf(AppHost.app()).clearStartedServices();
        screen.messageInput.setText("Hi again");
        // With the message service not started in this test, the send is refused with a toast,
        // RandomMesService is started and the typed text stays in the input.
        screen.sendButton.performClick();
        assertEquals("You are not connected to our server. Try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(RandomMesService.class.getName(),
                shadowOf(AppHost.app()).getNextStartedService().getComponent().getClassName());
        assertEquals("Hi again", screen.messageInput.getText().toString());
        assertEquals(2, screen.adapter.getCount());
        AppHost.tapWord(screen.backButton);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void reportSendsRequestDeletesPeerAndCloses() throws Exception {
        // Submitting without choosing an issue leaves the screen open and the messages in place.
        AppHost.tapWord(screen.reportButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonsubmit).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("Hello", lastRow());

        screen.reportButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With an issue chosen, the submit dismisses the dialog, deletes the peer's users row and
        // table, closes the screen and sends the report.
        dialog.findViewById(R.id.report_issue_1).performClick();
        dialog.findViewById(R.id.buttonsubmit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        SQLiteDatabase db = new ChatDatabaseHelper(screen).getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "users", "fuuid = ?", new String[]{peer.id}));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "sqlite_master", "name = ?", new String[]{"user" + peer.id}));
        db.close();
        // The request goes out asynchronously, so the test waits for the peer to see it; the
        // chosen issue becomes the "type" header and the peer's id the "uuid" header.
        assertTrue(AppHost.waitUntil(() -> peer.request("/user/report") != null, 20000));
        Request<?> report = peer.request("/user/report");
        assertEquals(peer.id, report.getHeaders().get("uuid"));
        assertEquals("Chat_Sexual_Content", report.getHeaders().get("type"));
    }

    @Test
    public void emojiButtonTogglesThePopup() {
        AppHost.tapWord(screen.emojiButton);
        // the popup opens above the keyboard, which the host plays here
        assertTrue(shadowOf(screen.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
        // A bottom inset of 800 is dispatched to the window and the host idled for a second before
        // the popup is checked.
        screen.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setSystemWindowInsets(Insets.of(0, 0, 0, 800)).build());
        AppHost.idleFor(1000);
        assertTrue(screen.emojiPopup.isShowing());

        // A second tap on the same button closes the popup.
        screen.emojiButton.performClick();
        assertFalse(screen.emojiPopup.isShowing());
    }

    /** Row i of the chat: its bubble (sent or received), text and, unless null, time label. */
    private void assertRow(int i, boolean sent, String text, String time) {
        View row = screen.adapter.getView(i, null, screen.chatList);
        // Sent rows show sentLayout and hide receivedLayout, received rows the reverse; the text
        // and time are then read from that side's own views.
        assertEquals(sent ? View.VISIBLE : View.GONE, row.findViewById(R.id.sentLayout).getVisibility());
        assertEquals(sent ? View.GONE : View.VISIBLE, row.findViewById(R.id.receivedLayout).getVisibility());
        assertEquals(text, ((TextView) row.findViewById(sent ? R.id.message_body : R.id.message_their)).getText().toString());
        String label = ((TextView) row.findViewById(sent ? R.id.time1 : R.id.time2)).getText().toString();
        // The label is the failure message; a null time only requires a non-empty label, for rows
        // whose exact time was set at send or receipt.
        assertTrue(label, time == null ? !label.isEmpty() : time.equals(label));
    }

    private long unread() {
        SQLiteDatabase db = new ChatDatabaseHelper(screen).getReadableDatabase();
        try {
            // The table name is quoted as it was created; rows still at isread 0 are the unread
            // ones.
            return DatabaseUtils.queryNumEntries(db, "\"user" + peer.id + "\"", "isread = 0");
        } finally {
            db.close();
        }
    }

    private String lastMessage() {
        SQLiteDatabase db = new ChatDatabaseHelper(screen).getReadableDatabase();
        try {
            // The users row holds the chat's last message, which a send updates.
            return DatabaseUtils.stringForQuery(db, "SELECT message FROM users WHERE fuuid = ?", new String[]{peer.id});
        } finally {
            db.close();
        }
    }

    private String lastRow() {
        SQLiteDatabase db = new ChatDatabaseHelper(screen).getReadableDatabase();
        try {
            // The highest id is the newest row, so a report that deleted nothing leaves "Hello"
            // here.
            return DatabaseUtils.stringForQuery(db, "SELECT message FROM \"user" + peer.id + "\" ORDER BY id DESC LIMIT 1", null);
        } finally {
            db.close();
        }
    }
}
