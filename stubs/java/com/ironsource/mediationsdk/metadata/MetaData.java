// Stand-in for the ironSource SDK (not served here): one meta-data key and its values.
package com.ironsource.mediationsdk.metadata;

import java.util.List;

public class MetaData {
    public final String a;
    public final List<String> b;

    public MetaData(String key, List<String> values) {
        a = key;
        b = values;
    }
}
