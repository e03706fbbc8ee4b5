/*
 * Loads and shows interstitial ads in one of four modes, picked by the ordinal of adConfig's
 * interstitial platform, and every mode other than AdMob-only falls back to an AdMob interstitial.
 * onCreate builds the shared AdConfig and initializes the Facebook and Google ad SDKs, so
 * loadInterstitials and showInterstitialIfReady must run after it because both read adConfig. All
 * state is held in static fields: the loaded ads, their load callbacks, a call counter, and the
 * handler, task and dialog of a delayed show. Each showInterstitialIfReady call bumps the counter
 * and shows an ad only once the counter reaches the allowed count, then resets it.
 * InterstitialFullScreenCallback clears primaryAd once the AdMob ad is shown or fails, and reloads
 * it after dismissal.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.os.Handler;

import app.base.BaseApplication;

import com.ixmeno.social.talktopeople.online.AppOpenPlacement;
import com.ixmeno.social.talktopeople.online.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.eventsmodule.EventData;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ironsource.mediationsdk.events.InterstitialEventsManager;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.model.InterstitialPlacement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.utils.ErrorBuilder;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

import net.idik.lib.cipher.so.CipherClient;

public class InterstitialAdManager extends BaseApplication {

    /**
     * Shared by all modes and raised once per showInterstitialIfReady call, it resets to 0 only
     * when a show starts. With an allowed count of 3, calls 1 and 2 show nothing and call 3 shows
     * if an ad is ready; if none is ready the count keeps rising, so the next call that finds an
     * ad shows it.
     */
    public static int interstitialCounter = 0;
    /**
     * Null until onCreate runs, and every method here dereferences it.
     */
    public static AdConfig adConfig;
    /**
     * Set only by secondaryLoadCallback in mode 2, and set back to null on show, on a failed load
     * or on a failed show.
     */
    public static InterstitialAd secondaryAd;
    /**
     * Used directly in mode 1 and as the fallback in the other modes, it is non-null only while a
     * loaded AdMob ad is waiting to be shown.
     */
    public static InterstitialAd primaryAd;
    /**
     * Kept in a static field so that the show paths and InterstitialFullScreenCallback can start
     * reloads into the same callback; it stays null until loadInterstitials runs.
     */
    public static InterstitialAdLoadCallback primaryLoadCallback;
    /**
     * Created only in mode 2 of loadInterstitials, so it stays null in the other modes.
     */
    public static InterstitialAdLoadCallback secondaryLoadCallback;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * showTask, handler and loadingDialog hold the most recent delayed show, and each call that
     * schedules a show replaces all three.
     */
    public static Runnable showTask;
    public static Handler handler;
    public static LoadingDialogHelper.LoadingDialogBuilder loadingDialog;

    /**
     * Built first because the fallback path of every mode loads into this callback; each load is
     * asynchronous and reports back only through its callback.
     */
    public static void loadInterstitials(Activity activity) {
        primaryLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError interstitialAd) {
                // Clearing the field makes the show paths treat the AdMob ad as not ready; no
                // retry is started here.
                primaryAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                primaryAd = loadedInterstitialAd;
                // Attached on load so that the ad, once shown, clears primaryAd and starts the
                // next load after dismissal.
                primaryAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(activity));
            }
        };

        // Selection depends on the enum's declaration order, so reordering the platform enum
        // changes the mode. An ordinal outside 0 to 3 starts no load at all.
        switch (adConfig.getInterstitialPlatform().ordinal()) {
            case 1: // AdMob only
                InterstitialAd.load(activity, adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), primaryLoadCallback);
                break;
            case 0: // IronSource with AdMob fallback
                IronSource.a();
                // Of this listener's callbacks only a(IronSourceError) does anything: it starts an
                // AdMob load into primaryLoadCallback.
                IronSource.d(new InterstitialListener() {
                    @Override
                    public void e() {
                    }

                    @Override
                    public void b(IronSourceError ironSourceError) {
                    }

                    @Override
                    public void h() {
                    }

                    @Override
                    public void i() {
                    }

                    @Override
                    public void a(IronSourceError ironSourceError) {
                        InterstitialAd.load(activity, adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), primaryLoadCallback);
                    }

                    @Override
                    public void d() {
                    }

                    @Override
                    public void m() {
                    }
                });

                break;
            case 2: // Mediation with AdMob fallback
                secondaryLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError interstitialAd) {
                        secondaryAd = null;
                        // A failed mediation load therefore leaves primaryAd as the ad that can be
                        // shown, which the fallback branch of mode 2 in showInterstitialIfReady
                        // uses.
                        InterstitialAd.load(activity, adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), primaryLoadCallback);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                        // No FullScreenContentCallback is attached here; the show path of mode 2
                        // attaches one right after it calls show.
                        secondaryAd = loadedInterstitialAd;
                    }
                };
                InterstitialAd.load(activity, adConfig.getMediationInterstitialId(), new AdRequest.Builder().build(), secondaryLoadCallback);
                break;
            case 3: // Facebook with AdMob fallback
                // The ad unit ID is read from preferences under a key given by CipherClient, and
                // the string resource is used when the preference is absent.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(activity,
                        adConfig.prefs.getString(CipherClient.key_fan_int(),
                                adConfig.context.getResources().getString(R.string.fan_interstitial)));
                // Only onError acts, by starting the AdMob fallback load; a successful load is
                // detected later through isAdLoaded.
                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        InterstitialAd.load(activity, adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), primaryLoadCallback);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                }).build());
                break;
        }
    }

    /**
     * In modes 0 to 3 the caller's onFlowComplete runs once the shown ad ends, or at once when no
     * ad is scheduled. Returns true only when a show was started or scheduled, and false when
     * nothing was shown. An ordinal outside 0 to 3 returns false without calling the callback.
     */
    public static boolean showInterstitialIfReady(AdFlowCallback callback, Activity activity) {
        switch (adConfig.getInterstitialPlatform().ordinal()) {
            case 1: // AdMob only
                // In AdMob-only mode the flow completes before the counter check, so the caller
                // goes on while the ad shows.
                callback.onFlowComplete();
                ++interstitialCounter;
                if (interstitialCounter >= adConfig.getAllowedCount() && primaryAd != null) {
                    primaryAd.show(activity);
                    interstitialCounter = 0;
                    return true;
                }
                break;
            case 0: // IronSource with AdMob fallback
                // Stays false while the counter is below the allowed count, which sends execution
                // straight to the AdMob fallback below.
                boolean ironSourceReady = false;
                ++interstitialCounter;
                if (interstitialCounter >= adConfig.getAllowedCount()) {
                    // IronSource interstitial readiness check, with event reporting and logging
                    IronSourceObject ironSource = IronSourceObject.IronSourceObjectLoader.a;
                    IronSourceLogger.IronSourceTag tag = IronSourceLogger.IronSourceTag.API;
                    try {
                        if (!ironSource.D) {
                            if (ironSource.Q) {
                                ironSourceReady = ironSource.R
                                        ? ironSource.N != null && ironSource.N.l()
                                        : ironSource.L != null && ironSource.L.Q();
                            } else {
                                ironSourceReady = ironSource.d != null && ironSource.d.C();
                            }
                            // Whichever readiness result comes out, it is logged and reported as
                            // an event, with code 2101 when ready and 2102 when not.
                            EventData data = new EventData(ironSourceReady ? 2101 : 2102,
                                    IronSourceUtils.z(false, ironSource.Q, 1));
                            InterstitialEventsManager.D().k(data);
                            ironSource.g_3.b(tag, "isInterstitialReady():" + ironSourceReady, 1);
                        } else {
                            ironSource.g_3.b(tag,
                                    "Interstitial was initialized in demand only mode. Use isISDemandOnlyInterstitialReady instead",
                                    3);
                            ironSourceReady = false;
                        }
                    } catch (Throwable throwable) {
                        ironSource.g_3.b(tag, "isInterstitialReady():" + ironSourceReady, 1);
                        ironSource.g_3.c(tag, "isInterstitialReady()", throwable);
                        ironSourceReady = false;
                    }
                }
                if (ironSourceReady) {
                    // The dialog cannot be cancelled and covers the 2000 ms before showTask runs;
                    // modes 2 and 3 use the same pattern.
                    loadingDialog = new LoadingDialogHelper.LoadingDialogBuilder(activity);
                    loadingDialog.cancelable = false;
                    loadingDialog.show();
                    handler = new Handler();
                    showTask = new Runnable() {
                        @Override
                        public void run() {
                            // loadingDialog is static, so this dismisses whichever dialog the most
                            // recent scheduling call stored.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Show the IronSource interstitial at its default placement
                            IronSourceObject ironSource = IronSourceObject.IronSourceObjectLoader.a;
                            IronSourceLogger.IronSourceTag tag = IronSourceLogger.IronSourceTag.API;
                            ironSource.g_3.b(tag, "showInterstitial()", 1);
                            try {
                                // Failures of the show attempt are passed to ironSource.h.b as
                                // IronSourceError values (codes 510 or 1020) rather than thrown,
                                // and any Exception is caught and reported the same way.
                                if (ironSource.D) {
                                    ironSource.g_3.b(tag,
                                            "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead",
                                            3);
                                    ironSource.h.b(new IronSourceError(510,
                                            "Interstitial was initialized in demand only mode. Use showISDemandOnlyInterstitial instead"));
                                } else if (!ironSource.t()) {
                                    ironSource.h.b(ErrorBuilder.b("showInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                                            "Interstitial"));
                                } else {
                                    InterstitialPlacement placement = ironSource.k();
                                    if (placement != null) {
                                        ironSource.A(placement.b);
                                    } else {
                                        ironSource.h.b(new IronSourceError(1020,
                                                "showInterstitial error: empty default placement in response"));
                                    }
                                }
                            } catch (Exception exception) {
                                ironSource.g_3.c(tag, "showInterstitial()", exception);
                                ironSource.h.b(new IronSourceError(510, exception.getMessage()));
                            }
                            // Registered after the show attempt: its d() callback calls
                            // IronSource.a() and completes the caller's flow, while
                            // a(IronSourceError) starts an AdMob load; in this mode those are the
                            // only places the flow completes after a scheduled show.
                            IronSource.d(new InterstitialListener() {
                                @Override
                                public void e() {
                                }

                                @Override
                                public void b(IronSourceError ironSourceError) {
                                }

                                @Override
                                public void h() {
                                }

                                @Override
                                public void i() {
                                }

                                @Override
                                public void a(IronSourceError ironSourceError) {
                                    InterstitialAd.load(activity, adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), primaryLoadCallback);
                                }

                                @Override
                                public void d() {
                                    IronSource.a();
                                    callback.onFlowComplete();
                                }

                                @Override
                                public void m() {
                                }
                            });
                            // The reset happens when the task runs, not when it is scheduled, so
                            // calls made within the 2000 ms keep raising the counter.
                            interstitialCounter = 0;
                        }
                    };
                    handler.postDelayed(showTask, 2000);
                    return true;
                }
                // Reached when IronSource is not ready or the count is not yet met. For example,
                // with count 3, allowed count 3 and a loaded primaryAd, the AdMob ad shows, the
                // counter becomes 0 and true is returned.
                callback.onFlowComplete();
                if (interstitialCounter >= adConfig.getAllowedCount() && primaryAd != null) {
                    primaryAd.show(activity);
                    interstitialCounter = 0;
                    return true;
                }
                break;
            case 2: // Mediation with AdMob fallback
                ++interstitialCounter;
                // The mediation ad is used only when it has loaded; otherwise the code drops to
                // the AdMob fallback below.
                if (interstitialCounter >= adConfig.getAllowedCount() && secondaryAd != null) {
                    loadingDialog = new LoadingDialogHelper.LoadingDialogBuilder(activity);
                    loadingDialog.cancelable = false;
                    loadingDialog.show();
                    handler = new Handler();
                    showTask = new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            secondaryAd.show(activity);
                            // The callback is attached right after show is called on the same ad
                            // object.
                            secondaryAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Cleared on show so that a later call cannot show the same ad
                                    // again; the next load starts only after dismissal or a failed
                                    // show.
                                    secondaryAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    secondaryAd = null;
                                    // Reloading into secondaryLoadCallback means that if this
                                    // reload fails, its failure handler starts the AdMob fallback
                                    // load.
                                    InterstitialAd.load(activity, adConfig.getMediationInterstitialId(), new AdRequest.Builder().build(), secondaryLoadCallback);
                                    callback.onFlowComplete();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    secondaryAd = null;
                                    // Dismissal, like a failed show, starts the next mediation
                                    // load and completes the flow.
                                    InterstitialAd.load(activity, adConfig.getMediationInterstitialId(), new AdRequest.Builder().build(), secondaryLoadCallback);
                                    callback.onFlowComplete();
                                }
                            });
                            // As in mode 0, the counter resets only when the delayed task runs.
                            interstitialCounter = 0;
                        }
                    };
                    handler.postDelayed(showTask, 2000);
                    return true;
                }
                // The mediation ad was not ready or the count was not met, so the flow completes
                // now and a loaded AdMob ad may be shown instead.
                callback.onFlowComplete();
                if (interstitialCounter >= adConfig.getAllowedCount() && primaryAd != null) {
                    primaryAd.show(activity);
                    interstitialCounter = 0;
                    return true;
                }
                break;
            case 3: // Facebook with AdMob fallback
                ++interstitialCounter;
                // Readiness is taken from isAdLoaded, because the load listener in
                // loadInterstitials records no state on success.
                if (interstitialCounter >= adConfig.getAllowedCount() && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    loadingDialog = new LoadingDialogHelper.LoadingDialogBuilder(activity);
                    loadingDialog.cancelable = false;
                    loadingDialog.show();
                    handler = new Handler();
                    showTask = new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            facebookInterstitial.show();
                            facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    facebookInterstitial.loadAd();
                                    callback.onFlowComplete();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    InterstitialAd.load(activity, adConfig.getAdmobInterstitialId(), new AdRequest.Builder().build(), primaryLoadCallback);
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                }
                            });
                            interstitialCounter = 0;
                        }
                    };
                    handler.postDelayed(showTask, 2000);
                    return true;
                }
                // Same fallback as the other modes: the flow completes immediately and the AdMob
                // ad shows only if the count is met and primaryAd is loaded.
                callback.onFlowComplete();
                if (interstitialCounter >= adConfig.getAllowedCount() && primaryAd != null) {
                    primaryAd.show(activity);
                    interstitialCounter = 0;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any load or show call, since both read adConfig without a null check.
        adConfig = new AdConfig(this);

        AudienceNetworkAds.initialize(this);
        // The completion listener is empty, so nothing here waits for Google ad initialization to
        // finish before loads begin.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AppOpenPlacement appOpenPlacement = new AppOpenPlacement(this); // For AppOpen ad showing
    }
}
