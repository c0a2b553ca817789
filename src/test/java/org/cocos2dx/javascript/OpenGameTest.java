/*
 * Tests OpenGame's static calls against the stubs and Robolectric shadows. Analytics must reach
 * the FirebaseAnalytics and Adjust stubs in call order. Online parameters come from the remote
 * config fetch made at launch. Settings go through the Cocos2dxPrefsFile shared preferences, and
 * app info comes from the package manager. Vibrations are read back from the shadow Vibrator, and
 * the timer test checks that TaltanorTimer runs its task later on another thread, with no activity
 * needed.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Pair;

import com.adjust.sdk.Adjust;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.taltanor.sdk.utils.TaltanorTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OpenGameTest {

    @Test
    public void analyticsEventsReachFirebaseAndAdjust() throws Exception {
        AppActivity activity = launch().get();
        OpenGame.startLevel(7);
        OpenGame.finishLevel(7);
        OpenGame.failLevel(12);
        OpenGame.firebaseEvent("shop_open");
        OpenGame.adjustEvent("tok42");
        OpenGame.trackEvent(0);

        // Indexes 0 to 3 follow the four Firebase calls above in order: startLevel, finishLevel,
        // failLevel, firebaseEvent.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        assertEquals("level_start", events.get(0).first);
        assertEquals(7L, events.get(0).second.getLong("level"));
        assertEquals("level_end", events.get(1).first);
        // finishLevel is expected to send success 1 and failLevel success 0, each with its level
        // number.
        assertEquals(1L, events.get(1).second.getLong("success"));
        assertEquals(12L, events.get(2).second.getLong("level"));
        assertEquals(0L, events.get(2).second.getLong("success"));
        assertEquals("shop_open", events.get(3).first);
        // firebaseEvent is expected to repeat its name as the item_id parameter.
        assertEquals("shop_open", events.get(3).second.getString("item_id"));
        assertEquals("tok42", Adjust.trackedEvents.get(0).eventToken);
        // trackEvent(0) is expected to track the fixed token abc123, which comes after tok42 in
        // the list.
        assertEquals("abc123", Adjust.trackedEvents.get(1).eventToken);
    }

    @Test
    public void onlineParamComesFromTheFetchAtStart() throws Exception {
        // Put on the stub's server side before launch, since only the fetch at start copies server
        // values into the active ones that getOnlineParam reads.
        FirebaseRemoteConfig.getInstance().serverValues.put("shop_price", "2.99");
        launch();

        assertEquals("2.99", OpenGame.getOnlineParam("shop_price"));
        // A key with no value reads as an empty string, not null.
        assertEquals("", OpenGame.getOnlineParam("no_such_key"));
    }

    @Test
    public void settingsAreSavedAndVersionCompared() throws Exception {
        AppActivity activity = launch().get();
        OpenGame.setStringForKey("name", "hitman");
        assertEquals("hitman", OpenGame.getStringForKey("name", ""));
        assertEquals("none", OpenGame.getStringForKey("missing", "none"));
        // An int written straight into the prefs file is expected back as the string "3".
        activity.getSharedPreferences("Cocos2dxPrefsFile", 0).edit().putInt("coins", 3).commit();
        assertEquals("3", OpenGame.getStringForKey("coins", ""));

        // A fresh launch has no saved version, so the check is false until saveVersion stores the
        // current one.
        assertFalse(OpenGame.isSameVersion());
        OpenGame.saveVersion();
        assertTrue(OpenGame.isSameVersion());
    }

    @Test
    public void appInfoComesFromTheManifest() throws Exception {
        AppActivity activity = launch().get();
        // Robolectric's default manifest gives version name 1.0 and code 1, and the code comes
        // back as a string.
        assertEquals("1.0", OpenGame.getAppVersion());
        assertEquals("1", OpenGame.getAppVerCode());

        Bundle metaData = new Bundle();
        metaData.putString("CHANNEL", "google");
        // The metadata is set on the shadow package info, so getAppMetaData passes only if it
        // reads through the package manager.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("google", OpenGame.getAppMetaData(activity, "CHANNEL"));
        // An empty name and an absent key both give null, not an empty string.
        assertNull(OpenGame.getAppMetaData(activity, ""));
        assertNull(OpenGame.getAppMetaData(activity, "OTHER"));
    }

    @Test
    public void vibratesShortAndLong() throws Exception {
        AppActivity activity = launch().get();
        Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
        OpenGame.vibrateShort();
        // getMilliseconds gives the length of the last vibration: 100 ms for short, then 400 ms
        // for long.
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
        OpenGame.vibrateLong();
        assertEquals(400L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void timerRunsTaskLaterOnAPoolThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> runner = new AtomicReference<>();
        long start = System.nanoTime();
        TaltanorTimer.delay(new Runnable() {
            @Override
            public void run() {
                runner.set(Thread.currentThread());
                done.countDown();
            }
        }, 200);
        // The latch is still 1 just after delay returns, so the task did not run on the calling
        // thread.
        assertEquals(1, done.getCount());
        // Waits at most 5 seconds; await returns false on timeout, and that fails the test.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // At least 200 ms, counted in nanoseconds, passed between start and the task's countdown.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        assertNotSame(Thread.currentThread(), runner.get());
    }
}
