// Stand-in for the WebRTC library (not served here): an audio track; no sound is captured.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
