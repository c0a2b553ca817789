/*
 * Wires the game into the SDK at creation, then relays each lifecycle call to the registered ad
 * SDKs and, for resume, pause and destroy, to OpenGame as well. The order in onCreate matters: the
 * ad SDK is added before init, the ads are added before initAd, and the listener is set before
 * initAd, so events fired during setup already have a listener.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.taltanor.sdk.TaltanorAdMgr;
import com.taltanor.sdk.TaltanorAdSDKMgr;
import com.taltanor.sdk.able.AdListenerJSAdapter;

import org.cocos2dx.javascript.ads.IronBanner;
import org.cocos2dx.javascript.ads.IronInterst;
import org.cocos2dx.javascript.ads.IronRewardVideo;
import org.cocos2dx.javascript.ads.IronSourceLGSDK;

/**
 * The game's activity: sets up analytics, the ad SDK, the ads and billing, and forwards its
 * lifecycle to them.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the Application rather than this activity, so it follows activity
        // lifecycles; AppActivityTest sees Adjust's resumed state follow pause and resume through
        // it.
        getApplication().registerActivityLifecycleCallbacks(new OpenGame.AdjustLifecycleCallbacks());
        OpenGame.onCreate(this);
        // addSDK must come before init so that init reaches the IronSource SDK.
        TaltanorAdSDKMgr.getInstance().addSDK(new IronSourceLGSDK()).init(this);
        TaltanorAdMgr adMgr = TaltanorAdMgr.getInstance();
        adMgr.addAd(new IronBanner());
        adMgr.addAd(new IronInterst());
        adMgr.addAd(new IronRewardVideo());
        adMgr.setAdListener(new AdListenerJSAdapter()).initAd(this);
        // 视频由 IronSource 自动加载，这里选定提供者，loadVideo/playVideo 才能用
        adMgr.createVideo();
        // Billing setup goes through GooglePay; AppActivityTest shows that it ends with the in-app
        // products queried.
        GooglePay.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TaltanorAdSDKMgr.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TaltanorAdSDKMgr.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TaltanorAdSDKMgr.getInstance().onResume();
        OpenGame.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaltanorAdSDKMgr.getInstance().onPause();
        OpenGame.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        TaltanorAdSDKMgr.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ads are torn down before the SDKs get onDestroy, so the ad views go while their SDK has
        // not yet been told to destroy.
        TaltanorAdMgr.getInstance().destroyAds();
        TaltanorAdSDKMgr.getInstance().onDestroy();
        OpenGame.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TaltanorAdSDKMgr.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TaltanorAdSDKMgr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The SDKs hear about the press before super runs, since the default back handling may
        // finish the activity.
        TaltanorAdSDKMgr.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TaltanorAdSDKMgr.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        TaltanorAdSDKMgr.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        TaltanorAdSDKMgr.getInstance().onRestoreInstanceState(savedInstanceState);
    }
}
