/*
 * Shows a bottom-aligned ironSource banner inside TaltanorGT.rootContainer and forwards its load,
 * failure and click events to TaltanorGT.adListener as AdType.Banner. createBanner builds the
 * view, attaches the listener and starts a load. showBanner and hideBanner toggle visibility and
 * the isShowBanner flag, and showBanner also reloads each time it runs. destroyAd clears the flag
 * and hands the banner to IronSource.destroyBanner.
 */
package org.cocos2dx.javascript.ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.taltanor.sdk.TaltanorGT;
import com.taltanor.sdk.able.AdType;
import com.taltanor.sdk.ads.AdBaseBanner;
import com.taltanor.sdk.utils.DLog;

public class IronBanner extends AdBaseBanner {

    private final static String TAG = "IronBanner";

    /**
     * True only between a showBanner call and the next hideBanner or destroyAd.
     */
    boolean isShowBanner = false;

    IronSourceBannerLayout banner;

    @Override
    public void createBanner() {
        RelativeLayout mAdContainer = TaltanorGT.rootContainer;
        DLog.d(TAG,"createBanner ");
        // Without the container no banner is created, so later show and hide calls only update the
        // flag and return on the null banner.
        if (mAdContainer == null) {
            DLog.w(TAG,"createBanner:  TaltanorGT.rootContainer is null");
            return;
        }
        // 创建
        banner = IronSource.createBanner(mActivity,ISBannerSize.BANNER);
        // Full width and content height, pinned to the bottom of the container by the rule below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 界面
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mAdContainer.addView(banner,params);
        // 监听器
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                DLog.w(TAG,"onAdLoaded");
                TaltanorGT.adListener.onAdLoaded(AdType.Banner);
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                DLog.w(TAG,"onBannerAdLoadFailed");
                TaltanorGT.adListener.onAdError(AdType.Banner,"code:"+ironSourceError.getErrorCode()+ " msg:" + ironSourceError.getErrorMessage());

                // View changes are posted to the UI thread. The banner is hidden but stays in the
                // container, so a later showBanner shows it and loads again.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        banner.setVisibility(View.INVISIBLE);
                    }
                });
            }

            @Override
            public void onBannerAdClicked() {
                DLog.w(TAG,"onBannerAdClicked");
                TaltanorGT.adListener.onAdClick(AdType.Banner);
            }

            @Override
            public void onBannerAdScreenPresented() {
                DLog.w(TAG,"onBannerAdScreenPresented");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                DLog.w(TAG,"onBannerAdScreenDismissed");
            }

            @Override
            public void onBannerAdLeftApplication() {
                DLog.w(TAG,"onBannerAdLeftApplication");
            }
        });
        loadBanner();
        // isShowBanner starts false, so the new banner stays invisible unless showBanner already
        // ran before creation.
        if (!isShowBanner) hideBanner();
    }

    @Override
    public void loadBanner() {
        // 开始加载
        IronSource.loadBanner(banner);

    }

    @Override
    public void showBanner() {
        isShowBanner = true;
        // The flag is set before the null check, so a show requested before createBanner takes
        // effect once the banner is created.
        if (banner == null) return;
        banner.setVisibility(View.VISIBLE);
        loadBanner();
    }

    @Override
    public void hideBanner() {
        isShowBanner = false;
        if (banner == null) return;
        banner.setVisibility(View.INVISIBLE);
    }

    @Override
    public void destroyBanner() {
        // Both destroy entry points share destroyAd.
        destroyAd();
    }
    @Override
    public void destroyAd() {
        isShowBanner = false;
        IronSource.destroyBanner(banner);
    }
}
