// Stand-in for the WebRTC library (not served here): the Camera1 API's cameras (see
// StandInCameraEnumerator).
package org.webrtc;

public class Camera1Enumerator extends StandInCameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) {
    }
}
