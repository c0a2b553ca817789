// Stand-in for the Play Billing client (v3 API): only the members this project calls. Its
// connection succeeds, SKU details are made from the ids asked for, and a billing flow answers
// unpaid (USER_CANCELED) unless a test sets the answer. Callbacks come on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingClient {
    private static final String TAG = "BillingClient";

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static int answerCode = BillingResponseCode.USER_CANCELED;
    private static Purchase answerPurchase;

    /**
     * For tests only: the next billing flow answers with this code and purchase (null for none)
     * instead of the unpaid USER_CANCELED.
     */
    public static void setNextPurchaseAnswer(int responseCode, Purchase purchase) {
        answerCode = responseCode;
        answerPurchase = purchase;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; the real build throws unless pending purchases are enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Accepts a null listener, which the real build refuses with an exception.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Set<String> ownedTokens = new HashSet<>();
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        purchasesUpdatedListener = listener;
    }

    /**
     * Always connects with OK on the next main-loop turn; the real client binds to the Play Store
     * service and may fail or disconnect.
     */
    public void startConnection(final BillingClientStateListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                Log.d(TAG, "startConnection: connected");
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Makes one SkuDetails per id whatever the type, with no unknown ids; the real client asks
     * Play and leaves out ids it does not find.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int code = answerCode;
        final Purchase purchase = answerPurchase;
        answerCode = BillingResponseCode.USER_CANCELED;
        answerPurchase = null;
        Log.d(TAG, "launchBillingFlow: " + params.skuDetails.getSku() + " answers " + code
                + (purchase == null ? ", unpaid" : ", purchase " + purchase.getPurchaseToken()));
        if (purchase != null) {
            ownedTokens.add(purchase.getPurchaseToken());
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(code, ""),
                        purchase == null ? null : Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener listener) {
        final String token = params.purchaseToken;
        final boolean owned = ownedTokens.remove(token);
        Log.d(TAG, "consumeAsync: " + token + (owned ? " consumed" : " not owned"));
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(owned ? new BillingResult(BillingResponseCode.OK, "")
                        : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned: " + token), token);
            }
        });
    }
}
