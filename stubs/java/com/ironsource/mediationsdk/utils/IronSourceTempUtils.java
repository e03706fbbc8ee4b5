// Stand-in for the ironSource SDK (not served here): tells whether the Kotlin runtime is present,
// and its version.
package com.ironsource.mediationsdk.utils;

public final class IronSourceTempUtils {
    private IronSourceTempUtils() {
    }

    public static boolean a() {
        return kotlinVersion() != null;
    }

    public static String b() {
        return "/" + kotlinVersion();
    }

    private static String kotlinVersion() {
        try {
            return String.valueOf(Class.forName("kotlin.KotlinVersion").getField("CURRENT").get(null));
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
