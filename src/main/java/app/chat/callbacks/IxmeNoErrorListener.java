/*
 * Volley error listener bound to IxmeNoActivity; onErrorResponse does nothing, so a failed request
 * leaves the activity's state unchanged.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IxmeNoErrorListener implements Response.ErrorListener {
    public final IxmeNoActivity activity;

    public IxmeNoErrorListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
