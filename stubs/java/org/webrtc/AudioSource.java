// Stand-in for the WebRTC library (not served here): the microphone source; captures nothing.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }
}
