// Stand-in for the ironSource SDK (not served here): the rewarded-video unit, which the app never
// asks for.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class RewardedVideoManager {
    /** Whether to follow the network state; there is no network to follow. */
    public void P(Activity activity, boolean track) {
    }
}
