/*
 * Plays both sides of a WebRTC call between VideoTalkActivity and a CallPeer, exchanging messages
 * typed by the CipherClient keys imported at the top. callerCall leaves the peer waiting as a
 * searcher, so the app's tap finds it and opens the call as caller. calleeCall has the peer send
 * an offer to a connected finder; where camera and microphone are missing, it grants them on the
 * next started screen before the answer and candidates cross. The tests follow the signalling
 * order of nc, rfc, offer, answer and candidates, then check hang-up, the peer's reject, mute,
 * camera switching, back, report and teardown.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static net.idik.lib.cipher.so.CipherClient.ans;
import static net.idik.lib.cipher.so.CipherClient.callid;
import static net.idik.lib.cipher.so.CipherClient.cdate;
import static net.idik.lib.cipher.so.CipherClient.nc;
import static net.idik.lib.cipher.so.CipherClient.ofr;
import static net.idik.lib.cipher.so.CipherClient.onam;
import static net.idik.lib.cipher.so.CipherClient.rfc;
import static net.idik.lib.cipher.so.CipherClient.rjc;
import static net.idik.lib.cipher.so.CipherClient.sdp;
import static net.idik.lib.cipher.so.CipherClient.sdpind;
import static net.idik.lib.cipher.so.CipherClient.sdpmd;
import static net.idik.lib.cipher.so.CipherClient.typ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.widget.RadioGroup;

import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;

import app.ads.interstitial.SignalingManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.SurfaceViewRenderer;

import java.lang.reflect.Field;

/** A call between the app and a played peer through the relay. */
@RunWith(RobolectricTestRunner.class)
public class VideoTalkActivityTest {

    @Before
    public void setUp() throws Exception {
        CallPeer.clearSearch();
    }

    @After
    public void closeSignalling() {
        CallPeer.closeApp();
    }

    /**
     * Waits up to ten seconds for the finder to start the call screen, then builds that screen
     * from the very intent the finder sent, because Robolectric records started activities without
     * launching them.
     */
    private static ActivityController<VideoTalkActivity> startedCall(VideoCallFinderActivity finder) {
        assertTrue(AppHost.waitUntil(() -> shadowOf(finder).peekNextStartedActivity() != null, 10000));
        return Robolectric.buildActivity(VideoTalkActivity.class, shadowOf(finder).getNextStartedActivity()).setup();
    }

    /** The peer waits as a searcher; the app's tap finds it and opens the call as its caller. */
    private static ActivityController<VideoTalkActivity> callerCall(CallPeer peer) throws Exception {
        assertEquals(0, peer.search().length());
        VideoCallFinderActivity finder = VideoCallFinderActivityTest.connectedFinder();
        finder.mainImage.performClick();
        return startedCall(finder);
    }

    /** The peer's engine found its candidate: it goes to the app as the app sends its own. */
    private static void sendCandidate(CallPeer peer, int to) throws Exception {
        // The message goes under the cdate key to user to and carries a host candidate line, media
        // line index 0 and mid "0" under the sdp(), sdpind() and sdpmd() keys.
        peer.send(cdate(), to, typ(), cdate(), cdate(), new JSONObject()
                .put(sdp(), "candidate:1 1 udp 2122260223 127.0.0.2 50000 typ host").put(sdpind(), 0).put(sdpmd(), "0"));
    }

    private static void assertConnected(VideoTalkActivity call, CallPeer peer) {
        // iceConnected turns true once the connection is up; only then must the timer, the call
        // controls and both renderers be visible, with the caller name showing the peer's name.
        assertTrue(AppHost.waitUntil(() -> call.iceConnected, 10000));
        for (View shown : new View[]{call.timerChronometer, call.muteButton, call.reportButton,
                call.switchCameraButton, call.remoteRenderer, call.localRenderer}) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
        assertEquals(peer.name, call.callerNameText.getText().toString());
    }

