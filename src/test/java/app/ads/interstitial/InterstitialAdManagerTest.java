/*
 * Drives InterstitialAdManager through MainScreen under Robolectric. It covers the counter against
 * the allowed count, which platform's load runs, the 2 s delayed show behind a dialog,
 * cancellation when the screen goes away, and a failed show. Each test stores a platform and an
 * allowed count, builds MainScreen so its setup starts the loads, then feeds ads in through the
 * manager's load callbacks or the SDK objects. done appends to flow, so flow's size counts how
 * often the flow callback ran, and AppHost.idleFor moves the main looper on so that delayed shows
 * and posted callbacks happen at set times.
 */
package app.ads.interstitial;

import static app.ads.interstitial.InterstitialAdManager.adConfig;
import static app.ads.interstitial.InterstitialAdManager.showInterstitialIfReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.InterstitialManager;
import com.ironsource.mediationsdk.IronSourceObject;
import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.mainactivity.MainScreen;
import com.ixmeno.social.talktopeople.online.mainactivity.ProfileRandomChat;

import net.idik.lib.cipher.so.CipherClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial flow of InterstitialAdManager (RandomChatApp's base) through MainScreen. The
 * SDK stand-ins answer every load with no fill; an ad that "arrives" is handed to the app's own
 * load callback, or marked loaded/ready on the SDK's ad object, as the SDK would.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    // Stored platform values (AdConfig): 1 AdMob, 3 IronSource, 2 mediation, 0 Facebook.
    private static final int ADMOB = 1, IRONSOURCE = 3, MEDIATION = 2, FACEBOOK = 0;

    private final RandomChatApp app = RandomChatApp.appInstance;
    private final List<String> flow = new ArrayList<>();
    private final AdFlowCallback done = () -> flow.add("done");

    /** An AdMob interstitial as the SDK hands it over, counting its shows. */
    static class Ad extends InterstitialAd {
        /**
         * Counted before super.show, so a show is recorded whatever the SDK call then does.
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
        // The manager keeps its counter and ads in static fields, which would otherwise carry over
        // from one test into the next.
        InterstitialAdManager.interstitialCounter = 0;
        InterstitialAdManager.primaryAd = null;
        InterstitialAdManager.secondaryAd = null;
        InterstitialAdManager.facebookInterstitial = null;
        // Clears the ready flag on the IronSource interstitial manager if an earlier test created
        // it, so that no network ad is ready at the start.
        if (IronSourceObject.IronSourceObjectLoader.a.d != null) {
            IronSourceObject.IronSourceObjectLoader.a.d.ready = false;
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** MainScreen with the stored platform and allowed count; it loads the interstitials. */
    private ActivityController<MainScreen> mainScreen(int platform, int allowed) {
        // commit writes synchronously, so the platform and count are stored before setup builds
        // the screen.
        adConfig.prefs.edit().putInt(CipherClient.plat_int(), platform)
                .putInt(CipherClient.allowedcount(), allowed).commit();
        ActivityController<MainScreen> screen = Robolectric.buildActivity(MainScreen.class).setup();
        // Runs the tasks already due, so the no-fill answers to the loads started by setup arrive
        // before the test goes on.
        AppHost.idleFor(0);
        return screen;
    }

    private Ad primaryArrives() {
        Ad ad = new Ad();
        // Delivered through the manager's own load callback, so primaryAd is set just as it would
        // be after a real fill.
        InterstitialAdManager.primaryLoadCallback.onAdLoaded(ad);
        return ad;
    }

    private Intent nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the previous call, or null if there are none.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anAdMobAdShowsOnTheAllowedTapAndTheNextScreenOpensEachTime() {
        MainScreen screen = mainScreen(ADMOB, 2).get();
        View chat = screen.findViewById(R.id.randomchat);

        // With an allowed count of 2, the first tap brings the count to 1 with no ad ready, yet
        // the next screen still opens.
        chat.performClick();
        assertEquals(ProfileRandomChat.class.getName(), nextScreen().getComponent().getClassName());

        Ad ad = primaryArrives();
        // The second tap brings the count to 2 with an ad ready: the ad shows once, the count
        // restarts at 0, and the next screen opens as well.
        chat.performClick();
        assertEquals(ProfileRandomChat.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(1, ad.shows);
        assertEquals(0, InterstitialAdManager.interstitialCounter);
        AppHost.idleFor(0);
        // Cleared once shown; the reload after dismissal answered no fill.
        assertNull(InterstitialAdManager.primaryAd);
    }

    @Test
    public void callsCountUpToTheAllowedCountAndAShowStartsTheCountAgain() {
        MainScreen screen = mainScreen(ADMOB, 3).get();
        // Allowed count 3 and no ad: the first two calls return false because the count is still
        // below 3.
        assertFalse(showInterstitialIfReady(done, screen));
        assertFalse(showInterstitialIfReady(done, screen));
        // Allowed, but no ad is ready: the count goes on rising.
        assertFalse(showInterstitialIfReady(done, screen));
        Ad first = primaryArrives();
        // The fourth call finds the count past 3 and an ad ready, so the ad shows; flow holds four
        // entries because done ran on every call.
        assertTrue(showInterstitialIfReady(done, screen));
        assertEquals(1, first.shows);
        assertEquals(4, flow.size());
        // Lets the work posted by the show run before the second ad is fed in.
        AppHost.idleFor(0);

        Ad second = primaryArrives();
        // After the reset the count is 1 again, below 3, so the ready second ad stays unshown and
        // only done runs, bringing flow to five.
        assertFalse(showInterstitialIfReady(done, screen));
        assertEquals(0, second.shows);
        assertEquals(5, flow.size());
    }

    @Test
    public void eachNetworksNoFillFallsBackToTheAdMobLoad() {
        // Builds one screen per platform in turn, and the ad fields are refilled each round so
        // every assertion checks only that platform's loads.
        for (int platform : new int[] {ADMOB, IRONSOURCE, MEDIATION, FACEBOOK}) {
            // Set to non-null beforehand so that a no-fill answer shows up as the field turning
            // null.
            InterstitialAdManager.primaryAd = new InterstitialAd();
            InterstitialAdManager.secondaryAd = new InterstitialAd();
            mainScreen(platform, 1);
            // Only AdMob's answer clears primaryAd, only the mediation load's clears secondaryAd.
            assertNull("platform " + platform, InterstitialAdManager.primaryAd);
            assertEquals("platform " + platform, platform == MEDIATION, InterstitialAdManager.secondaryAd == null);
            // FACEBOOK comes last in the loop because nothing resets facebookInterstitial between
            // rounds, and the earlier rounds must still see it as null.
            assertEquals("platform " + platform, platform == FACEBOOK, InterstitialAdManager.facebookInterstitial != null);
        }
    }

    @Test
    public void aNetworkAdShowsTwoSecondsLaterBehindTheDialogAndTheFlowEndsAfterIt() {
        // Allowed count 1, so the first call qualifies; flow is cleared because the loop reuses it
        // across rounds.
        for (int platform : new int[] {IRONSOURCE, MEDIATION, FACEBOOK}) {
            flow.clear();
            MainScreen screen = mainScreen(platform, 1).get();
            // Makes only this platform's ad ready while primaryAd stays empty from its no-fill
            // answer, so the network path is taken.
            networkAdArrives(platform);
            assertTrue(showInterstitialIfReady(done, screen));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // At 1990 ms the dialog is still up and done has not run, because the show waits the
            // full 2000 ms.
            AppHost.idleFor(1990);
            assertTrue(dialog.isShowing());
            assertTrue(flow.isEmpty());
            // The last 10 ms reach 2000 ms and the dialog closes for the ad; idleFor(0) then lets
            // done run exactly once.
            AppHost.idleFor(10);
            assertFalse(dialog.isShowing());
            AppHost.idleFor(0);
            assertEquals("platform " + platform, 1, flow.size());
            // Showing resets the counter on this delayed path too.
            assertEquals(0, InterstitialAdManager.interstitialCounter);
        }
    }

    private void networkAdArrives(int platform) {
        // Each branch makes the network ad ready the way its SDK would: a load callback for
        // mediation, the loaded flag for Audience Network, and init plus the ready flag for
        // IronSource.
        if (platform == MEDIATION) {
            InterstitialAdManager.secondaryLoadCallback.onAdLoaded(new InterstitialAd());
        } else if (platform == FACEBOOK) {
            InterstitialAdManager.facebookInterstitial.loaded = true;
        } else {
            IronSourceObject ironSource = IronSourceObject.IronSourceObjectLoader.a;
            // Created here when no earlier test has made the IronSource interstitial manager.
            if (ironSource.d == null) {
                ironSource.d = new InterstitialManager();
            }
            ironSource.d.onInitSuccess();
            ironSource.d.ready = true;
        }
    }

    @Test
    public void withoutANetworkAdTheReadyAdMobAdShowsAtOnce() {
        for (int platform : new int[] {IRONSOURCE, MEDIATION, FACEBOOK}) {
            flow.clear();
            MainScreen screen = mainScreen(platform, 1).get();
            Ad ad = primaryArrives();
            // With only the AdMob ad ready, the call shows it at once, and done has already run
            // before any idling, unlike on the 2 s network path.
            assertTrue(showInterstitialIfReady(done, screen));
            assertEquals("platform " + platform, 1, flow.size());
            assertEquals(1, ad.shows);
            assertEquals(0, InterstitialAdManager.interstitialCounter);
            // Lets the work posted by the show finish before the next platform's screen is built.
            AppHost.idleFor(0);
        }
    }

    @Test
    public void leavingTheScreenCancelsTheScheduledShowAndItsDialog() {
        // Mediation with an allowed count of 1: the tap schedules a delayed show of the secondary
        // ad behind a dialog.
        ActivityController<MainScreen> controller = mainScreen(MEDIATION, 1);
        Ad ad = new Ad();
        InterstitialAdManager.secondaryLoadCallback.onAdLoaded(ad);
        View chat = controller.get().findViewById(R.id.randomchat);

        chat.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pausing closes the dialog, and then 3000 ms, well past the 2 s delay, pass with no show.
        controller.pause();
        assertFalse(dialog.isShowing());
        AppHost.idleFor(3000);
        assertEquals(0, ad.shows);

        // After resume a new tap schedules the show again, and destroying the screen cancels it
        // the same way.
        controller.resume();
        chat.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        controller.destroy();
        assertFalse(dialog.isShowing());
        AppHost.idleFor(3000);
        assertEquals(0, ad.shows);
        // Neither tap started an activity, and the unshown ad is kept for a later show.
        assertNull(nextScreen());
        assertNotNull(InterstitialAdManager.secondaryAd);
    }

    /** A mediation ad that the SDK then fails to show. */
    static class Unshowable extends InterstitialAd {
        /**
         * Captured here because show needs it in order to report the failure.
         */
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            // Posted instead of called directly, so the failure arrives on the main looper after
            // show returns, as an asynchronous SDK answer would.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(
                    new AdError(1, "Ad not ready", "com.google.android.gms.ads")));
        }
    }

    @Test
    public void aMediationAdThatFailsToShowStillOpensTheNextScreen() {
        MainScreen screen = mainScreen(MEDIATION, 1).get();
        InterstitialAdManager.secondaryLoadCallback.onAdLoaded(new Unshowable());
        screen.findViewById(R.id.randomchat).performClick();
        // 2000 ms reaches the scheduled show; idleFor(0) then delivers the failure that show
        // posted.
        AppHost.idleFor(2000);
        AppHost.idleFor(0);
        // The failure path still opens ProfileRandomChat and drops the ad that could not be shown.
        assertEquals(ProfileRandomChat.class.getName(), nextScreen().getComponent().getClassName());
        assertNull(InterstitialAdManager.secondaryAd);
    }
}
