package com.ixmeno.social.talktopeople.online;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ixmeno.social.talktopeople.online.mainactivity.ContentBarrierActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen;
import com.ixmeno.social.talktopeople.online.mainactivity.MainScreen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import f.o.e_2;
import f.o.i_2;
import f.o.r;
import f.o.s;

import g.b.a.a.a;

import app.ads.interstitial.IntroFullScreenCallback;
import app.ads.interstitial.IntroRunnable;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.MainFullScreenCallback;

import java.util.Date;

public class AppOpenPlacement implements Application.ActivityLifecycleCallbacks, i_2 {

    public Activity currentActivity;

    public final InterstitialAdManager application;

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public long loadTime = 0;
    public boolean introPaused = false;
    public static boolean adShowing;
    public long resumeTime;
    public Handler handler;
    public Runnable showRunnable;

    public AppOpenPlacement( InterstitialAdManager mainapplication ) {
        this.application = mainapplication;
        this.application.registerActivityLifecycleCallbacks(this);
        s.n.k.a(this);


    }

    public void loadAd() {

        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {

                        AppOpenPlacement.this.appOpenAd = ad;
                        AppOpenPlacement.this.loadTime = a.I();
                    }

                    @Override public void onAdFailedToLoad(LoadAdError loadAdError) { }


                };



        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                this.application, application.getSharedPreferences(application.getPackageName(), 0).getString(net.idik.lib.cipher.so.CipherClient.key_admob_aop(), application.getResources().getString(R.string.admob_appopen)), request,
                1, this.loadCallback);

    }

    public boolean isAdAvailable() {
        long numMilliSecondsPerHour = 3600000;
        boolean available;
        if (this.appOpenAd != null) {

                // A loaded ad is treated as expired after four hours
                if (a.I() - this.loadTime < (4 * numMilliSecondsPerHour)) {
                    available = true;
                    return available;
                }
            }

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
        if (activity instanceof com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen&&introPaused==true)
        {
            resumeTime = a.I();
            if ((handler == null) || (showRunnable == null)) {
                handler = new Handler();
                showRunnable = new Runnable() {

                    @Override
                    public void run() {
                        long currentTime = a.I();
                        if (currentTime - resumeTime <= 4000) {

                            if ((!adShowing) && isAdAvailable()) {
                                handler.removeCallbacks(this);

                                FullScreenContentCallback fullScreenCallback =
                                        new FullScreenContentCallback() {

                                            @Override
                                            public void onAdDismissedFullScreenContent() {

                                                appOpenAd = null;
                                                adShowing  = false;

                                                if (IntroScreen.activity!=null) {

                                                    boolean is_consent_party_set = IntroScreen.activity
                                                            .getSharedPreferences(IntroScreen.activity
                                                                    .getPackageName(), 0).getBoolean(net.idik.lib.cipher.so.CipherClient.tcondpar(), false);;

                                                    if (is_consent_party_set == false) {

                                                        IntroScreen.activity.startActivity(new Intent(IntroScreen.activity, ContentBarrierActivity.class));
                                                        IntroScreen.activity.finish();
                                                    }
                                                    else {
                                                        IntroScreen.activity.startActivity(new Intent(IntroScreen.activity, MainScreen.class));
                                                        IntroScreen.activity.finish();

                                                    }
                                                }
                                                loadAd();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                adShowing = true;
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(
                                                    AdError adError) {

                                            }
                                        };
                                appOpenAd.setFullScreenContentCallback(fullScreenCallback);
                                appOpenAd.show(currentActivity);
                            } else {

                                handler.postDelayed(this, 100);
                            }

                        } else {

                            handler.removeCallbacks(this);
                            if (IntroScreen.activity!=null) {

                                boolean is_consent_party_set = IntroScreen.activity
                                        .getSharedPreferences(IntroScreen.activity
                                                .getPackageName(), 0).getBoolean(net.idik.lib.cipher.so.CipherClient.tcondpar(), false);;

                                if (is_consent_party_set == false) {

                                    IntroScreen.activity.startActivity(new Intent(IntroScreen.activity, ContentBarrierActivity.class));
                                    IntroScreen.activity.finish();
                                }
                                else {
                                    IntroScreen.activity.startActivity(new Intent(IntroScreen.activity, MainScreen.class));
                                    IntroScreen.activity.finish();

                                }
                            }

                        }
                    }
                };
            }
            handler.post(showRunnable);
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen) {
            introPaused = true;
            if ((handler != null) && (showRunnable != null)) {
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

    @r(e_2.a.ON_START)
    public void onStart() {
        if (currentActivity instanceof IntroScreen) {
            if ((!adShowing) && isAdAvailable()) {
                FullScreenContentCallback introAdCallback = new IntroFullScreenCallback(AppOpenPlacement.this);

                appOpenAd.setFullScreenContentCallback(introAdCallback);
                appOpenAd.show(currentActivity);


            } else {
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
                loadAd();
            }
        }

    }



}
