/*
 * Dialog button handler that only cancels the dialog it was clicked in; it changes nothing on the
 * CallConnectionScreen it holds.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.ixmeno.social.talktopeople.online.mainactivity.CallConnectionScreen;

public class CallDismissListener implements DialogInterface.OnClickListener {
    public final CallConnectionScreen screen;

    public CallDismissListener(final CallConnectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
