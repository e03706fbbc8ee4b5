/*
 * Tests of the app-open ad placement. Each test sets the placement's held ad and load time
 * directly, or calls its stored load callback as the ad SDK would. The placement comes from
 * AppHost before each test, and the static adShowing flag is cleared because static state survives
 * between tests. The tests cover three cases: a young ad is shown and a stale one reloaded, an ad
 * that arrives while the intro screen waits, and the intro's wait counted from its resume.
 */
package com.ixmeno.social.talktopeople.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ixmeno.social.talktopeople.online.mainactivity.ContentBarrierActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app-open ad through the AppOpenPlacement that the app registers. Loads answer no fill; an
 * ad that "arrives" is handed to the placement's own load callback, or held by it already.
 */
@RunWith(RobolectricTestRunner.class)
public class AppOpenPlacementTest {

    /**
     * One hour in milliseconds, matching the System.currentTimeMillis scale that loadTime is set
     * on.
     */
    private static final long HOUR = 3600000;

    private final RandomChatApp app = RandomChatApp.appInstance;
    private AppOpenPlacement placement;

    /** An app-open ad as the SDK hands it over, counting its shows. */
    static class Ad extends AppOpenAd {
        /**
         * Counts calls to show, so a test can tell whether the placement showed this particular
         * ad.
         */
        int shows;

        @Override
        public void show(Activity activity) {
            shows++;
            super.show(activity);
        }
    }

    @Before
    public void freshApp() throws Exception {
        placement = AppHost.placement();
        AppOpenPlacement.adShowing = false;
    }

    /**
     * Puts an ad into the placement as if it had loaded age ms ago; held(4 * HOUR - 60000) is one
     * minute short of four hours old.
     */
    private Ad held(long age) {
        Ad ad = new Ad();
        placement.appOpenAd = ad;
        placement.loadTime = System.currentTimeMillis() - age;
        return ad;
    }

    /** Lets real time pass, the looper's clock keeping up; returns the next screen asked for. */
    private Intent nextScreen(long millis) throws InterruptedException {
        // Each round moves the looper clock 100 ms while sleeping 50 ms of real time, so both
        // looper timers and real threads progress; peek leaves the intent queued for the get
        // below, which returns null when nothing was asked for.
        long end = System.currentTimeMillis() + millis;
        while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            AppHost.idleFor(100);
            Thread.sleep(50);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aYoungAdShowsWhenTheAppComesForwardAndAnOlderOneIsReloaded() {
        Ad young = held(4 * HOUR - 60000);
        ActivityController<ContentBarrierActivity> screen =
                Robolectric.buildActivity(ContentBarrierActivity.class).setup();
        // Runs what the activity's start posted before the shows are counted.
        AppHost.idleFor(0);
        assertEquals(1, young.shows);
        assertNull(placement.appOpenAd);
        assertFalse(AppOpenPlacement.adShowing);
        // Keeps the callback of the load started after the show, so a later reload can be told
        // apart by identity.
        AppOpenAd.AppOpenAdLoadCallback reload = placement.loadCallback;
        assertNotNull(reload);

        // To the background and forward again, holding an ad over four hours old.
        screen.pause().stop();
        AppHost.idleFor(1000);
        // One second past four hours: the assertions below expect no show and a new load with a
        // new callback.
        Ad old = held(4 * HOUR + 1000);
        Robolectric.buildActivity(ContentBarrierActivity.class).setup();
        AppHost.idleFor(0);
        assertEquals(0, old.shows);
        assertNotSame(reload, placement.loadCallback);
    }

    @Test
    public void anAdArrivingWithinTheIntrosFourSecondsShowsAndItsDismissalLeadsOn() throws Exception {
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class).setup().get();
        // None held: one is asked for.
        assertNull(nextScreen(500));
        Ad ad = new Ad();
        // Delivers the ad through the placement's own callback, as the SDK would on a fill.
        placement.loadCallback.onAdLoaded(ad);
        Intent next = nextScreen(1000);
        assertEquals(ContentBarrierActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ad.shows);
        // The intro finishes itself once it hands over to the next screen.
        assertTrue(intro.isFinishing());
        assertNull(placement.appOpenAd);
    }

    @Test
    public void thePausedIntroWaitsAndCountsItsFourSecondsFromTheResume() throws Exception {
        ActivityController<IntroScreen> intro = Robolectric.buildActivity(IntroScreen.class).setup();
        intro.pause();
        // 4.5 seconds pass while paused and no screen is asked for, so the pause stops the intro
        // from moving on.
        assertNull(nextScreen(4500));
        long resumed = System.currentTimeMillis();
        intro.resume();
        Intent next = nextScreen(8000);
        // At least four real seconds have passed since the resume, so the wait started again there
        // instead of continuing the time before the pause.
        assertTrue(System.currentTimeMillis() - resumed >= 4000);
        assertEquals(ContentBarrierActivity.class.getName(), next.getComponent().getClassName());
    }
}
