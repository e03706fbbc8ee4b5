// Stand-in for the ironSource SDK (not served here): the activity and application context that
// the SDK works in.
package com.ironsource.mediationsdk.utils;

import android.app.Activity;
import android.content.Context;

public final class ContextProvider {
    private static final ContextProvider instance = new ContextProvider();

    /** The current activity. */
    public Activity a;
    /** The application context. */
    public Context b;

    private ContextProvider() {
    }

    public static ContextProvider b() {
        return instance;
    }

    /** The current activity, else the application context. */
    public Context a() {
        return a != null ? a : b;
    }
}
