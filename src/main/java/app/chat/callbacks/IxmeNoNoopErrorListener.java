package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import g.b.b.u;

/**
 * Failures of this request are ignored and leave the activity unchanged.
 */
public class IxmeNoNoopErrorListener implements g.b.b.q.a {
    public final IxmeNoActivity activity;

    public IxmeNoNoopErrorListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(u error) {
    }
}
