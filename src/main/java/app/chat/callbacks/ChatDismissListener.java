/*
 * Dialog button handler that only cancels the dialog it was clicked in; it changes nothing on the
 * ChatConnectionScreen it holds.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.ixmeno.social.talktopeople.online.mainactivity.ChatConnectionScreen;

public class ChatDismissListener implements DialogInterface.OnClickListener {
    public final ChatConnectionScreen screen;

    public ChatDismissListener(final ChatConnectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
