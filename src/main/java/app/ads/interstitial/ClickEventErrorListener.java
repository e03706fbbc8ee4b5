/*
 * A shared, stateless Volley error callback that writes the failure to the debug log under the
 * ClickEvent tag.
 */
package app.ads.interstitial;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives a failed RedirectDialog click report; only logs it, the report is not retried.
 */
public class ClickEventErrorListener implements Response.ErrorListener {

    /**
     * One instance serves every request, since the listener keeps no per-request state.
     */
    public static final ClickEventErrorListener volleyErrorListener = new ClickEventErrorListener();

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("ClickEvent", "Click report failed: " + error);
    }
}
