// Stand-in for the AdMob SDK (not served here): the error of a failed load. Every load in the
// stand-in fails with code 3, no fill.
package com.google.android.gms.ads;

/**
 * No ResponseInfo is carried; the SDK's LoadAdError also returns one from getResponseInfo.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
