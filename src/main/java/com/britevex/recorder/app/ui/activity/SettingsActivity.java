/*
 * Hosts the settings screen: it reports a screen view, sets a toolbar with an up arrow as the
 * action bar and places a SettingsFragment in the fragment container. The analytics tracker is
 * created lazily on first use. Views are found through a per-instance cache keyed by id, so
 * setContentView must come before any lookup.
 */
package com.britevex.recorder.app.ui.activity;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.britevex.recandsave.R;
import com.britevex.recorder.app.ui.settings.SettingsFragment;
import com.britevex.recorder.app.service2.AnalyticsScreens;

import java.util.HashMap;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class SettingsActivity extends AppCompatActivity {

    private static final KProperty[] propertyDelegates = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SettingsActivity.class), "analyticsTracker", "getAnalyticsTracker()Lcom/google/android/gms/analytics/Tracker;"))
    };

    /**
     * Mode NONE skips locking. The first getAnalyticsTracker call, from trackScreenView in
     * onCreate, runs the initializer.
     */
    private final Lazy analyticsTracker$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0) new SettingsActivityTracker(this));

    public final Tracker getAnalyticsTracker() {
        return (Tracker) analyticsTracker$delegate.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Runs on every creation, so a recreated activity reports the screen view again.
        trackScreenView();
        ((Toolbar)findCachedView(com.britevex.recorder.app.ViewIds.toolbar)).setTitle((CharSequence) getString(R.string.settings));
        // Must come before getSupportActionBar, which returns the bar set here; the null check
        // below skips the up arrow if none is set.
        setSupportActionBar((Toolbar)findCachedView(com.britevex.recorder.app.ViewIds.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Runs on every onCreate, including after recreation, so any fragment restored into the
        // container is replaced by a new SettingsFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, (Fragment) (new SettingsFragment()))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean result;
        switch (item.getItemId()) {
            // The up arrow finishes this screen and returns true to consume the event. Other items
            // go to the superclass.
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
     * Looks up id in a map created on first use and falls back to findViewById, storing the
     * result. A stored null still reads as a miss, so that id is searched for again on the next
     * call.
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
     * Tracks Settings screen
     */
    private final void trackScreenView() {
        // Sets the screen name on the tracker before sending, so the screen-view hit built next is
        // attributed to the settings screen.
        AnalyticsScreens analyticsScreens = AnalyticsScreens.instance;
        getAnalyticsTracker().setScreenName(analyticsScreens.getSettingsScreen());
        getAnalyticsTracker().send((new HitBuilders.ScreenViewBuilder()).build());
    }

}
