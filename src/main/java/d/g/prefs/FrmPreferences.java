/*
 * Persists ad unit ids and ad settings in one private SharedPreferences file named by the static
 * prefsName, which each call reads again. Each setter opens an editor, writes a single key and
 * commits with apply(), which updates memory at once and writes to disk in the background. Each
 * getter reads the same key back, returning null, false or 0 when it is absent. A setter and its
 * getter match only through the shared key string, so both must change together. The redirect
 * values have setters but no getters in this class.
 */
package d.g.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FrmPreferences {

    /**
     * Default file name; it is public and mutable, and setPrefsName also rewrites it.
     */
    public static String prefsName = "FRM";

    /**
     * Only later calls use the new name. Values written under the old name stay in that file and
     * are not copied across, so set the name before any read or write.
     */
    public static void setPrefsName(String prefsName) {
        FrmPreferences.prefsName = prefsName;
    }

    /**
     * Stores under "fb_ba". A null adId removes the key, since SharedPreferences treats putString
     * with null as remove, so getFbBanner then returns null.
     */
    public static void setFbBanner(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("fb_ba", adId);
        editor.apply();
    }

    /**
     * Null when unset; AdLoader.loadBanner given that null hides its container and fails without
     * creating a view.
     */
    public static String getFbBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("fb_ba", null);
    }


    /**
     * Written with apply(), so a getFbInterstitial call right after this already sees the new id
     * even before the disk write finishes.
     */
    public static void setFbInterstitial(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("fb_in", adId);
        editor.apply();
    }

    /**
     * Null when unset; AdLoader.createInterstitial returns null for it, leaving the slot empty.
     */
    public static String getFbInterstitial(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("fb_in", null);
    }

    /**
     * Stores under "fb_re", read back by getFbReward.
     */
    public static void setFbReward(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("fb_re", adId);
        editor.apply();
    }

    public static String getFbReward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("fb_re", null);
    }

    /**
     * Stores under "fb_na", read back by getFbNative.
     */
    public static void setFbNative(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("fb_na", adId);
        editor.apply();
    }

    /**
     * Null when unset; NativeAdLoader.loadNativeAd given null fails before creating a NativeAd.
     */
    public static String getFbNative(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("fb_na", null);
    }

    /**
     * Uses "fb_home_in", a separate key from "fb_in", so this id and setFbInterstitial's id never
     * overwrite each other.
     */
    public static void setFbHomeInterstitial(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("fb_home_in", adId);
        editor.apply();
    }

    public static String getFbHomeInterstitial(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("fb_home_in", null);
    }

    /**
     * Stores under "fb_vi", read back by getFbVideo.
     */
    public static void setFbVideo(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("fb_vi", adId);
        editor.apply();
    }

    public static String getFbVideo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("fb_vi", null);
    }


    /**
     * Stores under "am_oa"; the "am_" keys form their own group, independent of the "fb_" ones.
     */
    public static void setAmOpenAd(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("am_oa", adId);
        editor.apply();
    }

    /**
     * Returns the "am_oa" value, or null if it was never set or was set to null.
     */
    public static String getAmOpenAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("am_oa", null);
    }

    /**
     * Stores under "am_ba", read back by getAmBanner.
     */
    public static void setAmBanner(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("am_ba", adId);
        editor.apply();
    }

    public static String getAmBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("am_ba", null);
    }

    /**
     * Stores under "am_in", read back by getAmInterstitial.
     */
    public static void setAmInterstitial(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("am_in", adId);
        editor.apply();
    }

    public static String getAmInterstitial(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("am_in", null);
    }

    /**
     * Stores under "am_na", read back by getAmNative.
     */
    public static void setAmNative(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("am_na", adId);
        editor.apply();
    }

    public static String getAmNative(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("am_na", null);
    }

    /**
     * Stores under "am_vi", read back by getAmVideo.
     */
    public static void setAmVideo(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("am_vi", adId);
        editor.apply();
    }

    public static String getAmVideo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("am_vi", null);
    }


    /**
     * Stores under "al_ba"; the "al_" group has banner, interstitial, reward and video keys but no
     * native one.
     */
    public static void setAlBanner(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("al_ba", adId);
        editor.apply();
    }

    public static String getAlBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("al_ba", null);
    }

    /**
     * Stores under "al_in", read back by getAlInterstitial.
     */
    public static void setAlInterstitial(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("al_in", adId);
        editor.apply();
    }

    public static String getAlInterstitial(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("al_in", null);
    }

    /**
     * Stores under "al_re", read back by getAlReward.
     */
    public static void setAlReward(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("al_re", adId);
        editor.apply();
    }

    public static String getAlReward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("al_re", null);
    }

    /**
     * Stores under "al_vi", read back by getAlVideo.
     */
    public static void setAlVideo(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("al_vi", adId);
        editor.apply();
    }

    public static String getAlVideo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("al_vi", null);
    }


    /**
     * Stores under "mp_ba"; the "mp_" group has banner, interstitial, reward and native keys but
     * no video one.
     */
    public static void setMpBanner(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("mp_ba", adId);
        editor.apply();
    }

    public static String getMpBanner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("mp_ba", null);
    }

    /**
     * Stores under "mp_in", read back by getMpInterstitial.
     */
    public static void setMpInterstitial(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("mp_in", adId);
        editor.apply();
    }

    public static String getMpInterstitial(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("mp_in", null);
    }

    /**
     * Stores under "mp_re", read back by getMpReward.
     */
    public static void setMpReward(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("mp_re", adId);
        editor.apply();
    }

    public static String getMpReward(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("mp_re", null);
    }

    /**
     * Stores under "mp_na", read back by getMpNative.
     */
    public static void setMpNative(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("mp_na", adId);
        editor.apply();
    }

    public static String getMpNative(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("mp_na", null);
    }


    // redirect app
    public static void setRedirectIcon(Context context, String icon) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("redirect_icon", icon);
        editor.apply();
    }

    /**
     * Stores under "redirect_app_name"; like the other redirect setters, it has no matching getter
     * in this class.
     */
    public static void setRedirectAppName(Context context, String appName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("redirect_app_name", appName);
        editor.apply();
    }

    /**
     * The key is "redirect_des", so any reader must use this exact string.
     */
    public static void setRedirectDescription(Context context, String description) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("redirect_des", description);
        editor.apply();
    }

    /**
     * Stores under "redirect_package".
     */
    public static void setRedirectPackage(Context context, String packageName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("redirect_package", packageName);
        editor.apply();
    }

    /**
     * Written with putBoolean, so "is_redirect" must be read with getBoolean; getString on it
     * would throw ClassCastException.
     */
    public static void setIsRedirect(Context context, boolean isRedirect) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("is_redirect", isRedirect);
        editor.apply();
    }

    /**
     * Stores under "is_id"; getIsId returns null when unset.
     */
    public static void setIsId(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("is_id", adId);
        editor.apply();
    }

    public static String getIsId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("is_id", null);
    }

    /**
     * Stores under "sa_id"; getSaId returns null when unset.
     */
    public static void setSaId(Context context, String adId) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("sa_id", adId);
        editor.apply();
    }

    public static String getSaId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("sa_id", null);
    }

    /**
     * Stored as a boolean under "hide_my_ad".
     */
    public static void setHideMyAd(Context context, boolean hideMyAd) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean("hide_my_ad", hideMyAd);
        editor.apply();
    }

    /**
     * Returns false until a setHideMyAd call with true has been applied.
     */
    public static boolean getHideMyAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getBoolean("hide_my_ad", false);
    }

    /**
     * Stored with putLong under "per_inner". An int argument widens to long, and reading the key
     * with getInt instead of getLong throws ClassCastException.
     */
    public static void setPerInner(Context context, long perInner) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong("per_inner", perInner);
        editor.apply();
    }

    /**
     * Returns 0 when unset, so callers cannot tell an unset value from a stored 0.
     */
    public static long getPerInner(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getLong("per_inner", 0);
    }

    /**
     * Stores the whole list as one string under "ad_type_list"; no parsing or validation happens
     * here.
     */
    public static void setAdTypeList(Context context, String adTypeList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("ad_type_list", adTypeList);
        editor.apply();
    }

    /**
     * Returns the string exactly as written, or null.
     */
    public static String getAdTypeList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("ad_type_list", null);
    }

    /**
     * Stored under "ad_reward_type_list", a separate key from the ad type list.
     */
    public static void setAdRewardTypeList(Context context, String adRewardTypeList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("ad_reward_type_list", adRewardTypeList);
        editor.apply();
    }

    /**
     * Returns the string as written by setAdRewardTypeList, or null.
     */
    public static String getAdRewardTypeList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.getString("ad_reward_type_list", null);
    }

}
