/*
 * Drives a screen where a tap on the main image does one of four things: it offers a one-time
 * rating sheet, shows an interstitial, shows a call-limit dialog, or starts a search for a
 * video-call partner. A search needs a connected socket from SignalingManager. Without one, the
 * tap connects, shows a non-cancelable waiting dialog and polls the socket on a Handler until it
 * connects or the retries run out. requestConnection then sends a Volley request whose listener
 * classes are handed this activity, and openVideoTalk launches VideoTalkActivity with the match
 * JSON and counts the call. The lifecycle methods cancel pending polls, ad tasks and dialogs, and
 * onResume periodically refreshes a blocked flag in SharedPreferences that the tap handler reads.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.facebook.ads.NativeAdLayout;
import com.ironsource.mediationsdk.IronSource;

import app.common.util.AppUtils;

import app.common.util.text.codec.StringCodec;
import app.ads.interstitial.AdFlowCallback;
import app.ads.interstitial.DialogHolder;
import app.ads.interstitial.RedirectDialog;
import app.ads.interstitial.FinderHost;
import app.ads.interstitial.SignalingManager;
import app.ads.interstitial.InterstitialAdManager;
import app.chat.callbacks.VideoCallUidRequest;
import app.chat.callbacks.VideoCallFinderNoopErrorListener;
import app.chat.callbacks.VideoCallFinderResponseListener;
import app.chat.callbacks.VideoCallFinderErrorListener;
import app.chat.callbacks.VideoCallUidOnlyRequest;
import app.chat.callbacks.VideoCallFinderNoopResponseListener;
import io.socket.client.Socket;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCallFinderActivity extends AppCompatActivity implements FinderHost {
    /**
     * mainImage is the search button; it is disabled while a search is starting so repeated taps
     * cannot queue more work, and it is re-enabled on failure, pause and resume.
     */
    public ImageView mainImage, spinnerImage;
public TextView searchingText;
  public SharedPreferences.Editor editor;
