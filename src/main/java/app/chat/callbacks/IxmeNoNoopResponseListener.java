/*
 * Volley JSON response listener bound to IxmeNoActivity; onResponse ignores its argument, so a
 * successful request changes no state on the activity.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Discards the reply.
 */
public class IxmeNoNoopResponseListener implements Response.Listener<JSONObject> {
    public final IxmeNoActivity activity;

    public IxmeNoNoopResponseListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
