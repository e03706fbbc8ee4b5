/*
 * A single callback for every forwarded signalling event, told apart by the event name.
 */
package app.ads.interstitial;

import org.json.JSONObject;

/**
 * Receives the signalling events that SocketEventHandler forwards, with the event's name.
 */
public interface SignalingListener {
    void onSignal(JSONObject data, String event);
}
