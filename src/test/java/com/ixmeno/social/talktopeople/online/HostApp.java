package com.ixmeno.social.talktopeople.online;

import android.provider.Settings;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.robolectric.Robolectric;

import java.util.UUID;

/**
 * The app as this host runs it: a device has an Android id before any app starts, which
 * Robolectric's settings lack, so the host gives one before RandomChatApp.onCreate reads it; and
 * Android starts the manifest's lifecycle provider before the app, which Robolectric leaves out.
 */
public class HostApp extends RandomChatApp {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                getPackageName() + ".lifecycle-process");
        super.onCreate();
    }
}
