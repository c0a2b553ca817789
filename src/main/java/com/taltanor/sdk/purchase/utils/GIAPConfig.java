/*
 * Holds billing constants and one process-wide flag: the log tag, the billing library's SKU type
 * strings, and whether purchases are consumed automatically.
 */
package com.taltanor.sdk.purchase.utils;

import com.android.billingclient.api.BillingClient;

public class GIAPConfig {

    public static final String TAG = "SDK_Taltanor_Billing";

    public static final String SUBS  = BillingClient.SkuType.SUBS;
    public static final String INAPP = BillingClient.SkuType.INAPP;
    /**
     * Written by setAutoConsumeAsync and read back by canAutoConsume; false until set.
     */
    private static boolean isAutoConsumeAsync;

    public static void setAutoConsumeAsync(boolean autoConsumeAsync) {
        isAutoConsumeAsync = autoConsumeAsync;
    }

    public static boolean canAutoConsume(){
        return isAutoConsumeAsync;
    }
}
