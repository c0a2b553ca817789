/*
 * Holds the activity, root container and ad listener that TaltanorAdMgr fills and the ad providers
 * read; activity must be set before runOnUiThread is called, since that call goes through it.
 */
package com.taltanor.sdk;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.taltanor.sdk.able.AdListener;

/**
 * Shared state of the ad SDK. TaltanorAdMgr sets activity and rootContainer in initAd, and
 * adListener in setAdListener; the ad providers read them.
 */
public class TaltanorGT {
    public static Activity activity;
    public static RelativeLayout rootContainer;
    public static AdListener adListener;

    /**
     * Runs the task on the activity's UI thread: at once when called there, otherwise posted.
     */
    public static void runOnUiThread(Runnable task){
        activity.runOnUiThread(task);
    }
}
