package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import g.b.b.u;

/**
 * Failures of this request are ignored and leave the activity unchanged.
 */
public class VideoCallFinderNoopErrorListener implements g.b.b.q.a {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderNoopErrorListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
    }
}
