/*
 * Volley error listener bound to IxmeNoActivity whose onErrorResponse is empty, so a failed
 * request changes no state.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IxmeNoNoopErrorListener implements Response.ErrorListener {
    public final IxmeNoActivity activity;

    public IxmeNoNoopErrorListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
