// Stand-in for the WebRTC library (not served here): the Camera2 API's cameras (see
// StandInCameraEnumerator).
package org.webrtc;

import android.content.Context;
import android.os.Build;

public class Camera2Enumerator extends StandInCameraEnumerator {
    public Camera2Enumerator(Context context) {
    }

    /** Camera2 came with API 21 (Lollipop). */
    public static boolean isSupported(Context context) {
        // Only the API level is checked here; WebRTC also returns false when a camera reports the
        // LEGACY hardware level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
