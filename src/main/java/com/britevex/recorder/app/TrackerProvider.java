package com.britevex.recorder.app;

import a.e.b.k;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.britevex.recorder.app.service2.AnalyticsScreens;

/**
 * Creates the Analytics tracker for the application. Every call to a() builds a new one, so reuse
 * depends on the caller keeping it.
 */
final class TrackerProvider extends k implements a.e.a.a_2 {
    final AnalyticsApplication application;

    TrackerProvider(AnalyticsApplication application) {
        super(0);
        this.application = application;
    }

    @Override
    public Object a() {
        return this.createTracker();
    }

    public final Tracker createTracker() {
        GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance((Context) this.application);
        // The tracking id comes from AnalyticsScreens.instance.
        return analyticsInstance.newTracker(AnalyticsScreens.instance.getTrackingId());
    }
}
