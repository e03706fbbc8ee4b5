/*
 * Volley error listener bound to VideoCallFinderActivity whose onErrorResponse does nothing, so a
 * failed request changes no state on the activity.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VideoCallFinderNoopErrorListener implements Response.ErrorListener {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderNoopErrorListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
