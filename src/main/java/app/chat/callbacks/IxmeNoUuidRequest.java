/*
 * Volley JSON request used from IxmeNoActivity that identifies this device to the server through a
 * request header.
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
 * A request whose headers hold a single entry: uuid set to RandomChatApp.uniqueId.
 */
public class IxmeNoUuidRequest extends JsonObjectRequest {
    public final IxmeNoActivity activity;

    public IxmeNoUuidRequest(IxmeNoActivity activity, final int method, final String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // jsonRequest is not forwarded; null is passed instead, so no JSON body is sent whatever
        // the caller supplies.
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A new map is built on every call, so the header carries RandomChatApp.uniqueId as it is
        // when the request is sent, not when it was built.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", RandomChatApp.uniqueId);
        return params;
    }
}
