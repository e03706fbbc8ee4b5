// Stand-in for the ironSource SDK (not served here): the SDK's init. There is no server to fetch
// a configuration from, so init completes at once and tells its listeners.
package com.ironsource.mediationsdk;

import android.content.Context;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;
import java.util.List;

public final class MediationInitializer {
    private static final MediationInitializer instance = new MediationInitializer();

    private final List<OnMediationInitializationListener> listeners = new ArrayList<>();
    private EInitStatus status = EInitStatus.NOT_INIT;

    private MediationInitializer() {
    }

    public static MediationInitializer d() {
        return instance;
    }

    public EInitStatus b() {
        return status;
    }

    public void h(EInitStatus status) {
        this.status = status;
    }

    public void a(OnMediationInitializationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners are told synchronously, on the caller's thread, before f returns, and f never sets
     * INIT_FAILED. A listener registered through a after f has run is never told.
     */
    public void f(Context context, String appKey, String userId) {
        IronLog.INTERNAL.e("init appKey = " + appKey + ", userId = " + userId);
        status = EInitStatus.INITIATED;
        for (OnMediationInitializationListener listener : listeners) {
            listener.onInitSuccess();
        }
    }

    public enum EInitStatus {
        NOT_INIT,
        INITIATED,
        INIT_FAILED
    }

    public interface OnMediationInitializationListener {
        void onInitSuccess();
    }
}
