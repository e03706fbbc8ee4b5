// Stand-in for the AdMob SDK (not served here): an ad request, which carries nothing here.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * This builder takes no settings; the SDK's AdRequest.Builder also takes keywords, a
         * content URL and network extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
