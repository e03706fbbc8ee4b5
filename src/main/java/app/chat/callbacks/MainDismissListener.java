/*
 * Dialog button handler that only cancels the dialog it was clicked in; it changes nothing on the
 * MainScreen it holds.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.ixmeno.social.talktopeople.online.mainactivity.MainScreen;

public class MainDismissListener implements DialogInterface.OnClickListener {
    public final MainScreen screen;

    public MainDismissListener(final MainScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
