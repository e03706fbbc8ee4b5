package com.ixmeno.social.talktopeople.online;

import android.provider.Settings;

import java.util.UUID;

/**
 * The app as this host runs it: a device has an Android id before any app starts, which
 * Robolectric's settings lack, so the host gives one before RandomChatApp.onCreate reads it.
 */
public class HostApp extends RandomChatApp {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        super.onCreate();
    }
}
