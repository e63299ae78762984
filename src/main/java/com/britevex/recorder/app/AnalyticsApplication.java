package com.britevex.recorder.app;

import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KProperty;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;
import kotlin.Lazy;

/**
 * This is a subclass of {@link Application} used to provide shared objects for this app, such as
 * the {@link Tracker}.
 */
public final class AnalyticsApplication extends Application {
    private static final KProperty[] delegatedProperties;

    /**
     * Holds the tracker factory. The tracker is created on the first getTracker() call, not during
     * construction.
     */
    private final Lazy trackerLazy;

    static {
        // The descriptor names getTracker and its return type, so it has to be changed along with
        // either of them.
        delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AnalyticsApplication.class), "tracker", "getTracker()Lcom/google/android/gms/analytics/Tracker;"))};
    }

    public AnalyticsApplication() {
        // Only the provider is stored here; building the tracker waits until it is first
        // requested.
        this.trackerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TrackerProvider(this));
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    public final Tracker getTracker() {
        return (Tracker) this.trackerLazy.getValue();
    }
}
