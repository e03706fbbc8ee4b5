package app.ads.interstitial;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Attached to each loaded primary ad. It clears InterstitialAdManager.primaryAd so the same ad
 * object is never shown twice.
 */
public class InterstitialFullScreenCallback extends FullScreenContentCallback {

    public final Activity activity;

    public InterstitialFullScreenCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        InterstitialAdManager.primaryAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad failed to show.
        InterstitialAdManager.primaryAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        InterstitialAdManager.primaryAd = null;
        // The shared callback attaches a new instance of this class to the next ad, keeping the
        // load-show cycle going.
        InterstitialAd.load(activity, InterstitialAdManager.adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), InterstitialAdManager.primaryLoadCallback);
    }
}
