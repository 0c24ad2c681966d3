/*
 * Loads and shows full-screen interstitial ads from Google Mobile Ads, Facebook Audience Network
 * or Unity Ads, picking the network by comparing adType with network names kept in the "notion"
 * shared preferences. init and setAdType must both run before any load call, because the type
 * names, errorSuffix, dateDash and requestCode all come from init, and a null adType throws inside
 * each load's try block. There are two paths: loadInterstitialAd shows the ad through
 * showAfterLoad as soon as it loads, while loadInterstitial only preloads into separate fields
 * that isAdReady checks and launchAd shows. Both show paths add to a per-day counter under
 * "endeavor" and may first start vest for a result, after which handleResult calls showLoadedAd,
 * where fromLoadedAd chooses which set of ad objects to show. All state is static, so the
 * activity, placement and ad objects of the most recent call win.
 */
package com.prisanex.fishworkwallpaper.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All members are static, so every caller shares one set of ad objects, activities and counters.
 */
public class AdManager {

    /**
     * Set by loadInterstitialAd and read by its click and finish callbacks when they fire, so a
     * later load changes which placement those callbacks credit.
     */
    public static String placementKey;
    /**
     * Game and placement ids for the load-and-show path, split from the "gameId#placementId" id;
     * reset to "" on each Unity load and also by isAdReady.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    /**
     * Preload counterparts of the Unity ids; isAdReady and showLoadedAd use these when
     * fromLoadedAd is false.
     */
    public static String preloadUnityPlacement = "";
    public static String preloadUnityGameId = "";
    /**
     * Written by both load methods with the most recent placement.
     */
    public static String combinedPlacement;
    /**
     * Set by launchAd and showAfterLoad to the placement being shown.
     */
    public static String adPlacement;
    /**
     * Zeroed by init and raised by each load call; isAdReady answers false while it is still 0.
     */
    private static int requestCount;
    /**
     * Activity passed to launchAd; its application context is used for the toasts in launchAd and
     * showLoadedAd.
     */
    private static Activity launchActivity;
    /**
     * Activity of the most recent load call; isAdReady and launchAd compare its class name with
     * the caller's, and the callbacks start vest and show Unity ads on it.
     */
    private static Activity currentActivity;
    private static String typeGoogle;
    private static String adType;
    private static SharedPreferences prefs;
    private static Context applicationContext;
    private static Context context;
    private static int requestCode;
    /**
     * True after showAfterLoad and false after launchAd; showLoadedAd reads it to pick the
     * load-and-show objects or the preload objects.
     */
    private static boolean fromLoadedAd;
    /**
     * Load-and-show Google ad, paired with adMobPreloadAd for the preload path.
     */
    private static com.google.android.gms.ads.InterstitialAd adMobAd;
    /**
     * Preload Facebook ad from loadInterstitial, checked by isAdReady; facebookInterstitial is the
     * load-and-show one.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    private static String typeUnity;
    private static String typeFacebook;
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Both are set by init and used to strip dashes from the date in every counter key, so init
     * must run before any counter is read or written.
     */
    private static String dateDash;
    private static String empty;
    private static String errorSuffix;
    private static AdRequest adRequest;
    public static com.google.android.gms.ads.InterstitialAd adMobPreloadAd;
    /**
     * Fallback read from "really" when "training" is absent, before parsing requestCode.
     */
    private static String defaultTraining;
    public static String preloadPlacement;

    public static void setAdType(String s) {
        // Later checks compare with the stored type names through equals, so a stored name that is
        // not all lowercase can never match.
        adType = s.toLowerCase();
    }

    // Reads the network type names and request code from preferences once.
    public static void init(Activity act) {
        // The guard makes the body run once per process; a missing "santosh" key stores "" rather
        // than null, so it still runs only once.
        if (typeFacebook == null) {
            prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
            requestCount = 0;
            empty = "";
            errorSuffix = prefs.getString("toxicity", empty);
            defaultTraining = prefs.getString("really", empty);
            typeFacebook = prefs.getString("santosh", empty);
            typeGoogle = prefs.getString("syndrome", empty);
            typeUnity = prefs.getString("gains", empty);
            // If neither "training" nor its fallback holds an integer, parseInt throws
            // NumberFormatException, which is not caught here and reaches the caller.
            requestCode = Integer.parseInt(prefs.getString("training", defaultTraining));
            dateDash = "-";
        }
    }

