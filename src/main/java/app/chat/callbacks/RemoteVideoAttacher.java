/*
 * Runnable that makes the activity's remote video view visible and then attaches the given remote
 * VideoTrack to it as a sink, so incoming frames are drawn there. Any exception is only printed.
 */
package app.chat.callbacks;

import android.view.View;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import org.webrtc.VideoTrack;

public class RemoteVideoAttacher implements Runnable {
    public final VideoTalkActivity activity;
    public final VideoTrack track;

    public RemoteVideoAttacher(final VideoTalkActivity activity, final VideoTrack track) {
        this.activity = activity;
        this.track = track;
    }

    @Override
    public void run() {
        try {
            activity.remoteRenderer.setVisibility(View.VISIBLE);
            track.addSink(activity.remoteRenderer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
