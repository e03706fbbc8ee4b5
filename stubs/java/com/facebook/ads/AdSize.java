// Stand-in for the Audience Network SDK (not served here): a banner size, which the stand-in's
// empty banner does not use.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() {
    }
}
