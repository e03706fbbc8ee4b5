/*
 * Shows app-open ads when the app process returns to the foreground, and keeps one loaded ad ready
 * for the next time. The constructor hooks it to both per-activity callbacks and the process
 * lifecycle. Activity callbacks track which activity is current and whether the intro screen was
 * paused. The process ON_START event then chooses between showing the cached ad and loading a new
 * one. On the intro screen, a missing ad also schedules an IntroRunnable on a shared handler; the
 * intro's pause cancels it and its next resume posts it again.
 */
package com.ixmeno.social.talktopeople.online;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.interstitial.IntroFullScreenCallback;
import app.ads.interstitial.IntroRunnable;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MainFullScreenCallback;

import java.util.Date;

public class AppOpenPlacement implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Last started or resumed activity, which is the one an ad is shown over; it is null after any
     * activity is destroyed.
     */
    public Activity currentActivity;

    public final InterstitialAdManager application;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds when appOpenAd was stored; isAdAvailable measures the ad's age from this
     * value.
     */
    public long loadTime = 0;
    /**
     * Set once the intro screen has been paused; only after that does the intro's resume post the
     * runnable again.
     */
    public boolean introPaused = false;
    /**
     * Static and checked before every show so that a second ad is not shown over one already on
     * screen; it is not written in this class.
     */
    public static boolean adShowing;
    public long resumeTime;
    public Handler handler;
    public Runnable showRunnable;

    /**
     * Adding the observer while the process is already started replays ON_START to it, so onStart
     * can run right away.
     */
    public AppOpenPlacement( InterstitialAdManager mainapplication ) {
        this.application = mainapplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);


    }

    /**
     * Requests a new ad unless a fresh one is cached; the result arrives later through
     * loadCallback, so appOpenAd is not yet set when this method returns.
     */
    public void loadAd() {

        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {

                        AppOpenPlacement.this.appOpenAd = ad;
                        AppOpenPlacement.this.loadTime = new Date().getTime();
                    }

                    // A failed load leaves appOpenAd as it was; the next process start calls
                    // loadAd again.
                    @Override public void onAdFailedToLoad(LoadAdError loadAdError) { }


                };



        AdRequest request = new AdRequest.Builder().build();
        // The ad unit id comes from the package-named preferences under the key
        // CipherClient.key_admob_aop returns, falling back to the admob_appopen string resource
        // when nothing is stored.
        AppOpenAd.load(
                this.application, application.getSharedPreferences(application.getPackageName(), 0).getString(net.idik.lib.cipher.so.CipherClient.key_admob_aop(), application.getResources().getString(R.string.admob_appopen)), request,
                1, this.loadCallback);

    }

    public boolean isAdAvailable() {
        long numMilliSecondsPerHour = 3600000;
        boolean available;
        if (this.appOpenAd != null) {

                // A loaded ad is treated as expired after four hours
                if (new Date().getTime() - this.loadTime < (4 * numMilliSecondsPerHour)) {
                    available = true;
                    return available;
                }
            }

            // Reached when no ad is cached or it has aged out; a stale ad stays in appOpenAd but
            // is no longer counted as available.
            available = false;


        return available;

    }

    @Override
    public void onActivityCreated(Activity p0, Bundle p1) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;

    }

    @Override
    public void onActivityResumed(Activity activity) {

        this.currentActivity = activity;
        // Only an intro screen that has already been paused reacts here, so its first resume does
        // not post the runnable.
        if (activity instanceof com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen&&introPaused==true)
        {
            resumeTime = new Date().getTime();
            // Handler and runnable are created once and reused, so removeCallbacks in
            // onActivityPaused finds the same runnable instance.
            if ((handler == null) || (showRunnable == null)) {
                handler = new Handler();
                showRunnable = new IntroRunnable(AppOpenPlacement.this);
            }
            handler.post(showRunnable);
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen) {
            introPaused = true;
            if ((handler != null) && (showRunnable != null)) {
                // Cancels a pending post so the runnable does not run while the intro screen is
                // off screen.
                handler.removeCallbacks(showRunnable);

            }
        }
    }

    @Override
    public void onActivityStopped(Activity p0) {

    }

    @Override public void onActivitySaveInstanceState(Activity p0, Bundle p1) { }
    @Override
    public void onActivityDestroyed(Activity activity) {
        this.currentActivity = null;

    }

    /**
     * Runs when the process's first activity starts, on launch or on return from the background,
     * not on every switch between activities.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (currentActivity instanceof IntroScreen) {
            if ((!adShowing) && isAdAvailable()) {
                // IntroFullScreenCallback handles the ad on the intro path; MainFullScreenCallback
                // is used for every other activity.
                FullScreenContentCallback introAdCallback = new IntroFullScreenCallback(AppOpenPlacement.this);

                appOpenAd.setFullScreenContentCallback(introAdCallback);
                appOpenAd.show(currentActivity);


            } else {
                // No ad to show: start a load for the next foreground, stamp resumeTime, then post
                // the intro runnable.
                loadAd();
                resumeTime = new Date().getTime();
                if ((handler == null) || (showRunnable == null)) {
                    handler = new Handler();
                    showRunnable =new IntroRunnable(AppOpenPlacement.this);


                }
                handler.post(showRunnable);

            }
        } else {
            if ((!adShowing) && isAdAvailable()) {
                FullScreenContentCallback mainAdCallback = new MainFullScreenCallback(AppOpenPlacement.this);

                appOpenAd.setFullScreenContentCallback(mainAdCallback);
                appOpenAd.show(currentActivity);
            } else {
                // Outside the intro no runnable is posted; the load only prepares an ad for a
                // later start.
                loadAd();
            }
        }

    }



}