    public static long getDailyCount(Activity act, String combined) {
        // java.sql.Date prints the local day as yyyy-mm-dd, so with dashes removed the key gets an
        // eight-digit day and the count starts from 0 on each new day; launchAd and showAfterLoad
        // increment this same key.
        String dFormat = "endeavor" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + combined;
        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        return prefs.getLong(dFormat, 0);
    }

    public static long getDailyRewardCount(Activity act, String combined) {
        // Same day-stamped key as getDailyCount but with the "jogindrajoginder" prefix, which the
        // click and Unity finish callbacks increment.
        String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + combined;
        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        return prefs.getLong(dFormat, 0);
    }

    // Counts calls for the placement and allows an ad every afterNosTimes calls past startingCount, under the limit.
    public static Boolean shouldShowAd(Activity act, String placement, Long startingCount, Long afterNosTimes, Long maxLimit) {
        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The call counter for the placement is raised and saved on every call, whether or not an
        // ad is allowed.
        Long count = prefs.getLong("nripa" + placement, 0);
        count++;
        editor.putLong("nripa" + placement, count);
        editor.apply();

        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        // The limit is checked against the value under "sixteen" plus the placement, which is a
        // different key from the "endeavor" day counter.
        Long dailyCount = prefs.getLong("sixteen" + placement, 0);
        // With startingCount 2 and afterNosTimes 3, counts 3, 6 and 9 give diff 0, 3 and 6 and
        // pass, while 4 and 5 fail; counts up to 2 always fail, and an afterNosTimes of 0 makes
        // the modulo throw ArithmeticException.
        Long diff = count - startingCount - 1;
        if (count > startingCount && (diff % afterNosTimes) == 0 && (dailyCount < maxLimit)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Creates an ad for the current adType and shows it as soon as its load callback fires;
     * showAfterLoadId is passed on to decide whether vest runs before the ad.
     */
    public static void loadInterstitialAd(final String id, Activity act, final Long showAfterLoadId, final String combined) {

        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        try {

            currentActivity = act;
            context = act;
            placementKey = combined;
            combinedPlacement = combined;
            // Makes isAdReady's requestCount guard pass even though this path fills only the
            // load-and-show fields.
            requestCount++;
            // A null adType throws here and ends in the catch block below; an adType matching none
            // of the three names does nothing.
            if (adType.equals(typeGoogle)) {
                adMobAd = new com.google.android.gms.ads.InterstitialAd(act);
                adMobAd.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                adMobAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // destroyAds sets adMobAd to null, so a load that finishes after
                        // destroyAds does not show.
                        if (AdManager.adMobAd != null) {
                            // currentActivity is read when the callback fires, so a later load
                            // call can change the activity used.
                            showAfterLoad(currentActivity, showAfterLoadId, combined);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Errors are always printed, but toasts appear only when the "suvs"
                        // preference is true.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("suvs", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        // Each click adds one to the placement's day counter read by
                        // getDailyRewardCount.
                        String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + placementKey;
                        editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                        // The second key uses the string stored under "racism" instead of a
                        // placement, so it sums clicks from every placement for the day.
                        String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                        editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                        editor.apply();
                        // Re-reads prefs from the latest load's activity, because other methods
                        // replace this shared field.
                        prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                    }
                });
                adMobAd.loadAd(adRequest);
            } else if (adType.equals(typeFacebook)) {
                // The Facebook constructor takes the placement id directly, unlike Google's
                // setAdUnitId step.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(act, id);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("suvs", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (AdManager.facebookInterstitial != null) {
                            // Shows through showAfterLoad just as the Google branch does.
                            showAfterLoad(currentActivity, showAfterLoadId, combined);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + placementKey;
                        editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                        String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                        editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookInterstitial.loadAd();
            } else if (adType.equals(typeUnity)) {
                // Unity id is "gameId#placementId".
                String[] units = id.split("#");
                // Cleared first so that an id without exactly one "#" leaves both empty.
                unityGameId = "";
                unityPlacement = "";
                if (units.length == 2) {
                    unityGameId = units[0];
                    unityPlacement = units[1];
                    // An already-ready placement skips initialize and is shown at once.
                    if (!UnityAds.isReady(unityPlacement)) {

                        // The last argument is Unity's test-mode flag, taken from the same "suvs"
                        // preference that enables the toasts.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Ready events can arrive for any placement of the game; only the
                                // one requested here triggers a show.
                                if (placementId.equals(unityPlacement)) {
                                    showAfterLoad(currentActivity, showAfterLoadId, combined);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                // COMPLETED and ERROR both add to the day counters, while SKIPPED
                                // adds nothing.
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + placementKey;
                                    editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                                    String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                                    editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + placementKey;
                                    editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                                    String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                                    editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("suvs", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("suvs", false));
                    } else {
                        showAfterLoad(currentActivity, showAfterLoadId, combined);
                    }
                } else {
                    // An id such as "abc" or "a#b#c" splits into 1 or 3 parts and only shows the
                    // "initiation" message.
                    if (prefs.getBoolean("suvs", false)) {
                        Toast.makeText(context, prefs.getString("initiation", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception in the branches above is printed and shown as a toast only when "suvs"
            // is true.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Preloads an ad without showing it; isAdReady reports on it later and launchAd shows it.
     */
    public static void loadInterstitial(final String id, Activity act, final String combined) {

        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        try {
            currentActivity = act;
            context = act;
            // Click counters in this method read preloadPlacement at callback time, so the latest
            // call's placement is credited.
            preloadPlacement = combined;
            combinedPlacement = combined;
            requestCount++;
            if (adType.equals(typeGoogle)) {
                // Each call replaces the previous preload object, so only the latest preload can
                // be shown.
                adMobPreloadAd = new com.google.android.gms.ads.InterstitialAd(act);
                adMobPreloadAd.setAdUnitId(id);
                adRequest = new AdRequest.Builder().build();
                adMobPreloadAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Preload errors go to the Android log under the tag "clark" as well as
                        // the optional toast.
                        Log.e("clark", errorCode + errorSuffix);
                        if (prefs.getBoolean("suvs", false)) {
                            Toast.makeText(context, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLeftApplication() {

                        SharedPreferences.Editor editor = prefs.edit();
                        // Clicks go to the same day counters as in loadInterstitialAd, keyed by
                        // preloadPlacement.
                        String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + preloadPlacement;
                        editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                        String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                        editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);

                    }
                });
                adMobPreloadAd.loadAd(adRequest);
            } else if (adType.equals(typeFacebook)) {
                // Replaces the previous preload Facebook ad without destroying it first.
                facebookAd = new com.facebook.ads.InterstitialAd(act, id);
                facebookAd.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("clark", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("suvs", false)) {
                            Toast.makeText(context, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        SharedPreferences.Editor editor = prefs.edit();
                        String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + preloadPlacement;
                        editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                        String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                        editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                        editor.apply();

                        prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                facebookAd.loadAd();
            } else if (adType.equals(typeUnity)) {
                // Same "gameId#placementId" format as loadInterstitialAd, but here a wrong part
                // count does nothing and shows no message.
                String[] units = id.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacement = "";
                if (units.length == 2) {
                    preloadUnityGameId = units[0];
                    preloadUnityPlacement = units[1];
                    // If the placement is already ready nothing is done, because this path never
                    // shows on its own.
                    if (!UnityAds.isReady(preloadUnityPlacement)) {

                        UnityAds.initialize(currentActivity, preloadUnityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(String placementId) {
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {
                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                if (result == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // Like the click counters above, credited to preloadPlacement.
                                    String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + preloadPlacement;
                                    editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                                    String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                                    editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                                } else if (result == UnityAds.FinishState.SKIPPED) {
                                } else if (result == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String dFormat = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + preloadPlacement;
                                    editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
                                    String dFormatT = "jogindrajoginder" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
                                    editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
                                    editor.apply();
                                    prefs = currentActivity.getSharedPreferences("notion", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("suvs", false)) {
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("suvs", false));
                    }
                }
            } else {
                if (prefs.getBoolean("suvs", false)) {
                    // Reads the same "notion" file through context instead of the shared prefs
                    // field.
                    Toast.makeText(context, context.getSharedPreferences("notion", Context.MODE_PRIVATE).getString("initiation", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // The failure is both printed and logged under "clark", with a toast only when "suvs"
            // is true.
            Log.e("clark", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Answers whether the preloaded ad can be shown for this activity; every failed check answers
     * false, including a caught exception.
     */
    public static boolean isAdReady(Activity act) {
        if(currentActivity == null){
            return false; 
        }
        if(act == null){
            return false;
        }
        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);

        // An ad loaded for one activity class is never reported ready to a different one, even if
        // it has loaded.
        if (!currentActivity.getLocalClassName().equals(act.getLocalClassName())) {
            return false;
        }
        try {
            if (requestCount == 0) {
                return false;
            }
            // Only the preload objects are checked, never adMobAd or facebookInterstitial.
            if (adType.equals(typeGoogle)) {
                if (adMobPreloadAd == null) {
                    return false;
                }
                return adMobPreloadAd.isLoaded();
            } else if (adType.equals(typeFacebook)) {
                if (facebookAd == null) {
                    return false;
                }
                return facebookAd.isAdLoaded();
            } else if (adType.equals(typeUnity)) {
                // Also clears the load-and-show Unity ids; only the preload placement is tested.
                unityGameId = "";
                unityPlacement = "";
                return UnityAds.isReady(preloadUnityPlacement);
            } else {
                // Unknown ad types show the "initiation" message and fall through to false.
                if (prefs.getBoolean("suvs", false)) {
                    Toast.makeText(act, prefs.getString("initiation", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("clark", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(act, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * Shows the preloaded ad for the given placement, first through vest when showAfterLoadId is
     * nonzero.
     */
    public static void launchAd(Activity act, long showAfterLoadId, String combined) {

        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);

        // Set before the try so that showLoadedAd, reached directly or through handleResult, picks
        // the preload objects.
        fromLoadedAd = false;
        try {
            launchActivity = act;
            applicationContext = launchActivity.getApplicationContext();

            // A null currentActivity, meaning no load call yet, throws here and ends in the catch;
            // a different activity class shows the "piston" message and returns before any counter
            // changes.
            if (!currentActivity.getLocalClassName().equals(launchActivity.getLocalClassName())) {
                if (prefs.getBoolean("suvs", false)) {
                    Toast.makeText(applicationContext, prefs.getString("piston", empty), Toast.LENGTH_LONG).show();
                }
                return;
            }

            adPlacement = combined;

            SharedPreferences.Editor editor = prefs.edit();
            // The day counter read by getDailyCount is raised before the ad appears, so it counts
            // launches even when the vest step never returns RESULT_OK.
            String dFormat = "endeavor" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + combined;
            editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
            String dFormatT = "endeavor" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
            editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
            editor.apply();
            prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
            // With a nonzero id the ad is shown only when handleResult later receives requestCode
            // with RESULT_OK; with 0 it is shown at once.
            if (showAfterLoadId != 0) {
                Intent intent = new Intent(applicationContext, vest.class);
                intent.putExtra("swedish", showAfterLoadId);
                intent.putExtra("shelves", prefs.getString("shelves", empty));
                launchActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            Log.e("clark", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(applicationContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Called from the load callbacks of loadInterstitialAd, or directly when a Unity placement is
     * already ready; unlike launchAd it has no activity class check.
     */
    public static void showAfterLoad(Activity act, long showAfterLoadId, String combined) {
        prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
        // Makes showLoadedAd pick the load-and-show objects: adMobAd, facebookInterstitial and
        // unityPlacement.
        fromLoadedAd = true;
        try {
            adPlacement = combined;
            SharedPreferences.Editor editor = prefs.edit();
            // Same day counters as launchAd, so either show path counts toward getDailyCount.
            String dFormat = "endeavor" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + combined;
            editor.putLong(dFormat, 1 + prefs.getLong(dFormat, 0));
            String dFormatT = "endeavor" + new Date(System.currentTimeMillis()).toString().replace(dateDash, empty) + prefs.getString("racism", empty);
            editor.putLong(dFormatT, 1 + prefs.getLong(dFormatT, 0));
            editor.apply();
            prefs = act.getSharedPreferences("notion", Context.MODE_PRIVATE);
            if (showAfterLoadId != 0) {
                // Copies the "whom" value into "snow" before vest runs; showLoadedAd later
                // replaces "snow" with the "create" value just before showing.
                prefs.edit().putString("snow", prefs.getString("whom", empty)).apply();
                // Uses context and currentActivity from the latest load call, not the activity
                // passed in, to start vest.
                Intent intent = new Intent(context, vest.class);
                intent.putExtra("swedish", showAfterLoadId);
                intent.putExtra("shelves", prefs.getString("shelves", empty));
                currentActivity.startActivityForResult(intent, requestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Google ads are only dereferenced, while Facebook ads get destroy but keep their references;
     * Unity has nothing to release, and a null adType makes this a no-op.
     */
    public static void destroyAds(Activity act) {
        try {
            if (adType != null) {
                if (adType.equals(typeGoogle)) {
                    if (adMobPreloadAd != null) {
                        adMobPreloadAd = null;
                    }
                    if (adMobAd != null) {
                        adMobAd = null;
                    }
                } else if (adType.equals(typeFacebook)) {
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                } else if (adType.equals(typeUnity)) {
                } else {
                    if (prefs.getBoolean("suvs", false)) {
                        Toast.makeText(act, prefs.getString("initiation", empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("clark", e.getMessage());
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(act, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    static void handleResult(int requestCode, int resultCode, Intent data) {
        // The parameter shadows the static field, so the stored code is read through the class
        // name; any other code or result leaves the ad unshown.
        if (requestCode == AdManager.requestCode && resultCode == Activity.RESULT_OK) {
            showLoadedAd();
        }
    }

    /**
     * Shows whichever ad fromLoadedAd selects, using the prefs and applicationContext left by
     * earlier calls; a null Google or Facebook object is skipped without a message.
     */
    static void showLoadedAd() {

        try {
            // The "create" value is written to "snow" just before each show, in every branch.
            String wb = prefs.getString("create", empty);
            if (adType.equals(typeGoogle)) {
                if (fromLoadedAd) {
                    if (adMobAd != null) {
                        prefs.edit().putString("snow", wb).apply();
                        adMobAd.show();
                    }
                } else {
                    if (adMobPreloadAd != null) {
                        prefs.edit().putString("snow", wb).apply();
                        adMobPreloadAd.show();
                    }
                }

            } else if (adType.equals(typeFacebook)) {
                if (fromLoadedAd) {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("snow", wb).apply();
                        facebookInterstitial.show();
                    }
                } else {
                    if (facebookAd != null) {
                        prefs.edit().putString("snow", wb).apply();
                        facebookAd.show();
                    }
                }
            } else if (adType.equals(typeUnity)) {
                if (fromLoadedAd) {
                    prefs.edit().putString("snow", wb).apply();
                    // Unity shows on the latest load activity, using the placement from the path
                    // that fromLoadedAd selects.
                    UnityAds.show(AdManager.currentActivity, AdManager.unityPlacement);
                } else {
                    prefs.edit().putString("snow", wb).apply();
                    UnityAds.show(AdManager.currentActivity, AdManager.preloadUnityPlacement);
                }
            } else {
                // An unknown ad type shows the "initiation" message through the context that
                // launchAd saved.
                if (prefs.getBoolean("suvs", false)) {
                    Toast.makeText(applicationContext, prefs.getString("initiation", empty), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Log.e("clark", e.getMessage());
            if (prefs.getBoolean("suvs", false)) {
                Toast.makeText(applicationContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
