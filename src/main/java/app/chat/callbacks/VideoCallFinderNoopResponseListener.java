package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import n.a.c_2;

/**
 * Discards the reply. A reply that is not a c_2 throws ClassCastException here.
 */
public class VideoCallFinderNoopResponseListener implements g.b.b.q.b {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderNoopResponseListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        c_2 obj = (c_2) response;
    }
}
