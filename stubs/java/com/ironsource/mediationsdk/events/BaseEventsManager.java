// Stand-in for the ironSource SDK (not served here): there is no event server, so an event
// goes to the log only.
package com.ironsource.mediationsdk.events;

import android.util.Log;

import com.ironsource.eventsmodule.EventData;

public abstract class BaseEventsManager {
    private final String unit;

    BaseEventsManager(String unit) {
        this.unit = unit;
    }

    public void k(EventData event) {
        Log.d("IronSource", unit + " " + event);
    }
}
