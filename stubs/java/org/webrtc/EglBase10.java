// Stand-in for the WebRTC library (not served here): an EglBase on the EGL 1.0 API.
package org.webrtc;

import javax.microedition.khronos.egl.EGLContext;

public interface EglBase10 extends EglBase {

    interface Context extends EglBase.Context {
        EGLContext getRawContext();
    }
}
