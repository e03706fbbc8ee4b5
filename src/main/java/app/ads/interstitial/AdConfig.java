/*
 * Reads ad and usage settings from the app's private SharedPreferences file, which is named after
 * the package, using keys returned by CipherClient. Platform choices are stored as integers and
 * mapped to AdPlatform values. Ad unit IDs fall back to bundled string resources and counters fall
 * back to fixed defaults when nothing is stored. The class only reads, so whatever writes these
 * settings must use the same file and the same keys.
 */
package app.ads.interstitial;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixmeno.social.talktopeople.online.R;

import net.idik.lib.cipher.so.CipherClient;

public class AdConfig {

    /**
     * Opened once in the constructor; every getter reads through it.
     */
    public SharedPreferences prefs;
    /**
     * Kept so the ID getters can resolve their default string resources.
     */
    public Context context;

    public AdConfig(Context context) {
        // MODE_PRIVATE with the package name as file name; other code reading these values must
        // open the same file.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        this.context = context;
    }

    /**
     * A missing key yields 1, which maps to AM. Stored values outside 0 to 3 match no case, so the
     * initial AM is returned; for example, 7 gives AM.
     */
    public AdPlatform getBannerPlatform() {
        AdPlatform bannerPlatforma = AdPlatform.AM;
        int bannerPlatform = prefs.getInt(CipherClient.plat_ban(), 1);
        switch (bannerPlatform) {
            case 0:
                bannerPlatforma = AdPlatform.FAN_WATERFALL;
                break;
            case 1:
                bannerPlatforma = AdPlatform.AM;
                break;
            case 2:
                bannerPlatforma = AdPlatform.MeDAM;
                break;
            case 3:
                bannerPlatforma = AdPlatform.IRON_SOURCE;
                break;
        }
        return bannerPlatforma;
    }
    /**
     * Uses the same 0 to 3 mapping and the same AM fallback as the banner, but reads its own key,
     * so the two platforms can differ.
     */
    public AdPlatform getInterstitialPlatform() {
        AdPlatform interstitialPlatforma = AdPlatform.AM;
        int interstitialPlatform = prefs.getInt(CipherClient.plat_int(), 1);
        switch (interstitialPlatform) {

            case 0:
                interstitialPlatforma = AdPlatform.FAN_WATERFALL;
                break;
            case 1:
                interstitialPlatforma = AdPlatform.AM;
                break;
            case 2:
                interstitialPlatforma = AdPlatform.MeDAM;
                break;
            case 3:
                interstitialPlatforma = AdPlatform.IRON_SOURCE;
                break;
        }
        return interstitialPlatforma;
    }

    /**
     * Returns the stored string, or the bundled resource when the key has never been written.
     */
    public String getFanBannerId() {
        return prefs.getString(CipherClient.key_fan_ban(), context.getResources().getString(R.string.fan_banner));
    }
    public String getAdmobInterstitialId() {
        return prefs.getString(CipherClient.key_admob_int(), context.getResources().getString(R.string.admob_interstitial));
    }
    public String getAdmobNativeId() {
        return prefs.getString(CipherClient.key_admob_nat(), context.getResources().getString(R.string.admob_native));

    }
    public String getMediationInterstitialId() {
        return prefs.getString(CipherClient.key_mediation_int(), context.getResources().getString(R.string.mediation_interstitial));
    }
    public String getMediationNativeId() {
        return prefs.getString(CipherClient.key_mediation_nat(), context.getResources().getString(R.string.mediation_native));
    }
    /**
     * Defaults to 0 when absent.
     */
    public int getChatCount() {
        return prefs.getInt(CipherClient.chatcount(), 0);
    }
    public int getVideoCallCount() {
        return prefs.getInt(CipherClient.videocallcount(), 0);
    }
    /**
     * Defaults to 1 when absent, unlike the other counts.
     */
    public int getAllowedCount() {
        return prefs.getInt(CipherClient.allowedcount(), 1);
    }
    /**
     * Defaults to -1 when absent.
     */
    public int getAfterStop() {
        return prefs.getInt(CipherClient.afterstop(),-1);
    }
    /**
     * Stored numbers are turned into values through the switches above, not through ordinal();
     * declaration order here does not match the stored numbers.
     */
    public enum AdPlatform {
        IRON_SOURCE,AM,MeDAM,FAN_WATERFALL
    }
}
