/*
 * A shared, stateless Volley success callback that writes the server's JSON reply to the debug log
 * under ClickEvent.
 */
package app.ads.interstitial;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Receives the answer to RedirectDialog's click report; only logs it.
 */
public class ClickEventSuccessListener implements Response.Listener<JSONObject> {

    /**
     * Reused for every click report; it holds no fields, so sharing it carries nothing from one
     * request to the next.
     */
    public static final ClickEventSuccessListener volleySuccessListener = new ClickEventSuccessListener();

    @Override
    public void onResponse(JSONObject response) {
        Log.d("ClickEvent", "Click reported: " + response);
    }
}
