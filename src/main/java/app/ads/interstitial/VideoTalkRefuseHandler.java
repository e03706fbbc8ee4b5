package app.ads.interstitial;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import n.a.c_2;

/**
 * Passes refuse events to the active video talk screen.
 */
public class VideoTalkRefuseHandler implements g.f.a.b.a.a_2 {
    public final SignalingManager owner;

    public VideoTalkRefuseHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object... args) {
        final c_2 offerEventParams = (c_2) args[0];
        // Whatever is stored as videoHost must be a VideoTalkActivity, or the cast throws.
        CallHost host=owner.videoHost;
        if(null!=host){
            ((VideoTalkActivity)host).onSignalingMessage(offerEventParams);
        }
    }
}
