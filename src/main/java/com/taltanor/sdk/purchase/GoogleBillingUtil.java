/*
 * Wraps the Play Billing client for in-app products. The setters store the key, sku lists and
 * listeners, build creates the client and connects, and queryInventoryInApp and purchaseInApp wait
 * behind the connection until its setup callback runs. Every result goes back only through the
 * four listener interfaces. Purchase updates pass through purchasesUpdatedListener, which checks
 * each signature with VerifyUtils before reporting a purchase and, if enabled, consuming it. The
 * listeners must be set before build and before any request, because the callbacks call them
 * directly.
 */
package com.taltanor.sdk.purchase;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.taltanor.sdk.purchase.utils.GIAPConfig;
import com.taltanor.sdk.purchase.utils.VerifyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * In-app purchases over the Play Billing client: set up with the builder calls, then build.
 * Queries and purchases asked for before the connection is set up wait for it.
 */
public class GoogleBillingUtil {

    private static final String TAG = GIAPConfig.TAG;

    /**
     * Created on the first getInstance call and then shared by every caller; AppTestSupport clears
     * it between tests.
     */
    private static GoogleBillingUtil instance;

    /**
     * Public key passed to VerifyUtils.verifyPurchase for every purchase update, so it must be set
     * before any purchase arrives.
     */
    private String signatureBase64;
    private boolean isDebug;
    /**
     * Starts as an empty array, so a query made before setInAppSKUS asks for no skus; a null
     * passed to the setter would make Arrays.asList throw.
     */
    private String[] inAppSKUS = new String[]{};
    private String[] subsSKUS = new String[]{};

    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnQueryFinishedListener onQueryFinishedListener;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnConsumeFinishedListener onConsumeFinishedListener;

    private BillingClient billingClient;
    /**
     * Turns true after the first setup callback, whatever its code, and never goes back to false;
     * requests made after that run at once and check isReady themselves.
     */
    private boolean isSetupFinished = false;
    /**
     * Requests made before setup finished, run in the order they were added and then cleared by
     * onBillingSetupFinished.
     */
    private final List<Runnable> waitingRequests = new ArrayList<>();

    public static GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    public GoogleBillingUtil setSignatureBase64(String signatureBase64) {
        this.signatureBase64 = signatureBase64;
        return this;
    }

