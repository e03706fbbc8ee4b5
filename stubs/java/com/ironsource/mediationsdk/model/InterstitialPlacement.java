// Stand-in for the ironSource SDK (not served here): an interstitial placement, by name.
package com.ironsource.mediationsdk.model;

public class InterstitialPlacement {
    public final String b;

    public InterstitialPlacement(String name) {
        b = name;
    }
}
