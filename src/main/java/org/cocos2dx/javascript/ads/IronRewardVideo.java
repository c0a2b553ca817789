/*
 * Connects ironSource's rewarded video unit to TaltanorGT.adListener under AdType.Video. onInit
 * registers the listener; open, close, reward, click and show-failure events are forwarded, and
 * availability changes become onAdStateChange with the new flag. No load call is made here:
 * loadVideo and createVideo are empty, and hasVideo reads IronSource.isRewardedVideoAvailable
 * directly.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.taltanor.sdk.TaltanorGT;
import com.taltanor.sdk.able.AdType;
import com.taltanor.sdk.ads.AdBaseVideo;
import com.taltanor.sdk.utils.DLog;

public class IronRewardVideo extends AdBaseVideo {


    private final static String TAG = "IronRewardVideo";


    @Override
    public void onInit(Activity _this) {
        super.onInit(_this);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                DLog.d(TAG,"onRewardedVideoAdOpened");
                TaltanorGT.adListener.onAdShow(AdType.Video);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                DLog.d(TAG,"onRewardedVideoAdClosed");
                TaltanorGT.adListener.onAdClose(AdType.Video);

            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean available) {
                // Forwarded on every change, to true or to false, without logging.
                TaltanorGT.adListener.onAdStateChange(AdType.Video,available);
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                DLog.d(TAG,"onRewardedVideoAdRewarded");
                // The reward comes as its own event, apart from onAdClose; a close without this
                // call means no reward was reported.
                TaltanorGT.adListener.onAdReward(AdType.Video);
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                DLog.d(TAG,"onRewardedVideoAdShowFailed");
                TaltanorGT.adListener.onAdError(AdType.Video,"code:" + ironSourceError.getErrorCode()+" msg:"+ironSourceError.getErrorMessage());
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                DLog.d(TAG,"onRewardedVideoAdClicked");
                TaltanorGT.adListener.onAdClick(AdType.Video);
            }

            @Override
            public void onRewardedVideoAdStarted() {
                DLog.d(TAG,"onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                DLog.d(TAG,"onRewardedVideoAdEnded");
            }
        });
    }

    @Override
    public void loadVideo() {

    }

    @Override
    public void playVideo() {
        // The outcome arrives only through the listener, as an open or a show failure; nothing is
        // returned here.
        IronSource.showRewardedVideo();
    }

    @Override
    public boolean hasVideo() {
        // Checked live on each call, matching what onAdStateChange last reported.
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void createVideo() {
    }

    @Override
    public void destroyAd() {
    }
}
