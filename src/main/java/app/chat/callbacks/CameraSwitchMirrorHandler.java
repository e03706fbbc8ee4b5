/*
 * Keeps the local preview's mirroring in step with the camera after a WebRTC camera switch:
 * mirrored for the front camera, not mirrored for the back one. Switch errors are ignored.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchMirrorHandler implements CameraVideoCapturer.CameraSwitchHandler {
    public final VideoTalkActivity activity;

    public CameraSwitchMirrorHandler(final VideoTalkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        if (isFrontCamera) {
            activity.localRenderer.setMirror(true);
        } else {
            activity.localRenderer.setMirror(false);
        }
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {
    }
}
