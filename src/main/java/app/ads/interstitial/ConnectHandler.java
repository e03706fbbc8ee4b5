package app.ads.interstitial;

/**
 * Registered for "connect" and takes no action.
 */
public class ConnectHandler implements g.f.a.b.a.a_2 {

    public ConnectHandler(SignalingManager owner) {
    }

    @Override
    public void a(Object... args) {

    }
}
