// Stand-in for IronSource's integration check: it has no adapters to check and only logs.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
        Log.d("IntegrationHelper", "validateIntegration: " + activity.getClass().getName());
    }
}
