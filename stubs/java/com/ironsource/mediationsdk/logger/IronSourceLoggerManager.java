// Stand-in for the ironSource SDK (not served here): writes the SDK's messages to the Android log.
package com.ironsource.mediationsdk.logger;

import android.util.Log;

public final class IronSourceLoggerManager extends IronSourceLogger {
    private static final IronSourceLoggerManager instance = new IronSourceLoggerManager();

    private IronSourceLoggerManager() {
    }

    public static IronSourceLoggerManager d() {
        return instance;
    }

    @Override
    public void b(IronSourceTag tag, String message, int level) {
        int priority = level >= 3 ? Log.ERROR : level == 2 ? Log.WARN : Log.INFO;
        Log.println(priority, "IronSource", tag + ": " + message);
    }

    public void c(IronSourceTag tag, String message, Throwable error) {
        Log.e("IronSource", tag + ": " + message, error);
    }
}
