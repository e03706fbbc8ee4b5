/*
 * Dialog button handler that clears the activity's pendingChat flag and then finishes
 * IxmeNoActivity, so pressing the button closes that screen.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

public class IxmeNoExitListener implements DialogInterface.OnClickListener {
    public final IxmeNoActivity activity;

    public IxmeNoExitListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingChat = false;
        activity.finish();
    }
}
