// Stand-in for the ironSource SDK (not served here): an adapter that takes meta data.
package com.ironsource.mediationsdk.adunit.adapter.internal;

import java.util.List;

public interface AdapterMetaDataInterface {
    void a(String key, List<String> values);
}
