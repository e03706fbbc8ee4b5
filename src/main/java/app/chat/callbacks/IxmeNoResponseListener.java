/*
 * Handles a JSON reply whose data array lists candidates for IxmeNoActivity. No entries marks a
 * chat as pending; a first entry whose uuid differs from this device's RandomChatApp.uniqueId goes
 * to activity.sendNew; a uuid equal to the device's own opens a dialog whose OK button leaves the
 * activity through IxmeNoExitListener.
 */
package app.chat.callbacks;

import android.app.AlertDialog;

import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.mainactivity.IxmeNoActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * When data is empty, pendingChat is set. Otherwise only the uuid of its first entry is used.
 */
public class IxmeNoResponseListener implements Response.Listener<JSONObject> {
    public final IxmeNoActivity activity;

    public IxmeNoResponseListener(IxmeNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Any exception, such as a missing data or uuid key or a data value that is not an array,
        // is only printed, and the activity is left unchanged.
        try {
            JSONArray data = response.getJSONArray("data");
            if (data.length() == 0) {
                activity.pendingChat = true;
            } else {
                String uuid = data.getJSONObject(0).get("uuid").toString();
                // Case is ignored, so "AB12" and "ab12" both count as this device.
                if (!uuid.equalsIgnoreCase(RandomChatApp.uniqueId)) {
                    activity.sendNew(uuid);
                } else {
                    // The only user found is this device itself
                    new AlertDialog.Builder(activity)
                            .setMessage("Right Now We didn't find any online user please try in sometime.")
                            .setPositiveButton("OK", new IxmeNoExitListener(activity)).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
