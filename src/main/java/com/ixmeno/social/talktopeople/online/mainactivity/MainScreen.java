/*
 * Runs the home screen: it reads ad and status settings from the app's private shared preferences,
 * wires two cards and their buttons to open a video-call screen or a chat screen behind an
 * interstitial flow, and gates both on phone-state, camera and microphone permissions. During
 * onCreate it can stop early to show a service dialog or an update dialog. Otherwise it loads
 * interstitials, chooses a banner source from a stored platform code, and sends a GET request
 * whose "error" flag is written back to preferences. Lifecycle callbacks pause, resume and destroy
 * the banner, and they cancel the pending interstitial task and loading dialog held in
 * InterstitialAdManager's static fields.
 */
package com.ixmeno.social.talktopeople.online.mainactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ixmeno.social.talktopeople.online.R;
import com.ixmeno.social.talktopeople.online.RandomChatApp;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ironsource.mediationsdk.IronSource;

import app.common.util.AppUtils;

import app.ads.interstitial.AdConfig;
import app.ads.interstitial.AdFlowCallback;
import app.ads.interstitial.InterstitialAdManager;
import app.chat.callbacks.MainDismissListener;
import app.chat.callbacks.MainSettingsPermissionListener;
import app.common.util.text.codec.StringCodec;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import net.idik.lib.cipher.so.CipherClient;

public class MainScreen extends AppCompatActivity {

    /**
     * ensurePermissions only sends the system permission request while this is -1. With any other
     * value it still returns false while permissions are missing, but the user is not asked.
     */
    public int permissionState = -1;
    /**
     * Stays 1 unless onCreate reads the installed package's versionCode. The stored version is
     * compared against it to decide whether the update dialog appears.
     */
    public int currentVersionCode = 1;
    /**
     * Assigned in onCreate before any banner code runs, because getAdSize reads its width and
     * every banner branch replaces its children.
     */
    public LinearLayout bannerContainer;
    /**
     * Holds the AdMob view created most recently, either the mediation one or the plain one, so
     * onPause, onResume and onDestroy act on the view that is currently shown.
     */
    public com.google.android.gms.ads.AdView adMobView;
    public AdView facebookAdView;
    public AdConfig.AdPlatform bannerPlatform;
    /**
     * Built in onCreate from the decoded host plus a path suffix, just before the status request
     * uses it.
     */
    public String liveTalkUrl;

    /**
     * Opens this screen with an explicit intent that carries no extras or flags.
     */
    public static void start(Context caller) {
        Intent intent = new Intent(caller, MainScreen.class);
        caller.startActivity(intent);
    }

    /**
     * Returns true below Android M, where permissions are granted at install, or when all three
     * are granted. Otherwise it may issue the request with code 3, which
     * onRequestPermissionsResult matches, and it returns false in both cases. The click that
     * called it is therefore dropped, and the user has to tap again after granting.
     */
    public static boolean ensurePermissions(MainScreen mainScreen, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                if (mainScreen.permissionState == -1) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                            3);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Static route back to loadAdMobBanner, used by the ad listeners in onCreate as the fallback
     * when the mediation or waterfall banner fails.
     */
    public static void loadBannerAd(MainScreen mainScreen, String admobBannerId) {
        mainScreen.loadAdMobBanner(admobBannerId);
    }

    /**
     * Converts the container width from pixels to dp, because the anchored adaptive size expects
     * dp. Example: with an unlaid container on a 1080 px wide screen at density 2.625, the width
     * becomes 1080 / 2.625 = 411.43, truncated to 411 dp.
     */
    public final AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = bannerContainer.getWidth();

        // The width is still 0 while onCreate runs, before layout, so the full screen width is
        // used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Creates a new AdView and replaces whatever the container held. The unit id and size are set
     * before loadAd because the view needs both to request an ad.
     */
    public final void loadAdMobBanner(String admobBannerId) {
        adMobView = new com.google.android.gms.ads.AdView(this);
        adMobView.setAdUnitId(admobBannerId);
        bannerContainer.removeAllViews();
        bannerContainer.addView(adMobView);
        adMobView.setAdSize(getAdSize());
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobView.loadAd(adRequest);
    }

