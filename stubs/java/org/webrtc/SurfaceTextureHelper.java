// Stand-in for the WebRTC library (not served here): the capture thread's texture helper; on a
// JVM there is no texture or capture thread to hold.
package org.webrtc;

public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }

    public void dispose() {
    }
}
