// Stand-in for the ironSource SDK (not served here): an error that a load, show or init reports.
package com.ironsource.mediationsdk.logger;

/**
 * Code and message can only be read through toString here; the SDK's IronSourceError also offers
 * getErrorCode and getErrorMessage.
 */
public class IronSourceError {
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "IronSourceError{code=" + code + ", message=" + message + "}";
    }
}
