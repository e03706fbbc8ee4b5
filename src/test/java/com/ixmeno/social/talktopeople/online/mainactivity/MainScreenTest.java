/*
 * Drives MainScreen under Robolectric and checks what it does at start and on taps, given the
 * preferences and permissions set before it opens. Each test first writes its flags into the app's
 * own preferences or grants permissions, then calls open() to build a fully set-up screen. Those
 * stored flags decide which path the screen takes at start: the banner ad, the update dialog or
 * the apology dialog. next() takes the next started activity off Robolectric's queue, so the
 * checks must follow the order of the taps.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdView;
import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import app.common.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The three permissions the call card needs; the same array is granted in the first test and
     * compared, in order, against the request in the second.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final Application app = AppHost.app();
    /**
     * Opened under the package name in private mode; the tests write the screen's flags here, and
     * the screen writes its blocked flag back here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    private MainScreen open() {
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    /**
     * Returns null when nothing was started, otherwise the component's class name; it needs an
     * intent with a component, so the permission request in the second test is read directly
     * instead.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void theMainScreenShowsTheBannerStoresTheBlockedFlagAndOpensTheCards() throws Exception {
        // The stub server holds a reported id as blocked.
        HttpURLConnection report = (HttpURLConnection) new URL("http://127.0.0.1/user/report").openConnection();
        // The report is sent before the screen opens, so the check the screen makes after start
        // finds this install's id already blocked.
        report.setRequestProperty("uuid", RandomChatApp.uniqueId);
        assertEquals(200, report.getResponseCode());
        report.disconnect();
        prefs.edit().putInt(CipherClient.plat_ban(), 0).apply(); // Audience Network first
        shadowOf(app).grantPermissions(PERMISSIONS);

        MainScreen main = open();
        // The check answers after start, so the test waits up to 10 seconds for the key to appear
        // before reading it as true.
        assertTrue(AppHost.waitUntil(() -> prefs.contains(CipherClient.blckedcheck()), 10000));
        assertTrue(prefs.getBoolean(CipherClient.blckedcheck(), false));
        LinearLayout banner = main.findViewById(R.id.fabbancontainer);
        // Exactly one child, the AdView, is expected with the value under CipherClient.plat_ban()
        // stored before opening.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        main.findViewById(R.id.randomchat_button).performClick();
        assertEquals(ProfileRandomChat.class.getName(), next());
        // With a stored name, gender and country the chat card goes to the stored chats instead of
        // the profile screen that the earlier tap opened.
        AppUtils.putPrefString(app, "nm", "Ann");
        AppUtils.putPrefString(app, "gndr", "2");
        AppUtils.putPrefString(app, "ctr", "India");
        main.findViewById(R.id.randomchat).performClick();
        assertEquals(MessagesScreen.class.getName(), next());
        // The permissions granted above let the video card open the rooms directly; the second
        // test covers the case without them.
        main.findViewById(R.id.livevideocall_button).performClick();
        assertEquals(CallConnectionScreen.class.getName(), next());
    }

    @Test
    public void missingPermissionsAreAskedForThenSentToTheSettings() {
        MainScreen main = open();
        // Without granted permissions the tap requests all three with code 3 and opens no screen.
        main.findViewById(R.id.livevideocall).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(3, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Robolectric records the permission request as a started intent with only an action, so
        // it is taken off the queue here, leaving nothing for next() to find.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(next());

        int denied = PackageManager.PERMISSION_DENIED;
        // Refusing all three shows an alert whose positive button opens this app's details page in
        // the system settings, shows the toast and dismisses the alert.
        main.onRequestPermissionsResult(3, PERMISSIONS, new int[]{denied, denied, denied});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idleFor(0);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
        assertEquals("Go to Permissions & Grant All Permissions", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogInsteadOfTheAds() {
        // With CipherClient.up_priority() true the dialog has no close button and cannot be
        // cancelled, so the update button is the only way on.
        prefs.edit().putInt(CipherClient.version_cd(), 99).putBoolean(CipherClient.up_priority(), true).apply();
        MainScreen main = open();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update instanceof MainScreen.UpdateDialog);
        assertEquals(View.GONE, update.findViewById(R.id.closedialog).getVisibility());
        assertFalse(shadowOf(update).isCancelable());
        // No banner ad is added while the update dialog is shown.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.fabbancontainer)).getChildCount());
        // The button opens the store page for this package and finishes the screen.
        update.findViewById(R.id.update_now).performClick();
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()),
                shadowOf(app).getNextStartedActivity().getData());
        assertTrue(main.isFinishing());

        // The same stored value with the priority flag off gives a fresh screen whose update
        // dialog can be closed and cancelled.
        prefs.edit().putBoolean(CipherClient.up_priority(), false).apply();
        open();
        update = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, update.findViewById(R.id.closedialog).getVisibility());
        assertTrue(shadowOf(update).isCancelable());
        AppHost.tapWord(update.findViewById(R.id.closedialog));
        assertFalse(update.isShowing());
    }

    @Test
    public void theServiceFlagShowsOnlyTheApology() {
        // The service flag is stored together with the value that alone brings up the update
        // dialog, so a single shown dialog proves the apology takes its place.
        prefs.edit().putBoolean(CipherClient.servicefg(), true).putInt(CipherClient.version_cd(), 99).apply();
        MainScreen main = open();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog apology = ShadowDialog.getLatestDialog();
        assertTrue(apology instanceof MainScreen.ApologyDialog);
        assertTrue(apology.isShowing());
        assertFalse(shadowOf(apology).isCancelable());
        // The condition is never true, so this only lets 500 ms pass, giving any ad load begun at
        // open time to add a banner before the check.
        AppHost.waitUntil(() -> false, 500);
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.fabbancontainer)).getChildCount());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainScreen main = open();
        // Back does not finish on its own; it opens a dialog whose "Yes" button finishes the
        // screen.
        main.onBackPressed();
        Button yes = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit);
        assertEquals("Yes", yes.getText().toString());
        assertFalse(main.isFinishing());
        yes.performClick();
        assertTrue(main.isFinishing());
    }
}
