/*
 * Tests which banner and native ad views the screens put into their slots, and how the app's
 * listeners replace a shown ad with a newer one. No network fills in tests, so idleFor(0) runs the
 * fallback paths. Ads that "arrive" are built by ad() and passed straight to the listeners.
 * AppUtils.fanBannerView is a static shared across activities, so it is cleared before each test.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.interstitial.AdmobBannerLoadedListener;
import app.ads.interstitial.AdmobNativeLoadedListener;
import app.ads.interstitial.FanBannerListener;
import app.common.util.AppUtils;

/**
 * The banner and native ad slots. Every load answers no fill; a native ad that "arrives" is handed
 * to the listener the loader gives the SDK, as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {

    private final RandomChatApp app = RandomChatApp.appInstance;
    /**
     * The package-named preferences, where the stored banner platform is read.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void freshApp() throws Exception {
        AppUtils.fanBannerView = null;
    }

    /**
     * The cast fails when the child is not a Google Mobile Ads AdView.
     */
    private static String idOf(View banner) {
        return ((AdView) banner).getAdUnitId();
    }

    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    private static int visibility(View ad, int id) {
        return ad.findViewById(id).getVisibility();
    }

    /** A native ad as the SDK hands it over. */
    private static NativeAd ad(String headline, String body, String action, Drawable icon) {
        // Overrides only the four getters the tests read; a null icon makes getIcon return null,
        // as for an ad without an icon.
        return new NativeAd() {
            public String getHeadline() {
                return headline;
            }

            public String getBody() {
                return body;
            }

            public String getCallToAction() {
                return action;
            }

            public Image getIcon() {
                return icon == null ? null : new Image() {
                    public Drawable getDrawable() {
                        return icon;
                    }
                };
            }
        };
    }

    @Test
    public void mainScreenLoadsTheStoredBannerAndFallsBackToAdMob() {
        String admob = app.getString(R.string.admob_banner);
        String mediation = app.getString(R.string.mediation_banner);
        // Stored 1 AdMob, 2 mediation, 0 Audience Network, 3 IronSource (no banner).
        String[] first = {admob, mediation, null, null};
        // Read by column: for platform value platforms[i], first[i] is the unit in the slot right
        // after create and shown[i] the unit after the no-fill fallback, null meaning empty.
        // Platform 2 starts with the mediation unit and ends on the AdMob unit, 0 starts empty and
        // ends on AdMob, and 3 stays empty.
        String[] shown = {admob, admob, admob, null};
        int[] platforms = {1, 2, 0, 3};
        for (int i = 0; i < platforms.length; i++) {
            // commit writes synchronously, so the screen created next reads the new value.
            prefs.edit().putInt(CipherClient.plat_ban(), platforms[i]).commit();
            MainScreen screen = Robolectric.buildActivity(MainScreen.class).create().get();
            LinearLayout slot = screen.bannerContainer;
            assertEquals(first[i] == null ? 0 : 1, slot.getChildCount());
            if (first[i] != null) {
                assertEquals(first[i], idOf(slot.getChildAt(0)));
            }
            // A Facebook AdView exists only for platform 0.
            assertEquals(platforms[i] == 0, screen.facebookAdView != null);
            // The networks answer no fill.
            AppHost.idleFor(0);
            assertEquals(shown[i] == null ? 0 : 1, slot.getChildCount());
            if (shown[i] != null) {
                assertEquals(shown[i], idOf(slot.getChildAt(0)));
                // The fallback banner in the slot is the same object the screen keeps in
                // adMobView.
                assertSame(screen.adMobView, slot.getChildAt(0));
            }
        }
    }

    @Test
    public void theNativeSlotShowsTheLatestAdMobAdAndHidesTheOtherContainer() {
        AllowVideoCalltoStart screen = Robolectric.buildActivity(AllowVideoCalltoStart.class).setup().get();
        LinearLayout slot = screen.findViewById(R.id.admobNative);
        NativeAdLayout other = screen.findViewById(R.id.native_ad_container);
        AppHost.idleFor(0);
        // The no fill is only logged.
        assertEquals(1, ShadowLog.getLogsForTag("Native_Ad").size());
        assertEquals(0, slot.getChildCount());
        // The other container stays visible while no native ad is shown.
        assertEquals(View.VISIBLE, other.getVisibility());

        // A listener over the same slot and container the screen uses.
        AdmobNativeLoadedListener listener = new AdmobNativeLoadedListener(screen, slot, other);
        listener.onNativeAdLoaded(ad("First", null, null, null));
        View first = slot.getChildAt(0);
        assertEquals("First", text(first, R.id.ad_headline));
        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon becomes GONE.
        assertEquals(View.INVISIBLE, visibility(first, R.id.ad_body));
        assertEquals(View.INVISIBLE, visibility(first, R.id.ad_call_to_action));
        assertEquals(View.GONE, visibility(first, R.id.ad_app_icon));
        assertEquals(View.VISIBLE, slot.getVisibility());
        // Once an ad shows, the slot is visible and the other container is GONE.
        assertEquals(View.GONE, other.getVisibility());

        Drawable icon = new ColorDrawable(Color.RED);
        listener.onNativeAdLoaded(ad("Second", "Body", "Install", icon));
        // The second ad replaces the first instead of being added beside it.
        assertEquals(1, slot.getChildCount());
        NativeAdView second = (NativeAdView) slot.getChildAt(0);
        assertEquals("Second", text(second, R.id.ad_headline));
        assertEquals("Body", text(second, R.id.ad_body));
        assertEquals("Install", text(second, R.id.ad_call_to_action));
        assertEquals(View.VISIBLE, visibility(second, R.id.ad_body));
        assertEquals(View.VISIBLE, visibility(second, R.id.ad_call_to_action));
        assertSame(icon, ((ImageView) second.getIconView()).getDrawable());
        assertEquals(View.VISIBLE, second.getIconView().getVisibility());
    }

    @Test
    public void theNativeBannerFallsBackFromAudienceNetworkToAdMobAndShowsTheLatestAd() {
        // Platform 0, so the Audience Network banner is tried first.
        prefs.edit().putInt(CipherClient.plat_ban(), 0).commit();
        ProfileRandomCall screen = Robolectric.buildActivity(ProfileRandomCall.class).setup().get();
        LinearLayout slot = screen.findViewById(R.id.admobNativeBanner);
        // The screen publishes its Audience Network banner through this static.
        com.facebook.ads.AdView banner = AppUtils.fanBannerView;
        assertNotNull(banner);
        // Audience Network answers no fill, then the AdMob native banner does (logged).
        AppHost.idleFor(0);
        // One no-fill logged under Native_Ad after the Audience Network fallback.
        assertEquals(1, ShadowLog.getLogsForTag("Native_Ad").size());
        assertEquals(0, slot.getChildCount());

        // Two separate listeners on one slot: the second still replaces the first's view, leaving
        // one child.
        new AdmobBannerLoadedListener(screen, slot).onNativeAdLoaded(ad("First", "Body", "Go", null));
        new AdmobBannerLoadedListener(screen, slot).onNativeAdLoaded(ad("Second", "Body", "Go", null));
        assertEquals(1, slot.getChildCount());
        assertEquals("Second", text(slot.getChildAt(0), R.id.ad_headline));

        // A late Audience Network banner in turn replaces the native ad in the same slot.
        new FanBannerListener(screen, slot).onAdLoaded(banner);
        assertEquals(1, slot.getChildCount());
        assertSame(banner, slot.getChildAt(0));
    }
}
