// Stand-in for the WebRTC library (not served here): renderer types. This stand-in renders no
// frames, so it reports no renderer events.
package org.webrtc;

public interface RendererCommon {

    interface RendererEvents {
    }
}
