/*
 * Supplies MainActivity with a billing helper on demand. The helper is built from the activity and
 * the public key read from LicenseKeys.instance. invoke only forwards to createBillingClient, so
 * both return a newly constructed helper on each call and nothing is cached here.
 */
package com.britevex.recorder.app.ui.activity;

import com.britevex.recorder.app.storage.billing.BillingHelper;
import com.britevex.recorder.app.storage.billing.LicenseKeys;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BillingClientProvider extends Lambda implements Function0 {

    final MainActivity activity;

    BillingClientProvider(MainActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override public final Object invoke() {
        return createBillingClient();
    }
    public final BillingHelper createBillingClient() {
        return new BillingHelper(activity, LicenseKeys.instance.getPublicKey());
    }
}
