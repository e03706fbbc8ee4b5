// Stand-in for the ironSource SDK (not served here): the adapters of the ad networks and the meta
// data they are given. No adapter is made here, so both adapter maps stay empty.
package com.ironsource.mediationsdk;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterRepository {
    public static final AdapterRepository g_3 = new AdapterRepository();
    /** Guards the meta data and the adapter maps. */
    public static final Object h = new Object();

    /** Meta data by key, handed to each adapter that is made later. */
    public final Map<String, List<String>> e = new HashMap<>();
    /** Adapters of the older kind, by network name. */
    public final Map<String, AbstractAdapter> a_4 = new HashMap<>();
    /** Wrapped adapters, by network name. */
    public final Map<String, AdapterBaseWrapper> b = new HashMap<>();

    private AdapterRepository() {
    }

    /** Reports an adapter error with its code. */
    public void i(int code, String message) {
        Log.e("IronSource", code + ": " + message);
    }

    public void h(String message) {
        Log.i("IronSource", message);
    }
}
