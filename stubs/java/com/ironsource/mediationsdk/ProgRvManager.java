// Stand-in for the ironSource SDK (not served here): the progressive rewarded-video unit, which
// the app never asks for.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class ProgRvManager {
    /** Whether to follow the network state; there is no network to follow. */
    public void C(Activity activity, boolean track) {
    }
}
