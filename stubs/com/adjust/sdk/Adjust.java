// Stand-in for the Adjust SDK: logs its config, and keeps the events it tracks and whether the
// app is in the foreground.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    private static final String TAG = "Adjust";

    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static boolean resumed;

    /**
     * Only logs here; the real Adjust SDK starts tracking with this config.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        Log.d(TAG, "onCreate: " + adjustConfig.appToken + " " + adjustConfig.environment);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
        resumed = true;
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
        resumed = false;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent: " + event.eventToken);
        trackedEvents.add(event);
    }
}
