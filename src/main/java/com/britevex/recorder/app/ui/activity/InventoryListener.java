/*
 * Handles the result of the billing inventory query. On success, it marks the app ad-free when the
 * remove-ads product has a purchase whose state is 0. In every case it then lets MainActivity show
 * its ads.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.service2.DriveSettings;
import com.britevex.recorder.app.storage.billing.Inventory;
import com.britevex.recorder.app.storage.billing.InventoryCallback;
import com.britevex.recorder.app.storage.billing.Purchase;
import com.britevex.recorder.app.storage.billing.RefreshStatus;

final class InventoryListener implements InventoryCallback {

    final MainActivity activity;

    InventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onInventory(RefreshStatus result, Inventory inventory) {
        if (result.isSuccess()) {
            Purchase purchase = inventory.getPurchase("removed_ads");
            // A null purchase or any state other than 0 leaves the ad-free setting untouched. This
            // code only ever sets the flag to true, never to false.
            if ((purchase != null) && (purchase.getPurchaseState() == 0)) {
                DriveSettings.instance.setAddFree(activity, true);
            }
        }

        // This runs whether or not the query succeeded, so a failed inventory lookup still reaches
        // MainActivity.access$showAds.
        MainActivity.access$showAds(activity);
    }
}
