// Stand-in for the ironSource SDK (not served here): logs the interstitial unit's events.
package com.ironsource.mediationsdk.events;

public final class InterstitialEventsManager extends BaseEventsManager {
    private static final InterstitialEventsManager instance = new InterstitialEventsManager();

    private InterstitialEventsManager() {
        super("interstitial");
    }

    public static InterstitialEventsManager D() {
        return instance;
    }
}
