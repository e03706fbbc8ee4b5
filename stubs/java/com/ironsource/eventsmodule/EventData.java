// Stand-in for the ironSource SDK (not served here): one reporting event, its id and parameters.
package com.ironsource.eventsmodule;

import org.json.JSONObject;

public class EventData {
    private final int id;
    private final JSONObject params;

    public EventData(int id, JSONObject params) {
        this.id = id;
        this.params = params;
    }

    @Override
    public String toString() {
        return "event " + id + " " + params;
    }
}
