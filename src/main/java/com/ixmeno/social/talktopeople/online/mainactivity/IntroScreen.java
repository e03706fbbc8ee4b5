/*
 * Sets up a full-screen portrait intro screen that starts the IronSource ad SDK for interstitials
 * by driving its internal objects directly, loads a remote JSON configuration into the app's
 * private SharedPreferences, and records the pixel height of an adaptive anchored banner. All of
 * this work happens in one pass of onCreate, in a fixed order: metadata is applied to adapters,
 * then the SDK init block runs under the SDK singleton's lock, then interstitial managers receive
 * this activity, then the config request is queued, and last the banner height is stored. The
 * config goes to a primary address first and, on any Volley error, to a fallback address that is
 * parsed by identical code. A static field exposes the latest instance, and onPause and onResume
 * forward lifecycle changes to IronSource.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.ixmeno.social.talktopeople.online.R;
import com.google.android.gms.ads.AdSize;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.eventsmodule.EventData;
import com.ironsource.mediationsdk.AbstractAdapter;
import com.ironsource.mediationsdk.AdapterRepository;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.IronsourceObjectPublisherDataHolder;
import com.ironsource.mediationsdk.MediationInitializer;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseInterface;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterBaseWrapper;
import com.ironsource.mediationsdk.adunit.adapter.internal.AdapterMetaDataInterface;
import com.ironsource.mediationsdk.config.ConfigValidationResult;
import com.ironsource.mediationsdk.events.RewardedVideoEventsManager;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;
import com.ironsource.mediationsdk.metadata.MetaData;
import com.ironsource.mediationsdk.utils.ContextProvider;
import com.ironsource.mediationsdk.utils.IronSourceTempUtils;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

import androidx.appcompat.app.AppCompatActivity;
import app.common.util.AppUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import app.common.util.text.codec.StringCodec;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.idik.lib.cipher.so.CipherClient;

/**
 * Results of this screen's work land in SharedPreferences named after the package rather than in
 * views, so other screens read them from there and not from fields of this class.
 */
public class IntroScreen extends AppCompatActivity {

    /**
     * Shared by all instances; onDestroy clears it only when it still refers to the instance being
     * destroyed, so a screen created later keeps its own reference.
     */
    public static Activity activity;
    /**
     * Holds the decoded primary config address; the error listener overwrites it with the fallback
     * address before the retry, and if a decode throws, the field keeps its previous value, which
     * is null on the first attempt.
     */
    public String requestUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both ad-unit constants are captured up front because the init loop compares against them
        // with equals and later checks use contains on the SDK's unit set.
        IronSource.AD_UNIT intersitialUnit = IronSource.AD_UNIT.INTERSTITIAL;
        IronSource.AD_UNIT videoUnit = IronSource.AD_UNIT.REWARDED_VIDEO;

