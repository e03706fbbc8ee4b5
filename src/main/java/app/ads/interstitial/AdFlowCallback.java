/*
 * Single-method callback that receives onFlowComplete with no arguments.
 */
package app.ads.interstitial;

public interface AdFlowCallback {
    void onFlowComplete();
}
