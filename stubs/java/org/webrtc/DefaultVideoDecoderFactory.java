// Stand-in for the WebRTC library (not served here): the video decoder choice; no codec runs here.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }
}