        // The window feature and full-screen flags are set before super.onCreate and
        // setContentView, because requestWindowFeature must run before any content is added to the
        // window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introscreen_layout);
        // This static field is replaced on every onCreate and points to the latest instance
        // until that one is destroyed.
        activity = IntroScreen.this;
        // The value returned by g here is held until after the metadata step and is then passed to
        // z together with true.
        String advertiserId = IronSourceObject.IronSourceObjectLoader.a.g(this);
        com.ironsource.mediationsdk.logger.IronSourceLogger.IronSourceTag callback = IronSourceLogger.IronSourceTag.API;
        // One key with the single value IMAGE is prepared; the key literal is repeated in the
        // validation, logging and event calls below, so changing the key means editing each of
        // those places.
        String key = "Facebook_IS_CacheFlag";
        ArrayList metaValues = new ArrayList();
        metaValues.add("IMAGE");
        IronLog apiLog = IronLog.API;
        // When mediation already reports INITIATED, the metadata is not applied: a warning is
        // logged and event 51 is sent with the key, the values and an empty list.
        if (MediationInitializer.d().b() == MediationInitializer.EInitStatus.INITIATED) {
            IronSourceLoggerManager.d().b(callback, "setMetaData must be called prior to Init. Calling it after init will be ignored", 1);
            JSONObject ep = IronSourceUtils.v("Facebook_IS_CacheFlag", metaValues, new ArrayList());
            EventData event = new EventData(51, ep);
            RewardedVideoEventsManager.D().k(event);
        } else {
            String errorKey;
            apiLog.e("key = " + "Facebook_IS_CacheFlag" + ", values = " + metaValues.toString());
            errorKey = "";
            // The key must be non-empty and contain only letters, digits, underscore, hyphen or
            // dot; the constant key passes, so errorKey stays empty.
            if (!"Facebook_IS_CacheFlag".matches("[A-Za-z0-9_\\-.]+")) {
                errorKey = "The MetaData key you entered is invalid. Please enter a key of maximum 64 characters that consists of only letters, digits and the following characters: . - _";
            }

            String errorValue = "";
            // An empty list is rejected before iterating; otherwise the first value that is null,
            // longer than 64 characters or has another character sets errorValue and ends the
            // loop. For IMAGE, five letters, every check passes.
            if (metaValues.size() == 0) {
                errorValue = "The MetaData list should include at least one element.";
            } else {
                Iterator valueIterator = metaValues.iterator();

                while(valueIterator.hasNext()) {
                    String value = (String)valueIterator.next();
                    if (value == null || value.length() > 64 || !value.matches("[A-Za-z0-9_\\-.]+")) {
                        errorValue = "The MetaData value(s) you entered is invalid. Please enter a value of maximum 64 characters that consists of only letters, digits and the following characters: . - _";
                        break;
                    }
                }
            }

            // Key errors take precedence, so at most one message is logged, and the metadata is
            // applied only when both error strings are empty.
            if (errorKey.length() > 0) {
                apiLog.e(errorKey);
            } else if (errorValue.length() > 0) {
                apiLog.e(errorValue);
            } else {
                // Key and values are read back from fields a and b of the new MetaData object, and
                // those copies drive the routing and the event that follows.
                MetaData metaData = new MetaData(key, metaValues);
                String key1 = metaData.a;
                List values = metaData.b;
                AdapterRepository adaptersRepository;
                String errMsg;

                // The match is case-insensitive; a key equal to is_child_directed goes to the
                // publisher-data holder, and every other key, including this one, goes to the
                // adapter repository.
                if (key1.equalsIgnoreCase("is_child_directed")) {
                    IronsourceObjectPublisherDataHolder.a().b.put(key1, values);
                } else {
                    // The repository's static instance is read here; if it is null, a
                    // NullPointerException leaves onCreate before any SDK init work runs.
                    adaptersRepository = AdapterRepository.g_3;

                    if (adaptersRepository == null) {
                        throw null;
                    } else {
                        // The lock on AdapterRepository.h is held while the values are stored
                        // under the key in e and pushed to every adapter, so other code locking h
                        // never sees the entry stored without the push.
                        synchronized(AdapterRepository.h) {
                            adaptersRepository.e.put(key1, values);
                            // Both adapter loops, including the one over b, run only when a_4 has
                            // entries; the entry put into e stays stored either way.
                            if (!adaptersRepository.a_4.isEmpty()) {
                                com.ironsource.mediationsdk.utils.IronSourceUtils.a0("setMetaData key = " + key1 + ", values = " + values);
                                Iterator adapterIterator = adaptersRepository.a_4.values().iterator();

                                while (adapterIterator.hasNext()) {
                                    AbstractAdapter adapter = (AbstractAdapter) adapterIterator.next();

                                    // A failing adapter is printed and reported with code 88001
                                    // through i and h, and the loop moves on, so one adapter
                                    // throwing does not stop the others from receiving the
                                    // metadata.
                                    try {
                                        adapter.setMetaData(key1, values);
                                    } catch (Throwable throwable) {
                                        errMsg = "error while setting metadata of " + adapter.getProviderName() + ": " + throwable.getLocalizedMessage();
                                        adaptersRepository.i(88001, errMsg);
                                        adaptersRepository.h(errMsg);
                                        throwable.printStackTrace();
                                    }
                                }

                                Iterator wrapperIterator = adaptersRepository.b.values().iterator();

                                while (wrapperIterator.hasNext()) {
                                    AdapterBaseWrapper adapter = (AdapterBaseWrapper) wrapperIterator.next();
                                    AdapterBaseInterface abstractAdapter = adapter.a;

                                    // Wrapped adapters receive the metadata only when
                                    // adapter.b.e() is false and the wrapped object implements
                                    // AdapterMetaDataInterface; errors are handled as in the first
                                    // loop, but only Exception is caught here, not every
                                    // Throwable.
                                    if (!adapter.b.e() && abstractAdapter instanceof AdapterMetaDataInterface) {
                                        try {
                                            ((AdapterMetaDataInterface)abstractAdapter).a(key1, values);
                                        } catch (Exception exception) {
                                            errMsg = "error while setting metadata of " + abstractAdapter.getClass().getSimpleName() + ": " + exception.getLocalizedMessage();
                                            adaptersRepository.i(88001, errMsg);
                                            adaptersRepository.h(errMsg);
                                            exception.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // After a successful apply, event 50 carries the submitted values and the values
                // read from the MetaData object, where the already-initiated case sends event 51
                // with an empty list.
                JSONObject ep = IronSourceUtils.v("Facebook_IS_CacheFlag", metaValues, values);
                EventData event = new EventData(50, ep);
                RewardedVideoEventsManager.D().k(event);
            }
        }
        // Client-side callbacks for the Supersonic adapter are switched on before the init block
        // starts.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSourceObject.IronSourceObjectLoader.a.z(advertiserId, true);

        // Only the interstitial unit is requested, so every loop over adUnits below handles
        // exactly one element.
        String appKey = getResources().getString(R.string.ironsource_key);
        final IronSource.AD_UNIT[] adUnits = new IronSource.AD_UNIT[1];
        adUnits[0] = intersitialUnit;
        IronSourceObject ironSourceObject = IronSourceObject.IronSourceObjectLoader.a;

        // Synchronizing on the SDK singleton keeps this whole init sequence from interleaving with
        // other code that locks the same object.
        synchronized(ironSourceObject) {
            IronLog.INTERNAL.e("");
            // The full sequence runs only if s is non-null and its compareAndSet from true to
            // false succeeds; otherwise c(false, adUnits) is called in the else branch instead.
            if (ironSourceObject.s != null && ironSourceObject.s.compareAndSet(true, false)) {
                ironSourceObject.O = null;

                IronSource.AD_UNIT currentAdUnit;
                // Each requested unit is added to both y and z; an interstitial sets E and a
                // banner would set F. With the single interstitial here, E becomes true and F is
                // left unchanged.
                for(int i = 0; i < adUnits.length; ++i) {
                    currentAdUnit = adUnits[i];

                    ironSourceObject.y.add(currentAdUnit);
                    ironSourceObject.z.add(currentAdUnit);
                    if (currentAdUnit.equals(intersitialUnit)) {
                        ironSourceObject.E = true;
                    }

                    if (currentAdUnit.equals(IronSource.AD_UNIT.BANNER)) {
                        ironSourceObject.F = true;
                    }

                    currentAdUnit.equals(videoUnit);
                }

                // The provider from ContextProvider.b() gets this activity in a and, only when it
                // is non-null, the application context in b, so a null application context leaves
                // any earlier b in place.
                ironSourceObject.g_3.b(callback, "init(appKey:" + appKey + ")", 1);
                ContextProvider activityProvider = ContextProvider.b();
                activityProvider.a = this;
                ContextProvider applicationProvider = ContextProvider.b();
                Context applicationContext = this.getApplicationContext();
                if (applicationContext != null) {
                    applicationProvider.b = applicationContext;
                }

                // Cache the WebView user agent for the SDK
                IronSourceUtils utils = IronSourceUtils.e;
                // The user agent is looked up with the context just stored in the provider; any
                // exception is swallowed and init continues without a stored agent.
                Context providerContext = ContextProvider.b().a();
                if (providerContext != null) {
                    try {
                        utils.Q(providerContext, utils.a_4 = WebSettings.getDefaultUserAgent(providerContext));
                    } catch (Exception ignored) {
                    }
                }

                // The key is stored in m only when a_4 on the validation result is true; otherwise
                // m keeps whatever it held, and a null m selects the failure branch below.
                ConfigValidationResult result = ironSourceObject.F(appKey);
                if (result.a_4) {
                    ironSourceObject.m = appKey;
                }

                ironSourceObject.d();
                ironSourceObject.v(this);
                // With no stored key, the mediation status becomes INIT_FAILED and listeners for
                // requested rewarded-video or offerwall units are told. For this interstitial-only
                // request neither contains check matches, so only the status change and the logged
                // text of result.b happen.
                if (ironSourceObject.m == null) {
                    MediationInitializer.d().h(MediationInitializer.EInitStatus.INIT_FAILED);
                    if (ironSourceObject.y.contains(videoUnit)) {
                        ironSourceObject.h.y(false, null);
                    }
                    if (ironSourceObject.y.contains(IronSource.AD_UNIT.OFFERWALL)) {
                        ironSourceObject.h.u(false, result.b);
                    }
                    IronSourceLoggerManager.d().b(callback, result.b.toString(), 1);
                } else {
                    // Flag A gates init event 14. Example: in a Java app whose s() check is true,
                    // ext1 reads appLanguage=Java followed by ,androidx= with the K() value and
                    // ,Activity= with the r() value. A is set false after sending, so a later pass
                    // skips the event unless A is set again.
                    if (ironSourceObject.A) {
                        StringBuilder builder = new StringBuilder();
                        JSONObject initParams = IronSourceUtils.y(false);
                        try {
                            String androidxPart = ",androidx=" + IronSourceUtils.K();
                            String activityPart = ",Activity=" + ironSourceObject.r();
                            // For Kotlin the suffix from IronSourceTempUtils.b() is appended
                            // directly after the language tag, before the androidx part.
                            if (IronSourceTempUtils.a()) {
                                builder.append("appLanguage=Kotlin");
                                builder.append(IronSourceTempUtils.b());
                            } else {
                                builder.append("appLanguage=Java");
                            }
                            builder.append(androidxPart);
                            if (ironSourceObject.s()) {
                                builder.append(activityPart);
                            }
                            initParams.put("ext1", builder.toString());
                            // Each requested unit's f value becomes a key set to true, giving one
                            // such key for this single interstitial.
                            for (int i = 0; i < adUnits.length; i++) {
                                initParams.put(adUnits[i].f, true);
                            }
                            // The pre-increment stores B plus one and keeps the new value on the
                            // singleton, so a first event reports one more than B's starting
                            // value.
                            initParams.put("sessionDepth", ++ironSourceObject.B);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        EventData initEvent = new EventData(14, initParams);
                        RewardedVideoEventsManager.D().k(initEvent);
                        ironSourceObject.A = false;
                    }
                    // Registrations happen in order: d only when interstitial is requested, which
                    // is true here, then the singleton itself and Z; f is then called with this
                    // activity, the key and n.
                    if (ironSourceObject.y.contains(intersitialUnit)) {
                        MediationInitializer.d().a(ironSourceObject.d);
                    }
                    MediationInitializer.d().a(ironSourceObject);
                    MediationInitializer.d().a(ironSourceObject.Z);
                    MediationInitializer.d().f(this, appKey, ironSourceObject.n);
                }

            } else {
                ironSourceObject.c(false, adUnits);
            }
        }
        IronSourceObject.IronSourceObjectLoader.a.g(this);

        IronSourceObject ironSourceInstance = IronSourceObject.IronSourceObjectLoader.a;
        ironSourceInstance.w = this;
        ironSourceInstance.x = true;
        // Only one of the managers receives this call: with Q set, R picks between N and L;
        // without Q, d is used. Each target is null-checked, so a missing one is skipped without
        // error.
        if (ironSourceInstance.Q) {
            if (ironSourceInstance.R) {
                if (ironSourceInstance.N != null) {
                    ironSourceInstance.N.t(true);
                }
            } else if (ironSourceInstance.L != null) {
                ironSourceInstance.L.d0(true);
            }
        } else if (ironSourceInstance.d != null) {
            ironSourceInstance.d.J(true);
        }

        // The second pair follows the same pattern: P selects K, otherwise c is used, and
        // whichever is chosen receives this activity and true.
        if (ironSourceInstance.P) {
            if (ironSourceInstance.K != null) {
                ironSourceInstance.K.C(this, true);
            }
        } else if (ironSourceInstance.c != null) {
            ironSourceInstance.c.P(this, true);
        }
        try {
            // The primary address comes from a native-backed string decoded here; if decoding
            // throws, requestUrl stays null and the request below is still queued with it.
            requestUrl = StringCodec.decode(CipherClient.adtype());
        } catch (Exception e){
            e.printStackTrace();
        }

        // Load the remote config; on failure retry with the fallback address
        AppUtils.getRequestQueue(IntroScreen.this).add(new JsonArrayRequest(Request.Method.GET, requestUrl,
            null, new Response.Listener<JSONArray>() {
                // Every array element whose value field is non-empty is decoded into a JSON object
                // and written out; empty elements are skipped, and a later element overwrites the
                // keys written by an earlier one.
                @Override
                public void onResponse(JSONArray response) {
                    // One try block wraps the whole loop, so a missing field or JSON error stops
                    // processing there, while writes already made stay stored because each one is
                    // applied on its own.
                    try {
                        for(int i=0; i<response.length(); i++){
                            JSONObject jsonObject = response.getJSONObject(i);
                            if (!jsonObject.get("value").toString().equals("")){
                                JSONObject object = new JSONObject(StringCodec.decode(jsonObject.get("value").toString()));
                                // One entry of the info_chat array is chosen at random on each
                                // response, so separate launches can store different entries; an
                                // empty array makes nextInt(0) throw and ends processing before
                                // anything else is written.
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.livetalk(), StringCodec.decodeEntry(object.getJSONArray(CipherClient.info_chat()).getString(new Random().nextInt(object.getJSONArray(CipherClient.info_chat()).length())))).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), StringCodec.decodeEntry(object.getJSONArray(CipherClient.info_rtc()).getString(new Random().nextInt(object.getJSONArray(CipherClient.info_rtc()).length())))).apply();
                                // up_info is read by position: index 0 is stored as an int, and
                                // indexes 1 and 2 become flags where only the value 1 gives true,
                                // so a value such as 2 stores false.
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), object.getJSONArray(CipherClient.up_info()).getInt(0)).apply();
                                if (object.getJSONArray(CipherClient.up_info()).getInt(1)==1) {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
                                } else {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();
                                }
                                if (object.getJSONArray(CipherClient.up_info()).getInt(2)==1) {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
                                } else {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();
                                }
                                // The am, med and fan sections are JSON objects read with the same
                                // adidtype keys; only am also supplies the ao entry, so med and
                                // fan must contain just the in, ba and na entries.
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_int(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_in())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_ban(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_ba())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_aop(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_ao())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_nat(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_na())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_mediation_int(), object.getJSONObject(CipherClient.ad_platform_med()).getString(CipherClient.adidtype_in())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_mediation_ban(), object.getJSONObject(CipherClient.ad_platform_med()).getString(CipherClient.adidtype_ba())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_mediation_nat(), object.getJSONObject(CipherClient.ad_platform_med()).getString(CipherClient.adidtype_na())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_fan_int(), object.getJSONObject(CipherClient.ad_platform_fan()).getString(CipherClient.adidtype_in())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_fan_ban(), object.getJSONObject(CipherClient.ad_platform_fan()).getString(CipherClient.adidtype_ba())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_fan_nat(), object.getJSONObject(CipherClient.ad_platform_fan()).getString(CipherClient.adidtype_na())).apply();
                                // Index 0 of platform_type is clamped to 0 to 3: the values 0, 1
                                // and 2 are stored as they are, and anything else, such as -1 or
                                // 7, is stored as 3.
                                if (object.getJSONArray(CipherClient.platform_type()).getInt(0) == 0){
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 0).apply();
                                } else if (object.getJSONArray(CipherClient.platform_type()).getInt(0) == 1){
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 1).apply();
                                } else if (object.getJSONArray(CipherClient.platform_type()).getInt(0) == 2){
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 2).apply();
                                } else {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 3).apply();
                                }
                                // Index 1 of platform_type goes through the same clamping into the
                                // second key, so a value of 5 is stored as 3.
                                if (object.getJSONArray(CipherClient.platform_type()).getInt(1) == 0){
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 0).apply();
                                } else if (object.getJSONArray(CipherClient.platform_type()).getInt(1) == 1){
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 1).apply();
                                } else if (object.getJSONArray(CipherClient.platform_type()).getInt(1) == 2){
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 2).apply();
                                } else {
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 3).apply();
                                }
                                // The last three values are copied unchanged; getInt and getString
                                // throw when a field is absent, which ends the loop after every
                                // earlier write has been applied.
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.allowedcount(), object.getInt(CipherClient.allowed())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.packagedelivery(), object.getString(CipherClient.packageto())).apply();
                                getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.afterstop(), object.getInt(CipherClient.freecount())).apply();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // If decoding the fallback throws, requestUrl keeps the primary address,
                        // so the second request goes to the same place as the first.
                        requestUrl = StringCodec.decode(CipherClient.adtypeold());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    AppUtils.getRequestQueue(IntroScreen.this).add(new JsonArrayRequest(Request.Method.GET, requestUrl,
                            null, new Response.Listener<JSONArray>() {
                        // Parsing here matches the primary listener statement for statement, so
                        // any change to the stored keys or to the JSON layout has to be made in
                        // both listeners.
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                for(int i=0; i<response.length(); i++){
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    if (!jsonObject.get("value").toString().equals("")){
                                        JSONObject object = new JSONObject(StringCodec.decode(jsonObject.get("value").toString()));
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.livetalk(), StringCodec.decodeEntry(object.getJSONArray(CipherClient.info_chat()).getString(new Random().nextInt(object.getJSONArray(CipherClient.info_chat()).length())))).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.vcptcc(), StringCodec.decodeEntry(object.getJSONArray(CipherClient.info_rtc()).getString(new Random().nextInt(object.getJSONArray(CipherClient.info_rtc()).length())))).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.version_cd(), object.getJSONArray(CipherClient.up_info()).getInt(0)).apply();
                                        if (object.getJSONArray(CipherClient.up_info()).getInt(1)==1) {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), true).apply();
                                        } else {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.up_priority(), false).apply();
                                        }
                                        if (object.getJSONArray(CipherClient.up_info()).getInt(2)==1) {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), true).apply();
                                        } else {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.servicefg(), false).apply();
                                        }
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_int(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_in())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_ban(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_ba())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_aop(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_ao())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_admob_nat(), object.getJSONObject(CipherClient.ad_platform_am()).getString(CipherClient.adidtype_na())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_mediation_int(), object.getJSONObject(CipherClient.ad_platform_med()).getString(CipherClient.adidtype_in())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_mediation_ban(), object.getJSONObject(CipherClient.ad_platform_med()).getString(CipherClient.adidtype_ba())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_mediation_nat(), object.getJSONObject(CipherClient.ad_platform_med()).getString(CipherClient.adidtype_na())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_fan_int(), object.getJSONObject(CipherClient.ad_platform_fan()).getString(CipherClient.adidtype_in())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_fan_ban(), object.getJSONObject(CipherClient.ad_platform_fan()).getString(CipherClient.adidtype_ba())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.key_fan_nat(), object.getJSONObject(CipherClient.ad_platform_fan()).getString(CipherClient.adidtype_na())).apply();
                                        if (object.getJSONArray(CipherClient.platform_type()).getInt(0) == 0){
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 0).apply();
                                        } else if (object.getJSONArray(CipherClient.platform_type()).getInt(0) == 1){
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 1).apply();
                                        } else if (object.getJSONArray(CipherClient.platform_type()).getInt(0) == 2){
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 2).apply();
                                        } else {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_int(), 3).apply();
                                        }
                                        if (object.getJSONArray(CipherClient.platform_type()).getInt(1) == 0){
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 0).apply();
                                        } else if (object.getJSONArray(CipherClient.platform_type()).getInt(1) == 1){
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 1).apply();
                                        } else if (object.getJSONArray(CipherClient.platform_type()).getInt(1) == 2){
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 2).apply();
                                        } else {
                                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.plat_ban(), 3).apply();
                                        }
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.allowedcount(), object.getInt(CipherClient.allowed())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString(CipherClient.packagedelivery(), object.getString(CipherClient.packageto())).apply();
                                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putInt(CipherClient.afterstop(), object.getInt(CipherClient.freecount())).apply();
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // When the fallback also fails, nothing is written, and settings stored by
                        // an earlier launch stay in place.
                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }) {
                        @Override
                        public Map <String, String> getHeaders() throws AuthFailureError {
                            Map <String, String> params = new HashMap <> ();
                            params.put("key", CipherClient.app_name());
                            return params;
                        }
                    });
                }
            }) {
                // Both requests send the same single header named "key", taken from app_name().
                @Override
                public Map <String, String> getHeaders() throws AuthFailureError {
                    Map <String, String> params = new HashMap <> ();
                    params.put("key", CipherClient.app_name());
                    return params;
                }
            });

        // dp width is pixel width divided by density; for example, 1080 px at density 3.0 gives
        // 360 dp, which is truncated to int and passed to the adaptive banner size lookup.
        SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;
        float dpWidth  = outMetrics.widthPixels / density;

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int)dpWidth);
        // The height is stored in pixels, not dp; this write runs right after the request is
        // queued, so it never waits for the network response.
        int adBannerHeight = adSize.getHeightInPixels(this);

        prefs.edit().putInt(CipherClient.banner_height(),adBannerHeight).apply();

    }



    /**
     * IronSource is told about the pause after the superclass call, so the SDK follows this
     * screen's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Resume is forwarded the same way, after the superclass call, which keeps onResume paired
     * with onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    /**
     * If a newer IntroScreen was created before this one is destroyed, activity already points to
     * the newer instance and is left as it is.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
