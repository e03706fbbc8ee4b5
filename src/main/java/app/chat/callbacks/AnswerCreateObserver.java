/*
 * Handles a successfully created WebRTC answer. It installs the answer as the peer connection's
 * local description, then wraps its SDP text in a JSON object and passes both to the
 * SignalingManager singleton, addressed to activity.callerId. Every other SDP callback is
 * inherited from LoggingSdpObserver.
 */
package app.chat.callbacks;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import org.json.JSONException;
import org.json.JSONObject;

import net.idik.lib.cipher.so.CipherClient;

import org.webrtc.SessionDescription;

import app.ads.interstitial.LoggingSdpObserver;
import app.ads.interstitial.SignalingManager;

public class AnswerCreateObserver extends LoggingSdpObserver {
    public final VideoTalkActivity activity;

    public AnswerCreateObserver(final VideoTalkActivity activity, final String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(final SessionDescription sessionDescription) {
        // The send below does not wait for this asynchronous call; its outcome is only reported to
        // a fresh LoggingSdpObserver.
        activity.peerConnection.setLocalDescription(
                new LoggingSdpObserver(CipherClient.lclsetlcl()), sessionDescription);
        // The SDP text goes into callObject under the key that CipherClient.sdp() returns. If that
        // throws JSONException, no answer is sent.
        try {
            JSONObject callObject = new JSONObject();
            callObject.put(CipherClient.sdp(), sessionDescription.description);
            SignalingManager.getInstance()
                    .sendAnswer(sessionDescription, callObject, activity.callerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
