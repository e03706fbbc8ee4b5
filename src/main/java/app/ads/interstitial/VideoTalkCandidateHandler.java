/*
 * A socket event listener that hands each incoming candidate payload to the video screen held in
 * the owner's videoHost.
 */
package app.ads.interstitial;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

/**
 * Passes ICE candidate events to the active video talk screen.
 */
public class VideoTalkCandidateHandler implements Emitter.Listener {
    public final SignalingManager owner;

    public VideoTalkCandidateHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        // The first argument must be a JSONObject, or this cast throws ClassCastException.
        final JSONObject offerEventParams = (JSONObject) args[0];
        // The host must be a VideoTalkActivity for the cast to succeed.
        CallHost host=owner.videoHost;
        // When no host is set, the event is dropped.
        if(null!=host){
            ((VideoTalkActivity)host).onSignalingMessage(offerEventParams);
        }
    }
}
