/*
 * Keeps every interstitial's progress as bit flags in one static map keyed by ad id, so all state
 * is global to the process. loadAd marks an id REQUESTED and has InterstitialAds create and load
 * the SDK ad. The SDK's loaded, error and dismissed events go to whatever AdsListener is current,
 * and the mark methods move the flags. showAd goes through presentAd only when READY is set.
 * loadAds must run first for a callback to exist.
 */
package com.lanvatra.windowstheme.win10pro.helpers;

import android.app.Activity;
import android.os.Handler;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.lanvatra.windowstheme.win10pro.ads.AdConfig;
import com.lanvatra.windowstheme.win10pro.ads.AdsListener;

import java.util.HashMap;

/**
 * Interstitials per ad id ("ad_close_start", "ad_close_note", ...), loaded from the Audience
 * Network placement AdConfig holds for the id. The SDK's events reach the AdCallback through
 * AdsEventListener. showAd with no loaded ad hands the id straight to the callback, so what follows
 * the ad (closing the panel) runs at once.
 */
public class AdManager {
    public static final String NO_FILL = "No fill";
    /**
     * Each flag is its own bit, so one Integer holds several at once, e.g. REQUESTED | READY = 3.
     */
    private static final int REQUESTED = 1, READY = 2, SHOWING = 4, PENDING = 8;
    private static final HashMap<String, Integer> states = new HashMap<>();
    public static Activity activity;
    public static String mainAdId;
    public static boolean showOnLoad;
    static InterstitialAds interstitialAds;
    private static AdCallback callback;
    /**
     * Starts with a null callback until loadAds replaces it. The SDK listener reads this field
     * when each event arrives, so the listener current at that moment is used.
     */
    private static AdsListener listener = new AdsEventListener(null);
    private static boolean adsEnabled = true;

    public interface AdCallback {
        void onAdEvent(Activity activity, String adId);

        void onAdShown(Activity activity);

        void onAdHidden(Activity activity);

        void onAdCleared();
    }

    /**
     * The request code and the two other ids are not used here.
     */
    public static void loadAds(Activity activity, int requestCode, String appId, String mainId, String otherId,
                               boolean showOnLoad, AdCallback callback) {
        AdManager.mainAdId = mainId;
        AdManager.showOnLoad = showOnLoad;
        AdManager.callback = callback;
        listener = new AdsEventListener(callback);
        loadAd(activity, mainId);
    }

    /**
     * First run, from the introduction: preloads the main interstitial for the home screen.
     */
    public static void showDialog(Activity activity, int requestCode, String appId, String mainId, String otherId) {
        loadAd(activity, mainId);
    }

    public static void loadAd(Activity activity, String adId) {
        AdManager.activity = activity;
        // Returns early when ads are disabled or the id is already requested or ready; the
        // activity is recorded even then. REQUESTED is removed only by clearRequest, so until then
        // the same id is not loaded again, even after markDismissed.
        if (!adsEnabled || isRequested(adId) || isReady(adId)) {
            return;
        }
        if (interstitialAds == null) {
            interstitialAds = new InterstitialAds();
        }
        set(adId, REQUESTED, 0);
        interstitialAds.load(activity, adId);
    }

    public static void showAd(Activity activity, String adId) {
        AdManager.activity = activity;
        if (isReady(adId)) {
            presentAd(activity, adId);
        } else if (callback != null) {
            callback.onAdEvent(activity, adId);
        }
    }

    /**
     * Shows the loading dialog, then DelayedLaunchTask shows the ad.
     */
    static void presentAd(Activity activity, String adId) {
        if (callback != null) {
            callback.onAdShown(activity);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The ad is launched 1000 ms after the dialog callback.
        new Handler().postDelayed(new DelayedLaunchTask(activity, adId), 1000);
    }

    public static void setAdsEnabled(boolean enabled) {
        // Blocks only new loads; an ad already READY can still be shown.
        adsEnabled = enabled;
    }

    public static void release() {
        if (interstitialAds != null) {
            interstitialAds.destroy();
        }
        // Dropping the holder and the flags lets every id be requested again; the callback,
        // listener and adsEnabled are kept.
        interstitialAds = null;
        states.clear();
        activity = null;
    }

    private static boolean has(String adId, int flag) {
        Integer state = states.get(adId);
        return state != null && (state & flag) != 0;
    }

    private static void set(String adId, int add, int remove) {
        Integer state = states.get(adId);
        // A bit in remove is cleared even when it is also in add. Worked: state 3 (REQUESTED |
        // READY) with remove 14 (READY | SHOWING | PENDING) gives 3 & ~14 = 1, only REQUESTED.
        states.put(adId, ((state == null ? 0 : state) | add) & ~remove);
    }

    static boolean isReady(String adId) {
        return has(adId, READY);
    }

    static boolean isRequested(String adId) {
        return has(adId, REQUESTED);
    }

    static boolean isShowing(String adId) {
        return has(adId, SHOWING);
    }

    static boolean isRetryable(String adId) {
        return has(adId, PENDING);
    }

    static void markLoaded(String adId) {
        set(adId, READY, 0);
    }

    /**
     * Clears READY but keeps REQUESTED, so loadAd for this id still returns early.
     */
    static void markFailed(String adId) {
        set(adId, 0, READY);
    }

    static void markPending(String adId) {
        set(adId, PENDING, 0);
    }

    static void markDismissed(String adId) {
        set(adId, 0, READY | SHOWING | PENDING);
    }

    static void clearRequest(String adId) {
        set(adId, 0, REQUESTED);
    }

    static class InterstitialAds {
        /**
         * One SDK ad per id; a new load for the same id replaces the entry.
         */
        private final HashMap<String, InterstitialAd> ads = new HashMap<>();

        void load(Activity activity, final String adId) {
            InterstitialAd ad = new InterstitialAd(activity, AdConfig.getPlacement(adId));
            ads.put(adId, ad);
            ad.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    listener.onDismissed(adId);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    listener.onError(adId, adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    listener.onLoaded(adId);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            ad.loadAd();
        }

        /**
         * Dismisses the loading dialog.
         */
        void hideAd(Activity activity) {
            if (callback != null) {
                callback.onAdHidden(activity);
            }
        }

        void showAd(Activity activity, String adId) {
            set(adId, SHOWING, 0);
            // Needs a prior load for this id: with no entry, get returns null and show throws
            // NullPointerException. SHOWING is set before show is called.
            ads.get(adId).show();
        }

        void destroy() {
            for (InterstitialAd ad : ads.values()) {
                ad.destroy();
            }
        }
    }
}
