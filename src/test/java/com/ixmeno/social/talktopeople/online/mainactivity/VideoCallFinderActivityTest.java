/*
 * Drives VideoCallFinderActivity under Robolectric against the signalling server and a CallPeer
 * that acts as the other user, checking how a tap on the main image ends in each case. The finder
 * can wait as a searcher until an offer arrives, pair with a peer already waiting and call it,
 * find only itself, fail to connect, have no internet, or be held back by the rating prompt, the
 * call limit or the block. Each test starts with CallPeer.clearSearch, so no searcher is left over
 * from an earlier test, and ends with CallPeer.closeApp. The helpers build the activity, read the
 * two preference stores, and connect the socket either through the first tap or beforehand; that
 * choice decides whether the connecting dialog ever appears.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;

import app.ads.interstitial.DialogHolder;
import app.ads.interstitial.RedirectDialog;
import app.ads.interstitial.SignalingManager;
import app.chat.callbacks.VideoCallFinderResponseListener;
import app.common.util.AppUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;
import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** The finder searches, pairs, and opens the call screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallFinderActivityTest {

    @Before
    public void setUp() throws Exception {
        CallPeer.clearSearch();
    }

    @After
    public void closeSignalling() {
        CallPeer.closeApp();
    }

    /**
     * setup() runs the activity through create, start and resume, so every test begins with a
     * resumed finder whose intent carries the searcher's username under self_username.
     */
    static ActivityController<VideoCallFinderActivity> finder() {
        return Robolectric.buildActivity(VideoCallFinderActivity.class,
                new Intent().putExtra("self_username", "Ann")).setup();
    }

    /**
     * This is the app's own preferences file, named after the package, where the values under
     * CipherClient keys such as the call count are kept; userId below reads the default
     * preferences instead.
     */
    static SharedPreferences prefs() {
        return AppHost.app().getSharedPreferences(AppHost.app().getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Gives 0 when no id has been stored yet.
     */
    static int userId() {
        return PreferenceManager.getDefaultSharedPreferences(AppHost.app()).getInt("user_id", 0);
    }

    /** A tap with no socket: the connecting dialog shows while the new connection is polled. */
    static void tapAndConnect(VideoCallFinderActivity finder) {
        AppHost.tapWord(finder.mainImage);
        assertTrue(DialogHolder.dialog.isShowing());
        assertFalse(finder.mainImage.isEnabled());
        assertTrue(AppHost.waitUntil(() -> SignalingManager.socket.connected(), 10000));
        // One more second of idling lets the connection poll see the connected socket, so the
        // dialog is gone before the search goes out.
        AppHost.idleFor(1000);
        assertFalse(DialogHolder.dialog.isShowing());
    }

    /** Connects the app's socket first, as the call profile does: a tap then searches at once. */
    static VideoCallFinderActivity connectedFinder() {
        VideoCallFinderActivity finder = finder().get();
        SignalingManager.getInstance().connect("Ann", finder);
        assertTrue(AppHost.waitUntil(() -> SignalingManager.socket.connected(), 10000));
        return finder;
    }

    @Test
    public void aLoneSearcherWaitsAndAnIncomingOfferOpensTheCallAsCallee() throws Exception {
        VideoCallFinderActivity finder = finder().get();
        tapAndConnect(finder);
        // pendingSync being true means the app's search is outstanding; the test waits for it so
        // that the peer's search below finds the app rather than coming back empty.
        assertTrue(AppHost.waitUntil(() -> finder.pendingSync, 10000));
        assertEquals(View.VISIBLE, finder.searchingText.getVisibility());

        try (CallPeer peer = new CallPeer()) {
            // The waiting searcher is known to the server by the uid and uname of its request.
            JSONArray found = peer.search();
            assertEquals(String.valueOf(userId()), found.getJSONObject(0).getString("uid"));
            assertEquals("Ann", found.getJSONObject(0).getString("uname"));

            // The offer is addressed to the app's stored user id, the same uid the server reported
            // for the waiting searcher.
            peer.sendOffer(userId());
            assertTrue(AppHost.waitUntil(() -> shadowOf(finder).peekNextStartedActivity() != null, 10000));
            Intent call = shadowOf(finder).getNextStartedActivity();
            assertEquals(VideoTalkActivity.class.getName(), call.getComponent().getClassName());
            // The extra keyed by CipherClient.init() is false when the app is the callee and true
            // when it is the caller, as the next test checks.
            assertFalse(call.getBooleanExtra(CipherClient.init(), false));
            // As callee the app gets the offer as a JSON string extra, which carries the caller's
            // id and call id.
            JSONObject offer = new JSONObject(call.getStringExtra(CipherClient.rtcjsn()));
            assertEquals(peer.id, offer.getInt(CipherClient.opuid()));
            assertEquals(peer.callId(), offer.getString(CipherClient.callid()));
        }
        // Once the call screen has opened, the search is no longer pending, and the call count in
        // the app's preferences has gone from 0 to 1.
        assertFalse(finder.pendingSync);
        assertEquals(1, prefs().getInt(CipherClient.videocallcount(), 0));
    }

    @Test
    public void aFoundPeerOpensTheCallAsCallerWithThatPeer() throws Exception {
        try (CallPeer peer = new CallPeer()) {
            // The peer searches first and finds nobody, which leaves it waiting as a searcher for
            // the app to find.
            assertEquals(0, peer.search().length());
            VideoCallFinderActivity finder = connectedFinder();
            finder.mainImage.performClick();
            // With the socket already connected, no connecting dialog shows; DialogHolder.dialog
            // may even be null, because no dialog was made.
            assertFalse(DialogHolder.dialog != null && DialogHolder.dialog.isShowing());
            assertTrue(AppHost.waitUntil(() -> shadowOf(finder).peekNextStartedActivity() != null, 10000));
            Intent call = shadowOf(finder).getNextStartedActivity();
            assertEquals(VideoTalkActivity.class.getName(), call.getComponent().getClassName());
            // As caller the app gets the peer's id and name as separate extras instead of an offer
            // JSON.
            assertTrue(call.getBooleanExtra(CipherClient.init(), false));
            assertEquals(peer.id, call.getIntExtra(CipherClient.cuid(), 0));
            assertEquals(peer.name, call.getStringExtra(CipherClient.cuname()));
        }
    }

    @Test
    public void findingOneselfSaysNobodyIsOnlineAndClosesOnOk() throws Exception {
        VideoCallFinderActivity finder = connectedFinder();
        // The response listener is fed directly with a result whose only entry is the app's own
        // uid, as if the server had found nobody but the searcher itself.
        new VideoCallFinderResponseListener(finder).onResponse(new JSONObject().put("data",
                new JSONArray().put(new JSONObject().put("uid", userId()).put("uname", "Ann"))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("didn't find any online user"));
        // No call screen opens for oneself.
        assertNull(shadowOf(finder).getNextStartedActivity());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Pressing OK finishes the finder; up to a second is allowed for that.
        assertTrue(AppHost.waitUntil(finder::isFinishing, 1000));
    }

    @Test
    public void noConnectionAfterThePollsSaysSomethingWentWrong() {
        // The preference under CipherClient.vcptcc() is pointed at a local address so that the
        // socket does not connect.
        prefs().edit().putString(CipherClient.vcptcc(), "http://127.0.0.1:9").apply();
        VideoCallFinderActivity finder = finder().get();
        finder.mainImage.performClick();
        assertTrue(DialogHolder.dialog.isShowing());
        // 1000 + 5 * 500 gives 3500 ms of idling in all, enough for the first wait and the
        // connection polls to run out, after which the connecting dialog is replaced by the error
        // dialog.
        AppHost.idleFor(1000 + 5 * 500);
        assertEquals("Something went wrong!", CallPeer.dialogTitle());
        assertFalse(DialogHolder.dialog.isShowing());
        // After the failure the main image is enabled again.
        assertTrue(finder.mainImage.isEnabled());
    }

    @Test
    public void aSearchWithoutInternetAsksForItAndLeavesTheButtonReady() {
        VideoCallFinderActivity finder = connectedFinder();
        // With no active network the app reports no internet, even though its socket was connected
        // before the tap.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AppHost.tapWord(finder.mainImage);
        assertEquals("Internet Requires!", CallPeer.dialogTitle());
        // Nothing of the search is left showing: the spinner and the searching text stay GONE.
        assertTrue(finder.mainImage.isEnabled());
        assertEquals(View.GONE, finder.spinnerImage.getVisibility());
        assertEquals(View.GONE, finder.searchingText.getVisibility());
    }

    @Test
    public void pauseCancelsAPendingSearch() throws Exception {
        // The controller is kept so that the activity can be paused through its lifecycle later.
        ActivityController<VideoCallFinderActivity> controller = finder();
        VideoCallFinderActivity finder = controller.get();
        tapAndConnect(finder);
        assertTrue(AppHost.waitUntil(() -> finder.pendingSync, 10000));
        AtomicBoolean cancelled = new AtomicBoolean();
        // A listener on the app's Volley queue records whether a request ending in /video/cancel
        // has finished; compareAndSet from false means that once the flag is true it stays true,
        // whatever events follow.
        AppUtils.getRequestQueue(finder).addRequestEventListener((request, event) -> cancelled.compareAndSet(false,
                event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith("/video/cancel")));
        // Pausing the finder has to send that cancel request.
        controller.pause();
        assertTrue(AppHost.waitUntil(cancelled::get, 10000));
        // After the cancel the server holds no searcher, so the peer's search is empty.
        try (CallPeer peer = new CallPeer()) {
            assertEquals(0, peer.search().length());
        }
    }

    @Test
    public void ratingPromptComesFirstThenTheCallLimitThenTheBlock() throws Exception {
        // The server holds the app's id as reported; every sixth resume asks it.
        CallPeer.get("/user/report", "uuid", RandomChatApp.uniqueId, "type", "test");
        // With checknum at 5, the resume that follows is the sixth, so creating the finder asks
        // the server; the values under eligibilty, afterstop and videocallcount are the state in
        // which the first tap shows the rating prompt and the second shows RedirectDialog.
        prefs().edit().putInt(CipherClient.checknum(), 5).putBoolean(CipherClient.eligibilty(), true)
                .putInt(CipherClient.afterstop(), 1).putInt(CipherClient.videocallcount(), 1).apply();
        VideoCallFinderActivity finder = finder().get();
        // The server's answer to that check is stored as true under blckedcheck; the taps wait for
        // it.
        assertTrue(AppHost.waitUntil(() -> prefs().getBoolean(CipherClient.blckedcheck(), false), 10000));

        finder.mainImage.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Submitting with no rating only shows a toast.
        rate.findViewById(R.id.buttonsubmit).performClick();
        assertEquals("Rating is empty!!", ShadowToast.getTextOfLatestToast());
        ((MaterialRatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(5);
        rate.findViewById(R.id.buttonsubmit).performClick();
        // A five-star rating opens the store page and closes the prompt, and alreadyshown keeps
        // the prompt from returning, so the next tap reaches the call limit.
        assertTrue(shadowOf(finder).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertFalse(rate.isShowing());
        assertTrue(prefs().getBoolean(CipherClient.alreadyshown(), false));

        finder.mainImage.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RedirectDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With afterstop at -1 the tap passes the call limit and reaches the block check, which
        // shows the profile block title.
        prefs().edit().putInt(CipherClient.afterstop(), -1).apply();
        finder.mainImage.performClick();
        assertEquals(finder.getString(R.string.profile_block_1), CallPeer.dialogTitle());
        // No socket is opened for a blocked user.
        assertNull(SignalingManager.socket);
    }
}
