/*
 * Dialog button handler that clears VideoCallFinderActivity.pendingSync and then finishes that
 * activity; VideoCallFinderResponseListener uses it for its no-user-found dialog.
 */
package app.chat.callbacks;

import android.content.DialogInterface;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

public class VideoCallDismissListener implements DialogInterface.OnClickListener {
    public final VideoCallFinderActivity activity;

    public VideoCallDismissListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pendingSync = false;
        activity.finish();
    }
}
