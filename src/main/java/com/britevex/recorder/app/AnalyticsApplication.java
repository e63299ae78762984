package com.britevex.recorder.app;

import a.c_2;
import a.e.b.q;
import a.e.b.t;
import a.e_2;
import a.h.g;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * This is a subclass of {@link Application} used to provide shared objects for this app, such as
 * the {@link Tracker}.
 */
public final class AnalyticsApplication extends Application {
    private static final g[] delegatedProperties;

    /**
     * Holds the tracker factory. The tracker is created on the first getTracker() call, not during
     * construction.
     */
    private final a.b_2 trackerLazy;

    static {
        // The descriptor names getTracker and its return type, so it has to be changed along with
        // either of them.
        g[] properties = new g[]{(g) t.a(new q(t.a(AnalyticsApplication.class), "tracker", "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};
        delegatedProperties = properties;
    }

    public AnalyticsApplication() {
        // Only the provider is stored here; building the tracker waits until it is first
        // requested.
        this.trackerLazy = c_2.a(e_2.NONE, (a.e.a.a_2) (new TrackerProvider(this)));
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    public final Tracker getTracker() {
        a.b_2 lazy = this.trackerLazy;
        g property = delegatedProperties[0];
        return (Tracker) lazy.a();
    }
}
