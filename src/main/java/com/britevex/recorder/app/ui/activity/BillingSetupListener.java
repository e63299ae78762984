/*
 * Reacts to the end of in-app billing setup. A status that is not a success is only logged at
 * debug level with the status text appended. A success goes on to query the inventory through
 * MainActivity.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.context.LogKt;
import com.britevex.recorder.app.storage.billing.RefreshStatus;
import com.britevex.recorder.app.storage.billing.StatusCallback;

final class BillingSetupListener implements StatusCallback {

    final MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public final void onStatus(RefreshStatus result) {
        if (!result.isSuccess()) {
            LogKt.debug(activity, "Problem setting up In-app Billing: " + result);
        } else {
            // The inventory is queried only once setup has succeeded, so a failed setup never
            // reaches InventoryListener.
            MainActivity.access$queryInventory(activity);
        }
    }
}
