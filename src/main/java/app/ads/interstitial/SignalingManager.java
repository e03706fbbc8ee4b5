/*
 * Process-wide Socket.IO signaling client for calls. getInstance hands out one shared manager, and
 * the socket is a static field, so all callers share one connection. connect builds the socket
 * with a random numeric user id and the nickname in the query, registers one handler per event
 * name and stores the user id in the default SharedPreferences. The send methods emit offer,
 * answer, reject, refuse and ICE candidate messages on that socket and skip sending when there is
 * none. Incoming events go to listener, finderHost or videoHost, which callers set on the
 * instance.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.ixmeno.social.talktopeople.online.RandomChatApp;

import java.security.SecureRandom;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

import app.common.util.text.codec.StringCodec;
import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONException;
import org.json.JSONObject;

import org.webrtc.SessionDescription;

public class SignalingManager {

    /**
     * Static, so every manager shares one socket. It stays null until connect first succeeds in
     * creating one.
     */
    public static Socket socket;
    public static SignalingManager instance=null;
    /**
     * Receives nm() events through SocketEventHandler. It is read when each event arrives, so it
     * can be swapped at any time.
     */
    public SignalingListener listener;
    /**
     * VideoCallFinderHandler casts this to VideoCallFinderActivity, so any other implementation
     * throws when an offer arrives.
     */
    public FinderHost finderHost;
    /**
     * The answer, reject and refuse handlers cast this to VideoTalkActivity.
     */
    public CallHost videoHost;
    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * instance.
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

    /**
     * Returns the existing connected socket unchanged. The result can be null if creation failed
     * and no socket existed before.
     */
    public Socket connect(String nickname, Activity activity) {
        // Builds a new socket only when there is none or it is not connected; otherwise returns
        // the existing one.
        if(socket==null || !socket.connected()) {

            IO.Options options = new IO.Options();
            // forceNew makes the client open a fresh connection instead of reusing a cached
            // manager for the same URL.
            options.forceNew = true;
            Random random = new SecureRandom();
            // nextInt(999999998) yields 0 to 999999997, so after adding 1 the id lies between 1
            // and 999999998.
            int mynext = random.nextInt(999999999 - 1) + 1;
            // The nickname is URL-encoded; solcue() is appended as is.
            options.query = "token=" + Uri.encode(nickname) + "&userid=" + mynext + "&authns=" + CipherClient.solcue();
            // Allows only the websocket transport, with no polling fallback.
            options.transports = new String[]{"websocket"};
            try {
                // A stored value under vcptcc() takes precedence over the built-in default;
                // decoding or connection errors leave socket unchanged. A replaced socket is
                // closed, so it does not go on connecting beside the new one.
                String serverUrl = StringCodec.decode(activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE).getString(CipherClient.vcptcc(), CipherClient.secret()));
                Socket previous = socket;
                socket = IO.socket(serverUrl, options);
                if (previous != null) previous.close();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // If IO.socket threw and no earlier socket existed, nothing is connected or
            // registered.
            if (socket != null) {
                socket.connect();
                if (socket != null) {
                    // Handlers are registered on each newly built socket. A replaced socket is
                    // closed along with its own listeners.
                    socket.on("connect", new ConnectHandler(this));
                    socket.on("disconnect", new DisconnectHandler(this));
                    socket.on(CipherClient.nc(), new CallRefusedHandler(this));
                    socket.on(CipherClient.ofr(), new VideoCallFinderHandler(this));
                  socket.on(CipherClient.cdate(), new VideoTalkCandidateHandler(this));
                   socket.on(CipherClient.ans(), new VideoTalkAnswerHandler(this));
                    socket.on(CipherClient.rjc(), new VideoTalkRejectHandler(this));
                    socket.on(CipherClient.rfc(), new VideoTalkRefuseHandler(this));
                    // nm() events go to the listener field instead of to a screen.
                    socket.on(CipherClient.nm(), new SocketEventHandler(this));
                }
            }
            // This goes to the default preferences, not the package-named file read above. It runs
            // even when socket creation failed.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("user_id", mynext);
            editor.apply();
        }

        return socket;
    }

    /**
     * Emits the offer as a JSON string carrying type, SDP (under the ofr() key), target id, video
     * flag, caller name and callid.
     */
    public void sendOffer(SessionDescription desc, JSONObject sdp, int to,Boolean isVideo,String name){
        JSONObject offer = new JSONObject();
        try {
            offer.put(CipherClient.typ(), desc.type.canonicalForm());
            offer.put(CipherClient.ofr(), sdp);
            offer.put(CipherClient.opuid(), to);
            offer.put(CipherClient.isvid(),isVideo);
            offer.put(CipherClient.onam(),name);
            // callid is the app-wide RandomChatApp.uniqueId.
            offer.put(CipherClient.callid(), RandomChatApp.uniqueId);
            if (socket != null)socket.emit(CipherClient.ofr(), offer.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Same shape as the offer without the video flag and name; the SDP is still keyed by ofr().
     */
    public void sendAnswer(SessionDescription sessionDescription, JSONObject sdp, int opuid) {
        JSONObject ans = new JSONObject();
        try {
            ans.put(CipherClient.typ(), sessionDescription.type.canonicalForm());
            ans.put(CipherClient.ofr(), sdp);
            ans.put(CipherClient.opuid(), opuid);
            ans.put(CipherClient.callid(), RandomChatApp.uniqueId);
            if (socket != null)socket.emit(CipherClient.ans(), ans.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reject and refuse send a Gson JsonObject rather than a JSON string.
     */
    public void sendReject( int to) {
        // The target id is added as a JSON number.
        JsonObject rejectParams=new JsonObject();
        rejectParams.addProperty(CipherClient.typ(), CipherClient.rjc());
        rejectParams.addProperty(CipherClient.opuid(), to);
        if (null != socket) socket.emit(CipherClient.rjc(), rejectParams);
    }

    public void sendRefuse( int to,String name) {
        JsonObject refuseParams=new JsonObject();
        refuseParams.addProperty(CipherClient.typ(), CipherClient.rfc());
        refuseParams.addProperty(CipherClient.opuid(), to);
        // Unlike reject, refuse also carries the name.
        refuseParams.addProperty(CipherClient.onam(),name);
        if (null != socket) socket.emit(CipherClient.rfc(), refuseParams);
    }

    /**
     * Sends the ICE candidate under cdate() with typ set to cdate(), addressed to userId.
     */
    public void sendIceCandidate(JSONObject candidate, int userId) {
            JSONObject message = new JSONObject();
        try {
            message.put(CipherClient.typ(), CipherClient.cdate());
            message.put(CipherClient.cdate(), candidate);
            message.put(CipherClient.opuid(), userId);
            // Unlike offer and answer, the candidate message carries no callid.
            if (socket != null) socket.emit(CipherClient.cdate(), message.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
