/*
 * Empty marker type for the screen held in SignalingManager.finderHost.
 */
package app.ads.interstitial;

public interface FinderHost {

}
