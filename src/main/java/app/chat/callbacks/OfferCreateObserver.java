package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

import app.ads.interstitial.LoggingSdpObserver;
import app.ads.interstitial.SignalingManager;

/**
 * Handles a newly created offer for the call identified by callId.
 */
public class OfferCreateObserver extends LoggingSdpObserver {
    public final VideoTalkActivity activity;
    public final String callId;

    public OfferCreateObserver(final VideoTalkActivity activity, final String tag,
                               final String callId) {
        super(tag);
        this.activity = activity;
        this.callId = callId;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        // Offer generated. Send it to the remote peer using the Signaling server
        activity.peerConnection
                .setLocalDescription(new LoggingSdpObserver(CipherClient.lclsetlcldes()), sessionDescription);
        // The SDP text goes into callObject under the key that CipherClient.sdp() returns. If that
        // throws JSONException, the offer is never sent, although setLocalDescription has already been called.
        try {
            JSONObject callObject = new JSONObject();
            callObject.put(CipherClient.sdp(), sessionDescription.description);
            SignalingManager.getInstance().sendOffer(sessionDescription, callObject, activity.callerId, Boolean.TRUE, callId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
