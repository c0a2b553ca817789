/*
 * Routes ad objects to four per-type managers (banner, interstitial, native, video) and forwards
 * each create, load, show and destroy call to the matching manager's singleton. Register ads with
 * addAd first. initAd then hands the activity to every manager, whose initAd only reaches ads
 * already added. It also builds a full-screen RelativeLayout over the activity's content. The
 * activity, that layout and the listener from setAdListener are stored in static fields of
 * TaltanorGT rather than kept only in this object.
 */
package com.taltanor.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.taltanor.sdk.able.AdBase;
import com.taltanor.sdk.able.AdListener;
import com.taltanor.sdk.able.AdType;
import com.taltanor.sdk.ads.AdBaseBanner;
import com.taltanor.sdk.ads.AdBaseInterstitial;
import com.taltanor.sdk.ads.AdBaseNative;
import com.taltanor.sdk.ads.AdBaseVideo;
import com.taltanor.sdk.mgrs.BannerMgr;
import com.taltanor.sdk.mgrs.InterstitialMgr;
import com.taltanor.sdk.mgrs.NativeMgr;
import com.taltanor.sdk.mgrs.VideoMgr;

public class TaltanorAdMgr {
    /**
     * Set by initAd; lazyInitRootLayout reads it to create and attach the layout.
     */
    private Activity mActive;

    private void build(){
        lazyInitRootLayout();
        TaltanorGT.activity = mActive;
        TaltanorGT.rootContainer = parentLayout;
    }
    public TaltanorAdMgr setAdListener(AdListener adListener){
        TaltanorGT.adListener = adListener;
        return this;
    }
    /**
     * Static, so it is shared by all instances; build also publishes it as
     * TaltanorGT.rootContainer.
     */
    public static RelativeLayout parentLayout;
    /**
     * parentLayout is static: it is reused while initAd gets the same activity, and made anew for
     * a new one (e.g. after rotation).
     */
    public void lazyInitRootLayout(){
        if(parentLayout == null || parentLayout.getContext() != mActive){
            parentLayout =new RelativeLayout(mActive);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // addContentView adds the layout over the existing content view, filling the window,
            // so anything placed in it overlays the app's UI.
            mActive.addContentView(parentLayout, param);
        }
    }

    /**
     * Dispatches by runtime class. Banner and interstitial are exclusive through else-if, while
     * the native and video checks run independently. An ad matching none of the four classes is
     * ignored. Each manager's addAd also stamps the ad's type field. Call this before initAd so
     * the ad receives the activity through onInit.
     */
    public void addAd(AdBase adBase){
        if(adBase instanceof AdBaseBanner){
            BannerMgr.getInstance().addAd(adBase, AdType.Banner);
        }else if(adBase instanceof AdBaseInterstitial){
            InterstitialMgr.getInstance().addAd(adBase, AdType.Interstitial);
        }
        if(adBase instanceof AdBaseNative){
            NativeMgr.getInstance().addAd(adBase, AdType.Native);
        }
        if(adBase instanceof AdBaseVideo){
            VideoMgr.getInstance().addAd(adBase, AdType.Video);
        }
    }
    /**
     * Returns this so calls can chain, e.g.
     * getInstance().initAd(activity).setAdListener(listener).
     */
    public TaltanorAdMgr initAd(Activity context){
        mActive = context;
        BannerMgr.getInstance().initAd(context);
        InterstitialMgr.getInstance().initAd(context);
        NativeMgr.getInstance().initAd(context);
        VideoMgr.getInstance().initAd(context);
        // build must come after mActive is set, because lazyInitRootLayout creates the layout from
        // it; TaltanorGT.activity and rootContainer are only set here.
        build();
        return this;
    }
    public void createBanner(){
        BannerMgr.getInstance().createBanner();
    }
    public void showBanner(){
        BannerMgr.getInstance().showBanner();
    }
    public void hideBanner(){
        BannerMgr.getInstance().hideBanner();
    }
    public void destroyBanner(){
        BannerMgr.getInstance().destroyBanner();
    }

    /**
     * 有无插屏
     */
    public boolean hasInterstitial(){
        return InterstitialMgr.getInstance().hasInterstitial();
    }
    public void createInterstitial(){
        InterstitialMgr.getInstance().createInterstitial();
    }
    public void loadInterstitial(){
        InterstitialMgr.getInstance().loadInterstitial();
    }
    public void showInterstital(){
        InterstitialMgr.getInstance().showInterstitial();
    }
    public void createVideo(){
        VideoMgr.getInstance().createVideo();
    }
    public boolean hasVideo(){
        return VideoMgr.getInstance().hasVideo();
    }
    public void loadVideo(){
        VideoMgr.getInstance().loadVideo();
    }
    public void playVideo(){
        VideoMgr.getInstance().playVideo();
    }
    public void showNative(){
    }
    public void hideNative(){

    }

    /**
     * Forwards to the four managers in banner, interstitial, native, video order.
     */
    public void destroyAds(){
        BannerMgr.getInstance().destroyAds();
        InterstitialMgr.getInstance().destroyAds();
        NativeMgr.getInstance().destroyAds();
        VideoMgr.getInstance().destroyAds();
    }

    private static TaltanorAdMgr taltanorMgr;
    /**
     * Lazy singleton: the first call creates the instance and later calls return the same one.
     */
    public static TaltanorAdMgr getInstance(){
        if(taltanorMgr == null) taltanorMgr = new TaltanorAdMgr();
        return taltanorMgr;
    }
}
