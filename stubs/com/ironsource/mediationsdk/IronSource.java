// Stand-in for the IronSource mediation SDK: a plain ad network whose ad is a blank placeholder,
// with only the members this project calls. Loads and shows succeed unless a test makes them
// fail. Callbacks come on the main thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IronSource {
    private static final String TAG = "IronSource";

    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static List<AD_UNIT> adUnits = Collections.emptyList();
    private static IronSourceError loadError;
    private static IronSourceError showError;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    /**
     * For tests only: the loads after this call fail with the error; null makes them succeed.
     */
    public static void setLoadError(IronSourceError error) {
        loadError = error;
    }

    /**
     * For tests only: the shows after this call fail with the error; null makes them succeed.
     */
    public static void setShowError(IronSourceError error) {
        showError = error;
    }

    public static List<AD_UNIT> getAdUnits() {
        return adUnits;
    }

    /**
     * Makes a rewarded video available at once when that unit is asked for; the real SDK loads ads
     * from its networks and may never report one.
     */
    public static void init(Activity activity, String key, AD_UNIT... units) {
        adUnits = Arrays.asList(units);
        Log.d(TAG, "init: " + key + " " + adUnits);
        if (adUnits.contains(AD_UNIT.REWARDED_VIDEO)) {
            post(new Runnable() {
                @Override
                public void run() {
                    rewardedVideoAvailable = true;
                    rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
                }
            });
        }
    }

    /**
     * Only logs; the real SDK turns on its adapters' debug output.
     */
    public static void setAdaptersDebug(boolean enabled) {
        Log.d(TAG, "setAdaptersDebug: " + enabled);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    /**
     * Answers at once with loaded or with the set error; the real SDK requests an ad from its
     * networks.
     */
    public static void loadBanner(final IronSourceBannerLayout banner) {
        final IronSourceError error = loadError;
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    banner.getBannerListener().onBannerAdLoaded();
                } else {
                    banner.getBannerListener().onBannerAdLoadFailed(error);
                }
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner == null) {
            Log.d(TAG, "destroyBanner: no banner");
            return;
        }
        banner.destroy();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final IronSourceError error = loadError;
        post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    interstitialReady = true;
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(error);
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        final IronSourceError error = interstitialReady ? showError : noAdsToShow();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    interstitialListener.onInterstitialAdShowFailed(error);
                    return;
                }
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialReady = false;
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo() {
        final IronSourceError error = rewardedVideoAvailable ? showError : noAdsToShow();
        post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    rewardedVideoListener.onRewardedVideoAdShowFailed(error);
                    return;
                }
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                rewardedVideoListener.onRewardedVideoAdEnded();
                // Passes a blank placement, where the real SDK passes the configured one with its
                // reward.
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
                rewardedVideoListener.onRewardedVideoAdClosed();
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static IronSourceError noAdsToShow() {
        return new IronSourceError(509, "no ads to show");
    }
}
