/*
 * When a native ad loads, inflates the admb_banner layout, fills it through
 * AppUtils.populateBannerAdView and makes it the container's only child.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ixmeno.social.talktopeople.online.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.common.util.AppUtils;

public final class AdmobBannerLoadedListener  implements NativeAd.OnNativeAdLoadedListener{
    public final LinearLayout layout;
    public final Activity activity;

    public AdmobBannerLoadedListener(Activity activity,LinearLayout layout) {
        this.layout = layout;
        this.activity=activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // applies the container's default params.
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.admb_banner, null);
        AppUtils.populateBannerAdView(nativeAd, adView);
        // Clearing first means each load replaces the previous content instead of stacking under
        // it.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
