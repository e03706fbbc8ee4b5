/*
 * Static helpers whose only state is the lazily made Volley queue and the latest Audience Network
 * banner. Profile values go through the default shared preferences. Ad loading reads unit ids and
 * the banner platform from InterstitialAdManager.adConfig, so that config must be set before
 * loadNativeAd or loadBanner runs. populateNativeAdView and populateBannerAdView fill an inflated
 * ad layout once a native ad is at hand.
 */
package app.common.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ixmeno.social.talktopeople.online.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.interstitial.AdConfig;
import app.ads.interstitial.AdmobBannerLoadedListener;
import app.ads.interstitial.AdmobErrorLogger;
import app.ads.interstitial.AdmobNativeLoadedListener;
import app.ads.interstitial.FanBannerListener;
import app.ads.interstitial.InterstitialAdManager;

/**
 * The app's shared helpers: profile strings in the default preferences, the network check, the one
 * Volley queue, message time labels, and loading the native and banner ad slots.
 */
public class AppUtils {

    /** The Audience Network banner; FanBannerListener adds it to the slot once it loads. */
    public static com.facebook.ads.AdView fanBannerView;
    /**
     * Made on first use by getRequestQueue; read it through that method, since the field stays
     * null until then.
     */
    public static RequestQueue requestQueue;

    /**
     * Returns def when the key is absent; a value stored under the key with another type makes
     * getString throw ClassCastException.
     */
    public static String getPrefString(Context ctx, String key, String def) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, def);
    }

    public static void putPrefString(Context ctx, String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getPrefString right afterwards sees the new value.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).apply();
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives null and so false; a network that is present but not connected
        // also gives false.
        return ni != null && ni.isConnected();
    }

    /**
     * synchronized so that two threads calling at the same time cannot each build a queue.
     */
    public static synchronized RequestQueue getRequestQueue(Context ctx) {
        if (requestQueue == null) {
            // The application context keeps the long-lived queue from holding on to the calling
            // activity.
            requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * The time of a message stored as milliseconds: "h:mm a" for today, else the date as well.
     */
    public static String formatMessageTime(String millis) {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            // Text that is not a whole number, null included, gives an empty label instead of an
            // exception.
            return "";
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Today is judged by calendar day in the default time zone, not by a 24-hour span, so a
        // message from late yesterday evening gets the full date even if it is only minutes old.
        boolean today = day.format(new Date(time)).equals(day.format(new Date()));
        // For example, a time from this afternoon formats as 3:05 PM. Both patterns use the
        // default locale, so month names and AM/PM markers follow the device language.
        return new SimpleDateFormat(today ? "h:mm a" : "d MMM yyyy, h:mm a", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Loads the AdMob native ad into layout; AdmobNativeLoadedListener hides nativeAdLayout then.
     */
    public static void loadNativeAd(Activity activity, LinearLayout layout, NativeAdLayout nativeAdLayout) {
        // The native unit id comes from adConfig; load failures go to AdmobErrorLogger, and the
        // loaded ad goes to AdmobNativeLoadedListener along with both containers.
        AdLoader adLoader = new AdLoader.Builder(activity, InterstitialAdManager.adConfig.getAdmobNativeId())
                .forNativeAd(new AdmobNativeLoadedListener(activity, layout, nativeAdLayout))
                .withAdListener(new AdmobErrorLogger())
                .build();
        // A default request with no extras; each loadAd call asks for one ad.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the banner slot on the configured banner platform. A failed Audience Network banner
     * falls back to an AdMob native banner (FanBannerListener).
     */
    public static void loadBanner(Activity activity, LinearLayout layout) {
        AdConfig.AdPlatform platform = InterstitialAdManager.adConfig.getBannerPlatform();
        // FAN_WATERFALL loads an Audience Network banner; MeDAM and every other platform load an
        // AdMob native banner, and these two cases differ only in the unit id.
        if (platform == AdConfig.AdPlatform.FAN_WATERFALL) {
            // Kept in the static field so the view stays reachable while it loads; a later call
            // replaces it with a new view.
            fanBannerView = new com.facebook.ads.AdView(activity, InterstitialAdManager.adConfig.getFanBannerId(),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_90);
            fanBannerView.loadAd(fanBannerView.buildLoadAdConfig().withAdListener(new FanBannerListener(activity, layout)).build());
        } else if (platform == AdConfig.AdPlatform.MeDAM) {
            loadAdmobBanner(activity, layout, InterstitialAdManager.adConfig.getMediationNativeId());
        } else {
            loadAdmobBanner(activity, layout, InterstitialAdManager.adConfig.getAdmobNativeId());
        }
    }

    /**
     * Loads an AdMob native ad shown in the admb_banner layout.
     */
    public static void loadAdmobBanner(Activity activity, LinearLayout layout, String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forNativeAd(new AdmobBannerLoadedListener(activity, layout))
                .withAdListener(new AdmobErrorLogger())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills admb_nativeads with the ad's assets and hands the ad to its view.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Each asset view is registered with the NativeAdView before it is filled, so the SDK
        // knows which views belong to which asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // A missing body or call to action is hidden with INVISIBLE, which keeps its space; a
        // missing icon uses GONE, so the layout closes up around it.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is set and filled, so the ad is attached to a
        // complete view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills admb_banner, which holds the same asset views as admb_nativeads.
     */
    public static void populateBannerAdView(NativeAd nativeAd, NativeAdView adView) {
        // Delegates entirely, so any change to populateNativeAdView applies to banners as well.
        populateNativeAdView(nativeAd, adView);
    }
}
