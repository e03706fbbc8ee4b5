/*
 * Shows the terms of service from a bundled HTML asset in a WebView, with an up button that closes
 * the screen and a client that keeps link navigation inside the same view.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmeno.social.talktopeople.online.R;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;

public class ProvisionScreen extends AppCompatActivity
{
    public WebView termsWebView;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.provisionscreen);

        // The title and up navigation are set only when getSupportActionBar() returns non-null.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Terms of Service");
        }
        termsWebView = findViewById(R.id.termsweb);
        // The page comes from the app's assets folder, so it loads without a network connection.
        termsWebView.loadUrl("file:///android_asset/provision.html");
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setSaveFormData(true);
        termsWebView.getSettings().setBuiltInZoomControls(false);
        termsWebView.setWebViewClient(new TermsWebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // On the up arrow the screen finishes, and the call still falls through to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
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

    public class TermsWebViewClient extends WebViewClient
    {
        /**
         * Private, but the enclosing activity can still construct it.
         */
        private TermsWebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Loads every link in this WebView and returns true, so no URL is handed to an outside
            // browser app.
            webView.loadUrl(url);
            return true;
        }
    }
}
