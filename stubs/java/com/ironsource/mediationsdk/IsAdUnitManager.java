// Stand-in for the ironSource SDK (not served here): the progressive interstitial unit of the
// newer kind (IronSourceObject.R), which nothing turns on here. It holds no ad.
package com.ironsource.mediationsdk;

public class IsAdUnitManager {
    /** Whether an interstitial is ready to show. */
    public boolean l() {
        return false;
    }

    /** Whether to follow the network state; there is no network to follow. */
    public void t(boolean track) {
    }
}
