/*
 * Handles the outcome of a purchase for MainActivity. Unless the result reports failure, it logs
 * the remove-ads purchase to both the analytics tracker and Firebase Analytics, then recreates the
 * activity.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.service2.AnalyticsEvents;
import com.britevex.recorder.app.storage.billing.Purchase;
import com.britevex.recorder.app.storage.billing.RefreshStatus;
import com.britevex.recorder.app.storage.billing.ResultCallback2;

final class BillingPurchaseListener implements ResultCallback2 {

    final MainActivity activity;

    BillingPurchaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(RefreshStatus result, Purchase purchase) {
        if (!result.isFailure()) {
            AnalyticsEvents.logRemoveAdsProduct(activity.getAnalyticsTracker());
            AnalyticsEvents.logRemoveAds(activity.getFirebaseAnalytics());
            // Recreation comes last, so both analytics events are logged before the activity is
            // torn down and rebuilt.
            activity.recreate();
        }
    }
}
