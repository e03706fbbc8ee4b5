// Stand-in for the Audience Network SDK (not served here): an error that a load reports. Every
// load in the stand-in fails with code 1001, no fill.
package com.facebook.ads;

/**
 * There are no getters, unlike the SDK's getErrorCode and getErrorMessage.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
