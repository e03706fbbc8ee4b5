package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import g.b.b.a;
import g.b.b.x.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Returns the same single uuid entry as IxmeNoUuidRequest, read from RandomChatApp.uniqueId
 * each time g() runs.
 */
public class IxmeNoUuidRequest2 extends h_2 {
    public final IxmeNoActivity activity;

    public IxmeNoUuidRequest2(IxmeNoActivity activity, final int method, final String url, n.a.c_2 jsonRequest, g.b.b.q.b listener, g.b.b.q.a errorListener) {
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> g() throws a {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", RandomChatApp.uniqueId);
        return params;
    }
}
