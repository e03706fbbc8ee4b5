/*
 * Turns the server's match reply into the start of a video call. If the first entry's uid differs
 * from the user_id in default preferences, it sets an eligibility flag, raises the stored video
 * call count by one, and starts VideoTalkActivity with the peer's id and name as extras. If the
 * uid is the user's own, a dialog lets the user leave through VideoCallDismissListener.
 */
package app.chat.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import app.ads.interstitial.InterstitialAdManager;

/**
 * When data is empty, pendingSync is set. Otherwise the peer's uid and uname are read from its
 * first entry.
 */
public class VideoCallFinderResponseListener implements Response.Listener<JSONObject> {
    public final VideoCallFinderActivity activity;

    public VideoCallFinderResponseListener(VideoCallFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            JSONArray data = response.getJSONArray("data");
            if (data.length() == 0) {
                activity.pendingSync = true;
            } else {
                JSONObject match = data.getJSONObject(0);
                String uid = match.get("uid").toString();
                String uname = match.get("uname").toString();

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // When no user_id is stored, the default 0 is used, so a peer uid of "0" is
                // treated as this user.
                int user_id = prefs.getInt("user_id", 0);
                // Compared as strings, ignoring case: a stored id 42 becomes "42", which matches a
                // uid of "42" but not "042".
                if (!uid.equalsIgnoreCase(String.valueOf(user_id))) {
                    activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();

                    // The count is read from adConfig, raised by one and written back to
                    // adConfig.prefs; a count of 3 is stored as 4.
                    int count = InterstitialAdManager.adConfig.getVideoCallCount() + 1;
                    InterstitialAdManager.adConfig.prefs.edit().putInt(CipherClient.videocallcount(), count).apply();
                    Intent intent = new Intent(activity, VideoTalkActivity.class);
                    intent.putExtra(CipherClient.init(), true);
                    // A uid that is not a number throws NumberFormatException here, after the flag
                    // and the count have already been saved; the catch below prints it, and no
                    // call is started.
                    int parsedUid = Integer.parseInt(uid);
                    intent.putExtra(CipherClient.cuid(), parsedUid);
                    intent.putExtra(CipherClient.cuname(), uname);
                    intent.putExtra(CipherClient.cuimg(), "");
                    intent.putExtra(CipherClient.ivcall(), true);
                    activity.startActivity(intent);
                } else {
                    // The only user found is this user itself
                    new AlertDialog.Builder(activity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", new VideoCallDismissListener(activity)).show();
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a missing data, uid or uname key, is also only printed.
            e.printStackTrace();
        }
    }
}
