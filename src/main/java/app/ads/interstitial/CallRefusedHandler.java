/*
 * Socket listener that reads a user id and a name from the event's JSON payload and replies
 * through SignalingManager.sendRefuse.
 */
package app.ads.interstitial;

import net.idik.lib.cipher.so.CipherClient;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class CallRefusedHandler implements Emitter.Listener {
    public final SignalingManager owner;

    public CallRefusedHandler(SignalingManager owner)
    {
        this.owner=owner;
    }

    @Override
    public void call(Object... args) {
        // args[0] must be a JSONObject; any other type throws ClassCastException.
        final JSONObject rejectEventParams=(JSONObject)args[0];
        try {
            // If either field is missing or has the wrong type, JSONException is printed and no
            // refusal is sent.
            owner.sendRefuse(rejectEventParams.getInt(CipherClient.opuid()),
                    rejectEventParams.getString(CipherClient.onam()));
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
