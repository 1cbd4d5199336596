package com.dalrivio.android.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play's in-app billing helper: Play's billing service is not here. It answers
 * unpaid: setup succeeds, the inventory holds no purchase and a purchase flow fails, unless a test
 * recorded a purchase on this helper with recordPurchase.
 */
public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final Set<String> purchasedSkus = new HashSet<String>();

    /**
     * Context and key are ignored here; Google's helper keeps them to bind the billing service and
     * to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /** Test use only: the store now reports sku as bought. */
    public void recordPurchase(String sku) {
        purchasedSkus.add(sku);
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * Answers at once on the caller's thread; Google's helper queries on a background thread.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
                new Inventory(purchasedSkus));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (purchasedSkus.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE,
                    "Billing is not available here"), null);
        }
    }

    public void flagEndAsync() {
    }

    public void dispose() {
    }
}
