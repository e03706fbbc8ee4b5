// Stand-in for the WebRTC library (not served here): an EGL 1.4 base that makes no context; its
// context hands back the shared raw context it was made with (null when standalone).
package org.webrtc;

import android.opengl.EGLContext;
import android.os.Build;

public class EglBase14Impl implements EglBase14 {
    private final EglBase14.Context context;

    public EglBase14Impl(final EGLContext sharedContext, int[] configAttributes) {
        context = () -> sharedContext;
    }

    /** EGL 1.4 (android.opengl.EGL14) came with API 17. */
    public static boolean isEGL14Supported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @Override
    public EglBase14.Context getEglBaseContext() {
        return context;
    }
}
