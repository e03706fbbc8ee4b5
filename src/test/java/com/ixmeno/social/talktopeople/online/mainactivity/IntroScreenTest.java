/*
 * Tests the intro screen and the application start that comes before it. Application start stores
 * a unique id, a gender default and ad config, and sets up emoji. The intro stores the banner
 * height and fetches config from the stub server, trying a fallback address when the first fails.
 * It then leaves after four seconds, for the gate or, once the terms are accepted, for MainScreen.
 * Because the intro polls on the looper's clock but compares real time, waitForNextActivity
 * advances the looper in 100 ms steps until a start appears.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.AppOpenPlacement;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.vanniktech.emoji.EmojiManager;

import net.idik.lib.cipher.so.CipherClient;
import net.idik.lib.cipher.so.CipherCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Properties;

import app.ads.interstitial.InterstitialAdManager;

@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {

    private final Application app = AppHost.app();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    /**
     * The app-open placement whose resumeTime the intro compares against real time.
     */
    private AppOpenPlacement placement;

    @Before
    public void findThePlacement() {
        placement = AppHost.placement();
    }

    /** The intro polls every 100 ms of the looper's clock and compares real time. */
    private Intent waitForNextActivity(long millis) {
        // Each check advances the looper 100 ms so posted polls run, and waitUntil bounds the loop
        // by real milliseconds.
        AppHost.waitUntil(() -> {
            AppHost.idleFor(100);
            return shadowOf(app).peekNextStartedActivity() != null;
        }, millis);
        // peek only looks; get consumes the start, so a later read does not see it again.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartStoresTheConfigAndLeavesForTheGateAfterFourSeconds() {
        // These values are set at application start, before any activity, so they are checked
        // before the intro is built.
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(androidId, RandomChatApp.uniqueId);
        assertEquals(androidId, PreferenceManager.getDefaultSharedPreferences(app).getString("UNIQUE_ID", null));
        assertEquals("1", RandomChatApp.gender);
        assertSame(app, RandomChatApp.appInstance);
        EmojiManager.getInstance().verifyInstalled();
        assertTrue(InterstitialAdManager.adConfig != null);

        // Taken before the activity is built, so the elapsed time covers the whole intro.
        long start = System.currentTimeMillis();
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class).setup().get();
        // The banner is 50 dp, stored in pixels: at density 1.5 that is Math.round(75.0) = 75.
        assertEquals(Math.round(50 * app.getResources().getDisplayMetrics().density),
                prefs.getInt(CipherClient.banner_height(), -1));

        // The config arrives in the background; waits up to 10 s for one of its keys.
        assertTrue(AppHost.waitUntil(() -> prefs.contains(CipherClient.key_admob_ban()), 10000));
        assertEquals("stub-admob-banner", prefs.getString(CipherClient.key_admob_ban(), null));
        assertEquals("http://127.0.0.1", prefs.getString(CipherClient.livetalk(), null));
        assertEquals(1, prefs.getInt(CipherClient.plat_ban(), -1));
        assertEquals(3, prefs.getInt(CipherClient.allowedcount(), -1));
        assertFalse(prefs.getBoolean(CipherClient.servicefg(), true));

        Intent next = waitForNextActivity(10000);
        // At least 4000 ms of real time passed before the gate opened.
        assertTrue(System.currentTimeMillis() - start >= 4000);
        assertEquals(ContentBarrierActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void theFallbackAddressServesTheConfigWhenTheFirstFails() throws Exception {
        // Reads the static Properties behind CipherCore by reflection; changes here stay for every
        // later read until restored.
        Properties settings = ReflectionHelpers.getStaticField(CipherCore.class, "settings");
        String adtype = "b2dbe1dd87b5cd07188ddee78add42c6"; // CipherClient.adtype(): the first address
        String url = settings.getProperty(adtype);
        // Points the first address at a path the stub does not serve, so that fetch fails and only
        // the fallback can supply the config.
        settings.setProperty(adtype, "http://127.0.0.1/missing");
        try {
            Robolectric.buildActivity(IntroScreen.class).setup();
            assertTrue(AppHost.waitUntil(() -> prefs.contains(CipherClient.key_admob_ban()), 10000));
            assertEquals("stub-admob-banner", prefs.getString(CipherClient.key_admob_ban(), null));
        } finally {
            // Restored in finally, so other tests get the original address even when this one
            // fails.
            settings.setProperty(adtype, url);
        }
    }

    @Test
    public void onceTheTermsAreAcceptedTheIntroLeavesForMainScreen() {
        prefs.edit().putBoolean(CipherClient.tcondpar(), true).apply();
        IntroScreen intro = Robolectric.buildActivity(IntroScreen.class).setup().get();
        // The 4 s of the intro have passed.
        placement.resumeTime -= 4000;
        // The 2 s limit is under the intro's 4 s, so the move comes from the shifted resumeTime
        // rather than from waiting.
        Intent next = waitForNextActivity(2000);
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
