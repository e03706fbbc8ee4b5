/*
 * Tests of RandomMesService against a local MQTT broker, with ChatPeer as the other side. Before
 * each test MqttService is bound and a peer connected. After each test the peer closes, which also
 * ends the app's client. The tests cover three things: incoming messages routed to broadcasts and
 * the chat database, the retry alarm after failed connects, and a publish with no client that
 * requests the service to start.
 */
package com.ixmeno.social.talktopeople.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import app.ads.interstitial.ChatDatabaseHelper;

/** The messaging service between the broker and the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class RandomMesServiceTest {
    /**
     * A new peer for every test, created after the binder is in place.
     */
    private ChatPeer peer;

    @Before
    public void open() throws Exception {
        AppHost.bindMqttService();
        peer = new ChatPeer();
    }

    @After
    public void close() throws Exception {
        peer.close();
    }

    @Test
    public void routesTheAppsMessagesFromTheBroker() throws Exception {
        // the host the remote config stored; the broker is on its port 1883
        host("http://127.0.0.1");
        // Sets the peer up as a known contact with a users row and its own message table named
        // user plus its id, so the incoming chat has somewhere to be stored.
        SQLiteDatabase db = new ChatDatabaseHelper(AppHost.app()).getWritableDatabase();
        db.execSQL("INSERT INTO users (fuuid, message) VALUES (?, '')", new Object[]{peer.id});
        db.execSQL("CREATE TABLE \"user" + peer.id + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
        RandomChatApp.instance.startMesService(true);
        // Waits until the app's client actually receives from the broker before the real messages
        // are sent.
        peer.reach(RandomChatApp.uniqueId);

        String app = RandomChatApp.uniqueId;
        // new, ack and ch are each expected back as their own broadcast, as checked below.
        peer.send(app, "new", "uuid", peer.id, "nm", "Ann", "ctr", "IN", "gndr", "2");
        peer.send(app, "ack", "uuid", peer.id, "nm", "Ann", "ctr", "IN", "gndr", "2");
        peer.send(app, "ch", "ms", "Hello", "uuid", peer.id);
        assertTrue(AppHost.waitUntil(() -> ChatPeer.broadcast("CONNECTION_CHAT_REFRESH", "uuid", peer.id) != null, 20000));
        assertEquals("Hello", ChatPeer.broadcast("CONNECTION_CHAT_REFRESH", "uuid", peer.id).getStringExtra("ms"));
        assertEquals("new", data("CONNECTION_ESTABLISH").getString("c"));
        assertEquals("Ann", data("CONNECTION_ACKNOWLEDGE").getString("nm"));
        // Exactly one row holds the incoming message, stored with type 2 and isread 0.
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "\"user" + peer.id + "\"", "type = 2 AND message = 'Hello' AND isread = 0"));
        // The contact's users row now carries the latest message.
        assertEquals("Hello", DatabaseUtils.stringForQuery(db, "SELECT message FROM users WHERE fuuid = ?", new String[]{peer.id}));
        db.close();
    }

    @Test
    public void failedConnectSchedulesRetryAlarmUntilFourTries() {
        // a stored host with no broker
        host("http://127.0.0.2");
        ServiceController<RandomMesService> service = Robolectric.buildService(RandomMesService.class).create();
        ShadowAlarmManager alarms = shadowOf(AppHost.app().getSystemService(AlarmManager.class));
        // Each failed start must leave retryCount equal to the try number, no client and a
        // scheduled alarm; tried copies tries because the lambda needs an effectively final value.
        for (int tries = 1; tries <= 4; tries++) {
            int tried = tries;
            service.startCommand(0, tries);
            assertTrue(AppHost.waitUntil(() -> RandomMesService.retryCount == tried
                    && RandomMesService.client == null && alarms.peekNextScheduledAlarm() != null, 20000));
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The retry alarm repeats every 35000 ms and restarts the service itself.
        assertEquals(35000L, alarm.interval);
        assertEquals(RandomMesService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // the fifth start gives up: the retries end with the alarm
        service.startCommand(0, 5);
        // The fifth start resets the count to 0 and removes the alarm.
        assertTrue(AppHost.waitUntil(() -> RandomMesService.retryCount == 0, 20000));
        assertNull(alarms.peekNextScheduledAlarm());
        assertNull(RandomMesService.client);
    }

    @Test
    public void publishWhileDisconnectedRestartsTheService() {
        // The peer's constructor cleared the client, so publish returns false and requests a
        // service start.
        assertFalse(RandomMesService.publish("anyone", "{}", 1, false));
        Intent start = shadowOf(AppHost.app()).getNextStartedService();
        assertNotNull(start);
        assertEquals(RandomMesService.class.getName(), start.getComponent().getClassName());
    }

    private static void host(String url) {
        // Stores the broker host under the key that CipherClient.livetalk() returns, in the
        // package-named preferences the service reads; apply updates the in-memory values at once.
        AppHost.app().getSharedPreferences(AppHost.app().getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(CipherClient.livetalk(), url).apply();
    }

    private static JSONObject data(String action) throws Exception {
        // Returns the first broadcast of the action, with its data extra parsed as JSON.
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return new JSONObject(intent.getStringExtra("data"));
            }
        }
        throw new AssertionError("no " + action);
    }
}