    /**
     * The app waits at the finder; the peer calls it, the app answers, candidates cross. Without
     * camera and microphone, the call waits for Dexter's screen to have them granted.
     */
    private static VideoTalkActivity calleeCall(CallPeer peer) throws Exception {
        VideoCallFinderActivity finder = VideoCallFinderActivityTest.connectedFinder();
        int app = VideoCallFinderActivityTest.userId();
        peer.sendOffer(app);
        VideoTalkActivity call = startedCall(finder).get();
        // A null peerConnection means the call did not start for lack of permissions; granting
        // them through ProfileRandomCallTest before delivering the result for both requested
        // permissions lets the call go on.
        if (call.peerConnection == null) {
            Activity dexter = AppHost.startNextActivity();
            ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
            ProfileRandomCallTest.grantCallPermissions();
            dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        // The answer carries RandomChatApp.uniqueId as its call id and an SDP description
        // beginning with v=0.
        JSONObject answer = peer.next(ans());
        assertEquals("answer", answer.getString(typ()));
        assertEquals(RandomChatApp.uniqueId, answer.getString(callid()));
        assertTrue(answer.getJSONObject(ofr()).getString(sdp()).startsWith("v=0"));
        // The app's own candidate arrives before the peer sends its candidate.
        assertNotNull(peer.next(cdate()));
        sendCandidate(peer, app);
        assertConnected(call, peer);
        return call;
    }

    /**
     * Reads SurfaceViewRenderer's private mirror field by reflection to learn whether the local
     * view is mirrored; it throws NoSuchFieldException if the class has no such field.
     */
    private static boolean mirrored(SurfaceViewRenderer renderer) throws Exception {
        Field mirror = SurfaceViewRenderer.class.getDeclaredField("mirror");
        mirror.setAccessible(true);
        return mirror.getBoolean(renderer);
    }

    @Test
    public void callerAndPeerCompleteACallAndHangUpEndsItOnBothSides() throws Exception {
        // Permissions are granted up front, so the caller's call starts at once without the
        // permission screen.
        ProfileRandomCallTest.grantCallPermissions();
        try (CallPeer peer = new CallPeer()) {
            VideoTalkActivity call = callerCall(peer).get();
            int app = VideoCallFinderActivityTest.userId();

            // The callee's app refuses the call request, which tells the caller it is there.
            assertEquals(nc(), peer.next(nc()).getString(typ()));
            // The peer replies with rfc and its name, after which the app sends its offer.
            peer.send(rfc(), app, typ(), rfc(), onam(), peer.name);
            JSONObject offer = peer.next(ofr());
            assertEquals("offer", offer.getString(typ()));
            assertTrue(offer.getJSONObject(ofr()).getString(sdp()).startsWith("v=0"));
            // The peer's answer carries its own description and call id; the app keeps that call
            // id, as checked below.
            peer.send(ans(), app, typ(), "answer", ofr(), peer.description(), callid(), peer.callId());
            assertTrue(peer.next(cdate()).getJSONObject(cdate()).getString(sdp()).startsWith("candidate:"));
            sendCandidate(peer, app);
            assertConnected(call, peer);
            assertEquals(peer.callId(), call.callId);

            // Hanging up sends rjc to the peer and finishes the screen at once, with nothing to
            // wait for.
            AppHost.tapWord(call.hangUpButton);
            assertEquals(rjc(), peer.next(rjc()).getString(typ()));
            assertTrue(call.isFinishing());
        }
    }

    @Test
    public void calleeAnswersOnceGrantedAndThePeersRejectEndsTheCall() throws Exception {
        try (CallPeer peer = new CallPeer()) {
            VideoTalkActivity call = calleeCall(peer);
            assertFalse(call.isFinishing());
            // An rjc from the peer ends the call from the other side; finishing happens later, so
            // the test waits for it.
            peer.send(rjc(), VideoCallFinderActivityTest.userId(), typ(), rjc());
            assertTrue(AppHost.waitUntil(call::isFinishing, 10000));
        }
    }

    @Test
    public void muteSwitchBackAndReportDuringACall() throws Exception {
        ProfileRandomCallTest.grantCallPermissions();
        try (CallPeer peer = new CallPeer()) {
            VideoTalkActivity call = calleeCall(peer);
            AudioManager audio = (AudioManager) AppHost.app().getSystemService(Context.AUDIO_SERVICE);
            // Each tap toggles the microphone mute and swaps the button background between the
            // accent and dark gray shapes.
            AppHost.tapWord(call.muteButton);
            assertTrue(audio.isMicrophoneMute());
            assertEquals(R.drawable.shape_oval_accent, shadowOf(call.muteButton.getBackground()).getCreatedFromResId());
            call.muteButton.performClick();
            assertFalse(audio.isMicrophoneMute());
            assertEquals(R.drawable.shape_oval_darkgray, shadowOf(call.muteButton.getBackground()).getCreatedFromResId());

            // The front camera comes first and is mirrored; the back one is not.
            assertTrue(mirrored(call.localRenderer));
            AppHost.tapWord(call.switchCameraButton);
            assertFalse(mirrored(call.localRenderer));
            call.switchCameraButton.performClick();
            // idleFor(0) lets queued work run before the mirror is read again.
            AppHost.idleFor(0);
            assertTrue(mirrored(call.localRenderer));

            // Back does not end the call but asks first; the negative button keeps the call going.
            call.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("End Call", shadowOf(ask).getTitle().toString());
            ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            AppHost.idleFor(0);
            assertFalse(call.isFinishing());

            // Picking a reason and submitting reports the peer, sends rjc and finishes the call;
            // the success toast depends on the server's reply, so the test waits up to ten seconds
            // for it.
            AppHost.tapWord(call.reportButton);
            Dialog report = ShadowDialog.getLatestDialog();
            ((RadioGroup) report.findViewById(R.id.reportgroup)).check(R.id.report_issue_1);
            report.findViewById(R.id.buttonsubmit).performClick();
            assertEquals(rjc(), peer.next(rjc()).getString(typ()));
            assertTrue(call.isFinishing());
            assertTrue(AppHost.waitUntil(() -> "User Reported Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000));
            // The report named the peer's call id: the server now holds that id as blocked.
            assertTrue(new JSONObject(CallPeer.get("/user/blocked", "uuid", peer.callId())).getBoolean("error"));
        }
    }

    @Test
    public void theSystemClosingTheCallScreenReleasesTheCall() throws Exception {
        ProfileRandomCallTest.grantCallPermissions();
        try (CallPeer peer = new CallPeer()) {
            // The screen is closed after the offer has gone out but before any answer, so teardown
            // happens in the middle of setting up the call.
            ActivityController<VideoTalkActivity> screen = callerCall(peer);
            VideoTalkActivity call = screen.get();
            assertNotNull(peer.next(nc()));
            peer.send(rfc(), VideoCallFinderActivityTest.userId(), typ(), rfc(), onam(), peer.name);
            assertNotNull(peer.next(ofr()));

            // Taking the lifecycle down to destroy has to clear the peer connection, the camera
            // capturer and the signalling manager's videoHost.
            screen.pause().stop().destroy();
            assertNull(call.peerConnection);
            assertNull(call.videoCapturer);
            assertNull(SignalingManager.getInstance().videoHost);
        }
    }
}
