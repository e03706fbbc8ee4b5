// Stand-in for the ironSource SDK (not served here): the rewarded-video settings. No rewarded
// video runs here, so a setting changes nothing.
package com.ironsource.adapters.supersonicads;

public final class SupersonicConfig {
    private static final SupersonicConfig instance = new SupersonicConfig();

    private SupersonicConfig() {
    }

    public static SupersonicConfig getConfigObj() {
        return instance;
    }

    public void setClientSideCallbacks(boolean clientSide) {
    }
}
