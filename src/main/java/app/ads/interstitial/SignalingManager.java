package app.ads.interstitial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmeno.social.talktopeople.online.RandomChatApp;

import java.security.SecureRandom;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import n.a.c_2;

import org.webrtc.SessionDescription;

/**
 * Process-wide signalling socket plus the screens and listener that receive its events.
 */
public class SignalingManager {

    public static g.f.a.d.a.l_2 socket;
    public static SignalingManager instance=null;
    public SignalingListener listener;
    public FinderHost finderHost;
    public CallHost videoHost;
    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static SignalingManager getInstance(){
        synchronized (SignalingManager.class) {
            synchronized (SignalingManager.class) {
                if (instance == null) {
                    instance = new SignalingManager();
                }
                return instance;
            }
        }
    }

    public g.f.a.d.a.l_2 connect(String nickname, Activity activity) {
        // Builds a new socket only when there is none or its c flag is false; otherwise returns
        // the existing one.
        if(socket==null || !socket.c) {

            g.f.a.d.a.b.a options = new g.f.a.d.a.b.a();
            options.w = true;
            Random random = new SecureRandom();
            // Random id from 1 to 999999998 inclusive, sent as userid in the query.
            int mynext = random.nextInt(999999999 - 1) + 1;
            options.p = "token=" + nickname + "&userid="+String.valueOf(mynext)+ "&authns=" + CipherClient.solcue();
            // Restricts the transport to websocket only.
            options.l = new String[]{"websocket"};
            try {
                // A stored value under vcptcc() takes precedence over the built-in default;
                // decoding or connection errors leave socket unchanged.
                String apiKey = SecretDecoder.decode(activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE).getString(CipherClient.vcptcc(), CipherClient.secret()));
                socket = g.f.a.d.a.b.a(apiKey, options);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (socket != null) {
                g.f.a.e.a.a(new g.f.a.d.a.n_2(socket));
                // Each event name maps to one handler; the handlers read this instance's fields
                // when events arrive.
                if (socket != null) {
                    socket.c("connect", new ConnectHandler(this));
                    socket.c("disconnect", new DisconnectHandler(this));
                    socket.c(CipherClient.nc(), new CallRefusedHandler(this));
                    socket.c(CipherClient.ofr(), new VideoCallFinderHandler(this));
                  socket.c(CipherClient.cdate(), new VideoTalkCallDateHandler(this));
                   socket.c(CipherClient.ans(), new VideoTalkAnswerHandler(this));
                    socket.c(CipherClient.rjc(), new VideoTalkRejectHandler(this));
                    socket.c(CipherClient.rfc(), new VideoTalkRefuseHandler(this));
                    socket.c(CipherClient.nm(), new SocketEventHandler(this));
                }
            }
            // The id is saved even when socket creation failed, so stored and sent ids match only
            // for a successful connect.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("user_id", mynext);
            editor.apply();
        }

        return socket;
    }

    /**
     * When socket is null the offer is dropped silently; the same holds for every send method.
     */
    public void sendOffer(SessionDescription desc, c_2 videoCallFinder, int to,Boolean isVideo,String name){
        c_2 offer = new c_2();
        try {
            offer.A(CipherClient.typ(), desc.type.canonicalForm());
            offer.A(CipherClient.ofr(), videoCallFinder);
            offer.y(CipherClient.opuid(), to);
            offer.A(CipherClient.isvid(),isVideo);
            offer.A(CipherClient.onam(),name);
            // Each offer carries the app's uniqueId as callid.
            offer.A(CipherClient.callid(), RandomChatApp.uniqueId);
            if (socket != null)socket.a(CipherClient.ofr(), offer.toString());
        } catch (n.a.b exception) {
            exception.printStackTrace();
        }

    }

    public void sendAnswer(SessionDescription sessionDescription, c_2 videoCallFinder, int opuid) {
        c_2 ans = new c_2();
        try {
            ans.A(CipherClient.typ(), sessionDescription.type.canonicalForm());
            ans.A(CipherClient.ofr(), videoCallFinder);
            ans.y(CipherClient.opuid(), opuid);
            ans.A(CipherClient.callid(), RandomChatApp.uniqueId);
            if (socket != null)socket.a(CipherClient.ans(), ans.toString());
        } catch (n.a.b exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reject and refuse send a g.g.e.r object rather than a JSON string.
     */
    public void sendReject( int to) {
        g.g.e.r rejectParams=new g.g.e.r();
        rejectParams.h(CipherClient.typ(), CipherClient.rjc());
        rejectParams.g(CipherClient.opuid(), to);
        if (null != socket) socket.a(CipherClient.rjc(), rejectParams);
    }

    public void sendRefuse( int to,String name) {
        g.g.e.r refuseParams=new g.g.e.r();
        refuseParams.h(CipherClient.typ(), CipherClient.rfc());
        refuseParams.g(CipherClient.opuid(), to);
        refuseParams.h(CipherClient.onam(),name);
        if (null != socket) socket.a(CipherClient.rfc(), refuseParams);
    }

    /**
     * Sends the date under cdate() with typ set to cdate(), addressed to userId.
     */
    public void sendCallDate(c_2 date, int userId) {
            c_2 calldate = new c_2();
        try {
            calldate.A(CipherClient.typ(), CipherClient.cdate());
            calldate.A(CipherClient.cdate(), date);
            calldate.y(CipherClient.opuid(), userId);
            if (socket != null) socket.a(CipherClient.cdate(), calldate.toString());
        } catch (n.a.b exception) {
            exception.printStackTrace();
        }
    }
}
