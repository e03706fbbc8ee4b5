package com.ixmeno.social.talktopeople.online;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import app.common.util.AppUtils;

/**
 * The other person of a text chat test: a second client of the same MQTT broker and
 * of the stub server's chat search, speaking the app's own messages {"c": "new"|"ack"|"ch"}.
 * Also records the app's finished HTTP requests, and ends the app's MQTT client after a test.
 */
public final class ChatPeer implements AutoCloseable {
    /**
     * Twelve hex characters from a random UUID, used both as the MQTT client id and as the topic
     * the peer listens on.
     */
    public final String id = "peer" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    /**
     * Filled on Paho's callback thread and drained on the test thread by next().
     */
    public final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    /** The app's HTTP requests that finished while this peer lived. */
    public final List<Request<?>> requests = new ArrayList<>();
    /**
     * Requests are added under the list's own lock, the same lock request(path) reads under.
     */
    private final RequestQueue.RequestEventListener listener = (request, event) -> {
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
            synchronized (requests) {
                requests.add(request);
            }
        }
    };
    private final MqttClient client;

    public ChatPeer() throws Exception {
        // Runs before this peer connects, so a client from the previous test cannot disturb this
        // one.
        endAppClient();
        // MemoryPersistence keeps no files from one test to the next.
        client = new MqttClient("tcp://127.0.0.1:1883", id, new MemoryPersistence());
        client.connect();
        // QoS 1 subscription on the peer's own id; each payload is parsed as UTF-8 JSON text.
        client.subscribe(id, 1, (topic, message) ->
                received.add(new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8))));
        AppUtils.getRequestQueue(AppHost.app()).addRequestEventListener(listener);
    }

    /** Publishes {"c": c, key: value ...} to the given id's topic. */
    public void send(String to, String c, String... keyValues) throws Exception {
        JSONObject message = new JSONObject().put("c", c);
        // keyValues alternate key and value: send(to, "ch", "ms", "Hi", "uuid", x) publishes
        // {"c":"ch","ms":"Hi","uuid":x}; an odd count runs past the array's end.
        for (int i = 0; i < keyValues.length; i += 2) {
            message.put(keyValues[i], keyValues[i + 1]);
        }
        // QoS 1, not retained.
        client.publish(to, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** The next message for this peer, running the app's looper while it waits; null if none. */
    public JSONObject next() {
        // Waits up to 20 s; poll then returns null when nothing has arrived.
        AppHost.waitUntil(() -> !received.isEmpty(), 20000);
        return received.poll();
    }

    /**
     * Waits until the app's service receives what is sent to its id: a "ch" from an unknown
     * sender comes back as the app's refresh broadcast.
     */
    public void reach(String appId) throws Exception {
        String probe = id + "probe";
        // Up to 40 probes with 500 ms each, about 20 s in all, because the app's subscription may
        // not be live when the first probe is published.
        for (int i = 0; i < 40; i++) {
            // The probe's uuid belongs to no contact, which makes the app treat it as a chat from
            // an unknown sender.
            send(appId, "ch", "ms", "probe", "uuid", probe);
            if (AppHost.waitUntil(() -> broadcast("CONNECTION_CHAT_REFRESH", "uuid", probe) != null, 500)) {
                return;
            }
        }
        throw new AssertionError("the app never received from the broker");
    }

    /** The last broadcast of the action whose extra key holds value, or null. */
    public static Intent broadcast(String action, String key, String value) {
        Intent found = null;
        // Scans every broadcast sent so far and keeps the last match, so a repeated broadcast
        // yields the newest.
        for (Intent intent : shadowOf(AppHost.app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction()) && value.equals(intent.getStringExtra(key))) {
                found = intent;
            }
        }
        return found;
    }

    /** A GET on the stub server with the given headers (name, value ...). */
    public static JSONObject get(String path, String... headers) throws Exception {
        // The URL names no port, so HTTP's default port 80 is used.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1" + path).openConnection();
        for (int i = 0; i < headers.length; i += 2) {
            connection.setRequestProperty(headers[i], headers[i + 1]);
        }
        // An error status makes getInputStream throw, which fails the caller.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Searches until the server finds no one, so that this peer is the only one waiting, and
     * returns the ids it took on the way.
     */
    public List<String> searchAlone() throws Exception {
        List<String> taken = new ArrayList<>();
        JSONArray data;
        // Repeats while the answer's data array is non-empty, recording the first uuid of each
        // answer; an empty array ends the loop.
        while ((data = get("/chat/search", "uuid", id).getJSONArray("data")).length() > 0) {
            taken.add(data.getJSONObject(0).getString("uuid"));
        }
        return taken;
    }

    public void cancel() throws Exception {
        get("/chat/cancel", "uuid", id);
    }

    /** The finished app request whose URL ends with the path, or null. */
    public Request<?> request(String path) {
        synchronized (requests) {
            for (Request<?> request : requests) {
                if (request.getUrl().endsWith(path)) {
                    return request;
                }
            }
        }
        return null;
    }

    @Override
    public void close() throws Exception {
        AppUtils.getRequestQueue(AppHost.app()).removeRequestEventListener(listener);
        // Cancels the search for this peer and then for the app's id.
        cancel();
        get("/chat/cancel", "uuid", RandomChatApp.uniqueId);
        client.disconnect();
        client.close();
        // Runs again in case this test started a new app client.
        endAppClient();
    }

    /**
     * Disconnects the app's MQTT client that a test left. It must hear its disconnect in that
     * test (Paho then clears its handle): heard later, its connectionLost would clear the next
     * test's client. The services the test asked for last are not started any more, and the
     * service's connect threads end first: a bind after the test would reach the next one.
     */
    private static void endAppClient() throws Exception {
        // Waits up to 10 s for each thread named MQTTservice, so no connect still running can act
        // after the test.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("MQTTservice".equals(thread.getName())) {
                thread.join(10000);
            }
        }
        // Requested services are dropped from the queue without being started.
        while (shadowOf(AppHost.app()).getNextStartedService() != null) {
            // dropped
        }
        // The static is cleared before the disconnect, so the next test starts with no client.
        MqttAndroidClient app = RandomMesService.client;
        RandomMesService.client = null;
        long end = System.currentTimeMillis() + 10000;
        // Idles first so that pending callbacks land before isConnected is read.
        shadowOf(Looper.getMainLooper()).idle();
        if (app != null && app.isConnected()) {
            app.disconnect();
            // Runs the looper until Paho clears clientHandle or the 10 s limit counted from before
            // the idle pass runs out.
            while (ReflectionHelpers.getField(app, "clientHandle") != null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        }
    }
}
