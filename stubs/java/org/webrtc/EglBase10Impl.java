// Stand-in for the WebRTC library (not served here): an EGL 1.0 base that makes no context; its
// context hands back the shared raw context it was made with (null when standalone).
package org.webrtc;

import javax.microedition.khronos.egl.EGLContext;

public class EglBase10Impl implements EglBase10 {
    private final EglBase10.Context context;

    public EglBase10Impl(final EGLContext sharedContext, int[] configAttributes) {
        context = () -> sharedContext;
    }

    @Override
    public EglBase10.Context getEglBaseContext() {
        return context;
    }
}
