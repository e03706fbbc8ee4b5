// Stand-in for the ironSource SDK (not served here): the publisher's data (such as
// is_child_directed) by key.
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class IronsourceObjectPublisherDataHolder {
    private static final IronsourceObjectPublisherDataHolder instance =
            new IronsourceObjectPublisherDataHolder();

    public final Map<String, List<String>> b = new HashMap<>();

    private IronsourceObjectPublisherDataHolder() {
    }

    public static IronsourceObjectPublisherDataHolder a() {
        return instance;
    }
}
