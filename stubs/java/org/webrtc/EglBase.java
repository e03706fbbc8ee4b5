// Stand-in for the WebRTC library (not served here): an EGL rendering context holder. No EGL
// context is made on a JVM; the context objects only carry what they were given.
package org.webrtc;

import android.opengl.EGL14;

public interface EglBase {

    interface Context {
    }

    /** RGB 888 with OpenGL ES 2 rendering. */
    int[] CONFIG_PLAIN = {
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_NONE
    };

    Context getEglBaseContext();
}
