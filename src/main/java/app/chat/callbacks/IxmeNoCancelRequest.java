/*
 * A Volley JSON request whose only customisation is its headers: each send carries a uuid header
 * holding the device id as read at that moment.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Cancels this device's chat search. Sends the same single uuid header as IxmeNoUuidRequest,
 * read from RandomChatApp.uniqueId each time getHeaders() runs.
 */
public class IxmeNoCancelRequest extends JsonObjectRequest {
    public final IxmeNoActivity activity;

    /**
     * method and url pass through unchanged; listener receives the parsed JSON reply and
     * errorListener receives any failure.
     */
    public IxmeNoCancelRequest(IxmeNoActivity activity, final int method, final String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Only this map is returned, so Volley sends uuid as the request's single custom header.
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", RandomChatApp.uniqueId);
        return params;
    }
}
