/*
 * Forwards each nm() socket event payload to the manager's current SignalingListener, tagged with
 * the nm() event name. When no listener is set, the event is dropped.
 */
package app.ads.interstitial;

import net.idik.lib.cipher.so.CipherClient;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class SocketEventHandler implements Emitter.Listener {
    public final SignalingManager owner;

    public SocketEventHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        // Expects at least one argument, and the first must be a JSONObject.
        final JSONObject socketEventParams = (JSONObject) args[0];
        // The listener is read when the event arrives, so one set after connect still receives
        // later events.
        SignalingListener listener=owner.listener;
        if(null!=listener){
            listener.onSignal(socketEventParams,CipherClient.nm());
        }
    }
}
