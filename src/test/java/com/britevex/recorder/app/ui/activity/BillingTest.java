/*
 * Exercises the in-app purchase that removes ads from MainActivity, using the fake store that Host
 * holds, under Robolectric. Each test builds a fresh Host, launches the main screen and then
 * checks several things: ad visibility, how the billing helper treats activity results, the
 * DriveSettings ad-free flag, and the analytics and log lines written on the way. The helper buy
 * depends on the screen having started a purchase request, so it is only used after
 * launchUntilAdsShow has returned.
 */
package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.britevex.recandsave.R;
import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.service2.DriveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * A purchase record as JSON. The second test pairs it with a signature string that the store
     * key cannot verify, and expects the purchase to be refused.
     */
    private static final String PURCHASE = "{\"productId\":\"removed_ads\",\"purchaseState\":0}";

    private static MainActivity launchUntilAdsShow(Host host) throws InterruptedException {
        MainActivity main = host.launch(MainActivity.class, new Intent());
        // The test only continues once the ad view is visible, so every caller starts from a
        // screen that shows ads.
        Host.await(() -> main.findViewById(ViewIds.adView).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Chooses "Remove ads" and answers the store's purchase screen as the store would. */
    private static ShadowActivity.IntentSenderRequest buy(Host host, MainActivity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_ads));
        // The third test shows that this request is null when no purchase flow was started, so buy
        // suits only screens whose billing setup succeeded.
        ShadowActivity.IntentSenderRequest request = shadowOf(main).getLastIntentSenderRequest();
        // Hands the store's own result back with RESULT_OK, as the purchase screen would do on
        // completion.
        main.onActivityResult(request.requestCode, Activity.RESULT_OK, host.store.purchaseScreenResult());
        return request;
    }

    @Test
    public void unpaidUsersSeeAdsAndThePurchaseFlowComesBackUnpaid() throws Exception {
        Host host = new Host();
        MainActivity main = launchUntilAdsShow(host);
        assertTrue(((Toolbar) main.findViewById(ViewIds.toolbar)).getMenu().findItem(R.id.action_remove_ads).isVisible());
        assertEquals(5, main.getDrawer().getDrawerItems().get(2).getIdentifier());

        // An empty result intent under request code 10001 must not be accepted by the helper.
        assertFalse(main.getIabHelper().handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
        assertEquals(10001, buy(host, main).requestCode);
        // The store's answer is refused here too, and the user stays unpaid. The trailing space in
        // "event remove_ads " stops that check from matching the remove_ads_intention event, which
        // is logged.
        assertFalse(main.getIabHelper().handleActivityResult(10001, Activity.RESULT_OK, host.store.purchaseScreenResult()));
        assertFalse(DriveSettings.instance.isAddFree(host.app));
        assertFalse(LoginActivityTest.logged("FirebaseAnalytics", "event remove_ads "));
        assertTrue(LoginActivityTest.logged("FirebaseAnalytics", "event remove_ads_intention"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void aPurchaseTheKeyCannotVerifyIsRefused() throws Exception {
        Host host = new Host();
        // The purchase is reported before launch so that the inventory read at start-up finds it
        // and logs the failed verification.
        host.store.reportPurchase(PURCHASE, "c2lnbmF0dXJl");
        MainActivity main = launchUntilAdsShow(host);
        assertFalse(DriveSettings.instance.isAddFree(host.app));
        assertTrue(LoginActivityTest.logged("BillingHelper", "Purchase signature verification FAILED"));

        buy(host, main);
        assertFalse(DriveSettings.instance.isAddFree(host.app));
        assertFalse(LoginActivityTest.logged("FirebaseAnalytics", "event remove_ads "));
    }

    @Test
    public void withoutAStoreSetupFailsNothingIsQueriedAndRemoveAdsStartsNothing() throws Exception {
        // Host is built with false here; the assertions below expect the billing setup problem to
        // be logged.
        Host host = new Host(false);
        MainActivity main = host.launch(MainActivity.class, new Intent());
        // A fixed sleep and then idle replace an await, because no visible state changes: the ad
        // view stays GONE.
        Thread.sleep(200);
        Host.idle();
        assertTrue(LoginActivityTest.logged("MainActivity", "Problem setting up In-app Billing"));
        assertFalse(LoginActivityTest.logged("BillingHelper", "refresh inventory"));
        assertEquals(View.GONE, main.findViewById(ViewIds.adView).getVisibility());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_remove_ads));
        // Both nulls show that the menu item launched neither a purchase intent nor any other
        // activity.
        assertNull(shadowOf(main).getLastIntentSenderRequest());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(DriveSettings.instance.isAddFree(host.app));
        assertFalse(LoginActivityTest.logged("FirebaseAnalytics", "event remove_ads "));
    }
}
