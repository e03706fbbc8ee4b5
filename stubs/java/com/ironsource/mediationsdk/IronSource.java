// Stand-in for the ironSource SDK (not served here): the public API under the names the
// app calls. A load answers "no fill" through the interstitial listener, posted to the main
// looper.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.utils.ContextProvider;

public final class IronSource {
    private IronSource() {
    }

    /** Loads an interstitial. */
    public static void a() {
        IronSourceObject.IronSourceObjectLoader.a.h.interstitialLoadFailed(
                new IronSourceError(509, "No fill"));
    }

    /** Sets the interstitial listener. */
    public static void d(InterstitialListener listener) {
        IronSourceObject.IronSourceObjectLoader.a.h.interstitialListener = listener;
    }

    public static void onResume(Activity activity) {
        ContextProvider.b().a = activity;
    }

    /** Nothing plays while the app is away: there is nothing to pause. */
    public static void onPause(Activity activity) {
    }

    public enum AD_UNIT {
        REWARDED_VIDEO("rewardedVideo"),
        INTERSTITIAL("interstitial"),
        OFFERWALL("offerwall"),
        BANNER("banner");

        /** The unit's name in reports. */
        public final String f;

        AD_UNIT(String name) {
            f = name;
        }
    }
}
