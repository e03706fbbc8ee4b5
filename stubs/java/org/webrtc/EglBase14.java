// Stand-in for the WebRTC library (not served here): an EglBase on the EGL 1.4 API.
package org.webrtc;

import android.opengl.EGLContext;

public interface EglBase14 extends EglBase {

    interface Context extends EglBase.Context {
        EGLContext getRawContext();
    }
}
