/*
 * Edits the profile used for random text chat: a name, a gender and an age, restored from
 * preferences on open and saved by the save button before the screen finishes. Gender is kept as
 * genderCode, 1 for spinner index 0 and 0 for index 1, and stored as the string gndr; age is
 * stored as its spinner index under chat_age in the default shared preferences. Save refuses an
 * empty name or a missing spinner choice with a dialog, and otherwise writes nm, gndr, ctr and
 * chat_age and closes.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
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

public class ProfileRandomChat extends AppCompatActivity
{
    public PowerSpinnerView genderSpinner , ageSpinner;
    public EditText userNameInput;
    public Button saveButton;
    /**
     * Starts at 1, so it stays 1 if no gender was saved and the spinner is never changed; the save
     * checks still require a selection.
     */
    public int genderCode = 1;
    /**
     * Not changed anywhere in this class, so every save stores IN as ctr.
     */
    public String countryCode = "IN";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilerandomchat);

        userNameInput = (EditText)findViewById(R.id.user_name);
        userNameInput.requestFocus();

        saveButton = (Button) findViewById(R.id.savechatprofile);
        genderSpinner = (PowerSpinnerView) findViewById(R.id.gender_spinner);
        ageSpinner = (PowerSpinnerView) findViewById(R.id.age_spinner);
        // Any index other than 0 or 1 leaves genderCode as it was.
        genderSpinner.setOnSpinnerItemSelectedListener((oldIndex, oldItem, newIndex, newItem) -> {
            switch (newIndex)
            {
                case 0:
                {
                    genderCode = 1;
                    break;
                }
                case 1:
                {
                    genderCode = 0;
                    break;
                }
            }
        });


        String name = AppUtils.getPrefString(this,"nm","");
        // NOT_SELECTED is the default when gndr was never saved, and it leaves the gender spinner
        // empty.
        String genderCodeString = AppUtils.getPrefString(this,"gndr","NOT_SELECTED");
        int ageCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("chat_age", -1);
        if(!genderCodeString.equals("NOT_SELECTED"))
        {
            // A stored 1 selects index 0; any other stored value, including 0, selects index 1 and
            // sets genderCode to 0.
            if (genderCodeString.equals("1"))
            {
                genderCode = 1;
                genderSpinner.selectItemByIndex(0);
            } else
                {
                    genderCode = 0;
                    genderSpinner.selectItemByIndex(1);
                }
        }

        // chat_age holds a spinner index; -1 means none was saved, so the age spinner is left
        // empty.
        if(ageCode!=-1)
        {
            ageSpinner.selectItemByIndex(ageCode);
        }

        try {
            if (!TextUtils.isEmpty(name))
                userNameInput.setText(name);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // TextUtils.isEmpty rejects only a zero-length name; a name of spaces passes.
                String name = userNameInput.getText().toString();
                if(TextUtils.isEmpty(name))
                {
                    RandomChatApp.appInstance.showDialog(ProfileRandomChat.this,"Enter Name","Enter username to start random chat");

                    return;
                }
                else if(genderSpinner.getSelectedIndex() == -1)
                {
                    RandomChatApp.appInstance.showDialog(ProfileRandomChat.this,"Select Gender","Select your gender to start random chat");

                    return;
                }
                else if(ageSpinner.getSelectedIndex() == -1)
                {
                    RandomChatApp.appInstance.showDialog(ProfileRandomChat.this,"Select Age","Select your current age to start random chat");

                    return;
                }
                // The three strings go through AppUtils, while the age goes to the default shared
                // preferences, where onCreate reads it back.
                AppUtils.putPrefString(ProfileRandomChat.this,"nm",name);
                AppUtils.putPrefString(ProfileRandomChat.this,"gndr",genderCode+"");
                AppUtils.putPrefString(ProfileRandomChat.this,"ctr",countryCode+"");
                int i = ageSpinner.getSelectedIndex();
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(ProfileRandomChat.this).edit();
                edit.putInt("chat_age", i);
                // commit writes synchronously, so the age is stored before finish closes the
                // screen.
                edit.commit();

                finish();
            }
        });

        LinearLayout l = (LinearLayout)findViewById(R.id.admobNativeBanner);
        AppUtils.loadBanner(this,l);

        userNameInput.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down hides the keyboard and is consumed; everything else returns
                // false, so the field handles it.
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
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes any open spinner and only then falls through to super.onBackPressed().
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
