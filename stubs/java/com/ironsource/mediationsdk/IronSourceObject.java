// Stand-in for the ironSource SDK (not served here): the SDK's state, under the names the
// app's code reaches into. It serves no ad: the interstitial unit is ready only when a test sets
// d.ready after init, and a show then reports the ad opened, shown and closed.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.config.ConfigValidationResult;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger.IronSourceTag;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.model.InterstitialPlacement;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class IronSourceObject implements MediationInitializer.OnMediationInitializationListener {
    /** True until init has started. */
    public final AtomicBoolean s = new AtomicBoolean(true);
    /** True until the init event is sent. */
    public boolean A = true;
    /** Session depth. */
    public int B;
    /** Interstitials in demand-only mode. */
    public boolean D;
    /** Interstitial unit asked for. */
    public boolean E;
    /** Banner unit asked for. */
    public boolean F;
    /** Progressive rewarded video (K, else c). */
    public boolean P;
    /** Progressive interstitial (N or L, else d). */
    public boolean Q;
    /** With Q: the interstitial unit of the newer kind (N, else L). */
    public boolean R;
    /** Follow the network state. */
    public boolean x;
    /** The activity that init ran in. */
    public Activity w;
    /** The last init failure. */
    public IronSourceError O;
    /** The app key, once valid. */
    public String m;
    /** The user id. */
    public String n;
    /** Ad units asked for. */
    public final Set<IronSource.AD_UNIT> y = new HashSet<>();
    /** Ad units that init started. */
    public final Set<IronSource.AD_UNIT> z = new HashSet<>();
    public InterstitialManager d;
    public ProgIsManager L;
    public IsAdUnitManager N;
    public RewardedVideoManager c;
    public ProgRvManager K;
    /** Banner init listener; no banner unit is made here. */
    public MediationInitializer.OnMediationInitializationListener Z;
    public final IronSourceLoggerManager g_3 = IronSourceLoggerManager.d();
    public final ListenersWrapper h = new ListenersWrapper();

    private IronSourceObject() {
    }

    /** The advertising id; this machine has no advertising-id service, so it is empty. */
    public String g(Context context) {
        return "";
    }

    /** Sets the user id. */
    public void z(String userId, boolean fromDevice) {
        n = userId;
    }

    /** Checks the app key: letters and digits only. */
    public ConfigValidationResult F(String appKey) {
        O = appKey != null && appKey.matches("[A-Za-z0-9]+")
                ? null : new IronSourceError(501, "appKey is not valid: " + appKey);
        return new ConfigValidationResult(O);
    }

    /** Makes the manager of each ad unit asked for. */
    public void d() {
        if (E && d == null) {
            d = new InterstitialManager();
        }
    }

    public void v(Activity activity) {
        w = activity;
    }

    /** The name of the activity that init ran in. */
    public String r() {
        return w == null ? null : w.getClass().getSimpleName();
    }

    public boolean s() {
        return w != null;
    }

    /** Init called again: the units keep their state. */
    public void c(boolean demandOnly, IronSource.AD_UNIT... units) {
        g_3.b(IronSourceTag.API, "init was already called; ad units " + Arrays.toString(units), 1);
    }

    /** Whether the interstitial unit's init succeeded. */
    public boolean t() {
        return d != null && d.initiated;
    }

    /** The default interstitial placement. */
    public InterstitialPlacement k() {
        return new InterstitialPlacement("DefaultInterstitial");
    }

    /** Shows the interstitial at the placement. */
    public void A(String placementName) {
        g_3.b(IronSourceTag.API, "show at placement " + placementName, 1);
        if (d != null && d.ready) {
            d.ready = false;
            h.interstitialShown();
        } else {
            h.b(new IronSourceError(509, "No ads to show"));
        }
    }

    @Override
    public void onInitSuccess() {
        g_3.b(IronSourceTag.API, "init succeeded", 1);
    }

    public static final class IronSourceObjectLoader {
        public static final IronSourceObject a = new IronSourceObject();

        private IronSourceObjectLoader() {
        }
    }
}
