/*
 * Application class that sets up emoji support, a persistent device id and the user's saved
 * profile at start. It also offers helpers used across screens: a network check, a bottom-sheet
 * message dialog and a starter for the messaging service. Its static fields hold the running
 * instance and the loaded profile values for other classes to read.
 */
package com.ixmeno.social.talktopeople.online;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.AppUtils;

import app.ads.interstitial.DismissClickListener;
import app.ads.interstitial.InterstitialAdManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

public class RandomChatApp extends InterstitialAdManager {
public static String userName;
    public static RandomChatApp appInstance;
    public static String gender;
    public static String country;
    public static String uniqueId;
    public static RandomChatApp instance;

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null || ni.isConnected() == false) {
            return false;
        } else return true;
    }
    /**
     * Each call inflates a new dialog_all layout into a new bottom sheet; the submit button's
     * DismissClickListener receives this app and the dialog.
     */
    public void showDialog(Activity act, String title, String message) {
        View custom_layout = act.getLayoutInflater().inflate(R.layout.dialog_all, null);
        BottomSheetDialog dialog = new BottomSheetDialog(act);

        Button btn_quit = (Button) custom_layout.findViewById(R.id.dialog_submit);
        TextView text_msg = (TextView) custom_layout.findViewById(R.id.dialog_message);
        TextView text_title = (TextView) custom_layout.findViewById(R.id.dialog_title);
        text_title.setText(title);
        text_msg.setText(message);

        btn_quit.setOnClickListener(new DismissClickListener(RandomChatApp.this, dialog));
        dialog.setContentView(custom_layout);
        dialog.show();

    }
    /**
     * Starts RandomMesService only when the shared MQTT client is absent or disconnected, so
     * repeated calls while connected do nothing; any error is logged and swallowed.
     */
    public  void startMesService(boolean isOnline){
        try
        {

            if (RandomMesService.client==null||!RandomMesService.client.isConnected()) {
                Intent messenger = new Intent(this, RandomMesService.class);
                messenger.putExtra("online", isOnline);
                startService(messenger);
            }
        }catch(Exception e){e.printStackTrace();}

    }
    @Override
    public void onCreate() {

        super.onCreate();

        // Set before anything else so that other classes, such as RandomMesService.publish, can
        // reach the app through these static fields.
        instance = this;
        appInstance = this;
        try {
            EmojiManager.install(new GoogleEmojiProvider());
        }catch(Exception e){e.printStackTrace();}

        // RandomMesService.loadDeviceId reads and writes the same UNIQUE_ID key in the default
        // preferences, so both places yield one id.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Reuse the stored device id, or store the Android id on first start
        String androidId;
        uniqueId = sharedPrefs.getString("UNIQUE_ID", null);

        if (uniqueId == null) {
            androidId = Settings.Secure.getString(this.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("UNIQUE_ID", androidId);
            editor.commit();
            uniqueId = androidId;
        }
        // Profile values default to empty, except gender, which defaults to "1" when nothing is
        // saved.
        userName = AppUtils.getPrefString(getApplicationContext(), "nm", "");
        gender = AppUtils.getPrefString(getApplicationContext(), "gndr", "1");
        country = AppUtils.getPrefString(getApplicationContext(), "ctr", "");



    }







}
