/*
 * Shows a start-call screen with a native ad; tapping the start button opens
 * VideoCallFinderActivity and forwards the "self_username" extra this activity was launched with.
 * IronSource is told of each resume and pause so it follows this activity's lifecycle.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixmeno.social.talktopeople.online.R;
import com.facebook.ads.NativeAdLayout;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;

import app.common.util.AppUtils;

public class AllowVideoCalltoStart extends AppCompatActivity {

    public Button startButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allowvideocalltostart);
        startButton = findViewById(R.id.startcall);

        // The username is read at click time from getIntent, not stored in onCreate; a missing
        // extra yields null, and null is forwarded unchanged.
        startButton.setOnClickListener(view -> {
            Intent intent = new Intent(AllowVideoCalltoStart.this, VideoCallFinderActivity.class);

            String self_username;

            try {
                self_username = getIntent().getStringExtra("self_username");
            } catch (Exception e) {
                e.printStackTrace();
                // This branch runs only when the read throws; a single space is put in the extra
                // so the next screen still gets a non-null value.
                self_username = " ";
            }

            intent.putExtra("self_username", self_username);
            startActivity(intent);
        });
        LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.admobNative);
        NativeAdLayout nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
        AppUtils.loadNativeAd(AllowVideoCalltoStart.this, nativeAdView, nativeAdLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);

    }
}
