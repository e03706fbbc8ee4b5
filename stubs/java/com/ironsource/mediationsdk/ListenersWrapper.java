// Stand-in for the ironSource SDK (not served here): hands the SDK's reports to the app's
// interstitial listener, posted to the main looper. No rewarded-video or offerwall listener
// exists here, so those reports go to the log only.
package com.ironsource.mediationsdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.function.Consumer;

public class ListenersWrapper {
    InterstitialListener interstitialListener;

    void interstitialLoadFailed(IronSourceError error) {
        post(listener -> listener.a(error));
    }

    void interstitialShown() {
        post(listener -> {
            listener.h();
            listener.i();
            listener.d();
        });
    }

    /** Interstitial show failed. */
    public void b(IronSourceError error) {
        post(listener -> listener.b(error));
    }

    /** Rewarded video availability. */
    public void y(boolean available, IronSourceError error) {
        Log.i("IronSource", "rewarded video available: " + available + " " + error);
    }

    /** Offerwall availability. */
    public void u(boolean available, IronSourceError error) {
        Log.i("IronSource", "offerwall available: " + available + " " + error);
    }

    private void post(Consumer<InterstitialListener> report) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (interstitialListener != null) {
                report.accept(interstitialListener);
            }
        });
    }
}
