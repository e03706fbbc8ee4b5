// Stand-in for the ironSource SDK (not served here): the progressive interstitial unit, which
// nothing turns on here. It holds no ad.
package com.ironsource.mediationsdk;

public class ProgIsManager {
    /** Whether an interstitial is ready to show. */
    public boolean Q() {
        return false;
    }

    /** Whether to follow the network state; there is no network to follow. */
    public void d0(boolean track) {
    }
}
