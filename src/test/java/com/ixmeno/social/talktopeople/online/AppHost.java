/*
 * Helpers that do, under Robolectric, what Android itself would do around the app: find the
 * registered AppOpenPlacement, bind Paho's MqttService, start the activities and services the app
 * requested, and drive the main looper. Tests combine them in a fixed pattern. bindMqttService
 * must run before anything binds to MqttService. waitUntil interleaves looper idling and service
 * starts with real sleeps so that network threads can progress. idleFor moves the looper's virtual
 * clock forward. screenshot and tapWord act on a live activity's view tree.
 */
package com.ixmeno.social.talktopeople.online;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Assert;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run, which Android does and Robolectric leaves out: it starts the
 * activities and services that the app asks for, binds Paho's MqttService to the app's client,
 * and runs the main looper while the app's network threads work in real time.
 */
public final class AppHost {

    /**
     * No instances; every member is a static helper.
     */
    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The AppOpenPlacement that this test's app registered. */
    public static AppOpenPlacement placement() {
        // The placement is found through the Application's private list of registered lifecycle
        // callbacks, read by reflection; the first AppOpenPlacement in registration order is
        // returned.
        List<?> callbacks = ReflectionHelpers.getField(app(), "mActivityLifecycleCallbacks");
        for (Object callback : callbacks) {
            if (callback instanceof AppOpenPlacement) {
                return (AppOpenPlacement) callback;
            }
        }
        // An AssertionError makes the calling test fail at once when the app registered no
        // placement.
        throw new AssertionError("AppOpenPlacement not registered");
    }

    /**
     * Hands Paho's MqttService to every bindService call, as Android would; its binder is in place
     * before the service's creation runs what the main looper holds.
     */
    @SuppressWarnings("unchecked")
    public static void bindMqttService() throws ClassNotFoundException {
        // Built but not yet created, so the binder can wrap this service instance and be
        // registered before create() runs.
        ServiceController<MqttService> service = Robolectric.buildService(MqttService.class);
        // MqttServiceBinder is reached by name and reflection, and its constructor takes the
        // MqttService it serves; this is why the cast is unchecked.
        IBinder binder = ReflectionHelpers.callConstructor(
                (Class<IBinder>) Class.forName("org.eclipse.paho.android.service.MqttServiceBinder"),
                ReflectionHelpers.ClassParameter.from(MqttService.class, service.get()));
        // From here on, Robolectric answers a bindService for this component with this binder
        // instead of starting anything.
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), MqttService.class), binder);
        // Creation comes last, so any bind that its onCreate or the looper triggers already finds
        // the binder in place.
        service.create();
    }

    /** Starts the next activity the app asked for, or returns null when it asked for none. */
    public static Activity startNextActivity() {
        // Pops the oldest recorded startActivity intent, so each call consumes one request; an
        // intent without a component counts as no request and is dropped.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, postCreate, resume and visible;
            // the recorded intent is passed along so its extras reach the activity.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class the test classpath cannot load is treated as nothing to start.
            return null;
        }
    }

    /** Starts each service the app asked for. */
    public static void startServices() {
        Intent intent;
        // Drains the recorded startService queue; a start that requests further services adds to
        // the same queue, and this loop picks those up too.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                // Every request builds a fresh service instance with start id 1, so two requests
                // for one class create two instances.
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // Unlike an unloadable activity, an unloadable service class is an error.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper and started services until the condition holds or the time is up. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, because the work being waited on runs on real threads
        // such as the MQTT client's.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs everything already due on the main looper without moving its virtual clock.
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            // The condition is checked at least once even when millis is 0, so waitUntil(() ->
            // true, 0) idles once, starts pending services and returns.
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short sleep gives background threads time to post their results back to the
                // main looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as if the time had run out.
                return false;
            }
        }
    }

    /** Lets the app's clock move on, running what was posted for that time. */
    public static void idleFor(long millis) {
        // Advances the looper's virtual clock by millis and runs delayed posts that fall due;
        // idleFor(0) runs what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Saves what the activity shows as a PNG file. */
    public static File screenshot(Activity activity, File file) throws Exception {
        // The decor view is the root of the window's view tree, so the whole window is captured.
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has size 0, and createBitmap rejects a zero side, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates missing directories; the file's path must include a parent directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps a control on its word, as a finger would, once the word is seen to cover the control and
     * the control to lie whole, at its full size, on its screen.
     */
    public static void tapWord(View control) {
        // The word is taken to be the control's next sibling in the same parent; if another kind
        // of view comes next, the cast or the assertions fail.
        ViewGroup holder = (ViewGroup) control.getParent();
        TextView word = (TextView) holder.getChildAt(holder.indexOfChild(control) + 1);
        Assert.assertTrue(word.getText().length() > 0 && word.isShown());
        int[] at = new int[2];
        int[] wordAt = new int[2];
        control.getLocationInWindow(at);
        word.getLocationInWindow(wordAt);
        // Equal window positions here, together with the equal sizes checked below, mean the word
        // lies exactly over the control.
        Assert.assertArrayEquals(at, wordAt);
        // The measured size must equal the layout params, so a control sized with MATCH_PARENT or
        // WRAP_CONTENT (negative constants) fails; it needs an exact size.
        Assert.assertEquals(control.getLayoutParams().width, control.getWidth());
        Assert.assertEquals(control.getLayoutParams().height, control.getHeight());
        Assert.assertEquals(control.getWidth(), word.getWidth());
        Assert.assertEquals(control.getHeight(), word.getHeight());
        View screen = control.getRootView();
        // The control must lie fully inside the root view's bounds on both axes.
        Assert.assertTrue(at[0] >= 0 && at[0] + control.getWidth() <= screen.getWidth());
        Assert.assertTrue(at[1] >= 0 && at[1] + control.getHeight() <= screen.getHeight());
        // Taps the centre: a 96×48 control at (10, 200) is touched at (58, 224).
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // Down and up share one time, like a tap that does not move.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Window coordinates are used unchanged because dispatch starts at the root view.
            MotionEvent touch = MotionEvent.obtain(now, now, action, x, y, 0);
            screen.dispatchTouchEvent(touch);
            touch.recycle();
        }
        // Runs what the touch posted; on ACTION_UP a View posts its click rather than running it,
        // so the click handler runs here.
        idleFor(0);
    }
}
