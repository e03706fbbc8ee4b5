// Stand-in for the AdMob SDK (not served here): the callback of a shown full-screen ad.
package com.google.android.gms.ads;

/**
 * The SDK's class also has onAdClicked and onAdImpression. They are missing here, so no show in
 * these stubs reports a click or an impression.
 */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
