package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import n.a.c_2;

/**
 * Discards the reply. A reply that is not a c_2 throws ClassCastException here.
 */
public class IxmeNoNoopResponseListener implements g.b.b.q.b {
    public final IxmeNoActivity activity;

    public IxmeNoNoopResponseListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object response) {
        c_2 obj = (c_2) response;
    }
}
