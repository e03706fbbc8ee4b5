/*
 * Shows the terms screen: a text with two tappable link spans and two checkboxes that must both be
 * ticked before the user can go on. Accepting stores a true flag in the app's private preferences
 * under the key from CipherClient.tcondpar(), opens MainScreen and finishes this activity, so Back
 * does not return here. IronSource is told of each pause and resume.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmeno.social.talktopeople.online.R;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;

import app.random.chat.core.common.callbacks.PrivacyLinkSpan;
import app.chat.callbacks.ProvisionLinkSpan;

import net.idik.lib.cipher.so.CipherClient;

public class ContentBarrierActivity extends AppCompatActivity {

    public TextView termsText;
    public CheckBox firstCheckBox, secondCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contentbarrier);
        termsText = findViewById(R.id.termsacceptance);
        String message = "By Clicking 'I Accept and Continue', you are agree to our ";
        SpannableStringBuilder span = new SpannableStringBuilder(message);
        span.append("Terms of service");
        // The span covers the last 16 characters, which is exactly the length of "Terms of
        // service" just appended; the Privacy Policy span below uses 14 for the same reason, so
        // changing either text means changing its count.
        span.setSpan(new ProvisionLinkSpan(this), span.length() - 16, span.length(), 0);
        span.append(" and ");
        span.append("Privacy Policy");
        span.setSpan(new PrivacyLinkSpan(this), span.length() - 14, span.length(), 0);
        // Without LinkMovementMethod the spans would not receive taps.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(span, TextView.BufferType.SPANNABLE);
        Button goBack = (Button) findViewById(R.id.randomvc);
        firstCheckBox = (CheckBox) findViewById(R.id.first_check);
        secondCheckBox = (CheckBox) findViewById(R.id.second_check);

        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstCheckBox.isChecked() && secondCheckBox.isChecked()) {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    getApplicationContext().getSharedPreferences(getApplicationContext().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.tcondpar(), true).apply();
                    MainScreen.start(ContentBarrierActivity.this);
                    finish();
                } else {
                    // If either box is unticked, nothing is saved and the user stays on this
                    // screen.
                    Toast.makeText(ContentBarrierActivity.this, "Select Above Options to Continue", Toast.LENGTH_SHORT).show();
                }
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
}
