/*
 * Empty marker type for the call screen held in SignalingManager.videoHost.
 */
package app.ads.interstitial;

public interface CallHost {
}
