/*
 * Gives the tests one launch path and shared probes. launch resets static state by reflection,
 * builds and sets up the activity, and runs the main looper; scripts and logs read what the JS
 * bridge and ShadowLog recorded.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.taltanor.sdk.TaltanorAdMgr;
import com.taltanor.sdk.TaltanorAdSDKMgr;
import com.taltanor.sdk.mgrs.BannerMgr;
import com.taltanor.sdk.mgrs.InterstitialMgr;
import com.taltanor.sdk.mgrs.NativeMgr;
import com.taltanor.sdk.mgrs.VideoMgr;
import com.taltanor.sdk.purchase.GoogleBillingUtil;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches AppActivity as Android does. The app keeps its singletons in static fields, which
 * Robolectric keeps from one test to the next, so each launch first clears them as a new process
 * would have them.
 */
final class AppTestSupport {
    private AppTestSupport() {
    }

    static ActivityController<AppActivity> launch() throws ReflectiveOperationException {
        // parentLayout is static as well and would otherwise carry the previous test's view into
        // the next launch.
        clear(TaltanorAdMgr.class, "taltanorMgr", "parentLayout");
        clear(TaltanorAdSDKMgr.class, "taltanorMgr");
        clear(BannerMgr.class, "inst");
        clear(InterstitialMgr.class, "inst");
        clear(NativeMgr.class, "inst");
        clear(VideoMgr.class, "inst");
        clear(OpenGame.class, "parentLayout");
        clear(GooglePay.class, "instance");
        clear(GoogleBillingUtil.class, "instance");
        // Injected errors and readiness flags of IronSource: boolean fields become false, and the
        // others become null.
        clear(IronSource.class, "loadError", "showError", "interstitialReady", "rewardedVideoAvailable");
        Cocos2dxJavascriptJavaBridge.scripts.clear();
        FirebaseAnalytics.getInstance(null).events.clear();
        Adjust.trackedEvents.clear();
        // setup runs create, start, resume and visible in turn, as a real launch does.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs callbacks posted during launch, such as the billing setup and the first ad loads,
        // before the test looks.
        idle();
        return controller;
    }

    /** Runs what is posted to the main thread, as the app's callbacks are. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> scripts() {
        return Cocos2dxJavascriptJavaBridge.scripts;
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message text is kept, so tests can match entries with contains.
            messages.add(item.msg);
        }
        return messages;
    }

    private static void clear(Class<?> type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A primitive boolean field cannot hold null, so it gets false; every other field gets
            // null. Only static fields work here, since the instance argument is null.
            field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
        }
    }
}
