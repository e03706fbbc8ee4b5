/*
 * Keeps the placement's ad state in step with an app-open ad shown outside the intro: showing sets
 * the shared flag, and dismissal clears it along with the ad and requests a new one.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixmeno.social.talktopeople.online.AppOpenPlacement;

/**
 * Attached to an app-open ad shown over any screen but the intro: dismissal clears the ad and
 * loads the next one.
 */
public class MainFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenPlacement placement;

    public MainFullScreenCallback(AppOpenPlacement placement) {
        this.placement = placement;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both the ad and the static flag are reset before loading, so the next ad can be shown
        // once it arrives.
        placement.appOpenAd = null;
        AppOpenPlacement.adShowing = false;
        placement.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenPlacement.adShowing = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
