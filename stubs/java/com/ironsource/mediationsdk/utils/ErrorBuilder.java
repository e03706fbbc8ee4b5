// Stand-in for the ironSource SDK (not served here): builds the SDK's errors.
package com.ironsource.mediationsdk.utils;

import com.ironsource.mediationsdk.logger.IronSourceError;

public final class ErrorBuilder {
    private ErrorBuilder() {
    }

    /** The error of a call made before the ad unit's init succeeded. */
    public static IronSourceError b(String message, String adUnit) {
        return new IronSourceError(508, adUnit + ": " + message);
    }
}
