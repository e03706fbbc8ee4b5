/*
 * Tests the search screen against the stub servers through a ChatPeer that exchanges messages with
 * the app. Before each test, the messaging service is bound, the peer and the activity are built,
 * and the peer is reached under the app's id. The tests cover the app finding a waiting peer and
 * the reverse, a pending search withdrawn on pause, and the gates that stop a search: a rating
 * prompt, a chat limit redirect, an interstitial on every other search, and a block recheck every
 * sixth resume. After each test, the static primary ad is cleared and the peer is closed.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.ChatPeer;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ads.interstitial.ChatDatabaseHelper;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.RedirectDialog;
import app.common.util.AppUtils;

/** The search, the handshake with a peer, and the gates before a search. */
@RunWith(RobolectricTestRunner.class)
public class IxmeNoActivityTest {
    private ChatPeer peer;
    private ActivityController<IxmeNoActivity> controller;
    private IxmeNoActivity activity;

    @Before
    public void open() throws Exception {
        // Bound before the activity is built, so the service that onCreate asks for can connect.
        AppHost.bindMqttService();
        peer = new ChatPeer();
        controller = Robolectric.buildActivity(IxmeNoActivity.class).setup();
        activity = controller.get();
        // onCreate asked for the messaging service; it connects and subscribes to the app's id
        peer.reach(RandomChatApp.uniqueId);
    }

    @After
    public void close() throws Exception {
        // The ad is static, so clearing it keeps one test's ad out of the next.
        InterstitialAdManager.primaryAd = null;
        peer.close();
    }

    @Test
    public void searchFindsWaitingPeerAndOpensChat() throws Exception {
        // The peer waits at the server's search, so the app's search pairs with it.
        peer.searchAlone();
        // The name stored under "nm" is what the app puts in its hello.
        AppUtils.putPrefString(activity, "nm", "Bob");
        AppHost.tapWord(activity.searchButton);
        // While the search runs, the button is disabled and the searching text shows.
        assertFalse(activity.searchButton.isEnabled());
        assertEquals(View.VISIBLE, activity.searchingText.getVisibility());

        JSONObject hello = peer.next();
        assertEquals("new", hello.getString("c"));
        assertEquals(RandomChatApp.uniqueId, hello.getString("uuid"));
        assertEquals("Bob", hello.getString("nm"));
        // The peer answers with "ack" addressed to the app's id. These details must reach the chat
        // intent and the users table.
        peer.send(RandomChatApp.uniqueId, "ack", "uuid", peer.id, "nm", "Ann", "ctr", "IN", "gndr", "2");

        Intent chat = nextChat();
        assertEquals("Ann", chat.getStringExtra("nm"));
        assertEquals("2", chat.getStringExtra("gndr"));
        // The users row is keyed by fuuid. The per-peer table name is built from the id and
        // quoted, and count(*) always returns a row, so the query fails only when the table is
        // missing.
        SQLiteDatabase db = new ChatDatabaseHelper(activity).getReadableDatabase();
        try (Cursor users = db.rawQuery("SELECT fname, fcountry FROM users WHERE fuuid = ?", new String[]{peer.id});
             Cursor table = db.rawQuery("SELECT count(*) FROM \"user" + peer.id + "\"", null)) {
            assertTrue(users.moveToFirst());
            assertEquals("Ann", users.getString(0));
            assertEquals("IN", users.getString(1));
            assertTrue(table.moveToFirst());
        } finally {
            db.close();
        }
        // One opened chat counts 1 and marks the user eligible for the rating prompt.
        assertEquals(1, InterstitialAdManager.adConfig.getChatCount());
        assertTrue(prefs().getBoolean(CipherClient.eligibilty(), false));
        // the side that sent "new" does not ack
        assertTrue(peer.received.isEmpty());
    }

    @Test
    public void waitingSearchIsFoundAndAcknowledged() throws Exception {
        searchWithNoOneWaiting();
        // the app waits on the server under the id its request's header gave
        assertEquals(RandomChatApp.uniqueId, ChatPeer.get("/chat/search", "uuid", peer.id)
                .getJSONArray("data").getJSONObject(0).getString("uuid"));
        // The peer plays the searcher, so the app must answer with an ack.
        peer.send(RandomChatApp.uniqueId, "new", "uuid", peer.id, "nm", "Ann", "ctr", "IN", "gndr", "2");

        JSONObject ack = peer.next();
        assertEquals("ack", ack.getString("c"));
        assertEquals(RandomChatApp.uniqueId, ack.getString("uuid"));
        nextChat();
        // Opening the chat clears the pending flag.
        assertFalse(activity.pendingChat);
        assertEquals(1, InterstitialAdManager.adConfig.getChatCount());
    }

