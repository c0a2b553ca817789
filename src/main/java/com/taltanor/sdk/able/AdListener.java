/*
 * Callbacks for ad events, each naming the ad type; errors carry a description and state changes a
 * start flag.
 */
package com.taltanor.sdk.able;

public interface AdListener {
    void onAdLoaded(AdType type);
    void onAdClose(AdType type);
    void onAdShow(AdType type);
    void onAdError(AdType type, String errorInfo);
    void onAdClick(AdType type);
    void onAdReward(AdType type);
    void onAdStateChange(AdType type, boolean isStart);
}
