/*
 * Checks that running the app's onCreate a second time, as a later start would, keeps the unique
 * id from the first start even though the host has given the device a new Android id. It also
 * checks that this start reloads the name, gender and country saved in preferences under nm, gndr
 * and ctr.
 */
package com.ixmeno.social.talktopeople.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class RandomChatAppTest {

    @Test
    public void aLaterStartKeepsTheStoredIdAndReadsTheStoredProfile() {
        Application app = AppHost.app();
        String firstId = RandomChatApp.uniqueId;
        AppUtils.putPrefString(app, "nm", "Ann");
        AppUtils.putPrefString(app, "gndr", "2");
        AppUtils.putPrefString(app, "ctr", "India");

        app.onCreate(); // the host gives the device another Android id first

        // The second start saw a different Android id, so the unchanged uniqueId must come from
        // storage.
        assertNotEquals(firstId, Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID));
        assertEquals(firstId, RandomChatApp.uniqueId);
        assertEquals("Ann", RandomChatApp.userName);
        assertEquals("2", RandomChatApp.gender);
        assertEquals("India", RandomChatApp.country);
    }
}
