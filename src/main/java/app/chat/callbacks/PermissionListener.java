/*
 * Dexter's callback for the camera and microphone request. It runs VideoTalkActivity.initCall only
 * when the report says every requested permission is granted, and it asks again whenever a
 * rationale is due.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Starts the call once camera and microphone are both granted; otherwise no call starts.
 */
public class PermissionListener implements MultiplePermissionsListener {
    public final VideoTalkActivity activity;

    public PermissionListener(final VideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        // Every permission in the request is checked, so a single denial, permanent or not, skips
        // initCall, and nothing else happens.
        if (report.areAllPermissionsGranted()) {
            VideoTalkActivity.initCall(activity);
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Asks the system again; the answer comes back through onPermissionsChecked.
        token.continuePermissionRequest();
    }
}
