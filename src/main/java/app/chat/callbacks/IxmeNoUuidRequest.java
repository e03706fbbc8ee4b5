package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import g.b.b.a;
import g.b.b.x.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose g() returns a single entry: uuid set to RandomChatApp.uniqueId.
 */
public class IxmeNoUuidRequest extends h_2 {
    public final IxmeNoActivity activity;

    public IxmeNoUuidRequest(IxmeNoActivity activity, final int method, final String url, n.a.c_2 jsonRequest, g.b.b.q.b listener, g.b.b.q.a errorListener) {
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> g() throws a {
        // A new map is built on each call, so the current uniqueId is always used.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", RandomChatApp.uniqueId);
        return params;
    }
}
