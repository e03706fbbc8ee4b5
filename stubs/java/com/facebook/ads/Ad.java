// Stand-in for the Audience Network SDK (not served here): the ad that a listener hears about.
package com.facebook.ads;

/**
 * Declares nothing here, while the SDK's Ad interface has members such as getPlacementId and
 * destroy.
 */
public interface Ad {
}
