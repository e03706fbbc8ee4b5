// Stand-in for the AdMob SDK (not served here): a banner size. An anchored adaptive banner is
// 90 dp high when the width reaches 728 dp (leaderboard), else 50 dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored, so the height depends on the width alone: 728 gives 90 dp and
        // 727 gives 50 dp. The SDK also takes the device's display into account, which it reaches
        // through the context.
        return new AdSize(width >= 728 ? 90 : 50);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
