/*
 * Checks that the chat profile screen saves a complete profile into the default shared
 * preferences, restores it on reopening, refuses an incomplete one with a dialog, and lets back
 * close an open spinner first. Spinners are worked through tap() and pick(), which pause first so
 * each click falls outside the spinner's debounce time. Each test opens fresh screens on the same
 * preferences, so a later screen sees what an earlier one saved.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;
import com.skydoves.powerspinner.PowerSpinnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The chat profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRandomChatTest {

    private static ProfileRandomChat open() {
        return Robolectric.buildActivity(ProfileRandomChat.class).setup().get();
    }

    /**
     * Opens the spinner as a tap does and taps the row at index in its popup list. The spinner
     * ignores a tap that comes within its debounce time (real time) of the last one, as a hand's would.
     */
    private static void pick(PowerSpinnerView spinner, int index) {
        tap(spinner);
        assertTrue(spinner.isShowing());
        pause();
        // The row is clicked through the popup's RecyclerView, and the looper is idled so the
        // popup has closed before the check.
        spinner.getSpinnerRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spinner.isShowing());
    }

    private static void tap(PowerSpinnerView spinner) {
        // Pausing before every click keeps two quick taps in a row from being taken as one.
        pause();
        spinner.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pause() {
        // The condition never holds, so this always waits the full 400 ms of real time.
        AppHost.waitUntil(() -> false, 400);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(AppHost.app());
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown or the latest one was dismissed.
        return dialog != null && dialog.isShowing()
                ? ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString() : null;
    }

    @Test
    public void savesTheProfileClosesAndRestoresIt() {
        ProfileRandomChat screen = open();
        screen.userNameInput.setText("Asha");
        // Gender row 1 is saved as the code "0", and the country "IN" is stored although the test
        // never sets it.
        pick(screen.genderSpinner, 1);
        pick(screen.ageSpinner, 2);
        screen.saveButton.performClick();

        assertEquals("Asha", prefs().getString("nm", null));
        assertEquals("0", prefs().getString("gndr", null));
        assertEquals("IN", prefs().getString("ctr", null));
        assertEquals(2, prefs().getInt("chat_age", -1));
        // A complete save closes the screen.
        assertTrue(screen.isFinishing());

        ProfileRandomChat again = open();
        assertEquals("Asha", again.userNameInput.getText().toString());
        // Reopening shows the saved name, with gender row 1 selected under the label "Female".
        assertEquals(1, again.genderSpinner.getSelectedIndex());
        assertEquals("Female", again.genderSpinner.getText().toString());
        assertEquals(2, again.ageSpinner.getSelectedIndex());

        // The other gender row saves the other code, and is restored so.
        pick(again.genderSpinner, 0);
        again.saveButton.performClick();
        assertEquals("1", prefs().getString("gndr", null));
        assertEquals(0, open().genderSpinner.getSelectedIndex());
    }

    @Test
    public void anIncompleteProfileIsRefusedWithItsDialog() {
        ProfileRandomChat screen = open();
        // Each fresh screen lacks exactly one field, so each dialog belongs to that field alone.
        pick(screen.genderSpinner, 0);
        pick(screen.ageSpinner, 0);
        screen.saveButton.performClick();
        assertEquals("Enter Name", dialogTitle());

        screen = open();
        screen.userNameInput.setText("Asha");
        pick(screen.ageSpinner, 0);
        screen.saveButton.performClick();
        assertEquals("Select Gender", dialogTitle());

        screen = open();
        screen.userNameInput.setText("Asha");
        pick(screen.genderSpinner, 0);
        screen.saveButton.performClick();
        assertEquals("Select Age", dialogTitle());

        // A refused save keeps the screen open and writes none of the four keys.
        assertFalse(screen.isFinishing());
        for (String key : new String[]{"nm", "gndr", "ctr", "chat_age"}) {
            assertFalse(key, prefs().contains(key));
        }
    }

    @Test
    public void backClosesAnOpenSpinnerBeforeTheScreen() {
        ProfileRandomChat screen = open();
        tap(screen.ageSpinner);
        assertTrue(screen.ageSpinner.isShowing());

        pause();
        // The first back only closes the popup; the second finishes the screen.
        screen.onBackPressed();
        assertFalse(screen.ageSpinner.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
