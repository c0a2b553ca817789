/*
 * Gates debug and warning output on a static flag and can show a message as a toast on the shared
 * activity. toast logs through d first, so its log line follows the flag while the toast always
 * shows; TaltanorGT.activity must be set by then.
 */
package com.taltanor.sdk.utils;

import android.util.Log;
import android.widget.Toast;

import com.taltanor.sdk.TaltanorGT;

/**
 * Log of the SDK and the game bridge. d and w write only while debug is on; e always writes.
 */
public class DLog {
    private static final String TAG = "DLog";
    /**
     * Starts true, so d and w write until setDebug(false) is called.
     */
    private static boolean isDebug = true;

    public static void setDebug(boolean debug){
        isDebug = debug;
    }
    public static void d(String msg){
        d(TAG, msg);
    }
    public static void d(String tag, String msg){
        if(isDebug) Log.d(tag, msg);
    }
    public static void w(String tag, String msg){
        if(isDebug) Log.w(tag, msg);
    }
    public static void e(String tag, String msg){
        Log.e(tag, msg);
    }
    /**
     * Logs the message and shows it in a short Toast on the UI thread of TaltanorGT.activity.
     */
    public static void toast(String tag, final String msg){
        d(tag, msg);
        TaltanorGT.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TaltanorGT.activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
