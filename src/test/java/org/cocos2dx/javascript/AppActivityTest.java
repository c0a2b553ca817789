/*
 * Checks what AppActivity sets up at launch and that every lifecycle call reaches the SDK list,
 * Adjust and the UPAdsSdk log, driving the activity through Robolectric's controller. A recording
 * AdSDKClass is added after launch and records each forwarded call by name, so its list starts at
 * the first pause. The last test checks that the root layers are added to the content view once
 * per activity and rebuilt for a recreated activity.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.launch;
import static org.cocos2dx.javascript.AppTestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.adjust.sdk.Adjust;
import com.ironsource.mediationsdk.IronSource;
import com.taltanor.sdk.TaltanorAdMgr;
import com.taltanor.sdk.TaltanorAdSDKMgr;
import com.taltanor.sdk.TaltanorGT;
import com.taltanor.sdk.able.AdSDKClass;
import com.taltanor.sdk.purchase.utils.GIAPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsUpAdsBillingAndRemoteConfig() throws Exception {
        AppActivity activity = launch().get();

        // The order of the ad units is checked as well as their presence.
        assertEquals(Arrays.asList(IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER), IronSource.getAdUnits());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad root layout is the content view's first child and the same object as
        // TaltanorGT.rootContainer.
        assertSame(TaltanorAdMgr.parentLayout, content.getChildAt(0));
        assertSame(TaltanorAdMgr.parentLayout, TaltanorGT.rootContainer);
        // billing connected, then the seven in-app products queried
        assertTrue(logs(GIAPConfig.TAG).contains("onQuerySuccess: 7"));
        // remote config fetched and activated
        assertTrue(logs("OpenGame").toString().contains("Config params updated: "));
    }

    @Test
    public void lifecycleCallsReachSdkUpAdsAndAdjust() throws Exception {
        ActivityController<AppActivity> controller = launch();
        final List<String> calls = new ArrayList<>();
        // Added after launch, so the first start and resume are not recorded and the list begins
        // at the pause below.
        TaltanorAdSDKMgr.getInstance().addSDK(new AdSDKClass() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onRestart() { calls.add("restart"); }
            @Override public void onResume() { calls.add("resume"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onDestroy() { calls.add("destroy"); }
            @Override public void onNewIntent(Intent intent) { calls.add("newIntent"); }
            @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode); }
            @Override public void onBackPressed() { calls.add("back"); }
            @Override public void onConfigurationChanged(Configuration configuration) { calls.add("configuration"); }
            @Override public void onSaveInstanceState(Bundle outState) { calls.add("save"); }
            @Override public void onRestoreInstanceState(Bundle bundle) { calls.add("restore"); }
        });
        // Adjust.resumed follows the activity: true after launch, false after pause, true again
        // after resume.
        assertTrue(Adjust.resumed);

        controller.pause();
        assertFalse(Adjust.resumed);
        assertTrue(logs("UPAdsSdk").contains("onApplicationPause"));
        // Robolectric's restart also runs onStart, so the SDK sees save, stop, restart, start,
        // restore and resume in that order.
        controller.saveInstanceState(new Bundle()).stop().restart()
                .restoreInstanceState(new Bundle()).resume();
        assertTrue(Adjust.resumed);
        assertTrue(logs("UPAdsSdk").contains("onApplicationResume"));
        AppActivity activity = controller.get();
        controller.newIntent(new Intent());
        // Called directly, so requestCode 7 is recorded as "result 7".
        activity.onActivityResult(7, 0, null);
        activity.onConfigurationChanged(new Configuration());
        activity.onBackPressed();
        // The second pause and stop in the expected list come from this teardown, which ends with
        // destroy.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("pause", "save", "stop", "restart", "start", "restore", "resume",
                "newIntent", "result 7", "configuration", "back", "pause", "stop", "destroy"), calls);
    }

    @Test
    public void rootLayerIsAddedOncePerActivity() throws Exception {
        ActivityController<AppActivity> controller = launch();
        ViewGroup content = controller.get().findViewById(android.R.id.content);

        // The manager's lazy init keeps the single child from launch and adds no second layer.
        TaltanorAdMgr.getInstance().lazyInitRootLayout();
        assertEquals(1, content.getChildCount());
        // OpenGame's layer is added only once across the two calls, as the second child.
        OpenGame.lazyInitRootLayout();
        OpenGame.lazyInitRootLayout();
        assertEquals(2, content.getChildCount());
        assertSame(OpenGame.parentLayout, content.getChildAt(1));

        // rotation: the new activity gets its own layers
        controller.recreate();
        // The recreated activity's content holds a new ad root at index 0, and both shared fields
        // point to it.
        content = controller.get().findViewById(android.R.id.content);
        assertSame(TaltanorAdMgr.parentLayout, content.getChildAt(0));
        assertSame(TaltanorAdMgr.parentLayout, TaltanorGT.rootContainer);
        // OpenGame's layer is rebuilt for the new activity as its second child.
        OpenGame.lazyInitRootLayout();
        assertSame(OpenGame.parentLayout, content.getChildAt(1));
    }
}
