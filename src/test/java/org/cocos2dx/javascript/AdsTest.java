/*
 * Drives the ads through OpenGame's calls, as the game's script would, and checks both the view
 * state and the exact scripts sent back through the JS bridge. Each test launches a new activity
 * with AppTestSupport, clears the recorded scripts just before the step under test, and runs idle
 * so that callbacks posted to the main thread have run before the asserts. Errors are injected
 * with IronSource.setLoadError and setShowError, which launch resets.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.idle;
import static org.cocos2dx.javascript.AppTestSupport.launch;
import static org.cocos2dx.javascript.AppTestSupport.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.taltanor.sdk.TaltanorAdMgr;
import com.taltanor.sdk.TaltanorGT;
import com.taltanor.sdk.TaltanorJSProxy;
import com.taltanor.sdk.able.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Builds the script sent for an ad event; for example, event("onAdLoaded","Banner","call")
     * gives taltanorSDK.vokeMethod("FunctionName_AdListener,onAdLoaded,Banner,call");.
     */
    private static String event(String name, String type, String info) {
        return "taltanorSDK.vokeMethod(\"FunctionName_AdListener," + name + "," + type + "," + info + "\");";
    }

    @Test
    public void bannerIsCreatedShownHiddenAndRemoved() throws Exception {
        launch();
        OpenGame.createBanner("bottom", "0");
        idle();
        // After createBanner, the banner is the first child of the shared parent layout.
        IronSourceBannerLayout banner = (IronSourceBannerLayout) TaltanorAdMgr.parentLayout.getChildAt(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // "bottom" becomes ALIGN_PARENT_BOTTOM, and the banner stays INVISIBLE until showBanner.
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(View.INVISIBLE, banner.getVisibility());

        scripts().clear();
        OpenGame.showBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // showBanner loads the banner again, so exactly one onAdLoaded reaches the script after
        // the clear.
        assertEquals(Arrays.asList(event("onAdLoaded", "Banner", "call")), scripts());

        OpenGame.hideBanner();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        OpenGame.removeBanner();
        // removeBanner destroys the layout rather than only hiding it.
        assertTrue(banner.isDestroyed());
    }

    @Test
    public void bannerLoadErrorReachesJsAndHidesBannerUntilNextShow() throws Exception {
        launch();
        IronSource.setLoadError(new IronSourceError(606, "no fill"));
        scripts().clear();
        OpenGame.createBanner("bottom", "0");
        OpenGame.showBanner();
        idle();

        // createBanner's load and showBanner's load both fail
        assertEquals(Arrays.asList(event("onAdError", "Banner", "code:606 msg:no fill"),
                event("onAdError", "Banner", "code:606 msg:no fill")), scripts());
        // The error is also shown as a toast whose text is the quoted argument of the script call.
        assertEquals("\"FunctionName_AdListener,onAdError,Banner,code:606 msg:no fill\"", ShadowToast.getTextOfLatestToast());
        IronSourceBannerLayout banner = (IronSourceBannerLayout) TaltanorAdMgr.parentLayout.getChildAt(0);
        // A failed load keeps the banner hidden even though showBanner was called.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // Clearing the injected error lets the next showBanner load and show the banner.
        IronSource.setLoadError(null);
        scripts().clear();
        OpenGame.showBanner();
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(Arrays.asList(event("onAdLoaded", "Banner", "call")), scripts());
    }

    @Test
    public void bannerWithoutRootLayerIgnoresShowAndHide() throws Exception {
        launch();
        // With no root container, create, show and hide add nothing to the parent layout.
        TaltanorGT.rootContainer = null;
        OpenGame.createBanner("bottom", "0");
        OpenGame.showBanner();
        OpenGame.hideBanner();
        idle();
        assertEquals(0, TaltanorAdMgr.parentLayout.getChildCount());
    }

    @Test
    public void interstitialLoadsShowsClosesAndReloads() throws Exception {
        launch();
        scripts().clear();
        OpenGame.createInterstitial();
        idle();
        assertEquals(Arrays.asList(event("onAdLoaded", "Interstitial", "call")), scripts());
        assertTrue(TaltanorAdMgr.getInstance().hasInterstitial());

        scripts().clear();
        OpenGame.showInterstitial();
        idle();
        // Showing fires show and then close, and closing starts a new load, so an interstitial is
        // ready again afterwards.
        assertEquals(Arrays.asList(event("onAdShow", "Interstitial", "call"), event("onAdClose", "Interstitial", "call"),
                event("onAdLoaded", "Interstitial", "call")), scripts());
        assertTrue(TaltanorAdMgr.getInstance().hasInterstitial());
    }

    @Test
    public void rewardedVideoIsAvailableAndRewards() throws Exception {
        launch();
        // The availability event is sent during launch, before any loadVideo call.
        assertTrue(scripts().contains(event("onAdStateChange", "Video", "true")));

        scripts().clear();
        OpenGame.loadVideo();
        OpenGame.playVideo();
        idle();
        // A played video reports show, then reward, then close.
        assertEquals(Arrays.asList(event("onAdShow", "Video", "call"), event("onAdReward", "Video", "call"),
                event("onAdClose", "Video", "call")), scripts());
    }

    @Test
    public void showErrorsReachJs() throws Exception {
        launch();
        OpenGame.createInterstitial();
        idle();
        // The show error is injected after the interstitial has loaded, so only showing fails;
        // both ad types report the same code and message.
        IronSource.setShowError(new IronSourceError(520, "show failed"));
        scripts().clear();
        OpenGame.showInterstitial();
        OpenGame.playVideo();
        idle();
        assertEquals(Arrays.asList(event("onAdError", "Interstitial", "code:520 msg:show failed"),
                event("onAdError", "Video", "code:520 msg:show failed")), scripts());
    }

    @Test
    public void jsProxyQuotesOneArgumentAndFollowsTheDelegate() throws Exception {
        launch();
        scripts().clear();
        TaltanorJSProxy.jsVokeMethod("say \"hi\"", "C:\\dir", "two\nlines");
        // The three arguments are joined with commas into one JS string literal, with quote,
        // backslash and newline escaped: say "hi" becomes say \"hi\", C:\dir becomes C:\\dir, and
        // the line break becomes \n.
        assertEquals("taltanorSDK.vokeMethod(\"say \\\"hi\\\",C:\\\\dir,two\\nlines\");", scripts().get(0));

        // The delegate replaces the function the script calls; it is restored in finally because
        // launch does not reset it and later tests expect the default.
        TaltanorJSProxy.setInvokeDelegate("game.onAdEvent");
        try {
            TaltanorJSProxy.onAdClick(AdType.Banner);
            assertEquals("game.onAdEvent(\"FunctionName_AdListener,onAdClick,Banner,call\");", scripts().get(1));
        } finally {
            TaltanorJSProxy.setInvokeDelegate("taltanorSDK.vokeMethod");
        }
    }
}
