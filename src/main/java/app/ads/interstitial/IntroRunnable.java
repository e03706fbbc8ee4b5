/*
 * On each run, decides whether the intro shows an app-open ad or moves on. It reposts itself on
 * the placement's handler every 100 ms until an ad is ready or the 4000 ms window after resumeTime
 * ends. Showing an ad hands the exit to IntroFullScreenCallback, while the timeout takes the same
 * exit directly.
 */
package app.ads.interstitial;

import android.content.Intent;

import com.ixmeno.social.talktopeople.online.AppOpenPlacement;
import com.ixmeno.social.talktopeople.online.mainactivity.ContentBarrierActivity;
import com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen;
import com.ixmeno.social.talktopeople.online.mainactivity.MainScreen;

import java.util.Date;

/**
 * Polls every 100 ms while the intro shows: an app-open ad that is ready within 4 s of resumeTime
 * is shown; otherwise the intro is left for ContentBarrierActivity, or for MainScreen once the
 * terms are accepted.
 */
public class IntroRunnable implements Runnable {

    public final AppOpenPlacement placement;

    public IntroRunnable(AppOpenPlacement placement) {
        this.placement = placement;
    }

    @Override
    public void run() {
        long currentTime = new Date().getTime();
        // Example: with resumeTime 10000 and now 13950 the difference is 3950, still inside the
        // window; at 14001 the difference is 4001 and the timeout branch runs.
        if (currentTime - placement.resumeTime <= 4000) {

            if ((!AppOpenPlacement.adShowing) && placement.isAdAvailable()) {
                // Removes any pending repost of this runnable before showing, so the poll stops
                // while the ad is up.
                placement.handler.removeCallbacks(this);

                placement.appOpenAd.setFullScreenContentCallback(new IntroFullScreenCallback(placement));
                placement.appOpenAd.show(placement.currentActivity);
            } else {

                // When no ad is ready yet, or one is already showing, this checks again in 100 ms,
                // which gives about 40 checks within the window.
                placement.handler.postDelayed(this, 100);
            }

        } else {

            // Clears any repost still queued, so the poll ends here and the intro is left only
            // once.
            placement.handler.removeCallbacks(this);
            if (IntroScreen.activity!=null) {

                boolean is_consent_party_set = IntroScreen.activity
                        .getSharedPreferences(IntroScreen.activity
                                .getPackageName(), 0).getBoolean(net.idik.lib.cipher.so.CipherClient.tcondpar(), false);;

                // An unset key reads as false and sends the user to ContentBarrierActivity.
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
}
