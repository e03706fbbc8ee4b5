// Stand-in for the AdMob SDK (not served here): the listener of a banner or native load.
package com.google.android.gms.ads;

public abstract class AdListener {
    /**
     * AdMob's AdListener also has onAdLoaded, onAdOpened and onAdClosed.
     */
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
