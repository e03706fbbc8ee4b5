/*
 * Background service that keeps one MQTT connection to the chat broker and turns incoming messages
 * into stored chat rows and app broadcasts. Each start command connects on a new thread. The
 * client lives in a static field shared by publish, RandomChatApp.startMesService and the
 * lifecycle methods, and it is only rebuilt after disconnect has set it back to null. Incoming
 * JSON is dispatched on its c field: match-making commands are rebroadcast unchanged, while chat
 * messages are written to the sender's table, summarized in the users table and announced with a
 * refresh broadcast.
 */
package com.ixmeno.social.talktopeople.online;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import app.ads.interstitial.ChatDatabaseHelper;
import app.ads.interstitial.MqttReconnectListener;
import app.common.util.text.codec.StringCodec;

import org.json.JSONObject;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class RandomMesService extends Service implements MqttCallback {

    /**
     * Shared across the process; null means no connection attempt is active, and connect only
     * builds a client while it is null.
     */
    public static MqttAndroidClient client;


    public static String deviceId;

    /**
     * Counts connection attempts; it is static, so it survives between service instances until
     * onCreate or the limit in connect resets it.
     */
    public static int retryCount;

    /**
     * Returns true only when the message was handed to a connected client, and nothing is queued
     * otherwise. An MqttException returns false without restarting the service. A missing or
     * disconnected client starts the service and returns false, so the caller must send again
     * later.
     */
    public static boolean publish(String topic, String msg, int qos,
                                  boolean retained) {
        try {
            if (client != null && client.isConnected()) {
                // The payload uses the platform default charset, which is UTF-8 on Android.
                MqttMessage message = new MqttMessage(msg.getBytes());
                message.setQos(qos);
                message.setRetained(retained);
                client.publish(topic, message);
                return true;
            }
        } catch (MqttException e) {
            e.printStackTrace();
            return false;
        }
        // Not connected: start the service so that it connects again
        try {
            RandomChatApp.instance.startMesService(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override

    public void connectionLost(Throwable throwable) {
        // Setting the client back to null lets the next start command or publish build a fresh
        // connection.
        disconnect();
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        String jsonObj = null;

        try {
            // The concatenation calls MqttMessage.toString, which gives the payload as text.
            jsonObj = "" + message;
            JSONObject obj = new JSONObject(jsonObj);
            // A payload that is not JSON, or that lacks c, throws here and is only logged; unknown
            // commands fall through and are ignored.
            String cmd = obj.get("c").toString();
            if (cmd.equalsIgnoreCase("new")) {
                Intent intent = new Intent();
                intent.setAction("CONNECTION_ESTABLISH");
                intent.putExtra("data", jsonObj);
                sendBroadcast(intent);
            } else if (cmd.equalsIgnoreCase("ack")) {
                Intent intent = new Intent();
                intent.setAction("CONNECTION_ACKNOWLEDGE");
                intent.putExtra("data", jsonObj);
                sendBroadcast(intent);
            } else if (cmd.equalsIgnoreCase("ch")) {
                // Both ms and uuid must be present, or the message is dropped before anything is
                // stored.
                String messageText = obj.get("ms").toString();
                String senderId = obj.get("uuid").toString();
                Context appCtx = getApplicationContext();

                // Store the message in the sender's chat table; the id comes from the network, so the name is quoted
                String table = "\"user" + senderId.replace("\"", "\"\"") + "\"";


                ChatDatabaseHelper mSqliteHelper = new ChatDatabaseHelper(appCtx);
                SQLiteDatabase db = mSqliteHelper.getWritableDatabase();


                String time = "" + System.currentTimeMillis();
                ContentValues values = new ContentValues();
                // Rows are stored as type 2 with isread 0; time is the receive time in
                // milliseconds as text, and the users-table update below reuses it.
                values.put("type", "2");
                values.put("message", messageText);
                values.put("time", time);
                values.put("isread", 0);
                // If the sender's table does not exist, insert returns -1 rather than throwing,
                // and the update and broadcast below still run.
                db.insert(table, null, values);
                db.close();
                mSqliteHelper.close();

                Context appCtx1 = getApplicationContext();

                // Update the last message in the users table
                ChatDatabaseHelper mSqliteHelper1 = new ChatDatabaseHelper(appCtx1);
               SQLiteDatabase db1 = mSqliteHelper1.getWritableDatabase();


                values = new ContentValues();
                values.put("message", messageText);
                values.put("time", time);
                // Updates zero rows when the sender has no entry in the users table.
                db1.update("users", values, "fuuid = ?", new String[]{senderId});
                db1.close();
                mSqliteHelper1.close();


                // Receivers get the sender id and the text directly, without reading the database.
                Intent intent = new Intent();
                intent.setAction("CONNECTION_CHAT_REFRESH");
                intent.putExtra("uuid", senderId);
                intent.putExtra("ms", messageText);
                sendBroadcast(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
        /**
         * Cancels any alarm whose PendingIntent equals this one, which starts this service with
         * request code 0; failures are only logged.
         */
        public void cancelAlarm() {
            try {
                PendingIntent sender = PendingIntent.getService(this, 0, new Intent(this,
                        RandomMesService.class), 0);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                alarmManager.cancel(sender);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same steps as RandomChatApp.onCreate: use the stored UNIQUE_ID if there is one,
         * otherwise save ANDROID_ID for next time; the result also goes into the static deviceId.
         */
        public String loadDeviceId() {
            // getting unique id of the device
            String androidId;
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            deviceId = sharedPrefs.getString("UNIQUE_ID", null);

            if (deviceId == null) {
                androidId = Settings.Secure.getString(this.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("UNIQUE_ID", androidId);
                editor.commit();
                deviceId = androidId;
            }

            return deviceId;
        }

        /**
         * Synchronized so that concurrent start threads cannot build two clients. Example:
         * attempts run with retryCount 0, 1, 2 and 3; the fifth call sees 4, resets the count to
         * 0, cancels the alarm and returns without connecting. The count only rises when
         * client.connect returns without throwing.
         */
        public synchronized void connect() {
            if (client == null) {
                if (retryCount > 3) {
                    retryCount = 0;
                    cancelAlarm();
                    return;
                }

                try {
                    deviceId = loadDeviceId();
                    // Without a device id there is no MQTT client id, so no client is built.
                    if (TextUtils.isEmpty(deviceId))
                        return;


                    SharedPreferences sPrefs = getSharedPreferences(getPackageName(), 0);
                    // The broker address is read from the package-named preferences under the key
                    // CipherClient.livetalk returns, defaulting to CipherClient.ip, and is then
                    // decoded by StringCodec.
                    String url = sPrefs.getString(net.idik.lib.cipher.so.CipherClient.livetalk(), net.idik.lib.cipher.so.CipherClient.ip());
                    url = StringCodec.decode(url);
                    // The text after the first double slash becomes the host on port 1883; a value
                    // without a double slash throws at arr[1], which the catch below logs, leaving
                    // client null.
                    String[] arr = url.split("//");
                    client = new MqttAndroidClient(getApplicationContext(),
                            "tcp://" + arr[1] + ":1883", deviceId);
                    MqttConnectOptions options = new MqttConnectOptions();
                    options.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
                    // With a persistent session and the device id as client id, the broker keeps
                    // this client's subscriptions and queued messages across reconnects.
                    options.setCleanSession(false);
                    // Connection results go to MqttReconnectListener; the callback for incoming
                    // messages and lost connections is set right after.
                    client.connect(options, null, new MqttReconnectListener(this));
                    retryCount++;
                    client.setCallback(this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        public synchronized void disconnect() {
            if (client != null) {
                try {
                    client.disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            // The client is set to null even when disconnect fails, so connect can build a new
            // one.
            client = null;
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {

        }

        @Override
        public IBinder onBind(Intent intent) {
            // Returning null means the service can only be started, not bound.
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            retryCount = 0;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Connecting off the main thread keeps the start command from blocking; START_STICKY
            // asks the system to recreate the service after it is killed, with a null intent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connect();
                }
            }, "MQTTservice").start();

            return START_STICKY;
        }

    }
