/*
 * Passes each refuse event payload unchanged to the registered call screen's onSignalingMessage.
 * Events that arrive with no videoHost set are dropped.
 */
package app.ads.interstitial;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import io.socket.emitter.Emitter;

import org.json.JSONObject;

public class VideoTalkRefuseHandler implements Emitter.Listener {
    public final SignalingManager owner;

    public VideoTalkRefuseHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        final JSONObject offerEventParams = (JSONObject) args[0];
        // Read when each event arrives. The host must be a VideoTalkActivity or the cast throws.
        CallHost host=owner.videoHost;
        if(null!=host){
            ((VideoTalkActivity)host).onSignalingMessage(offerEventParams);
        }
    }
}
