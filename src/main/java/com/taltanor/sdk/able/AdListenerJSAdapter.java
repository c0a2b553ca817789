/*
 * Forwards each AdListener callback unchanged to the matching static TaltanorJSProxy method.
 */
package com.taltanor.sdk.able;

import com.taltanor.sdk.TaltanorJSProxy;

/**
 * Sends every listener event to JavaScript through TaltanorJSProxy, one Js.eval per call; onAdError
 * also shows a toast through DLog.
 */
public class AdListenerJSAdapter implements AdListener {
    @Override
    public void onAdLoaded(AdType adType) {
        TaltanorJSProxy.onAdLoaded(adType);
    }

    @Override
    public void onAdClose(AdType adType) {
        TaltanorJSProxy.onAdClose(adType);
    }

    @Override
    public void onAdShow(AdType adType) {
        TaltanorJSProxy.onAdShow(adType);
    }

    /**
     * errorInfo becomes the fourth JS value, in place of the text call that other events send.
     */
    @Override
    public void onAdError(AdType adType, String errorInfo) {
        TaltanorJSProxy.onAdError(adType, errorInfo);
    }

    @Override
    public void onAdClick(AdType adType) {
        TaltanorJSProxy.onAdClick(adType);
    }

    @Override
    public void onAdReward(AdType adType) {
        TaltanorJSProxy.onAdReward(adType);
    }

    /**
     * isStart reaches JS as the text true or false in the fourth value.
     */
    @Override
    public void onAdStateChange(AdType adType, boolean isStart) {
        TaltanorJSProxy.onAdStateChange(adType, isStart);
    }
}
