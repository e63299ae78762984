/*
 * Wraps the Settings activity's lookup of the application's analytics tracker as a callable.
 */
package com.britevex.recorder.app.ui.activity

import com.google.android.gms.analytics.Tracker
import com.britevex.recorder.app.AnalyticsApplication

private class SettingsActivityTracker(
        private val activity: SettingsActivity
) : () -> Tracker {

    /**
     * Throws ClassCastException unless the application is an AnalyticsApplication.
     */
    override fun invoke(): Tracker = (activity.application as AnalyticsApplication).tracker

}
