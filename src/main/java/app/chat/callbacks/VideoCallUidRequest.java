package app.chat.callbacks;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import g.b.b.a;
import g.b.b.x.h_2;

import java.util.HashMap;
import java.util.Map;

/**
 * A request whose g() returns uid and uname for the match search.
 */
public class VideoCallUidRequest extends h_2 {
    public final VideoCallFinderActivity activity;

    public VideoCallUidRequest(VideoCallFinderActivity activity, final int method, final String url, n.a.c_2 jsonRequest, g.b.b.q.b listener, g.b.b.q.a errorListener) {
        super(method, url, null, listener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> g() throws a {
        HashMap<String, String> params = new HashMap<>();
        // user_id defaults to 0, so a user with nothing stored becomes uid "0". The uname is read
        // from selfUsername on every call.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        int user_id = prefs.getInt("user_id", 0);
        params.put("uid", String.valueOf(user_id));
        params.put("uname", activity.selfUsername);
        return params;
    }
}
