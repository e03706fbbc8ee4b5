/*
 * Dialog that sends the user to a Play Store listing whose package id is stored in the shared
 * AdConfig preferences under packagedelivery(). The redirect button opens the listing, reports the
 * click with a Volley GET request and then dismisses. The close image only dismisses.
 * InterstitialAdManager.adConfig must be set before the button is pressed.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmeno.social.talktopeople.online.R;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

import app.common.util.AppUtils;

public class RedirectDialog extends Dialog {

    public Button redirectButton;
    public ImageView closeButton;
    /**
     * Used to start the store activity and to obtain the request queue.
     */
    public Activity activity;

    public RedirectDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        setContentView(R.layout.redirectiondialog);

        // The views are looked up only after setContentView; before it, findViewById would return
        // null.
        redirectButton = (Button) findViewById(R.id.redirect_other);
        closeButton = (ImageView) findViewById(R.id.close_reddialog);

        // Listeners are attached in onCreate, which runs once per dialog instance before it is
        // first shown.
        redirectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle redirect button click
                try {
                    // Try to open the app using the market:// scheme
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,

                            Uri.parse("market://details?id=" + InterstitialAdManager.adConfig.prefs.getString(CipherClient.packagedelivery(), ""))));
                } catch (ActivityNotFoundException e) {
                    // If the market app is not available, open the app page on a web browser
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + InterstitialAdManager.adConfig.prefs.getString(CipherClient.packagedelivery(), ""))));
                }
                // The report goes out only after one of the two store intents has started. Errors
                // while building or queueing it are printed and do not block the dismiss.
                try {
                    // The URL comes from clickevent() and the body is null. The response and error
                    // callbacks are shared static listeners.
                    JsonObjectRequest clickRequest = new JsonObjectRequest(Request.Method.GET, CipherClient.clickevent(), null, ClickEventSuccessListener.volleySuccessListener, ClickEventErrorListener.volleyErrorListener) {

                        // Each report sends the single header "parameter" with the value
                        // "DemoStudio".
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("parameter", "DemoStudio");

                            return params;
                        }

                    };
                    // Queued on AppUtils' request queue for this activity; the send happens
                    // asynchronously after dismiss.
                    AppUtils.getRequestQueue(activity).add(clickRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Dismissed last, so the store intent and the report are issued first.
                dismiss();

            }
        });

        // Closes the dialog without opening the store or reporting.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handle close image view click
                dismiss();
            }
        });
    }
}
