/*
 * Shows a loaded native ad in a LinearLayout slot instead of a separate NativeAdLayout slot. On
 * load it inflates admb_nativeads, fills it through AppUtils.populateNativeAdView, shows the
 * LinearLayout and hides the other slot.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixmeno.social.talktopeople.online.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.common.util.AppUtils;

public final class AdmobNativeLoadedListener implements NativeAd.OnNativeAdLoadedListener{
    public final LinearLayout layout;
    public final Activity activity;
    /**
     * The alternative slot; it is only hidden here, never cleared.
     */
    public final NativeAdLayout nativeLayout;

    public AdmobNativeLoadedListener(Activity activity,LinearLayout layout, NativeAdLayout nativeLayout) {
        this.layout = layout;
        this.activity=activity;
        this.nativeLayout = nativeLayout;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
          NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.admb_nativeads, null);
        AppUtils.populateNativeAdView(nativeAd, adView);
        // Visibility is switched before the view swap, so after a load only the LinearLayout slot
        // is on screen.
        layout.setVisibility(View.VISIBLE);
        nativeLayout.setVisibility(View.GONE);
        // Removing old children keeps at most one ad view in the container across repeated loads.
        layout.removeAllViews();
        layout.addView(adView);
    }
}
