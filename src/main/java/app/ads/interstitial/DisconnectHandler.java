package app.ads.interstitial;

/**
 * Registered for "disconnect" and takes no action.
 */
public class DisconnectHandler implements g.f.a.b.a.a_2 {
    public DisconnectHandler(SignalingManager owner) {

    }

    @Override
    public void a(Object... args) {
    }
}
