// Stand-in for the UPAds SDK: it logs the application's resume and pause.
package com.up.ads;

import android.util.Log;

public class UPAdsSdk {
    private static final String TAG = "UPAdsSdk";

    public static void onApplicationResume() {
        Log.d(TAG, "onApplicationResume");
    }

    public static void onApplicationPause() {
        Log.d(TAG, "onApplicationPause");
    }
}
