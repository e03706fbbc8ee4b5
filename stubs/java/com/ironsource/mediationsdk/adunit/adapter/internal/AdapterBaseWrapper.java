// Stand-in for the ironSource SDK (not served here): an adapter with its network's settings.
package com.ironsource.mediationsdk.adunit.adapter.internal;

import com.ironsource.mediationsdk.model.NetworkSettings;

public class AdapterBaseWrapper {
    public final AdapterBaseInterface a;
    public final NetworkSettings b;

    public AdapterBaseWrapper(AdapterBaseInterface adapter, NetworkSettings settings) {
        a = adapter;
        b = settings;
    }
}
