// Stand-in for the WebRTC library (not served here): told by a capturer when capture starts
// and stops.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
