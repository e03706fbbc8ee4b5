/*
 * Volley JSON request used from VideoCallFinderActivity; its headers identify the current user by
 * the stored user_id and the activity's selfUsername.
 */
package app.chat.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose headers carry uid and uname for the match search.
 */
public class VideoCallUidRequest extends JsonObjectRequest {
    public final VideoCallFinderActivity activity;

    public VideoCallUidRequest(VideoCallFinderActivity activity, final int method, final String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // jsonRequest is not passed on; null goes to the superclass, so no JSON body is sent
        // whatever the caller supplies.
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> params = new HashMap<>();
        // Both header values are read each time headers are built, not at construction; if no
        // user_id is stored, uid is "0".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int user_id = prefs.getInt("user_id", 0);
        params.put("uid", String.valueOf(user_id));
        params.put("uname", activity.selfUsername);
        return params;
    }
}
