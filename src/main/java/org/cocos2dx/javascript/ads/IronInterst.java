/*
 * Wraps ironSource's interstitial ad unit, driven through static IronSource calls rather than a
 * held object. onInit registers one listener that maps each ironSource event to
 * TaltanorGT.adListener with AdType.Interstitial, and reloads after each close so a new ad is
 * fetched for the next show. createInterstital and loadInterstital both end in
 * IronSource.loadInterstitial; hasInterstital checks readiness and showInterstital shows what is
 * loaded.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.taltanor.sdk.TaltanorGT;
import com.taltanor.sdk.able.AdType;
import com.taltanor.sdk.ads.AdBaseInterstitial;
import com.taltanor.sdk.utils.DLog;

public class IronInterst extends AdBaseInterstitial {

    private final static String TAG = "IronInterst";

    @Override
    public void onInit(Activity _this) {
        super.onInit(_this);
        // onInit must run before load or show so these events reach adListener.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                DLog.w(TAG,"onInterstitialAdReady");
                TaltanorGT.adListener.onAdLoaded(AdType.Interstitial);
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                DLog.w(TAG,"onInterstitialAdLoadFailed");
                // Load failures and show failures reach the game the same way, through onAdError
                // with the error code and message.
                TaltanorGT.adListener.onAdError(AdType.Interstitial,"code:" + ironSourceError.getErrorCode() + " msg:" + ironSourceError.getErrorMessage());
            }

            @Override
            public void onInterstitialAdOpened() {
                DLog.w(TAG,"onInterstitialAdOpened");
                TaltanorGT.adListener.onAdShow(AdType.Interstitial);
            }

            @Override
            public void onInterstitialAdClosed() {
                DLog.w(TAG,"onInterstitialAdClosed");
                TaltanorGT.adListener.onAdClose(AdType.Interstitial);
                // Starts the next load right after close so hasInterstital can become true again.
                loadInterstital();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                DLog.w(TAG,"onInterstitialAdShowSucceeded");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                DLog.w(TAG,"onInterstitialAdShowFailed");
                TaltanorGT.adListener.onAdError(AdType.Interstitial,"code:" + ironSourceError.getErrorCode() + " msg:" + ironSourceError.getErrorMessage());
            }

            @Override
            public void onInterstitialAdClicked() {
                DLog.w(TAG,"onInterstitialAdClicked");
                TaltanorGT.adListener.onAdClick(AdType.Interstitial);
            }
        });
    }

    @Override
    public void destroyAd() {

    }

    @Override
    public void createInterstital() {
        loadInterstital();
    }

    @Override
    public boolean hasInterstital() {
        // Asked of the SDK on every call; nothing is cached here.
        boolean hasInterstital = IronSource.isInterstitialReady();
        DLog.d(TAG,"hasInterstital: " + hasInterstital);
        return hasInterstital;
    }

    @Override
    public void loadInterstital() {
        DLog.d(TAG,"loadInterstital: ");
        IronSource.loadInterstitial();
    }

    @Override
    public void showInterstital()
    {
        DLog.d(TAG,"showInterstital: ");
        IronSource.showInterstitial();
    }

    @Override
    public void destroyInterstital() {
        // 不需要额外销毁
    }


}
