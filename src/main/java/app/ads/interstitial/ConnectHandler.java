/*
 * Listener registered for the socket's connect event; it ignores both its owner and the event.
 */
package app.ads.interstitial;

import io.socket.emitter.Emitter;

public class ConnectHandler implements Emitter.Listener {

    public ConnectHandler(SignalingManager owner) {
    }

    @Override
    public void call(Object... args) {

    }
}
