/*
 * Runs the random-chat search screen: a tap on the search button passes through a chain of gates
 * (network, message service, a one-time rating sheet, a chat-count redirect dialog, an
 * every-other-tap interstitial, a stored blocked flag), and only then shows the spinning indicator
 * and sends the search request. A match arrives later as a broadcast handled by
 * ConnectionReceiver, which records the peer in the users table, creates a per-peer message table,
 * bumps the chat count and opens TextChatScreen. onPause sends a cancel request while pendingChat
 * is set and resets the search UI, and onResume counts resumes and periodically refreshes the
 * blocked flag that the tap checks.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.ixmeno.social.talktopeople.online.RandomMesService;
import com.facebook.ads.NativeAdLayout;
import com.ironsource.mediationsdk.IronSource;

import androidx.appcompat.app.AppCompatActivity;
import app.common.util.AppUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.ads.interstitial.AdFlowCallback;
import app.ads.interstitial.ChatDatabaseHelper;
import app.common.util.text.codec.StringCodec;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.interstitial.RedirectDialog;
import app.chat.callbacks.IxmeNoErrorListener;
import app.chat.callbacks.IxmeNoNoopErrorListener;
import app.chat.callbacks.IxmeNoNoopResponseListener;
import app.chat.callbacks.IxmeNoResponseListener;
import app.chat.callbacks.IxmeNoUuidRequest;
import app.chat.callbacks.IxmeNoCancelRequest;

import java.util.HashMap;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import net.idik.lib.cipher.so.CipherClient;

import org.json.JSONException;
import org.json.JSONObject;

public class IxmeNoActivity extends AppCompatActivity {
    /**
     * Built once in onCreate: a full turn about the view's centre every 750 ms, repeated forever,
     * attached to searchingIcon only while a search runs and cleared in onPause.
     */
    public RotateAnimation rotateAnimation;
    /**
     * Read in onPause to decide whether a cancel request is sent; the receiver clears it once a
     * peer is connected.
     */
    public boolean pendingChat = false;
    public ImageView searchButton, searchingIcon;
    public TextView searchingText;
    /**
     * Reused for every URL built here (search, cancel, block check), so it holds whichever was
     * built last.
     */
    public String requestUrl;
    public SharedPreferences prefs = null;
    /**
     * Shared editor for the adshownpref toggle; the click handler writes its changes with commit.
     */
    public SharedPreferences.Editor prefsEditor;
    public ConnectionReceiver connectionReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ixmeno);
        searchButton = findViewById(R.id.main_image);
        searchingIcon = findViewById(R.id.kato);
        searchingText = findViewById(R.id.searching_text);
        rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(750);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // adshownpref is reset to false on each creation, so the first tap that reaches the ad
        // step tries to show an interstitial.
        prefsEditor.putBoolean("adshownpref", false);
        prefsEditor.apply();
        // Static profile fields are loaded from preferences; gender defaults to "1", and name and
        // country default to empty.
        RandomChatApp.userName = AppUtils.getPrefString(getApplicationContext(), "nm", "");
        RandomChatApp.gender = AppUtils.getPrefString(getApplicationContext(), "gndr", "1");
        RandomChatApp.country = AppUtils.getPrefString(getApplicationContext(), "ctr", "");
        // Interstitial loading starts here, before any tap can reach the ad step below.
        InterstitialAdManager.loadInterstitials(this);
        AppUtils.loadNativeAd(this, (LinearLayout) findViewById(R.id.admobNative), (NativeAdLayout) findViewById(R.id.native_ad_container));
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If AppUtils.isNetworkAvailable returns false, the click does nothing at all.
                if (!AppUtils.isNetworkAvailable(IxmeNoActivity.this)) {
                    return;
                }
                // The service is restarted when there is no client or it is not connected. A
                // failure is printed and the click goes on.
                if (RandomMesService.client == null || !RandomMesService.client.isConnected()) {
                    try {
                        RandomChatApp.instance.startMesService(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ask for a rating once the user has had at least one chat.
                if (!getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.alreadyshown(), false) && getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.eligibilty(), false)) {
                    // The rating sheet replaces this search: the tap returns after showing it, so
                    // the user must tap again to search. Every way out of the sheet, whether the
                    // buttons or the dismiss listener, sets the alreadyshown flag, so once it
                    // closes it is not offered again.
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogLayout = inflater.inflate(R.layout.dialog_rate, null);
                    BottomSheetDialog ratingDialog = new BottomSheetDialog(IxmeNoActivity.this);
                    Button mailUs = dialogLayout.findViewById(R.id.buttonsubmit);
                    ImageView cancelRate = dialogLayout.findViewById(R.id.closedialog);
                    MaterialRatingBar ratingBar = (MaterialRatingBar) dialogLayout.findViewById(R.id.simpleRatingBar);
                    mailUs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The float rating is truncated: 4.5 becomes 4 and opens the store;
                            // 3.5 becomes 3 and takes the default branch; 0.5 becomes 0, which
                            // only shows a toast and leaves the sheet open.
                            int rating = (int) ratingBar.getRating();
                            switch (rating) {
                                default:
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                                    ratingDialog.dismiss();
                                    break;
                                case 4:
                                case 5:
                                    try {
                                        // The market: URI targets an installed store app; if no
                                        // activity handles it, the web store page is opened
                                        // instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                    getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                                    ratingDialog.dismiss();
                                    break;
                                case 0:
                                    Toast.makeText(getApplicationContext(), "Rating is empty!!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    ratingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                        }
                    });
                    cancelRate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.alreadyshown(), true).apply();
                            ratingDialog.dismiss();
                        }
                    });
                    ratingDialog.setContentView(dialogLayout);
                    ratingDialog.show();
                    return;
                }
                // A value of -1 turns this redirect off. Otherwise, with afterStop 3 for example,
                // the dialog appears on every tap that gets this far once three chats have been
                // counted, and the search never starts.
                if (InterstitialAdManager.adConfig.getAfterStop() != -1 && InterstitialAdManager.adConfig.getChatCount() >= InterstitialAdManager.adConfig.getAfterStop()) {
                    Dialog dialog = new RedirectDialog(IxmeNoActivity.this);
                    // The window attributes are copied before show and applied after it, so the
                    // dialog spans the screen width with a 0.6 dim behind it.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(dialog.getWindow()
                            .getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.show();
                    dialog.getWindow()
                            .setAttributes(lp);
                    dialog.getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    dialog.getWindow()
                            .setDimAmount(0.6f);
                    dialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Back cancels the dialog, but a touch outside it does not.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    return;
                }
                // Every other search first tries to show an interstitial ad.
                if (!prefs.getBoolean("adshownpref", false)) {
                    if (InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
                        @Override
                        public void onFlowComplete() {
                            // Nothing to do afterwards.
                        }
                    }, IxmeNoActivity.this)) {
                        // commit writes to storage before returning, unlike apply.
                        prefsEditor.putBoolean("adshownpref", true);
                        prefsEditor.commit();
                        return;
                    }
                } else {
                    prefsEditor.putBoolean("adshownpref", false);
                    prefsEditor.commit();
                }
                // This is the flag stored by the block check in onResume; while it is true, every
                // search stops here with a dialog.
                if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getBoolean(CipherClient.blckedcheck(), false)) {
                    RandomChatApp.appInstance.showDialog(IxmeNoActivity.this, getResources().getString(R.string.profile_block_1), getResources().getString(R.string.profile_block_2));
                    return;
                }
                // The button is disabled so a second tap cannot send another search; onPause
                // re-enables it and restores the idle image.
                searchButton.setEnabled(false);
                searchButton.setImageResource(R.drawable.searching_button);
                searchingIcon.setVisibility(View.VISIBLE);
                searchingIcon.setAnimation(rotateAnimation);
                searchingText.setVisibility(View.VISIBLE);
                try {
                    // The host is the stored value, or CipherClient.ip() when none is stored. It
                    // goes through StringCodec, then the path is appended.
                    requestUrl = StringCodec.decode(IxmeNoActivity.this.getSharedPreferences(IxmeNoActivity.this.getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturlg();
                    // Method 0 is GET in Volley; the outcome goes to IxmeNoResponseListener or
                    // IxmeNoErrorListener, each given this activity.
                    IxmeNoUuidRequest strRegRequest = new IxmeNoUuidRequest(IxmeNoActivity.this, 0, requestUrl, null, new IxmeNoResponseListener(IxmeNoActivity.this), new IxmeNoErrorListener(IxmeNoActivity.this));
                    AppUtils.getRequestQueue(IxmeNoActivity.this).add(strRegRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // One receiver instance is registered for both actions, so the single unregisterReceiver
        // in onDestroy removes both registrations.
        connectionReceiver = new ConnectionReceiver();
        registerAppReceiver(connectionReceiver, new IntentFilter("CONNECTION_ESTABLISH"));
        registerAppReceiver(connectionReceiver, new IntentFilter("CONNECTION_ACKNOWLEDGE"));
        // The service is also started on creation, so it may already be connecting before the
        // first tap.
        if (AppUtils.isNetworkAvailable(this)) {
            if (RandomMesService.client == null || !RandomMesService.client.isConnected()) {
                try {
                    RandomChatApp.instance.startMesService(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On API 33 and later the receiver is registered as not exported, so only broadcasts sent from
     * inside this app reach it; older versions use the plain overload.
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in onCreate; any scheduled ad show task is then removed
        // and the ad loading dialog dismissed, so neither outlives the activity.
        unregisterReceiver(connectionReceiver);
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(this);
        if (pendingChat) {
            try {
                // The cancel URL uses the same host lookup as the search but the
                // CipherClient.cturld() path; the no-op listeners ignore its response and errors.
                requestUrl = StringCodec.decode(IxmeNoActivity.this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.cturld();
                IxmeNoCancelRequest strRegRequest = new IxmeNoCancelRequest(IxmeNoActivity.this, Request.Method.GET, requestUrl, null, new IxmeNoNoopResponseListener(IxmeNoActivity.this), new IxmeNoNoopErrorListener(IxmeNoActivity.this));
                AppUtils.getRequestQueue(IxmeNoActivity.this).add(strRegRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The search UI is reset on every pause, whether or not a match arrived, so coming back to
        // this screen shows the idle button.
        searchButton.setEnabled(true);
        searchButton.setImageResource(R.drawable.search_button);
        searchingIcon.setVisibility(View.GONE);
        searchingIcon.clearAnimation();
        searchingText.setVisibility(View.GONE);
        // Pending ad work is cleared here as well as in onDestroy.
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
        // The counter lives in preferences, so it survives restarts. Values 0 to 4 are
        // incremented; a value of 5 runs the check and resets the counter to 0. Starting from 0,
        // the check therefore runs on the sixth resume and on every sixth one after that.
        int checkCount = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getInt(CipherClient.checknum(), 0);
        // Periodically asks the server whether this user has been blocked.
        if (checkCount >= 5) {
            try {
                requestUrl = StringCodec.decode(IxmeNoActivity.this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip())) + CipherClient.iub2();
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObjectRequest blockCheckRequest = new JsonObjectRequest(Request.Method.GET, requestUrl, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The response's "error" boolean is stored as the blocked flag that the
                        // search tap reads; a response without it throws, and the flag keeps its
                        // old value.
                        boolean checker = response.getBoolean("error");
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), checker).apply();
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
                    // Sent as the request's "uuid" header: this install's uniqueId.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("uuid", RandomChatApp.uniqueId);
                    return params;
                }
            };
            AppUtils.getRequestQueue(IxmeNoActivity.this).add(blockCheckRequest);
            // The counter is reset as soon as the request is queued, not when it is answered.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.checknum(), 0).apply();
        } else {
            checkCount++;
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putInt(CipherClient.checknum(), checkCount).apply();
        }
    }

    /**
     * Handles the two match broadcasts. Each expects a "data" extra holding JSON with uuid, nm,
     * ctr and gndr. A missing key makes JSONObject.get throw, and the catch then skips everything
     * after it, including opening the chat.
     */
    public class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both branches do the same work, except that only CONNECTION_ESTABLISH also answers
            // the peer with sendAck.
            if (intent.getAction().equals("CONNECTION_ESTABLISH")) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("data")) {
                    String data = extras.getString("data");
                    try {
                        JSONObject mainObject = new JSONObject(data);
                        String uuid = mainObject.get("uuid").toString();
                        String nm = mainObject.get("nm").toString();
                        String ctr = mainObject.get("ctr").toString();
                        String gend = mainObject.get("gndr").toString();
                        String time = System.currentTimeMillis() + "";
                        SQLiteOpenHelper openHelper = new ChatDatabaseHelper(context);
                        SQLiteDatabase db = openHelper.getWritableDatabase();
                        ContentValues contactValues = new ContentValues();
                        contactValues.put("fuuid", uuid);
                        contactValues.put("fname", nm);
                        contactValues.put("fgender", gend);
                        contactValues.put("fcountry", ctr);
                        contactValues.put("time", time);
                        contactValues.put("message", "");
                        // Deleting by fuuid before inserting keeps a single users row per peer,
                        // with a fresh time and an empty message.
                        db.delete("users", "fuuid = ?", new String[]{uuid});
                        db.insert("users", null, contactValues);
                        db.close();
                        openHelper.close();
                        sendAck(uuid);
                        Context context1 = getApplicationContext();
                        // Each peer gets its own message table, named "user" plus its uuid. Double
                        // quotes in the name are doubled so it stays one quoted identifier, and IF
                        // NOT EXISTS keeps earlier messages when the same peer connects again.
                        String TABLE_NAME = "user" + uuid;
                        SQLiteOpenHelper helper = new ChatDatabaseHelper(context1);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        database.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME.replace("\"", "\"\"") + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                        database.close();
                        helper.close();
                        // Setting the eligibility flag is what later lets the rating sheet appear
                        // on a search tap.
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();
                        int countchat = InterstitialAdManager.adConfig.getChatCount();
                        // The chat count read through adConfig is written back plus one under the
                        // CipherClient.chatcount() key; that count feeds the afterStop redirect
                        // check.
                        InterstitialAdManager.adConfig.prefs.edit().putInt(CipherClient.chatcount(), countchat + 1).apply();
                        // Clearing pendingChat means that the onPause following startActivity
                        // sends no cancel request for a chat that has started.
                        pendingChat = false;
                        Intent i = new Intent(IxmeNoActivity.this, TextChatScreen.class);
                        i.putExtra("uuid", uuid);
                        i.putExtra("nm", nm);
                        i.putExtra("ctr", ctr);
                        i.putExtra("gndr", gend);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (intent.getAction().equals("CONNECTION_ACKNOWLEDGE")) {
                Bundle extras = intent.getExtras();
                if (extras != null && extras.containsKey("data")) {
                    String data = extras.getString("data");
                    try {
                        JSONObject mainObject = new JSONObject(data);
                        String uuid = mainObject.get("uuid").toString();
                        String nm = mainObject.get("nm").toString();
                        String ctr = mainObject.get("ctr").toString();
                        String gend = mainObject.get("gndr").toString();
                        String time = System.currentTimeMillis() + "";
                        SQLiteOpenHelper openHelper = new ChatDatabaseHelper(context);
                        SQLiteDatabase db = openHelper.getWritableDatabase();
                        ContentValues contactValues = new ContentValues();
                        contactValues.put("fuuid", uuid);
                        contactValues.put("fname", nm);
                        contactValues.put("fgender", gend);
                        contactValues.put("fcountry", ctr);
                        contactValues.put("time", time);
                        contactValues.put("message", "");
                        db.delete("users", "fuuid = ?", new String[]{uuid});
                        db.insert("users", null, contactValues);
                        db.close();
                        openHelper.close();
                        Context context1 = getApplicationContext();
                        String TABLE_NAME = "user" + uuid;
                        SQLiteOpenHelper helper = new ChatDatabaseHelper(context1);
                        SQLiteDatabase database = helper.getWritableDatabase();
                        database.execSQL("CREATE TABLE IF NOT EXISTS \"" + TABLE_NAME.replace("\"", "\"\"") + "\" (id INTEGER PRIMARY KEY,type INTEGER,message TEXT,time TEXT,delivery INTEGER,isread INTEGER DEFAULT 0)");
                        database.close();
                        helper.close();
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(CipherClient.eligibilty(), true).apply();
                        int countchat = InterstitialAdManager.adConfig.getChatCount();
                        InterstitialAdManager.adConfig.prefs.edit().putInt(CipherClient.chatcount(), countchat + 1).apply();
                        pendingChat = false;
                        Intent i = new Intent(IxmeNoActivity.this, TextChatScreen.class);
                        i.putExtra("uuid", uuid);
                        i.putExtra("nm", nm);
                        i.putExtra("ctr", ctr);
                        i.putExtra("gndr", gend);
                        startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Refreshes the static profile fields from preferences, then publishes through
     * RandomMesService to msgtopub a JSON message with c set to "ack" and this install's uuid,
     * name, country and gender. Rep is set before publishing, so the JSON is returned even if
     * publish throws; an empty string comes back only if building the JSON fails.
     */
    public String sendAck(String msgtopub) {
        String Rep = "";
        String uuid;
        String nm, ctr, gndr;
        uuid = RandomChatApp.uniqueId;
        RandomChatApp.userName = AppUtils.getPrefString(getApplicationContext(), "nm", "");
        RandomChatApp.gender = AppUtils.getPrefString(getApplicationContext(), "gndr", "1");
        RandomChatApp.country = AppUtils.getPrefString(getApplicationContext(), "ctr", "");
        nm = RandomChatApp.userName;
        gndr = RandomChatApp.gender;
        ctr = RandomChatApp.country;
        JSONObject conmsg = new JSONObject();
        try {
            conmsg.put("c", "ack");
            conmsg.put("uuid", uuid);
            conmsg.put("nm", nm);
            conmsg.put("ctr", ctr);
            conmsg.put("gndr", gndr);
            String msgconjson = conmsg.toString();
            Rep = msgconjson;
            RandomMesService.publish(msgtopub, msgconjson, 1, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Rep;
    }

    /**
     * Same as sendAck but with c set to "new", and the same return rule: the JSON once it is
     * built, even if publishing then throws, and an empty string otherwise.
     */
    public String sendNew(String msgtopub) {
        String Rep = "";
        String uuid;
        String nm, ctr, gndr;
        uuid = RandomChatApp.uniqueId;
        RandomChatApp.userName = AppUtils.getPrefString(getApplicationContext(), "nm", "");
        RandomChatApp.gender = AppUtils.getPrefString(getApplicationContext(), "gndr", "1");
        RandomChatApp.country = AppUtils.getPrefString(getApplicationContext(), "ctr", "");
        nm = RandomChatApp.userName;
        gndr = RandomChatApp.gender;
        ctr = RandomChatApp.country;
        JSONObject conmsg = new JSONObject();
        try {
            conmsg.put("c", "new");
            conmsg.put("uuid", uuid);
            conmsg.put("nm", nm);
            conmsg.put("ctr", ctr);
            conmsg.put("gndr", gndr);
            String msgconjson = conmsg.toString();
            Rep = msgconjson;
            RandomMesService.publish(msgtopub, msgconjson, 1, false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return Rep;
    }
}
