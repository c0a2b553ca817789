/*
 * Bridges the game's purchase calls to GoogleBillingUtil for a fixed list of in-app products
 * addressed by index. onCreate must run first: it stores the Activity, configures the shared
 * billing helper with the public key, SKU lists, auto-consume and one listener object, then starts
 * a product query. pay(id) maps the index to its SKU and starts a purchase. Results come back
 * through GooglePayListener, which maps the SKU back to its index with getID and passes it to
 * Js.eval. Purchase completion and consume success are reported separately, and only consume
 * success calls payOk.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.taltanor.sdk.purchase.GoogleBillingUtil;
import com.taltanor.sdk.purchase.utils.GIAPConfig;

import java.util.List;

public class GooglePay {

    /**
     * Base64 public key handed to the billing helper through setSignatureBase64.
     */
    private static final String base64 = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAgaYBbUfUSlPVUAvIDLNk1dFpIgiktGhVeNQqOUuRHsxMssO6IT0eIXZG0u0dIjxNzsiXBGZFenJ3EXAOkoO9PZIXImJgWCq8unyeN0dfgFw7EVh+L529vUSV7xBRaFJj9J15zuIxDvltWhViTOTnkeBhlARQlPJDHGsKs2MhK9T8mW4/63facWJdvfeXxLnbs7yFr1IuFD+iz3ryCaV/LzcHNPOK6MTetQJqX7UR/r0OYBqpPxJS4s5vxArVb2CbdZnB2R3zvjAH4Kk8weDqeES6rvTzi9uaIP3rvHT7YnUsJc8K7US+4kVIXJb3jXlEbgThsR0XjcpQFB+HgirITQIDAQAB";

    private static final String TAG = "GooglePay";

    private Activity mActivity = null;
    private GoogleBillingUtil googleBillingUtil = null;

    private static GooglePay instance = null;

    private GooglePay() {

    }

    /**
     * Needs onCreate to have run, since purchaseInApp uses googleBillingUtil and mActivity set
     * there.
     */
    public static void pay(int id) {
        getInstance().purchaseInApp(id);
    }

    public static GooglePay getInstance() {
        if (instance == null) {
            instance = new GooglePay();
        }
        return instance;
    }

    public static void onCreate(Activity _this) {
        getInstance().onInit(_this);
    }

    private GooglePayListener listener = new GooglePayListener();

    private String[] subsSKUS = new String[]{};
    /**
     * Order matters: each SKU's index is the id exchanged with the game, e.g. pay(1) buys
     * diamonds2.99 and getID("diamonds0.99_199") returns 6.
     */
    private String[] inappSKUS = new String[]{"diamonds0.99",
            "diamonds2.99",
            "diamonds5.99",
            "diamonds9.99",
            "diamonds19.99",
            "diamonds29.99"
            ,"diamonds0.99_199"
    };

    private void onInit(Activity _this) {
        mActivity = _this;
        // The same listener object is registered for setup, query, purchase and consume callbacks.
        googleBillingUtil = GoogleBillingUtil.getInstance()
                .setSignatureBase64(base64)
                .setDebug(false)
                .setInAppSKUS(inappSKUS)
                .setSubsSKUS(subsSKUS)
                .setAutoConsumeAsync(true)
                .setOnStartSetupFinishedListener(listener)
                .setOnQueryFinishedListener(listener)
                .setOnPurchaseFinishedListener(listener)
                .setOnConsumeFinishedListener(listener)
                .build(_this);
        // 查询商品详情
        googleBillingUtil.queryInventoryInApp();
    }

    /**
     * Linear search over inappSKUS; a null or unknown productId returns -1, which callers pass on
     * unchanged as the id.
     */
    private int getID(String productId)
    {
        for (int i = 0; i <inappSKUS.length ; i++) {
            if (productId != null && productId.equals(inappSKUS[i])) {
                return i;
            }
        }
        return -1;
    }

    private void purchaseInApp(int id)
    {
        // Out-of-range ids are dropped without any failure callback to the game.
        if (id < 0 || id >= inappSKUS.length) {
            return;
        }
        String productid = inappSKUS[id];
        googleBillingUtil.purchaseInApp(mActivity,productid);
    }

    private void payOk(int id)
    {
        Log.d(TAG,"payOk: " + id + " productId:" + inappSKUS[id]);
        // Example: id 2 logs diamonds5.99 and passes lg.pay.iapSuccess(2); to Js.eval.
        Js.eval("lg.pay.iapSuccess("+id+");");
    }

    private void payFail(int id)
    {
        Log.d(TAG,"payFail: " + id);
        // The value received is only logged; the string passed to Js.eval always carries -1.
        Js.eval("lg.pay.iapFail(-1);");
    }

    /**
     * One object handles every billing callback; of its fifteen methods only query success,
     * purchase completed, purchase failed and consume success do anything.
     */
    private class GooglePayListener implements GoogleBillingUtil.OnStartSetupFinishedListener,
            GoogleBillingUtil.OnQueryFinishedListener, GoogleBillingUtil.OnPurchaseFinishedListener,
            GoogleBillingUtil.OnConsumeFinishedListener, GoogleBillingUtil.OnQueryHistoryQurchaseListener {

        @Override
        public void onRepeatConsume(final String token, final Purchase purchase) {
        }

        @Override
        public void onSetupSuccess() {
        }

        @Override
        public void onQuerySuccess(String type, List<SkuDetails> mSkuDetailList) {
            Log.i(GIAPConfig.TAG, "onQuerySuccess: " + mSkuDetailList.size());
        }

        @Override
        public void onPurchaseHistoryResponse(String type, int responseCode, List<Purchase> history) {
        }

        @Override
        public void onPurchaseCompleted(int responseCode, Purchase purchase) {
            if (purchase == null) {
                return;
            }
            String sku =  purchase.getSku();
            // Reports the completed purchase as its own step before consumption; an unknown SKU
            // yields iapPurchaseSuccess(-1).
            Js.eval("lg.pay.iapPurchaseSuccess("+getID(sku)+");");
        }

        @Override
        public void onQueryFail(int responseCode, String type, List<SkuDetails> skuDetails) {
        }

        @Override
        public void onConsumeFail(int responseCode, String msg, Purchase purchase) {

        }

        @Override
        public void onSetupFail(int responseCode) {
        }

        @Override
        public void onPurchaseFailed(int responseCode) {
            // The billing response code is what arrives here as the id argument of payFail.
            payFail(responseCode);
        }

        @Override
        public void onConsumeSuccess(String purchaseToken, Purchase purchase) {
            // Only deliver when the consumed token belongs to this purchase
            if (!purchaseToken.equals(purchase.getPurchaseToken())) {
                return;
            }

            String sku = purchase .getSku();
            // payOk indexes inappSKUS with this result, so the consumed SKU has to be one of the
            // listed products.
            payOk(getID(sku));
        }

        @Override
        public void onSetupError() {
        }

        @Override
        public void onQueryError() {
        }

        @Override
        public void onPurchaseError(String msg) {
        }

        @Override
        public void onPurchaseCanceled() {
        }

        @Override
        public void onPurchasePending(int responseCode, Purchase purchase) {
        }

    }

}