public String url;
  public SharedPreferences prefs = null;

    /**
     * Spinner rotation built once in onCreate and reattached to spinnerImage each time a search
     * begins.
     */
    public RotateAnimation an;
    /**
     * isSearching is true only while the socket-connect poll is running, so a second tap cannot
     * start another connect; pendingSync is read in onPause and cleared by openVideoTalk.
     */
    public boolean isSearching,pendingSync;
    /**
     * Replaced in onCreate by the "self_username" intent extra, which is null if the extra is
     * absent; it is passed to SignalingManager.connect.
     */
    public String selfUsername =" ";
    public Handler mHandler;
    /**
     * currentPeriod counts poll attempts against retryLimit; with a limit of 6 the checks run at
     * 1000, 1500, 2000, 2500, 3000 and 3500 ms, and the sixth failure gives up.
     */
    public int currentPeriod=1;
    public int retryLimit=6;
    public Runnable mRunnable;
     /**
      * Holds the activity and cancelable flag used to build the waiting dialog; every exit path
      * dismisses it through this builder.
      */
     public DialogHolder.Builder mTransitionDialogBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocallfinder);
        mainImage = (ImageView) findViewById(R.id.main_image);
        spinnerImage = (ImageView) findViewById(R.id.kato);
        searchingText = (TextView) findViewById(R.id.searching_text);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = prefs.edit();
        // Resets the alternating-ad flag so the first tap after opening this screen may try an
        // interstitial.
        editor.putBoolean("adshownpref", false);
        editor.apply();
        // Registers this activity as the signaling manager's finder host before any tap can
        // connect.
        SignalingManager.getInstance().finderHost = this;

        mTransitionDialogBuilder = new DialogHolder.Builder(this);
        mTransitionDialogBuilder.cancelable = false;

        // Turns about the image's own center (0.5, 0.5), one turn per 750 ms; a repeat count of -1
        // is Animation.INFINITE, so it spins until cleared.
        an = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        an.setDuration(750);
        an.setRepeatCount(-1);
        an.setInterpolator(new AccelerateInterpolator());
        InterstitialAdManager.loadInterstitials(this);
        AppUtils.loadNativeAd(this,(LinearLayout)findViewById(R.id.admobNative),(NativeAdLayout)findViewById(R.id.native_ad_container));
        try {
            Intent intent = getIntent();
            selfUsername = intent.getStringExtra("self_username");
        } catch (Exception e) {
            e.printStackTrace();

        }
        mainImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rating dialog is offered once, after a call has made the user eligible
                if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.alreadyshown(), false)||!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.eligibilty(), false)){

                    // An afterStop of -1 disables the limit; otherwise taps proceed only while the
                    // call count is below it, e.g. afterStop 3 with count 3 falls to the redirect
                    // dialog.
                    if (InterstitialAdManager.adConfig.getAfterStop() == -1 || InterstitialAdManager.adConfig.getVideoCallCount() < InterstitialAdManager.adConfig.getAfterStop()) {
                   // An interstitial is tried only on every other tap
                   if(!prefs.getBoolean("adshownpref", false)){

                       // Returns whether an ad was actually shown; if so, the flag is saved and
                       // the tap ends without searching, while a false result falls through to the
                       // search with the flag still clear.
                       boolean rr= InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
                           @Override
                           public void onFlowComplete() {

                           }
                       }, VideoCallFinderActivity.this);

                       if (rr) {
                           editor.putBoolean("adshownpref", true);
                           editor.commit();
                           return;
                       }
           }

                        else{
                            // The previous tap showed an ad, so this one clears the flag and goes
                            // on to search.
                            editor.putBoolean("adshownpref", false);
                            editor.commit();

                        }


                        // The blocked flag comes from the server check in onResume; it defaults to
                        // false, so a profile counts as unblocked until a check says otherwise.
                        String checkval = getSharedPreferences(getPackageName(),MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(),false)?"Your profile is blocked":"false";
                    if(checkval.equals("false"))
            {
                // With a live socket the UI switches to its searching state and the request goes
                // out at once, with no waiting dialog.
                if(SignalingManager.socket!=null && SignalingManager.socket.connected())
                {
                    mainImage.setEnabled(false);
                    mainImage.setImageResource(R.drawable.searching_button);
                    spinnerImage.setVisibility(View.VISIBLE);
                    spinnerImage.setAnimation(an);
                    searchingText.setVisibility(View.VISIBLE);
                    requestConnection();
                }else{
                    if (!isSearching) {
                        isSearching = true;
                        mainImage.setEnabled(false);

                        // The dialog is kept in DialogHolder's static field; it has no title, a
                        // transparent background and the builder's cancelable flag (false), so
                        // back cannot close it while connecting.
                        DialogHolder.dialog = new Dialog(mTransitionDialogBuilder.activity);
                        DialogHolder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        DialogHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        DialogHolder.dialog.setCancelable(mTransitionDialogBuilder.cancelable);
                        DialogHolder.dialog.setContentView(R.layout.finalconnection_layout);
                        DialogHolder.dialog.show();
                        new DialogHolder(mTransitionDialogBuilder);

                        // The returned socket is captured by the poll below, which checks it for a
                        // connection.
                        final Socket connection = SignalingManager.getInstance().connect(selfUsername,VideoCallFinderActivity.this);
                        SignalingManager.getInstance().finderHost = VideoCallFinderActivity.this;
                        mHandler = new Handler();
                        currentPeriod = 1;

                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // On connection, the waiting dialog closes, isSearching clears so
                                // later taps work, and the button enters its searching state
                                // before the request is sent.
                                if (connection!=null && connection.connected()) {
                                    if(mTransitionDialogBuilder!=null)
                                    {
                                        mTransitionDialogBuilder.dismiss();
                                    }
                                    isSearching = false;
                                    mainImage.setEnabled(false);
                                    mainImage.setImageResource(R.drawable.searching_button);
                                    spinnerImage.setVisibility(View.VISIBLE);
                                    spinnerImage.setAnimation(an);
                                    searchingText.setVisibility(View.VISIBLE);
                                    requestConnection();

                                } else if (currentPeriod < retryLimit) {
                                    currentPeriod += 1;
                                    // The runnable reposts itself until the socket connects or
                                    // currentPeriod reaches retryLimit.
                                    mHandler.postDelayed(mRunnable, 500);
                                } else {
                                    // Reset here and when polling starts, so every tap gets the
                                    // full retry budget.
                                    currentPeriod =1;
                                    if( mHandler!=null && mRunnable!=null){
                                    mHandler.removeCallbacks(mRunnable);
                                    }
                                    if(mTransitionDialogBuilder!=null)
                                    {
                                        mTransitionDialogBuilder.dismiss();
                                    }
                                    isSearching = false;
                                    mainImage.setEnabled(true);
                                // After the last failed poll the button is usable again and the
                                // user sees an error dialog.
                                RandomChatApp.appInstance.showDialog(VideoCallFinderActivity.this, "Something went wrong!", "Please try again to get connected");

                                }
                            }
                        };

                        // The first check waits a full second; later checks are 500 ms apart.
                        mHandler.postDelayed(mRunnable, 1000);
                    }
                    }

            }

            else {
                        // Reached when the stored blocked flag is true.
                        RandomChatApp.appInstance.showDialog(VideoCallFinderActivity.this, getResources().getString(R.string.profile_block_1), getResources().getString(R.string.profile_block_2));
                    }

                    }

                    else {
                        // Video call limit reached
                        Dialog dialog = new RedirectDialog(VideoCallFinderActivity.this);
                        // The layout params are copied from the dialog's window so only width and
                        // height change: full width, wrapped height.
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(dialog.getWindow().getAttributes());
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        dialog.show();
                        dialog.getWindow().setAttributes(lp);
                        // Dims the screen behind by 60%; back cancels the dialog but a touch
                        // outside does not.
                        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        dialog.getWindow().setDimAmount(0.6f);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                    }

                }

                    else{

                    // Rating bottom sheet; whichever way it closes, the already-shown flag is set,
                    // so it appears only once.
                    View pview = getLayoutInflater().inflate(R.layout.dialog_rate, null);
                    final BottomSheetDialog rateDialog = new BottomSheetDialog(VideoCallFinderActivity.this);
                    final MaterialRatingBar ratingBar = pview.findViewById(R.id.simpleRatingBar);
                    Button b = pview.findViewById(R.id.buttonsubmit);
                    ImageView i = pview.findViewById(R.id.closedialog);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The cast truncates fractional ratings, e.g. 3.5 becomes 3.
                            int rating = (int) ratingBar.getRating();

                            // A rating of 0 keeps the sheet open with a toast; 4 or 5 opens the
                            // store page; 1 to 3 go to the default case and only mark the sheet as
                            // shown.
                            switch (rating) {
                                case 0:
                                    Toast.makeText(getApplicationContext(), "Rating is empty!!", Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                                    rateDialog.dismiss();
                                    break;
                                case 4:
                                case 5:

                                    try {
                                        // The market URI needs a store app;
                                        // ActivityNotFoundException falls back to the web page for
                                        // the same package.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }

                                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                                    rateDialog.dismiss();
                                    break;
                            }

                        }
                    });
                    // Covers swipe-away and outside taps, which bypass both buttons.
                    rateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                        }
                    });

                    // Close icon marks the sheet shown and dismisses it.
                    i.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                            rateDialog.dismiss();
                        }
                    });
                    rateDialog.setContentView(pview);
                    rateDialog.show();




        }


            }


        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the ad manager's pending show task and loading dialog, the socket poll and the
        // waiting dialog so none of them runs against a destroyed activity.
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }

        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        if (mTransitionDialogBuilder != null) {
            mTransitionDialogBuilder.dismiss();
        }

    }

    @Override
    public void onPause() {
        // Clearing isSearching and re-enabling the button lets a returning user tap again even if
        // a connect was in progress.
        isSearching = false;
        mainImage.setEnabled(true);
        super.onPause();
        // IronSource needs the host's pause and resume forwarded.
        IronSource.onPause(this);
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }

        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
        if( mHandler!=null && mRunnable!=null){
            mHandler.removeCallbacks(mRunnable);
        }
        if (mTransitionDialogBuilder != null) {
            mTransitionDialogBuilder.dismiss();
        }
        // openVideoTalk clears pendingSync, so this request is skipped when the pause comes from
        // starting a call.
        if(pendingSync){
            try {
                // The base URL is stored encoded and decoded by StringCodec, defaulting to
                // CipherClient.ip() when unset; a path is appended, and any decode failure is
                // caught so pausing still completes.
                url = StringCodec.decode(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ncurld();
                // Fire-and-forget request: both listeners are no-op classes.
                AppUtils.getRequestQueue(this).add(new VideoCallUidOnlyRequest(this, Request.Method.GET, url, null, new VideoCallFinderNoopResponseListener(this), new VideoCallFinderNoopErrorListener(this)));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // Puts the button back into its idle state, since a search may have left it showing the
        // spinner.
        mainImage.setEnabled(true);
        mainImage.setImageResource(R.drawable.search_button);
        spinnerImage.setVisibility(View.GONE);
        spinnerImage.clearAnimation();
        searchingText.setVisibility(View.GONE);
        // Every few resumes, refresh whether this profile is blocked
        int checknum=getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.checknum(),0);
        // The counter rises from 0 to 5 across resumes; on the resume that reads 5 the check runs
        // and the counter resets, so the check runs on every sixth resume.
        if(checknum>=5){
            try {
        url = StringCodec.decode(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
    } catch (Exception e) {
        e.printStackTrace();
    }

        AppUtils.getRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The response's "error" boolean becomes the stored blocked flag; a malformed
                    // response or a network error leaves the old value unchanged.
                    boolean flag = response.getBoolean("error");
                    getSharedPreferences(getPackageName(),MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(),flag).apply();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Each check identifies the device by RandomChatApp.uniqueId in a "uuid" header.
                Map<String,String> hashMap = new HashMap<>();
                hashMap.put("uuid",RandomChatApp.uniqueId);
                return hashMap ;
            }
        });

        // The counter resets as soon as the request is queued, whether or not it succeeds.
        getSharedPreferences(getPackageName(),MODE_PRIVATE).edit().putInt(CipherClient.checknum(),0).apply();
        }
        else{
            getSharedPreferences(getPackageName(),MODE_PRIVATE).edit().putInt(CipherClient.checknum(),(checknum+1)).apply();

        }

}

    public void requestConnection() {
        // Only sends the request when the app reports a network connection.
        if( RandomChatApp.appInstance.isNetworkConnected()){
            try {
                // Same stored base URL as in onPause but a different appended path; the response
                // is handled by VideoCallFinderResponseListener and failures by
                // VideoCallFinderErrorListener, both given this activity.
                url = StringCodec.decode(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.ncurlg();
                AppUtils.getRequestQueue(this).add(new VideoCallUidRequest(this, Request.Method.GET, url, null, new VideoCallFinderResponseListener(this), new VideoCallFinderErrorListener(this))
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // The tap put the button into its searching state; no search starts, so it goes back.
            mainImage.setEnabled(true);
            mainImage.setImageResource(R.drawable.search_button);
            spinnerImage.setVisibility(View.GONE);
            spinnerImage.clearAnimation();
            searchingText.setVisibility(View.GONE);
            RandomChatApp.appInstance.showDialog(this, "Internet Requires!", "Internet requires to get connected..");

        }
    }

    public final void openVideoTalk(JSONObject bb, boolean initiator) {

        // Marks the user eligible for the rating sheet, which the next tap offers unless it was
        // already shown.
        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();

        // Cleared before startActivity, so the onPause that follows sends no extra request.
        pendingSync = false;

       // The call count is raised by one and saved under the CipherClient.videocallcount() key in
       // adConfig's preferences.
       int videocallcount= InterstitialAdManager.adConfig.getVideoCallCount()+1;
        InterstitialAdManager.adConfig.prefs.edit().putInt(CipherClient.videocallcount(), videocallcount).apply();
        Intent intent2 = new Intent(VideoCallFinderActivity.this, VideoTalkActivity.class);
        // The match JSON travels as a string extra together with the initiator flag.
        intent2.putExtra(CipherClient.rtcjsn(), bb.toString());
        intent2.putExtra(CipherClient.ivcall(), initiator);
        startActivity(intent2);

    }

}