    public GoogleBillingUtil setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] inAppSKUS) {
        this.inAppSKUS = inAppSKUS;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] subsSKUS) {
        this.subsSKUS = subsSKUS;
        return this;
    }

    /**
     * The flag lives in GIAPConfig, not in this instance, so it applies to every caller.
     */
    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsumeAsync) {
        GIAPConfig.setAutoConsumeAsync(autoConsumeAsync);
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        onStartSetupFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        onQueryFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        onPurchaseFinishedListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        onConsumeFinishedListener = listener;
        return this;
    }

    /**
     * Makes the billing client and starts its connection; its result reaches the setup listener.
     */
    public GoogleBillingUtil build(Activity activity) {
        // purchasesUpdatedListener is a field initialised when the instance is constructed, so it
        // is already set here even though it is declared below; enablePendingPurchases lets the
        // client deliver PENDING purchases, which are reported through onPurchasePending.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int code = billingResult.getResponseCode();
                log("onBillingSetupFinished: " + code);
                // Only OK counts as success; any other code goes to onSetupFail unchanged.
                if (code == BillingClient.BillingResponseCode.OK) {
                    onStartSetupFinishedListener.onSetupSuccess();
                } else {
                    onStartSetupFinishedListener.onSetupFail(code);
                }
                // Set even when setup failed, so queued requests run now and report through their
                // isReady check instead of waiting forever; set before the loop so a request that
                // queues another runs it at once rather than adding to the list being iterated.
                isSetupFinished = true;
                // Queued requests run in the order they were made; a query followed by a purchase,
                // both made before the connection, run as query, then purchase.
                for (Runnable request : waitingRequests) {
                    request.run();
                }
                waitingRequests.clear();
            }

            @Override
            public void onBillingServiceDisconnected() {
                log("onBillingServiceDisconnected");
                // isSetupFinished stays true, so requests after a disconnect run at once and find
                // isReady false.
                onStartSetupFinishedListener.onSetupError();
            }
        });
        return this;
    }

    /**
     * Runs the request now if the setup has finished, else once it has.
     */
    private void whenSetupFinished(Runnable request) {
        if (isSetupFinished) {
            request.run();
        } else {
            waitingRequests.add(request);
        }
    }

    /**
     * 查询内购商品详情 (GIAPConfig.INAPP)
     */
    public void queryInventoryInApp() {
        whenSetupFinished(new Runnable() {
            @Override
            public void run() {
                // Setup finishing does not mean the client connected, so each request checks
                // readiness and reports through its error callback.
                if (!billingClient.isReady()) {
                    onQueryFinishedListener.onQueryError();
                    return;
                }
                // All configured in-app skus are asked for in one call; an empty array asks for
                // none.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Arrays.asList(inAppSKUS)).setType(GIAPConfig.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        int code = billingResult.getResponseCode();
                        // OK with a null list counts as a failure, and that null list is passed on
                        // to onQueryFail.
                        if (code == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            onQueryFinishedListener.onQuerySuccess(GIAPConfig.INAPP, skuDetailsList);
                        } else {
                            onQueryFinishedListener.onQueryFail(code, GIAPConfig.INAPP, skuDetailsList);
                        }
                    }
                });
            }
        });
    }

    /**
     * Launches the billing flow for the sku; the result comes to purchasesUpdatedListener.
     */
    public void purchaseInApp(final Activity activity, final String sku) {
        whenSetupFinished(new Runnable() {
            @Override
            public void run() {
                if (!billingClient.isReady()) {
                    onPurchaseFinishedListener.onPurchaseError("billing client is not connected");
                    return;
                }
                // The sku is looked up again because launchBillingFlow needs its SkuDetails, not
                // just the id.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(sku)).setType(GIAPConfig.INAPP).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        int code = billingResult.getResponseCode();
                        if (code == BillingClient.BillingResponseCode.OK) {
                            // OK with no details back means no product matched the id, so it is
                            // reported as ITEM_UNAVAILABLE.
                            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                                code = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
                            } else {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0)).build();
                                // code now holds the launch result; OK only means the flow opened,
                                // and the purchase outcome arrives later at
                                // purchasesUpdatedListener.
                                code = billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
                            }
                        }
                        // Only failures are reported here: a query code other than OK,
                        // ITEM_UNAVAILABLE, or a failed launch goes unchanged to onPurchaseFailed.
                        if (code != BillingClient.BillingResponseCode.OK) {
                            onPurchaseFinishedListener.onPurchaseFailed(code);
                        }
                    }
                });
            }
        });
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            int code = billingResult.getResponseCode();
            log("onPurchasesUpdated: " + code);
            if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
                // Each purchase in the batch is handled on its own, so one bad signature does not
                // stop the others from being reported.
                for (Purchase purchase : purchases) {
                    // The signature is checked before the state, so a purchase that fails
                    // verification is never reported as completed or consumed.
                    if (!VerifyUtils.verifyPurchase(signatureBase64, purchase.getOriginalJson(), purchase.getSignature())) {
                        onPurchaseFinishedListener.onPurchaseError("signature verification failed: " + purchase.getSku());
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        onPurchaseFinishedListener.onPurchaseCompleted(code, purchase);
                        // Consumed only after onPurchaseCompleted has been called, so the listener
                        // sees the purchase before its token is used up.
                        if (GIAPConfig.canAutoConsume()) {
                            consumeAsync(purchase);
                        }
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        onPurchaseFinishedListener.onPurchasePending(code, purchase);
                    }
                }
            } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
                onPurchaseFinishedListener.onPurchaseCanceled();
            } else {
                onPurchaseFinishedListener.onPurchaseFailed(code);
            }
        }
    };

    /**
     * Consumes by purchase token and hands the original purchase to onConsumeFinishedListener with
     * the result, so the caller can match the two; onConsumeFail gets the billing debug message as
     * msg.
     */
    private void consumeAsync(final Purchase purchase) {
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        billingClient.consumeAsync(params, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    onConsumeFinishedListener.onConsumeSuccess(purchaseToken, purchase);
                } else {
                    onConsumeFinishedListener.onConsumeFail(billingResult.getResponseCode(),
                            billingResult.getDebugMessage(), purchase);
                }
            }
        });
    }

    /**
     * Writes only after setDebug(true); it is off by default.
     */
    private void log(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Setup outcome: onSetupSuccess for OK, onSetupFail with any other code, and onSetupError when
     * the service disconnects.
     */
    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int responseCode);

        void onSetupError();
    }

    /**
     * onQueryError means the client was not ready; onQueryFail carries the billing code and a list
     * that may be null.
     */
    public interface OnQueryFinishedListener {
        void onQuerySuccess(String skuType, List<SkuDetails> list);

        void onQueryFail(int responseCode, String skuType, List<SkuDetails> list);

        void onQueryError();
    }

    /**
     * onPurchaseError carries a message, either for a client that is not ready or for a failed
     * signature check; onPurchaseFailed carries a billing response code.
     */
    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchasePending(int responseCode, Purchase purchase);

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String msg);

        void onPurchaseCanceled();
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String purchaseToken, Purchase purchase);

        void onConsumeFail(int responseCode, String msg, Purchase purchase);

        void onRepeatConsume(String purchaseToken, Purchase purchase);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String skuType, int responseCode, List<Purchase> history);
    }
}
