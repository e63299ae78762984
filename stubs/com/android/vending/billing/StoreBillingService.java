// Stand-in for the Play Store's in-app billing service (the store is a host, not rebuilt here). It
// answers unpaid: billing is supported, nothing is owned, and its purchase screen comes back
// without a purchase. Only a test's own call to reportPurchase makes it report one; the app then
// checks that purchase's signature against its own public key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class StoreBillingService extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;

    private final Context context;
    private final ArrayList<String> purchases = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();

    public StoreBillingService(Context context) {
        this.context = context;
    }

    /** For a test only: the store reports this purchase as owned and as its purchase screen's result. */
    public void reportPurchase(String purchaseJson, String signature) {
        purchases.add(purchaseJson);
        signatures.add(signature);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", RESULT_OK);
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return owned;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku);
        Bundle buy = new Bundle();
        buy.putInt("RESPONSE_CODE", RESULT_OK);
        buy.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, purchaseScreen,
                PendingIntent.FLAG_IMMUTABLE));
        return buy;
    }

    /** What the store's purchase screen hands back (with RESULT_OK) when it closes. */
    public Intent purchaseScreenResult() {
        Intent result = new Intent();
        if (purchases.isEmpty()) {
            return result.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        int last = purchases.size() - 1;
        return result.putExtra("RESPONSE_CODE", RESULT_OK)
                .putExtra("INAPP_PURCHASE_DATA", purchases.get(last))
                .putExtra("INAPP_DATA_SIGNATURE", signatures.get(last));
    }
}
