package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Discards the reply. A reply that is not a JSONObject throws ClassCastException here.
 */
public class IxmeNoNoopResponseListener implements Response.Listener {
    public final IxmeNoActivity activity;

    public IxmeNoNoopResponseListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;
    }
}
