/*
 * Collects a username, gender and age before a random video call and starts that call. Continue
 * checks, in order, a non-empty name, a gender choice, an age choice and network access, showing a
 * dialog and stopping at the first failure. When all pass it connects through SignalingManager,
 * runs the interstitial flow and opens AllowVideoCalltoStart from that flow's callback with the
 * typed name. onPause and onDestroy cancel a pending ad show task and close the ad loading dialog
 * so neither outlives the screen.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ironsource.mediationsdk.IronSource;
import com.skydoves.powerspinner.PowerSpinnerView;

import androidx.appcompat.app.AppCompatActivity;
import app.common.util.AppUtils;

import app.ads.interstitial.AdFlowCallback;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.SignalingManager;

public class ProfileRandomCall extends AppCompatActivity
{
    public Button continueButton;
    /**
     * The click handler treats a selected index of -1 on either spinner as no choice made.
     */
    public PowerSpinnerView ageSpinner ,genderSpinner;
    public SharedPreferences preferences = null;
    public EditText userNameInput;
    /**
     * Opens this screen from the given Context.
     */
    public static void start(Context context)
    {
        Intent starter = new Intent(context,ProfileRandomCall.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilerandomcall);

        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        preferences.edit();

        continueButton = (Button) findViewById(R.id.continue_call);
        ageSpinner = (PowerSpinnerView) findViewById(R.id.age_spinner);
        genderSpinner = (PowerSpinnerView) findViewById(R.id.gender_spinner);
        userNameInput = (EditText)findViewById(R.id.user_name);
        userNameInput.requestFocus();

        // preload interstitial ad
        InterstitialAdManager.loadInterstitials(this);

        LinearLayout l = (LinearLayout)findViewById(R.id.admobNativeBanner);
        AppUtils.loadBanner(this,l);

        continueButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only an exactly empty name is rejected; a name made of spaces passes and is sent
                // as typed.
                boolean ans = userNameInput.getText().toString().equals("");
                if(ans)
                {
                    RandomChatApp.appInstance.showDialog(ProfileRandomCall.this,"Username Requires","Please enter username to start video chat");
                    return;
                }
                else if(genderSpinner.getSelectedIndex() == -1)
                {
                    RandomChatApp.appInstance.showDialog(ProfileRandomCall.this,"Gender Requires","Please select your gender to start video chat");
                    return;
                }
                else if(ageSpinner.getSelectedIndex() == -1)
                {
                    RandomChatApp.appInstance.showDialog(ProfileRandomCall.this,"Age Requires","Please select your age to start video chat");
                    return;
                }
                else if(RandomChatApp.appInstance.isNetworkConnected())
                {
                    // The connection starts before the ad. The next screen opens only from
                    // onFlowComplete.
                    SignalingManager.getInstance().connect(userNameInput.getText().toString(), ProfileRandomCall.this);
                    InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback()
                    {
                        @Override
                        public void onFlowComplete()
                        {
                            Intent allowCall = new Intent(ProfileRandomCall.this, AllowVideoCalltoStart.class);
                            // The name is read from the field again when the flow completes, not
                            // taken from the value passed to connect above.
                            allowCall.putExtra("self_username",userNameInput.getText().toString());
                            startActivity(allowCall);
                        }
                    },ProfileRandomCall.this);

                }
                else
                {
                    // Reached only after the form passes, so form errors show before this one;
                    // nothing is connected and no screen opens.
                    RandomChatApp.appInstance.showDialog(ProfileRandomCall.this,"Internet Requires!","Internet requires to get connected..");
                }
            }
        });

        userNameInput.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down hides the soft keyboard and is consumed; other keys and key-up
                // events return false, so the field still handles them.
                if (event.getAction() == KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_ENTER:
                            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(userNameInput.getWindowToken(), 0);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }
    @Override
    public void onPause() {
        super.onPause();
        // IronSource is told of pause and resume so its SDK tracks this activity's lifecycle.
        IronSource.onPause(this);

        // Both handler and showTask must be non-null; removing the task stops an ad show queued on
        // that handler from running after the screen leaves the foreground.
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }

        // Dismissing the shared loading dialog here keeps it from staying attached to a window
        // that is pausing or gone.
        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }

        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed()
    {
       // Back first closes the spinners; both are dismissed even if only one is open. Otherwise it
       // falls through to super.onBackPressed().
       if(genderSpinner.isShowing() || ageSpinner.isShowing())
       {
           genderSpinner.dismiss();
           ageSpinner.dismiss();
       }
       else
       {
           super.onBackPressed();
       }
    }
}
