/*
 * Banner listener for the com.facebook.ads SDK. On success it shows AppUtils.fanBannerView as the
 * container's only child; on error it loads an AdMob banner into the same container instead.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import app.common.util.AppUtils;

public final class FanBannerListener implements AdListener {
    public final LinearLayout layout;
    public final Activity activity;

    public FanBannerListener(Activity activity,LinearLayout layout) {
        this.layout = layout;
        this.activity=activity;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.removeAllViews();
        // The banner view is taken from the static field in AppUtils and is not created here.
        layout.addView(AppUtils.fanBannerView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The fallback uses the native ad unit ID from the shared InterstitialAdManager.adConfig,
        // so that config must be set before an error arrives.
        AppUtils.loadAdmobBanner(activity,layout,InterstitialAdManager.adConfig.getAdmobNativeId());
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
