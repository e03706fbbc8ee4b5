/*
 * Listener registered for the socket's disconnect event; its constructor and call both do nothing.
 */
package app.ads.interstitial;

import io.socket.emitter.Emitter;

public class DisconnectHandler implements Emitter.Listener {
    public DisconnectHandler(SignalingManager owner) {

    }

    @Override
    public void call(Object... args) {
    }
}
