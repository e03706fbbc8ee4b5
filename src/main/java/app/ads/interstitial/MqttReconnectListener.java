/*
 * Listener for the result of a Paho MQTT action on RandomMesService. On failure it disconnects the
 * service. It then schedules a repeating alarm that restarts the service while a network is
 * connected, or cancels that alarm when there is none. On success it cancels the alarm, resets the
 * static retry counter and subscribes the shared client to the device id topic.
 */
package app.ads.interstitial;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixmeno.social.talktopeople.online.RandomMesService;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttReconnectListener implements IMqttActionListener {
    public final RandomMesService service;

    public MqttReconnectListener(RandomMesService service) {
        this.service = service;
    }

    @Override
    public void onFailure(IMqttToken token, Throwable exception) {
        exception.printStackTrace();
        // Disconnect runs before the network check, so it happens whatever the network state.
        service.disconnect();
        // Retry through a repeating alarm while a network is available, otherwise cancel the alarm
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) service.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                AlarmManager alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
                // The PendingIntent targets RandomMesService, so each time the alarm fires it
                // starts that service again.
                PendingIntent pendingIntent = PendingIntent.getService(service, 0, new Intent(service, RandomMesService.class), 0);
                // The first run is 35000 ms from now and then every 35000 ms. RTC_WAKEUP wakes the
                // device for each run.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, 35000L + System.currentTimeMillis(), 35000L, pendingIntent);
            } else {
                service.cancelAlarm();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(IMqttToken token) {
        try {

            // The alarm is canceled first, so a subscribe failure below still leaves no retry
            // scheduled.
            service.cancelAlarm();
            // Static counter, shared with every other user of RandomMesService.
            RandomMesService.retryCount = 0;

            MqttMessage message = new MqttMessage();
            message.setQos(1);
            // Subscribes at QoS 1 to the topic named by the static deviceId. A thrown exception is
            // printed by the catch below.
            RandomMesService.client.subscribe(RandomMesService.deviceId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
