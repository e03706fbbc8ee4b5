// Stand-in for the WebRTC library (not served here): a receiver of a video track's frames. No
// frames are produced on a JVM, so it has no frame callback.
package org.webrtc;

public interface VideoSink {
}
