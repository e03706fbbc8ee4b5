// Stand-in for the ironSource SDK (not served here): a logger of tagged messages; level 0 is
// verbose, 1 info, 2 warning, 3 error.
package com.ironsource.mediationsdk.logger;

public abstract class IronSourceLogger {
    public abstract void b(IronSourceTag tag, String message, int level);

    /**
     * Only API exists here; the SDK's tag enum also has tags such as NETWORK, CALLBACK and
     * INTERNAL.
     */
    public enum IronSourceTag {
        API
    }
}
