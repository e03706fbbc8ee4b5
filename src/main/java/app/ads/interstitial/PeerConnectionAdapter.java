/*
 * Implements these PeerConnection.Observer callbacks by writing each event to the debug log under
 * a caller-chosen tag; subclasses override the events they need to act on.
 */
package app.ads.interstitial;

import android.util.Log;

import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * Logs each peer connection event under its tag; subclasses act on the ones they need.
 */
public class PeerConnectionAdapter implements PeerConnection.Observer {
    public final String tag;

    public PeerConnectionAdapter(String tag) {
        this.tag = tag;
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        // Each call carries one candidate; this base only logs it, so a subclass that does not
        // override this method passes nothing on.
        Log.d(tag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(tag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        // States arrive as the ICE checks progress; nothing here reacts to a failed or closed
        // state.
        Log.d(tag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
    }
}
