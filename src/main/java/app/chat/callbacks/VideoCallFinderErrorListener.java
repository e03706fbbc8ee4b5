package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import g.b.b.u;

/**
 * A failed match request is ignored, and pendingSync and the screen stay unchanged.
 */
public class VideoCallFinderErrorListener implements g.b.b.q.a {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderErrorListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final u error) {
    }
}
