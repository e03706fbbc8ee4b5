/*
 * Walks the video call path from the rooms list through the call profile and the start screen to
 * the finder, and checks the profile's refusals and the rooms' permission request. rooms() opens
 * the rooms and waits for their list, and next() asserts which activity a screen started and hands
 * back that intent, so each following screen is built from the intent the previous one sent. The
 * socket the profile connects is held in SignalingManager.socket across screens, and CallPeer
 * talks to it and reads dialog titles. Permissions are granted before the rooms open whenever a
 * test needs the path to go on.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.ixmeno.social.talktopeople.online.AppHost;

import app.ads.interstitial.SignalingManager;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** From the call rooms through the call profile to the finder. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRandomCallTest {

    /**
     * Runs after every test, including one that fails, so CallPeer.closeApp() is called each time.
     */
    @After
    public void closeSignalling() {
        CallPeer.closeApp();
    }

    static void grantCallPermissions() {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Fails when nothing was started or another screen was; the intent returned carries the extras
     * the next screen needs.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static CallConnectionScreen rooms() {
        CallConnectionScreen rooms = Robolectric.buildActivity(CallConnectionScreen.class).setup().get();
        // The rooms fill in after start; the wait's result is not asserted here, so an empty list
        // surfaces at the caller's first use of a row.
        AppHost.waitUntil(() -> rooms.roomList.getChildCount() > 0, 5000);
        return rooms;
    }

    @Test
    public void roomTapThroughProfileConnectsAndOpensTheFinderWithTheName() throws Exception {
        grantCallPermissions();
        CallConnectionScreen rooms = rooms();
        // Twelve rooms are listed; with permissions granted, tapping row 1 goes on to the call
        // profile.
        assertEquals(12, rooms.roomList.getAdapter().getItemCount());
        rooms.roomList.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The profile is built from the intent the rooms started, so it receives whatever the tap
        // put in it.
        ProfileRandomCall profile = Robolectric.buildActivity(ProfileRandomCall.class,
                next(rooms, ProfileRandomCall.class)).setup().get();
        profile.userNameInput.setText("Ann");
        // selectItemByIndex sets the second gender row and the third age row without any tap.
        profile.genderSpinner.selectItemByIndex(1);
        profile.ageSpinner.selectItemByIndex(2);
        profile.continueButton.performClick();
        // A complete profile opens the start screen with the typed name as self_username, and the
        // socket connection the test waits for next follows this press.
        Intent allow = next(profile, AllowVideoCalltoStart.class);
        assertEquals("Ann", allow.getStringExtra("self_username"));

        // The relay knows the app by the query's userid and token: the app's own handler answers
        // a call request sent to the stored "user_id" with a refusal that carries both.
        assertTrue(AppHost.waitUntil(() -> SignalingManager.socket.connected(), 10000));
        // 0 when no user_id has been stored.
        int userId = PreferenceManager.getDefaultSharedPreferences(AppHost.app()).getInt("user_id", 0);
        try (CallPeer peer = new CallPeer()) {
            peer.send(CipherClient.nc(), userId, CipherClient.typ(), CipherClient.nc());
            JSONObject refusal = peer.next(CipherClient.rfc());
            assertEquals(userId, refusal.getInt(CipherClient.opuid()));
            assertEquals("Ann", refusal.getString(CipherClient.onam()));
        }

        // The start screen is built from the profile's intent, so the name travels on to the
        // finder.
        AllowVideoCalltoStart start = Robolectric.buildActivity(AllowVideoCalltoStart.class, allow).setup().get();
        start.startButton.performClick();
        assertEquals("Ann", next(start, VideoCallFinderActivity.class).getStringExtra("self_username"));
    }

    @Test
    public void profileAsksForEachMissingFieldThenForTheNetwork() {
        // Each press with a field missing shows that field's dialog and goes no further; the
        // checks run in the order username, gender, age, then the network.
        ProfileRandomCall profile = Robolectric.buildActivity(ProfileRandomCall.class).setup().get();
        profile.continueButton.performClick();
        assertEquals("Username Requires", CallPeer.dialogTitle());
        profile.userNameInput.setText("Ann");
        profile.continueButton.performClick();
        assertEquals("Gender Requires", CallPeer.dialogTitle());
        profile.genderSpinner.selectItemByIndex(0);
        profile.continueButton.performClick();
        assertEquals("Age Requires", CallPeer.dialogTitle());
        profile.ageSpinner.selectItemByIndex(0);
        // A null active network makes the network check fail even with every field set.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        profile.continueButton.performClick();
        assertEquals("Internet Requires!", CallPeer.dialogTitle());
        // Neither a socket is created nor a screen started when the network check fails.
        assertNull(SignalingManager.socket);
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void roomTapWithoutPermissionsAsksForThemAndExplainsARefusal() {
        CallConnectionScreen rooms = rooms();
        // Without the call permissions the tap asks for them with request code 3 and opens
        // nothing.
        rooms.roomList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(3, shadowOf(rooms).getLastRequestedPermission().requestCode);
        // The request itself is the one recorded started intent, so the queue is empty after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(rooms).getNextStartedActivity().getAction());
        assertNull(shadowOf(rooms).getNextStartedActivity());

        // Refusing even one permission brings up the explanation dialog.
        rooms.onRequestPermissionsResult(3, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title is read from the alert's appcompat title view.
        assertEquals("Permissions Access", CallPeer.textOf(dialog, androidx.appcompat.R.id.alertTitle));
    }
}