    @Test
    public void pendingSearchIsCancelledOnPause() throws Exception {
        searchWithNoOneWaiting();
        controller.pause();
        // Pausing restores the search button and hides the searching text.
        assertTrue(activity.searchButton.isEnabled());
        assertEquals(View.GONE, activity.searchingText.getVisibility());
        // Waits up to 20 s for the peer to report a /chat/cancel request, then checks that the
        // app's id is no longer waiting.
        assertTrue(AppHost.waitUntil(() -> peer.request("/chat/cancel") != null, 20000));
        assertFalse(peer.searchAlone().contains(RandomChatApp.uniqueId));
    }

    @Test
    public void ratingPromptShowsOnceWhenEligible() throws Exception {
        // With eligibility set, the first tap shows the rating prompt instead of searching, so the
        // button stays enabled.
        prefs().edit().putBoolean(CipherClient.eligibilty(), true).apply();

        activity.searchButton.performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(activity.searchButton.isEnabled());
        ((MaterialRatingBar) prompt.findViewById(R.id.simpleRatingBar)).setRating(5);
        prompt.findViewById(R.id.buttonsubmit).performClick();
        assertFalse(prompt.isShowing());
        // A 5-star submit opens the store page for the app's own package.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());

        activity.searchButton.performClick();
        // The same dialog is still the latest, so no second prompt was shown and the disabled
        // button shows the search began.
        assertSame(prompt, ShadowDialog.getLatestDialog());
        assertFalse(activity.searchButton.isEnabled());
    }

    @Test
    public void chatLimitOpensRedirectDialog() throws Exception {
        // afterstop 1 with chatcount 1 reaches the limit, so the tap shows a RedirectDialog for
        // the package stored under packagedelivery.
        InterstitialAdManager.adConfig.prefs.edit().putInt(CipherClient.afterstop(), 1)
                .putInt(CipherClient.chatcount(), 1)
                .putString(CipherClient.packagedelivery(), "com.example.partnerapp").apply();
        activity.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RedirectDialog);
        assertTrue(activity.searchButton.isEnabled());

        dialog.findViewById(R.id.redirect_other).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=com.example.partnerapp",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The redirect also reports a click to the server; waits up to 20 s for it, then checks
        // the header it carried.
        assertTrue(AppHost.waitUntil(() -> peer.request("/click") != null, 20000));
        assertEquals("DemoStudio", peer.request("/click").getHeaders().get("parameter"));
    }

    @Test
    public void everyOtherSearchFirstTriesAnInterstitial() throws Exception {
        // A one-element array, so the callback can set it from inside.
        boolean[] shown = new boolean[1];
        InterstitialAd ad = new InterstitialAd();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                shown[0] = true;
            }
        });
        InterstitialAdManager.primaryAd = ad;

        // The first tap shows the ad and leaves the button enabled; the second starts the search.
        activity.searchButton.performClick();
        assertTrue(AppHost.waitUntil(() -> shown[0], 5000));
        assertTrue(activity.searchButton.isEnabled());
        activity.searchButton.performClick();
        assertFalse(activity.searchButton.isEnabled());
    }

    @Test
    public void everySixthResumeRechecksTheBlock() throws Exception {
        // Reports the app's id first, so the server's block check answers blocked.
        ChatPeer.get("/user/report", "uuid", RandomChatApp.uniqueId, "type", "Chat_Inappropriate");
        // setup() was the first resume; four more only count
        for (int i = 0; i < 4; i++) {
            controller.pause().resume();
        }
        // Five resumes count to 5; the sixth resets the count to 0 and runs the block check, which
        // stores blckedcheck.
        assertEquals(5, prefs().getInt(CipherClient.checknum(), 0));
        controller.pause().resume();
        assertEquals(0, prefs().getInt(CipherClient.checknum(), -1));
        assertTrue(AppHost.waitUntil(() -> prefs().getBoolean(CipherClient.blckedcheck(), false), 20000));

        // Once blocked, the tap shows the block dialog and does not search.
        activity.searchButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.profile_block_1),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertTrue(activity.searchButton.isEnabled());
    }

    /** Empties the server's queue, then searches: the answer is empty and the search waits. */
    private void searchWithNoOneWaiting() throws Exception {
        // The peer's own search empties the queue, and cancelling it withdraws the peer, so the
        // app's search finds no one.
        peer.searchAlone();
        peer.cancel();
        activity.searchButton.performClick();
        // pendingChat turns true once the server answers with no match.
        assertTrue(AppHost.waitUntil(() -> activity.pendingChat, 20000));
        assertEquals(View.VISIBLE, activity.searchingText.getVisibility());
    }

    /** The TextChatScreen the app opened, with the peer's id. */
    private Intent nextChat() {
        // Waits up to 20 s for a start, then consumes it and checks that it is the chat for this
        // peer.
        assertTrue(AppHost.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 20000));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextChatScreen.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.id, chat.getStringExtra("uuid"));
        return chat;
    }

    /**
     * The preferences file named after the package, which holds the gate flags and counters.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }
}
