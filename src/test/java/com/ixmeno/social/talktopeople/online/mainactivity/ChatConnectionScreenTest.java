/*
 * Tests the room list screen under Robolectric: its twelve rows, and what a tap on a room does.
 * With the permissions granted, a tap opens IxmeNoActivity. Without them, the tap asks for them,
 * and the dialog shown on denial either closes or leads to the app's settings page. A scheduled
 * interstitial puts up a loading dialog and delays the search, and pausing the screen cancels the
 * delayed search. Static ad state is reset at the end, because it outlives the test.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.LoadingDialogHelper;
import net.idik.lib.cipher.so.CipherClient;

/** The rooms: the room list and a tap on a room. */
@RunWith(RobolectricTestRunner.class)
public class ChatConnectionScreenTest {

    /**
     * Kept in the order the screen asks for them, since assertArrayEquals compares element by
     * element.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private static RecyclerView.ViewHolder room(ChatConnectionScreen screen, int position) {
        // A RecyclerView binds only rows near the screen, so it scrolls and idles the main looper
        // to let layout run. Otherwise findViewHolderForAdapterPosition returns null for a row off
        // screen, such as position 11.
        screen.roomList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.roomList.findViewHolderForAdapterPosition(position);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTwelveRoomsAndATapOpensTheSearch() {
        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        // setup() runs create, start and resume, so the list is laid out before it is read.
        ChatConnectionScreen screen = Robolectric.buildActivity(ChatConnectionScreen.class).setup().get();

        // Labels are one-based: position 0 shows "1" and "Chat Room 1", and position 11 shows
        // "12".
        assertEquals(12, screen.roomList.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = room(screen, 0);
        assertEquals("1", text(first, R.id.room_no_text));
        assertEquals("Chat Room 1", text(first, R.id.room_title));
        RecyclerView.ViewHolder last = room(screen, 11);
        assertEquals("12", text(last, R.id.room_no_text));
        assertEquals("Chat Room 12", text(last, R.id.room_title));

        // Permissions are granted, so the tap goes straight to the search.
        last.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IxmeNoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPermissionsATapAsksForThemAndADenialExplains() {
        // No permissions are granted in this test, so the tap must ask for them.
        ChatConnectionScreen screen = Robolectric.buildActivity(ChatConnectionScreen.class).setup().get();
        room(screen, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Request code 3 is the one the result calls below use.
        assertEquals(3, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records the permission request as a started activity with this action, and
        // reading it here consumes it. The null that follows then shows the tap opened nothing
        // else.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED};
        // Delivers the answer by hand, with all three permissions denied; the screen answers with
        // an explaining AlertDialog.
        screen.onRequestPermissionsResult(3, PERMISSIONS, denied);
        AlertDialog explain = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        // The negative button only closes the dialog and starts nothing.
        explain.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(explain.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A second denial shows a new dialog, so the latest dialog is read again.
        screen.onRequestPermissionsResult(3, PERMISSIONS, denied);
        explain = (AlertDialog) ShadowDialog.getLatestDialog();
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app through a "package:" URI, and a toast tells the user
        // what to do there.
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        assertEquals("Go to Permissions & Grant All Permissions", ShadowToast.getTextOfLatestToast());

        // Once granted, the answer shows no dialog and the next tap goes on.
        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        // Counts the dialogs shown before the answer; an equal count after it proves the granted
        // answer added none.
        int shown = ShadowDialog.getShownDialogs().size();
        screen.onRequestPermissionsResult(3, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED});
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        room(screen, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(IxmeNoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScheduledAdOpensTheSearchWhenDismissedButLeavingTheScreenCancelsIt() {
        shadowOf(AppHost.app()).grantPermissions(PERMISSIONS);
        // Sets plat_int to 2 in the ad config's prefs, which, with a secondary ad set, makes the
        // tap show a loading dialog and delay the search.
        InterstitialAdManager.adConfig.prefs.edit().putInt(CipherClient.plat_int(), 2).commit();
        try {
            ActivityController<ChatConnectionScreen> controller =
                    Robolectric.buildActivity(ChatConnectionScreen.class).setup();
            ChatConnectionScreen screen = controller.get();
            InterstitialAdManager.secondaryAd = new InterstitialAd();
            room(screen, 0).itemView.performClick();
            assertTrue(LoadingDialogHelper.dialog.isShowing());
            // Nothing has started after 1000 ms, but the search opens by 2500 ms, so the delay
            // falls in between.
            AppHost.idleFor(1000);
            assertNull(shadowOf(screen).getNextStartedActivity());
            AppHost.idleFor(1500);
            assertEquals(IxmeNoActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            InterstitialAdManager.secondaryAd = new InterstitialAd();
            room(screen, 0).itemView.performClick();
            assertTrue(LoadingDialogHelper.dialog.isShowing());
            // Pausing closes the loading dialog, and the search still never opens 3000 ms later.
            controller.pause();
            assertFalse(LoadingDialogHelper.dialog.isShowing());
            AppHost.idleFor(3000);
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            // Both fields are static, so they are reset even when an assertion fails, leaving
            // other tests unaffected.
            InterstitialAdManager.secondaryAd = null;
            InterstitialAdManager.interstitialCounter = 0;
        }
    }
}
