// Stand-in for the ironSource SDK (not served here): the SDK's log channels, written to the
// Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public enum IronLog {
    API,
    INTERNAL;

    public void e(String message) {
        Log.i("IronSource", name() + ": " + message);
    }
}
