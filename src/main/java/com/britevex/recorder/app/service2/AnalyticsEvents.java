/*
 * Static helpers that report user actions to two analytics back ends: Google Analytics through a
 * Tracker, as event hits with a category and an action, and Firebase Analytics, as named events
 * with no parameters. Most actions have one overload for each back end. Sync records and the
 * remove-ads product go only to the Tracker, while the remove-ads menu intention, Drive sync and
 * remove ads go only to Firebase.
 */
package com.britevex.recorder.app.service2;

import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsEvents {

    /**
     * Builds one event hit with the given category and action and no label or value, then gives it
     * to the tracker to send.
     */
    private static void sendEvent(Tracker tracker, String category, String action) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public static final void logSignIn(Tracker tracker) {
        sendEvent(tracker, "Action", "Sign in");
    }

    public static final void logSignIn(FirebaseAnalytics analytics) {
        // Passing a null Bundle logs the event with no parameters, as every Firebase helper here
        // does.
        analytics.logEvent("sign_in", (Bundle) null);
    }

    public static final void logSkip(Tracker tracker) {
        sendEvent(tracker, "Action", "Skip");
    }

    public static final void logSkip(FirebaseAnalytics analytics) {
        analytics.logEvent("skip", (Bundle) null);
    }

    public static final void logRecord(Tracker tracker) {
        sendEvent(tracker, "Action", "Record");
    }

    public static final void logRecord(FirebaseAnalytics analytics) {
        analytics.logEvent("record", (Bundle) null);
    }

    public static final void logShare(Tracker tracker) {
        sendEvent(tracker, "Action", "Share");
    }

    public static final void logShare(FirebaseAnalytics analytics) {
        analytics.logEvent("share", (Bundle) null);
    }

    public static final void logMoveOldDir(Tracker tracker) {
        sendEvent(tracker, "Action", "Move old dir");
    }

    public static final void logMoveOldDir(FirebaseAnalytics analytics) {
        analytics.logEvent("move_old_dir", (Bundle) null);
    }

    public static final void logSignOut(Tracker tracker) {
        sendEvent(tracker, "Action", "Sign out");
    }

    public static final void logSignOut(FirebaseAnalytics analytics) {
        analytics.logEvent("sign_out", (Bundle) null);
    }

    public static final void logRemoveAdsIntention(Tracker tracker) {
        sendEvent(tracker, "Action", "Remove ads intention");
    }

    public static final void logRemoveAdsIntention(FirebaseAnalytics analytics) {
        analytics.logEvent("remove_ads_intention", (Bundle) null);
    }

    /**
     * Tracker only; there is no Firebase overload for this action.
     */
    public static final void logSyncRecords(Tracker tracker) {
        sendEvent(tracker, "Action", "Sync records");
    }

    public static final void logRemoveAdsMenuIntention(FirebaseAnalytics analytics) {
        analytics.logEvent("remove_ads_menu_intention", (Bundle) null);
    }

    /**
     * This is the only event in the Product category; every other Tracker event uses Action.
     */
    public static final void logRemoveAdsProduct(Tracker tracker) {
        sendEvent(tracker, "Product", "Remove ads");
    }

    public static final void logSyncWithDrive(FirebaseAnalytics analytics) {
        analytics.logEvent("sync_with_drive", (Bundle) null);
    }

    public static final void logRemoveAds(FirebaseAnalytics analytics) {
        analytics.logEvent("remove_ads", (Bundle) null);
    }

}
