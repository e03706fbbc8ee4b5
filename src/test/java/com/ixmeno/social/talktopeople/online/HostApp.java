/*
 * Stands in for the app's Application in tests so that each test starts like a new process.
 * onCreate gives the device a new random Android id. It then resets lifecycle library statics that
 * Robolectric keeps between tests and installs the process lifecycle provider. Only after all
 * three does it run RandomChatApp's onCreate, which therefore sees them in place. Because every
 * onCreate call repeats these steps, calling it again also changes the Android id.
 */
package com.ixmeno.social.talktopeople.online;

import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app as this host runs it, each test as a fresh process: a device has an Android id before
 * any app starts, which Robolectric's settings lack; Robolectric keeps the lifecycle library's
 * statics from earlier tests' apps, which a new process starts without; and Android starts the
 * manifest's lifecycle provider before the app, which Robolectric leaves out.
 */
public class HostApp extends RandomChatApp {

    @Override
    public void onCreate() {
        // Sixteen hex characters from a random UUID.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        try {
            freshLifecycle();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Installed after the reset, so the provider initialises against cleared statics; its
        // authority is the package name plus .lifecycle-process.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                getPackageName() + ".lifecycle-process");
        super.onCreate();
    }

    private static void freshLifecycle() throws ClassNotFoundException {
        // Clearing LifecycleDispatcher's once-only flag lets its initialisation register again for
        // this app.
        AtomicBoolean initialised = ReflectionHelpers.getStaticField(
                Class.forName("androidx.lifecycle.LifecycleDispatcher"), "sInitialized");
        initialised.set(false);
        Object owner = ProcessLifecycleOwner.get();
        // Zero counters with pause and stop already sent describe a process with no started
        // activity, as at launch.
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        registry.setCurrentState(Lifecycle.State.CREATED);
        Iterable<Map.Entry<LifecycleObserver, ?>> observers = ReflectionHelpers.getField(registry, "mObserverMap");
        // Observer keys are copied first because removing them while iterating would change the
        // registry's map underneath the loop.
        List<LifecycleObserver> earlier = new ArrayList<>();
        observers.forEach(e -> earlier.add(e.getKey()));
        earlier.forEach(registry::removeObserver);
    }
}
