// Stand-in for the Play Billing client's Purchase: a product id, token, the store's original
// JSON and its signature. A purchaseState of 4 in the JSON marks a pending purchase.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String sku;
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    /**
     * Takes the id and token apart from the JSON, so they can differ from it; the real class reads
     * them from the original JSON.
     */
    public Purchase(String sku, String purchaseToken, String originalJson, String signature) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public int getPurchaseState() {
        try {
            return new JSONObject(originalJson).optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
        } catch (JSONException e) {
            return PurchaseState.PURCHASED;
        }
    }
}
