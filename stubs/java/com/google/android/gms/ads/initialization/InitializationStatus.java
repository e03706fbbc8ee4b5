// Stand-in for the AdMob SDK (not served here): the status that initialisation reports; it
// lists no adapters.
package com.google.android.gms.ads.initialization;

/**
 * There is no getAdapterStatusMap here, unlike the SDK's InitializationStatus.
 */
public interface InitializationStatus {
}
