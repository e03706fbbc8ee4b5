package app.ads.interstitial;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoTalkActivity;

import n.a.c_2;

/**
 * Passes call-date events to the active video talk screen.
 */
public class VideoTalkCallDateHandler implements g.f.a.b.a.a_2 {
    public final SignalingManager owner;

    public VideoTalkCallDateHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object... args) {
        final c_2 offerEventParams = (c_2) args[0];
        // The host must be a VideoTalkActivity for the cast to succeed.
        CallHost host=owner.videoHost;
        if(null!=host){
            ((VideoTalkActivity)host).onSignalingMessage(offerEventParams);
        }
    }
}
