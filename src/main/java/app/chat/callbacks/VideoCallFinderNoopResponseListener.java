package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Discards the reply. A reply that is not a JSONObject throws ClassCastException here.
 */
public class VideoCallFinderNoopResponseListener implements Response.Listener {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderNoopResponseListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;
    }
}
