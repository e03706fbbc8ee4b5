/*
 * Walks the app's screens from the launcher activity onward. MqttService is bound first; then each
 * shown activity is idled, saved as a numbered PNG and printed. The loop then polls for the next
 * activity the app requests. The walk ends when no activity is requested within 15 seconds of real
 * time.
 */
package com.ixmeno.social.talktopeople.online;

import android.app.Activity;

import com.ixmeno.social.talktopeople.online.mainactivity.IntroScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: runs the app under Robolectric as Android would. Robolectric creates RandomChatApp,
 * this launches the launcher activity, lets the main looper run the app's own code and starts each
 * activity the app asks for, printing it and saving a PNG of its screen under target/screens.
 * Run by `mvn -q test -Dtest=AppStart` (see README.md); the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost.bindMqttService();
        Activity shown = Robolectric.buildActivity(IntroScreen.class).setup().get();
        int screen = 0;
        // Each screen gets 15 real seconds to request the next one; the limit is reset after every
        // handover.
        long quietUntil = System.currentTimeMillis() + 15000;
        while (shown != null) {
            // A zero wait idles the looper once and starts pending services before the capture.
            AppHost.waitUntil(() -> true, 0);
            File png = AppHost.screenshot(shown,
                    new File("target/screens/" + (++screen) + "-" + shown.getClass().getSimpleName() + ".png"));
            System.out.println("shown: " + shown.getClass().getName() + " -> " + png);
            Activity next = null;
            while (next == null && System.currentTimeMillis() < quietUntil) {
                // Each round gives real threads 200 ms and then moves the looper clock 500 ms, so
                // delayed posts come due.
                AppHost.waitUntil(() -> false, 200);
                AppHost.idleFor(500);
                next = AppHost.startNextActivity();
            }
            shown = next;
            quietUntil = System.currentTimeMillis() + 15000;
        }
    }
}