    /**
     * Does not call super. Back opens a bottom-sheet confirmation, and only its button finishes
     * the activity; dismissing the sheet leaves the screen open.
     */
    @Override
    public void onBackPressed() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_all, null);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        Button button = dialogView.findViewById(R.id.dialog_submit);
        TextView message = dialogView.findViewById(R.id.dialog_message);
        TextView title = dialogView.findViewById(R.id.dialog_title);
        title.setText("Confirmation");
        message.setText("Do you want to exit?");
        button.setText("Yes");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainscreen);
        // Each setting falls back when it is unset: the banner ids use string resources and the
        // platform code uses 1.
        String admobBannerId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.key_admob_ban(), getResources().getString(R.string.admob_banner));
        String mediationBannerId = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.key_mediation_ban(), getResources().getString(R.string.mediation_banner));
        int bannerPlatformCode = getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.plat_ban(), 1);
        // Maps 0 to FAN_WATERFALL, 1 to AM, 2 to MeDAM and 3 to IRON_SOURCE, with any other code
        // treated as AM. Only MeDAM, AM and FAN_WATERFALL have a banner branch further down, so
        // IRON_SOURCE leaves the container empty.
        switch (bannerPlatformCode) {
            case 0:
                bannerPlatform = AdConfig.AdPlatform.FAN_WATERFALL;
                break;
            case 1:
                bannerPlatform = AdConfig.AdPlatform.AM;
                break;
            case 2:
                bannerPlatform = AdConfig.AdPlatform.MeDAM;
                break;
            case 3:
                bannerPlatform = AdConfig.AdPlatform.IRON_SOURCE;
                break;
            default:
                bannerPlatform = AdConfig.AdPlatform.AM;
                break;
        }

        CardView rndnum = findViewById(R.id.randomchat);
        CardView lvdc = findViewById(R.id.livevideocall);
        Button rndnumbtn = findViewById(R.id.randomchat_button);
        Button lvdcbtn = findViewById(R.id.livevideocall_button);
        bannerContainer = (LinearLayout) findViewById(R.id.fabbancontainer);
        lvdc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission check comes first. When it returns false, no interstitial is
                // shown and no navigation happens.
                if (!MainScreen.ensurePermissions(MainScreen.this, MainScreen.this)) {
                    return;
                }
                // Navigation runs only in onFlowComplete, so the next screen opens when the
                // interstitial flow reports completion.
                InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
                    @Override
                    public void onFlowComplete() {
                        CallConnectionScreen.launch(MainScreen.this);
                    }
                }, MainScreen.this);

            }
        });
        rndnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MainScreen.ensurePermissions(MainScreen.this, MainScreen.this)) {
                    return;
                }
                // A profile counts as complete only when name, gender and country are all
                // non-empty. If any is missing or empty the profile screen opens, otherwise the
                // messages screen opens, each after the interstitial flow completes.
                String name = AppUtils.getPrefString(MainScreen.this, "nm", null);
                String gender = AppUtils.getPrefString(MainScreen.this, "gndr", null);
                String country = AppUtils.getPrefString(MainScreen.this, "ctr", null);
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(gender) || TextUtils.isEmpty(country)) {
                    InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
                        @Override
                        public void onFlowComplete() {
                            Intent intent = new Intent(MainScreen.this, ProfileRandomChat.class);
                            startActivity(intent);
                        }
                    }, MainScreen.this);
                } else {
                    InterstitialAdManager.showInterstitialIfReady(new AdFlowCallback() {
                        @Override
                        public void onFlowComplete() {
                            Intent intent = new Intent(MainScreen.this, MessagesScreen.class);
                            startActivity(intent);
                        }
                    }, MainScreen.this);

                }
            }
        });
        lvdcbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons forward to their card's listener through performClick, so the
                // permission and navigation logic exists once per card.
                lvdc.performClick();
            }
        });
        rndnumbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rndnum.performClick();
            }
        });

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 1);
            // If the package lookup throws, the exception is logged and currentVersionCode keeps
            // its default of 1.
            currentVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the stored service flag is true, a dialog the user cannot cancel is shown. The
        // return below then skips the update check, interstitial loading, the banner and the
        // status request.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.servicefg(), false)) {
            ApologyDialog apologyDialog = new ApologyDialog(this);
            WindowManager.LayoutParams apodimensions = new WindowManager.LayoutParams();
            // The layout parameters are copied before show and applied after it, because show runs
            // the dialog's onCreate, which sets its content view.
            apodimensions.copyFrom(apologyDialog.getWindow().getAttributes());
            apodimensions.width = WindowManager.LayoutParams.MATCH_PARENT;
            apodimensions.height = WindowManager.LayoutParams.WRAP_CONTENT;
            apologyDialog.show();
            apologyDialog.getWindow().setAttributes(apodimensions);
            apologyDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            apologyDialog.getWindow().setDimAmount(0.7f);
            apologyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            apologyDialog.setCancelable(false);
            apologyDialog.setCanceledOnTouchOutside(false);

            return;
        }

        // The default of -1 never exceeds a real versionCode, so the dialog appears only when a
        // stored version exists and is newer. Example: stored 12 against installed 10 shows it,
        // while stored 10 against installed 10 does not.
        if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getInt(CipherClient.version_cd(), -1) > currentVersionCode) {
            // The priority flag is read twice, once to pass as compulsory, which picks the message
            // and hides the close icon, and once below to make the dialog cancelable or not.
            UpdateDialog updateDialog = new UpdateDialog(this, getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.up_priority(), false));
            WindowManager.LayoutParams udd = new WindowManager.LayoutParams();
            udd.copyFrom(updateDialog.getWindow().getAttributes());
            udd.width = WindowManager.LayoutParams.MATCH_PARENT;
            udd.height = WindowManager.LayoutParams.WRAP_CONTENT;
            updateDialog.show();
            updateDialog.getWindow().setAttributes(udd);
            updateDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            updateDialog.getWindow().setDimAmount(0.7f);
            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean(CipherClient.up_priority(), false)) {
                updateDialog.setCancelable(false);
                updateDialog.setCanceledOnTouchOutside(false);
            } else {
                updateDialog.setCancelable(true);
                updateDialog.setCanceledOnTouchOutside(true);
            }

            // As with the service dialog, returning here leaves interstitials unloaded and skips
            // the banner and the status request for this launch.
            return;
        }


        // Runs only when neither dialog was shown, and the card clicks depend on it through
        // showInterstitialIfReady.
        InterstitialAdManager.loadInterstitials(this);


        // The mediation branch loads the mediation unit id. The listener is attached right after
        // loadAd, and on failure it swaps in a plain AdMob banner, which also replaces adMobView.
        if (bannerPlatform == AdConfig.AdPlatform.MeDAM) {
            adMobView = new com.google.android.gms.ads.AdView(this);
            adMobView.setAdUnitId(mediationBannerId);
            bannerContainer.removeAllViews();
            bannerContainer.addView(adMobView);
            adMobView.setAdSize(getAdSize());
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobView.loadAd(adRequest);
            // Fall back to the plain AdMob banner when mediation fails
            adMobView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    loadBannerAd(MainScreen.this, admobBannerId);
                }
            });
        } else if (bannerPlatform == AdConfig.AdPlatform.AM) {
            loadAdMobBanner(admobBannerId);
        } else if (bannerPlatform == AdConfig.AdPlatform.FAN_WATERFALL) {
            // The waterfall banner takes its id from InterstitialAdManager's shared adConfig. It
            // is added to the container only in onAdLoaded, and on error the plain AdMob banner is
            // loaded instead.
            facebookAdView = new AdView(this, InterstitialAdManager.adConfig.getFanBannerId(), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, AdError error) {
                    loadBannerAd(MainScreen.this, admobBannerId);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(facebookAdView);

                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            AdView.AdViewLoadConfig loadAdConfig = facebookAdView.buildLoadAdConfig().withAdListener(adListener).build();
            facebookAdView.loadAd(loadAdConfig);
        }

        try {
            // The host comes from preferences, with a default from CipherClient, and is passed
            // through StringCodec.decode before the path is appended. Any exception is logged and
            // the request below is still built.
            String liveTalkHost = StringCodec.decode(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString(CipherClient.livetalk(), CipherClient.ip()));
            liveTalkUrl = liveTalkHost + CipherClient.iub2();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // Sends the status GET. The boolean "error" field of the response is stored under a
        // preferences key. A missing field or a network error leaves the stored value as it was.
        JsonObjectRequest livetalk = new JsonObjectRequest(Request.Method.GET, liveTalkUrl, null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject o = (JSONObject) response;
                try {
                    boolean blocked = o.getBoolean("error");
                    getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putBoolean(CipherClient.blckedcheck(), blocked).apply();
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
                Map<String, String> headers = new HashMap<>();

                // Each request carries the application's unique id in a "uuid" header.
                headers.put("uuid", RandomChatApp.uniqueId);

                return headers;
            }
        };
        AppUtils.getRequestQueue(this).add(livetalk);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the request made in ensurePermissions. The grant state is checked again
        // with checkSelfPermission rather than read from grantResults, and if any of the three is
        // missing, a dialog offers Grant or Cancel.
        if (requestCode == 3) {
            boolean allGranted = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

            if (!allGranted) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Access")
                        .setMessage("Please allow these permissions for working this app")
                        .setPositiveButton("Grant", new MainSettingsPermissionListener(this))
                        .setNegativeButton("Cancel", new MainDismissListener(this))
                        .create().show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroy() {
        // The AdMob view is destroyed before super.onDestroy so its resources are released while
        // the activity still exists.
        if (adMobView != null) {
            adMobView.destroy();
        }

        super.onDestroy();
        // Removes a delayed interstitial show and closes its loading dialog so neither outlives
        // this activity. onPause does the same, so a queued show cannot fire while another screen
        // is in front.
        if (InterstitialAdManager.handler != null && InterstitialAdManager.showTask != null) {
            InterstitialAdManager.handler.removeCallbacks(InterstitialAdManager.showTask);
        }
        if (InterstitialAdManager.loadingDialog != null) {
            InterstitialAdManager.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
        // Lifecycle events are passed to the IronSource SDK, here and in onResume, as the SDK
        // requires.
        IronSource.onPause(this);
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
        if (adMobView != null) {
            adMobView.resume();
        }
    }

    /**
     * An inner, non-static class, so its button can finish the enclosing MainScreen. When
     * compulsory is true, the close icon is hidden and the mandatory text is shown; otherwise the
     * close icon stays and the optional text is used.
     */
    public class UpdateDialog extends Dialog {

        public Activity activity;
        public boolean compulsory;
        public Button updateButton;
        public ImageView closeButton;
        public TextView messageView;

        public UpdateDialog(Activity activity, boolean compulsory) {
            super(activity);
            this.activity = activity;
            this.compulsory = compulsory;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_uptodate);

            updateButton = findViewById(R.id.update_now);
            closeButton = findViewById(R.id.closedialog);
            messageView = findViewById(R.id.dialog_text);
            if (!compulsory) {
                closeButton.setVisibility(View.VISIBLE);
                messageView.setText(R.string.availability_suggesion);
            } else {
                closeButton.setVisibility(View.GONE);
                messageView.setText(R.string.availability_compulsory);
            }
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tries the market URI first and falls back to the web store page when no
                        // app handles that scheme. After either, the dialog closes and the home
                        // screen finishes, even for an optional update.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    dismiss();
                    MainScreen.this.finish();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only dismisses the dialog. The home screen stays open, but because onCreate
                    // returned early, interstitials and the banner are not loaded for this launch.
                    dismiss();
                }
            });

        }
    }

    /**
     * Has no buttons. Since onCreate makes it non-cancelable and closes it neither on back nor on
     * outside touches, it stays over the screen while the activity is alive.
     */
    public class ApologyDialog extends Dialog {

        public Activity activity;
        public LottieAnimationView lottieView;

        public ApologyDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_apology);
            lottieView = findViewById(R.id.lottieview);
            // Starts the Lottie animation at normal speed as soon as the content view exists.
            lottieView.setSpeed(1.0f);
            lottieView.playAnimation();
        }
    }
}
