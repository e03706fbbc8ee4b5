/*
 * Ad listener that only logs load failures under the Native_Ad tag; other callbacks keep
 * AdListener's default behavior.
 */
package app.ads.interstitial;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class AdmobErrorLogger extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("Native_Ad", "Failed to load native ad: " + error.toString());
    }
}
