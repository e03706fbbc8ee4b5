// Stand-in for the ironSource SDK (not served here): helpers that build event parameters, log,
// keep the WebView user agent and tell whether AndroidX is present.
package com.ironsource.mediationsdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class IronSourceUtils {
    public static final IronSourceUtils e = new IronSourceUtils();

    /** The WebView user agent. */
    public String a_4;

    private IronSourceUtils() {
    }

    /** Keeps the user agent for the SDK's requests. */
    public void Q(Context context, String userAgent) {
        a_4 = userAgent;
    }

    /** Parameters of a meta-data event: the key, its values and those applied. */
    public static JSONObject v(String key, List<String> values, List<String> applied) {
        JSONObject params = new JSONObject();
        put(params, "key", key);
        put(params, "values", TextUtils.join(",", values));
        put(params, "applied", TextUtils.join(",", applied));
        return params;
    }

    /** Base parameters of an event. */
    public static JSONObject y(boolean demandOnly) {
        JSONObject params = new JSONObject();
        put(params, "isDemandOnly", demandOnly);
        return params;
    }

    /** Parameters of an interstitial event. */
    public static JSONObject z(boolean demandOnly, boolean programmatic, int sessionDepth) {
        JSONObject params = y(demandOnly);
        put(params, "programmatic", programmatic);
        put(params, "sessionDepth", sessionDepth);
        return params;
    }

    public static void a0(String message) {
        Log.d("IronSource", message);
    }

    /** Whether AndroidX is on the class path. */
    public static boolean K() {
        try {
            Class.forName("androidx.core.content.ContextCompat");
            return true;
        } catch (ClassNotFoundException missing) {
            return false;
        }
    }

    private static void put(JSONObject params, String name, Object value) {
        try {
            params.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
