// Stand-in for the ironSource SDK (not served here): the interstitial unit. It holds no ad: it is
// ready only when a test sets ready.
package com.ironsource.mediationsdk;

public class InterstitialManager implements MediationInitializer.OnMediationInitializationListener {
    public boolean ready;
    boolean initiated;

    /** Whether an interstitial is ready to show. */
    public boolean C() {
        return ready;
    }

    /** Whether to follow the network state; there is no network to follow. */
    public void J(boolean track) {
    }

    @Override
    public void onInitSuccess() {
        initiated = true;
    }
}
