// Stand-in for the AdMob SDK (not served here): a native ad's assets. No load delivers one; a
// test makes its own by implementing the getters.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Only four assets exist here; the SDK's NativeAd also has images, media content, star rating,
 * store, price, advertiser and destroy().
 */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
