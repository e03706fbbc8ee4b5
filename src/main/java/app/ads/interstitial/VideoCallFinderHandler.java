package app.ads.interstitial;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import net.idik.lib.cipher.so.CipherClient;

import n.a.c_2;

/**
 * Opens the talk screen when an offer arrives while a finder screen is registered.
 */
public class VideoCallFinderHandler implements g.f.a.b.a.a_2 {
    public final SignalingManager owner;

    public VideoCallFinderHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object... args) {
        final c_2 offerEventParams = (c_2) args[0];

           FinderHost host=owner.finderHost;
           if(null!=host){
               // The host must be a VideoCallFinderActivity for the cast to succeed.
               VideoCallFinderActivity activity=  (VideoCallFinderActivity)host;
               try {
                   String typ = offerEventParams
                           .h(CipherClient.typ());
                   // Only events whose typ equals ofr() open a screen; any other typ is ignored.
                   if (typ.equals(CipherClient.ofr())) {
                       // The boolean under isvid() is passed straight through as openVideoTalk's
                       // second argument.
                       if (offerEventParams.b(CipherClient.isvid())) {
                           activity.openVideoTalk(offerEventParams, true);
                       } else {
                           activity.openVideoTalk(offerEventParams, false);
                       }
                   }
               } catch (n.a.b exception) {
                   exception.printStackTrace();
               }
           }
    }

}
