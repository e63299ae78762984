/*
 * Shows the About screen: it reports a screen view to the analytics tracker, sets a toolbar with
 * an up arrow as the action bar, writes the installed package's version name into a text view and
 * attaches a click listener to the feedback button. The tracker is built lazily on first use.
 * Views are found through a per-instance cache keyed by id, so onCreate must call setContentView
 * before any cached lookup.
 */
package com.britevex.recorder.app.ui.activity;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.service2.AnalyticsScreens;

import java.util.HashMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class AboutActivity extends AppCompatActivity {

    private static final KProperty[] propertyDelegates = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AboutActivity.class), "analyticsTracker", "getAnalyticsTracker()Lcom/google/android/gms/analytics/Tracker;"))
    };

    /**
     * Built on the first getAnalyticsTracker call, which comes from trackScreenView in onCreate.
     * Mode NONE adds no locking, so two threads making the first read at once could each run the
     * initializer.
     */
    private final Lazy analyticsTracker$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0) new AboutActivityTracker(this));

    public final Tracker getAnalyticsTracker() {
        return (Tracker) analyticsTracker$delegate.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wraps the whole body so any throwable, including the checked
        // PackageManager.NameNotFoundException that getPackageInfo declares, leaves unchanged
        // through rethrow even though onCreate does not declare it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about);
            // Runs on every creation, so a recreated activity, for example after a rotation,
            // reports the screen view again.
            trackScreenView();
            ((Toolbar) findCachedView(com.britevex.recorder.app.ViewIds.toolbar)).setTitle((CharSequence) getString(R.string.about));
            // The toolbar must become the support action bar before getSupportActionBar, which
            // returns the bar set here; the null check skips the up arrow if none is set.
            setSupportActionBar((Toolbar) findCachedView(com.britevex.recorder.app.ViewIds.toolbar));
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            TextView $receiver = (TextView) findCachedView(com.britevex.recorder.app.ViewIds.versionView);
            // Flags 0 requests no extra package fields, and only versionName is read; for example,
            // a versionName of 2.1 shows "Version: 2.1".
            $receiver.setText((CharSequence) ("Version: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
            ((Button) findCachedView(com.britevex.recorder.app.ViewIds.feedbackButton)).setOnClickListener(new FeedbackEmailClickListener(this));
        } catch (Throwable throwable) {
            // The unchecked cast inside rethrow throws the original object. The RuntimeException
            // return type exists only so this line can be written as a throw statement.
            throw rethrow(throwable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean result;
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home. It finishes this
            // screen and returns true to mark the event consumed. Other items go to the
            // superclass.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private HashMap _$_findViewCache;

    /**
     * Creates the map on first use, then returns the cached view for id, or calls findViewById and
     * stores the result. A stored null still reads as a miss, so a view that is not found is
     * searched for again on the next call.
     */
    public View findCachedView(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Tracks About screen
     */
    private final void trackScreenView() {
        AnalyticsScreens analyticsScreens = AnalyticsScreens.instance;
        // The screen name must be set before send, because the hit built on the next line carries
        // the tracker's current screen name.
        getAnalyticsTracker().setScreenName(analyticsScreens.getAboutScreen());
        getAnalyticsTracker().send((new HitBuilders.ScreenViewBuilder()).build());
    }

    // Rethrows any throwable, checked or not, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
