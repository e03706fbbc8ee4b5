package app.ads.interstitial;

import net.idik.lib.cipher.so.CipherClient;

import n.a.c_2;

/**
 * Forwards socket events to the current SignalingListener.
 */
public class SocketEventHandler implements g.f.a.b.a.a_2 {
    public final SignalingManager owner;

    public SocketEventHandler(SignalingManager owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object... args) {
        // Expects at least one argument, and the first must be a c_2.
        final c_2 socketEventParams = (c_2) args[0];
        // Read once into a local so the null check and the call use the same listener.
        SignalingListener listener=owner.listener;
        if(null!=listener){
            listener.onSignal(socketEventParams,CipherClient.nm());
        }
    }
}
