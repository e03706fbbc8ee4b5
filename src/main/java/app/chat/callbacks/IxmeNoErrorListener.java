package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import g.b.b.u;

/**
 * A failed search request is ignored, and pendingChat and the screen stay unchanged.
 */
public class IxmeNoErrorListener implements g.b.b.q.a {
    public final IxmeNoActivity activity;

    public IxmeNoErrorListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final u error) {
    }
}
