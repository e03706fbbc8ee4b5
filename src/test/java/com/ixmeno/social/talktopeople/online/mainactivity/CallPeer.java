/*
 * Plays the far side of a video call test. Each instance connects its own socket.io client to the
 * stub relay under a random id and name, and keeps every incoming event in a queue that next()
 * drains by event name. send() emits events addressed to another user's id, and get() calls the
 * stub server's HTTP video search and cancel endpoints with header pairs. Build a peer before use
 * and close it after, which disconnects it and withdraws its search. Static helpers drop the app's
 * shared signalling socket between tests and read the title of the dialog showing last.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.app.Dialog;
import android.widget.TextView;


import com.ixmeno.social.talktopeople.online.AppHost;
import com.ixmeno.social.talktopeople.online.R;

import app.ads.interstitial.SignalingManager;
import io.socket.client.IO;
import io.socket.client.Socket;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The other person of a video call test: a socket.io client of the stub relay, known by
 * its own random id and name, speaking the app's signalling events, and a client of the stub
 * server's video search; and the dialogs the app shows.
 */
final class CallPeer implements AutoCloseable {
    static final String HOST = "http://127.0.0.1";
    /**
     * nextInt(999999998) yields 0 to 999999997, so the id falls in 1 to 999999998 and is never
     * zero or negative.
     */
    final int id = new Random().nextInt(999999998) + 1;
    final String name = "peer" + id;
    /** Each event the relay hands this peer: its name and data. */
    final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
    final Socket socket;

    CallPeer() throws URISyntaxException {
        IO.Options options = new IO.Options();
        // forceNew gives this peer its own connection, so two peers in one test never share one.
        options.forceNew = true;
        // The relay learns this peer's name and id from these query parameters, which is how
        // send() can leave them out of the data.
        options.query = "token=" + name + "&userid=" + id;
        // Connects straight over websocket, without the polling transport first.
        options.transports = new String[]{"websocket"};
        socket = IO.socket(HOST, options);
        // Registered before connect(), so an event arriving right after the connection opens is
        // still queued.
        socket.onAnyIncoming(received::add);
        socket.connect();
        // Waits up to 10 s for the connection; the result is not checked.
        AppHost.waitUntil(socket::connected, 10000);
    }

    /** Sends an event to the user whose id is to; the relay adds this peer's id and name. */
    void send(String event, int to, Object... keysAndValues) throws Exception {
        JSONObject data = new JSONObject().put(CipherClient.opuid(), to);
        // keysAndValues alternates key and value, so its length must be even: an odd count reads
        // past the end and throws.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        socket.emit(event, data);
    }

    /** The data of the next event of that name, skipping others, while the app runs; null after 10 s. */
    JSONObject next(String event) {
        // A one-element array, so the lambda can hand its result out.
        JSONObject[] found = new JSONObject[1];
        AppHost.waitUntil(() -> {
            Object[] e;
            // Events of other names are polled and dropped, and the loop stops at the first match,
            // so later events stay queued for the next call.
            while (found[0] == null && (e = received.poll()) != null) {
                // Assumes the event's data is a JSONObject; a different type throws
                // ClassCastException.
                found[0] = event.equals(e[0]) ? (JSONObject) e[1] : null;
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** The stub server's video search with this peer's uid and name: the peers it pairs with. */
    JSONArray search() throws Exception {
        return new JSONObject(get("/video/search", "uid", String.valueOf(id), "uname", name))
                .getJSONArray("data");
    }

    /** Pairs away whoever waits at the server's video search, so that a test's searcher waits alone. */
    static void clearSearch() throws Exception {
        // Each search under uid "clear" pairs with one waiting searcher and takes it off the
        // queue; the loop ends on the first empty answer.
        while (new JSONObject(get("/video/search", "uid", "clear")).getJSONArray("data").length() > 0) {
            continue;
        }
        get("/video/cancel", "uid", "clear");
    }

    /**
     * headers alternates name and value; the whole body is read as UTF-8, and an error status
     * makes getInputStream throw.
     */
    static String get(String path, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HOST + path).openConnection();
        for (int i = 0; i < headers.length; i += 2) {
            c.setRequestProperty(headers[i], headers[i + 1]);
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A session description as the app sends one: an SDP naming the one video track this peer sends. */
    JSONObject description() throws Exception {
        // With id 42 the line reads "a=msid:s42 v42", so the stream and track ids differ between
        // peers.
        return new JSONObject().put(CipherClient.sdp(),
                "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=mid:0\r\na=msid:s" + id + " v" + id + "\r\n");
    }

    String callId() {
        return "call" + id;
    }

    /** The offer a caller's app sends once the callee's app refused its call request. */
    void sendOffer(int to) throws Exception {
        send(CipherClient.ofr(), to, CipherClient.typ(), "offer", CipherClient.isvid(), true,
                CipherClient.ofr(), description(), CipherClient.callid(), callId());
    }

    @Override
    public void close() throws Exception {
        // The socket closes first, then the search is cancelled, so the server no longer pairs
        // this peer.
        socket.close();
        get("/video/cancel", "uid", String.valueOf(id));
    }

    /** Ends the app's signalling socket and its hosts, which outlive a test's activities. */
    static void closeApp() {
        // The socket and instance are static and outlive an activity, so clearing both lets the
        // next test build fresh ones.
        if (SignalingManager.socket != null) {
            SignalingManager.socket.close();
            SignalingManager.socket = null;
        }
        SignalingManager.instance = null;
    }

    static String textOf(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The title of the app's message dialog (RandomChatApp.showDialog) showing last, else null. */
    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null both when no dialog was shown and when the latest one is dismissed.
        return dialog != null && dialog.isShowing() ? textOf(dialog, R.id.dialog_title) : null;
    }
}
