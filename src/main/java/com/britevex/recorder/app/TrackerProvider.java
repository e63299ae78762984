/*
 * Supplies the analytics Tracker for AnalyticsApplication's lazy property. invoke builds a tracker
 * from the application's GoogleAnalytics instance and the tracking ID held by
 * AnalyticsScreens.instance.
 */
package com.britevex.recorder.app;

import kotlin.jvm.internal.Lambda;


import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.britevex.recorder.app.service2.AnalyticsScreens;
import kotlin.jvm.functions.Function0;

final class TrackerProvider extends Lambda implements Function0 {
    final AnalyticsApplication application;

    TrackerProvider(AnalyticsApplication application) {
        super(0);
        this.application = application;
    }

    @Override
    public Object invoke() {
        return this.createTracker();
    }

    /**
     * Makes a new tracker on every call; reuse depends on the caller caching the result.
     */
    public final Tracker createTracker() {
        GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this.application);
        return analyticsInstance.newTracker(AnalyticsScreens.instance.getTrackingId());
    }
}
