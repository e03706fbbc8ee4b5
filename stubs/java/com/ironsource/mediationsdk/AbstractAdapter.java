// Stand-in for the ironSource SDK (not served here): an ad network's adapter of the older kind.
// No adapter is made here.
package com.ironsource.mediationsdk;

import java.util.List;

public abstract class AbstractAdapter {
    private final String providerName;

    protected AbstractAdapter(String providerName) {
        this.providerName = providerName;
    }

    public String getProviderName() {
        return providerName;
    }

    public abstract void setMetaData(String key, List<String> values);
}
