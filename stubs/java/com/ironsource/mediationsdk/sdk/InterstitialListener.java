// Stand-in for the ironSource SDK (not served here): the interstitial listener, under the short
// names that the app's code overrides.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialListener {
    /** Ready to show. */
    void e();

    /** Load failed; the stand-in's every load ends here. */
    void a(IronSourceError error);

    /** Opened. */
    void h();

    /** Shown. */
    void i();

    /** Closed. */
    void d();

    /** Show failed. */
    void b(IronSourceError error);

    /** Clicked. */
    void m();
}
