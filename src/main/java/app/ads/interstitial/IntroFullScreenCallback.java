/*
 * Leaves the intro screen once its app-open ad closes. The dismissal clears the placement's ad and
 * the shared showing flag, opens ContentBarrierActivity or MainScreen depending on a stored
 * boolean, and starts the next ad load.
 */
package app.ads.interstitial;

import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixmeno.social.talktopeople.online.AppOpenPlacement;
import com.ixmeno.social.talktopeople.online.mainactivity.ContentBarrierActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen;
import com.ixmeno.social.talktopeople.online.mainactivity.MainScreen;

/**
 * Attached to an app-open ad shown over the intro. Dismissal leaves the intro, as the 4 s timeout
 * does, and loads the next ad.
 */
public class IntroFullScreenCallback extends FullScreenContentCallback {

    public final AppOpenPlacement placement;

    public IntroFullScreenCallback(AppOpenPlacement placement) {
        this.placement = placement;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        // Dropping the shown ad means a later availability check does not find the ad that was
        // just shown.
        placement.appOpenAd = null;
        AppOpenPlacement.adShowing  = false;

        // IntroScreen.activity may already be null; then only the ad state is reset, and the
        // reload below still runs.
        if (IntroScreen.activity!=null) {

            boolean is_consent_party_set = IntroScreen.activity
                    .getSharedPreferences(IntroScreen.activity
                            .getPackageName(), 0).getBoolean(net.idik.lib.cipher.so.CipherClient.tcondpar(), false);;

            // The flag is read from the preferences file named after the package; a missing key
            // reads as false, so a first run goes to ContentBarrierActivity.
            if (is_consent_party_set == false) {

                IntroScreen.activity.startActivity(new Intent(IntroScreen.activity, ContentBarrierActivity.class));
                IntroScreen.activity.finish();
            }
            else {
                IntroScreen.activity.startActivity(new Intent(IntroScreen.activity, MainScreen.class));
                IntroScreen.activity.finish();

            }
        }
        placement.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Set while the ad is on screen so that IntroRunnable's poll does not try to show another
        // ad over it.
        AppOpenPlacement.adShowing = true;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(
            AdError adError) {

    }
}
