// Stand-in for the ironSource SDK (not served here): the settings of one ad network's adapter.
// No adapter is made here.
package com.ironsource.mediationsdk.model;

public class NetworkSettings {
    private final boolean skipsMetaData;

    public NetworkSettings(boolean skipsMetaData) {
        this.skipsMetaData = skipsMetaData;
    }

    /** Whether the adapter is left out when meta data is handed on. */
    public boolean e() {
        return skipsMetaData;
    }
}
