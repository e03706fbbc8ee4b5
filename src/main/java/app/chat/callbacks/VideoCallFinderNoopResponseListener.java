/*
 * Volley JSON response listener bound to VideoCallFinderActivity; onResponse ignores its argument,
 * so a successful request changes no state on the activity.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Discards the reply.
 */
public class VideoCallFinderNoopResponseListener implements Response.Listener<JSONObject> {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderNoopResponseListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
    }
}
