/*
 * Handles incoming offer events. When a finder screen is registered and the payload's typ equals
 * ofr(), it opens the call screen with that payload: as a video call when isvid() is true,
 * otherwise as a non-video call.
 */
package app.ads.interstitial;

import com.ixmeno.social.talktopeople.online.mainactivity.VideoCallFinderActivity;

import net.idik.lib.cipher.so.CipherClient;

import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallFinderHandler implements Emitter.Listener {
    public final SignalingManager owner;

    public VideoCallFinderHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        // args[0] must be a JSONObject; any other type throws ClassCastException.
        final JSONObject offerEventParams = (JSONObject) args[0];

           FinderHost host=owner.finderHost;
           if(null!=host){
               // A host that is not a VideoCallFinderActivity throws ClassCastException here.
               VideoCallFinderActivity activity=  (VideoCallFinderActivity)host;
               try {
                   // A missing typ or isvid field throws JSONException, which is printed, and
                   // nothing opens.
                   String typ = offerEventParams
                           .getString(CipherClient.typ());
                   // Payloads with any other typ are ignored.
                   if (typ.equals(CipherClient.ofr())) {
                       if (offerEventParams.getBoolean(CipherClient.isvid())) {
                           activity.openVideoTalk(offerEventParams, true);
                       } else {
                           activity.openVideoTalk(offerEventParams, false);
                       }
                   }
               } catch (JSONException exception) {
                   exception.printStackTrace();
               }
           }
    }

}
