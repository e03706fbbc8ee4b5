// Stand-in for the Audience Network SDK (not served here): also hears an interstitial shown and
// dismissed.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
