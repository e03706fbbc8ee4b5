/*
 * Volley error listener bound to VideoCallFinderActivity; onErrorResponse is empty, so a failed
 * request leaves the activity's state unchanged.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class VideoCallFinderErrorListener implements Response.ErrorListener {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderErrorListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
