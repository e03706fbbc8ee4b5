/*
 * Implements all four WebRTC SdpObserver callbacks by writing a debug log line, so a subclass
 * overrides only the results it acts on while the rest stay logged.
 */
package app.ads.interstitial;

import android.util.Log;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Logs each session description result under its tag; subclasses act on the ones they need.
 */
public class LoggingSdpObserver implements SdpObserver {
    /**
     * The log tag is chosen by the creator, which lets several observers be told apart in the log.
     */
    public final String tag;

    public LoggingSdpObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        Log.d(tag, "onCreateSuccess() called with: sessionDescription = [" + sessionDescription + "]");
    }

    @Override
    public void onSetSuccess() {
        Log.d(tag, "onSetSuccess() called");
    }

    @Override
    public void onCreateFailure(String error) {
        // Failures are logged at debug level only; no retry or error report follows here.
        Log.d(tag, "onCreateFailure() called with: error = [" + error + "]");
    }

    @Override
    public void onSetFailure(String error) {
        Log.d(tag, "onSetFailure() called with: error = [" + error + "]");
    }
}
