/*
 * Static bridge between a Cocos2d-x JavaScript game and Android services: analytics and remote
 * settings through Firebase, attribution events through Adjust, ads through TaltanorAdMgr and
 * UPAdsSdk, vibration, and small SharedPreferences helpers. onCreate must run first, since it
 * stores the activity in mActive and creates the Firebase objects, and the other methods use these
 * without null checks. onResume and onPause pass lifecycle calls on to UPAdsSdk. isSameVersion and
 * saveVersion compare the installed version name with the one last stored in preferences.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.taltanor.sdk.TaltanorAdMgr;
import com.taltanor.sdk.utils.DLog;
import com.up.ads.UPAdsSdk;

public class OpenGame {
    /**
     * Preferences file that getStringForKey and setStringForKey read and write.
     */
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";
    private static final String TAG = "OpenGame";
    private static boolean isInitedAdMob;
    public static Activity mActive;
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static Dialog mRatingDialog;
    public static RelativeLayout parentLayout;
    /**
     * Created when the class is first loaded, so it is bound to the looper of the thread that
     * loads the class.
     */
    public static Handler mHandler = new Handler();

    /**
     * mActive is set before the init steps because Adjust and Firebase are both given the
     * activity.
     */
    public static void onCreate(Activity active) {
        mActive = active;
        DLog.setDebug(false);
        initAdjust();
        initFireBase();
        initXiaomi();
    }

    private static void initFireBase() {
        Log.d(TAG, "initFireBase");
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetched values are cached for at least 3600 seconds, so fetches within an hour of the
        // last one reuse it instead of contacting the server.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Listeners registered with an activity are removed when that activity stops. Both
        // listeners only log, so a failed fetch leaves the previously activated or default values
        // in place.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActive, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d(OpenGame.TAG, "Config params updated: " + task.getResult().booleanValue());
                }
            }
        }).addOnFailureListener(mActive, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(OpenGame.TAG, "onFailure: " + e.getMessage());
            }
        });
        // The level and event methods below depend on this instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActive);
    }

    public static void initAdjust() {
        // Adjust.onCreate only configures the SDK; Adjust sees resume and pause through
        // AdjustLifecycleCallbacks.
        AdjustConfig config = new AdjustConfig(mActive, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION);
        Adjust.onCreate(config);
    }

    /**
     * Passes only resume and pause on to Adjust. It acts only once it is registered through
     * Application.registerActivityLifecycleCallbacks.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }
    }

    public static void onResume() {
        UPAdsSdk.onApplicationResume();
    }

    public static void onPause() {
        UPAdsSdk.onApplicationPause();
    }

    public static void initAdMob(Activity active) {
    }

    private static void initXiaomi() {
    }

    public static void removeBanner() {
        TaltanorAdMgr.getInstance().destroyBanner();
    }

    public static String getOnlineParam(String key) {
        // Reads from the last activated config, so values from a fetch still in progress are not
        // seen yet. initFireBase must have run first.
        FirebaseRemoteConfigValue configValue = mFirebaseRemoteConfig.getValue(key);
        Log.d(TAG, "getOnlineParam: key: " + key + " value:" + configValue.asString());
        return configValue.asString();
    }

    public static void startLevel(int level) {
        // The logged name pads single digits: level 7 logs level07 and 12 logs level12. The event
        // bundle keeps the plain number.
        Log.d(TAG, "startLevel: " + ("level" + (level < 10 ? "0" + level : String.valueOf(level))));
        Bundle bundle = new Bundle();
        bundle.putLong("level", level);
        mFirebaseAnalytics.logEvent("level_start", bundle);
    }

    public static void finishLevel(int level) {
        Log.d(TAG, "finishLevel: " + ("level" + (level < 10 ? "0" + level : String.valueOf(level))));
        Bundle bundle = new Bundle();
        bundle.putLong("level", level);
        // finishLevel and failLevel both log level_end and differ only in success: 1 here, 0 in
        // failLevel.
        bundle.putLong("success", 1L);
        mFirebaseAnalytics.logEvent("level_end", bundle);
    }

    public static void failLevel(int level) {
        Log.d(TAG, "failLevel: " + ("level" + (level < 10 ? "0" + level : String.valueOf(level))));
        Bundle bundle = new Bundle();
        bundle.putLong("level", level);
        bundle.putLong("success", 0L);
        mFirebaseAnalytics.logEvent("level_end", bundle);
    }

    private static void showRatingDialog() {
    }

    public static void firebaseEvent(String itemName) {
        Bundle params = new Bundle();
        // The item name serves as both the event name and the item_id parameter, so it must meet
        // Firebase's rules for event names.
        params.putString("item_id", itemName);
        mFirebaseAnalytics.logEvent(itemName, params);
    }

    public static void adjustEvent(String token) {
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
    }

    public static void loadVideo() {
        TaltanorAdMgr.getInstance().loadVideo();
    }

    public static void showInterstitial() {
        TaltanorAdMgr.getInstance().showInterstital();
    }

    public static void createInterstitial() {
        TaltanorAdMgr.getInstance().createInterstitial();
    }

    public static void hasVideo() {
    }

    public static void trackEvent(int adid) {
        AdjustEvent event;
        if (adid == 0) {
            event = new AdjustEvent("abc123");
        } else {
            event = new AdjustEvent("abc123");
        }
        Adjust.trackEvent(event);
    }

    /**
     * Adds one full-screen layer over the activity's content. Later calls reuse it while mActive
     * stays the same activity.
     */
    public static void lazyInitRootLayout() {
        // The layer is also rebuilt after a new activity replaces mActive; the old layer stays
        // with the old activity.
        if (parentLayout == null || parentLayout.getContext() != mActive) {
            parentLayout = new RelativeLayout(mActive);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mActive.addContentView(parentLayout, params);
        }
    }

    public static void vibrateShort() {
        // Durations are in milliseconds, 100 here and 400 in vibrateLong. The app needs the
        // VIBRATE permission for these calls.
        Vibrator vibrator = (Vibrator) mActive.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100L);
    }

    public static void vibrateLong() {
        Vibrator vibrator = (Vibrator) mActive.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400L);
    }

    public static void playVideo() {
        Log.e(TAG, "playVideo: ");
        TaltanorAdMgr.getInstance().playVideo();
    }

    protected static void onDestroy() {
    }

    public static void createBanner(final String pos, String as) {
        DLog.d("createBanner");
        TaltanorAdMgr.getInstance().createBanner();
    }

    public static void showBanner() {
        DLog.d("showBanner");
        TaltanorAdMgr.getInstance().showBanner();
    }

    public static void hideBanner() {
        DLog.d("hideBanner");
        TaltanorAdMgr.getInstance().hideBanner();
    }

    /**
     * Returns null for a null context, an empty key, missing meta-data or a non-string value.
     */
    public static String getAppMetaData(Context mContext, String key) {
        ApplicationInfo appInfo;
        if (mContext == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            // The assignment inside the condition lets one test cover a missing package manager, a
            // missing application info and a missing metaData bundle.
            if (packageManager != null && (appInfo = packageManager.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA)) != null && appInfo.metaData != null) {
                resultData = appInfo.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }

    public static String getStringForKey(String key, String defaultValue) {
        SharedPreferences settings = mActive.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            // getString throws ClassCastException when the key holds another type. The fallback
            // then converts the raw value, so a stored int 5 returns "5".
            return settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return settings.getAll().get(key).toString();
        }
    }

    public static void setStringForKey(String key, String value) {
        SharedPreferences settings = mActive.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(key, value);
        // commit writes synchronously before returning, so a following read sees the new value.
        edit.commit();
    }

    /**
     * The stored value stays empty until saveVersion runs, so the first launch returns false. Call
     * this before saveVersion: after a save, later checks return true until the version name
     * changes.
     */
    public static boolean isSameVersion() {
        String perVersion = getStringForKey("UserAppVersion", "");
        String curVersion = getAppVersion();
        Log.d(TAG, "isSameVersion:perVersion: " + perVersion + "  curVersion: " + curVersion);
        if (perVersion.equals(curVersion)) {
            Log.d(TAG, "isSameVersion: true");
            return true;
        }
        Log.d(TAG, "isSameVersion: false");
        return false;
    }

    public static void saveVersion() {
        String curVersion = getAppVersion();
        Log.d(TAG, "saveVersion: " + curVersion);
        setStringForKey("UserAppVersion", curVersion);
    }

    public static String getAppVersion() {
        try {
            PackageManager pm = mActive.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mActive.getPackageName(), 0);
            // Returns null if the package lookup fails, and isSameVersion then returns false.
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the version code as text, such as "23" for code 23, or an empty string if the lookup
     * fails.
     */
    public static String getAppVerCode() {
        PackageManager pm = mActive.getPackageManager();
        String verCode = "";
        try {
            PackageInfo pi = pm.getPackageInfo(mActive.getPackageName(), 0);
            verCode = "" + pi.versionCode;
            return verCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return verCode;
        }
    }
}
