/*
 * Builds the settings screen from R.xml.preferences and keeps the summaries of three preferences
 * current. On creation each top-level preference, and each direct child of a category, gets its
 * summary set. While the fragment is resumed, it listens for shared-preference changes and
 * refreshes the summary of the changed key. Sample rate and audio channel lists show their
 * selected entry, with a default value stored when none matches. The location preference shows the
 * absolute path of the records folder from RecordsLocation.
 */
package com.britevex.recorder.app.ui.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.Bundle;
import android.support.v7.preference.EditTextPreference;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.britevex.recandsave.R;
import com.britevex.recorder.app.service2.RecordsLocation;

import java.io.File;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends PreferenceFragmentCompat implements OnSharedPreferenceChangeListener {
    // Updates the summary of the preference, or of each direct child of a category
    private final void addPreferenceRecursively(Preference preference) {
        int index;
        int last;
        if (preference instanceof PreferenceCategory) {
            // last is count minus one, so an empty category gives -1 and skips the loop. With
            // three children, index runs 0, 1 and 2, then breaks.
            last = ((PreferenceCategory) preference).getPreferenceCount() - 1;
            if (0 <= last) {
                // Only one level deep: a category nested in this one goes to
                // updatePreferenceSummary, which changes nothing for it because it is not a list
                // or text preference.
                for (index = 0; true; ++index) {
                    Preference child = ((PreferenceCategory) preference).getPreference(index);
                    Intrinsics.checkExpressionValueIsNotNull(child, "p.getPreference(i)");
                    this.updatePreferenceSummary(child);
                    if (index == last) {
                        break;
                    }
                }
            }
        } else {
            this.updatePreferenceSummary(preference);
        }

    }

    private final void updatePreferenceSummary(Preference preference) {
        String key = preference.getKey();
        // A preference without a key is left unchanged.
        if (key != null) {
            File folder;
            // The hash only picks a case; equals then confirms the exact key, so another key with
            // the same hash changes nothing.
            switch (key.hashCode()) {
                case -482660091:
                    // A matching key on a preference of another type is ignored.
                    if (key.equals("sample_rate_preference") && preference instanceof ListPreference) {
                        // A null entry means the stored value matches no list entry. Storing 44100
                        // and reading the entry again lets the summary show that entry if the list
                        // has one.
                        if (((ListPreference) preference).getEntry() == null) {
                            ((ListPreference) preference).setValue("44100");
                        }

                        ((ListPreference) preference).setSummary(((ListPreference) preference).getEntry());
                    }
                    break;
                case -1485045851:
                    if (key.equals("location_preference") && preference instanceof EditTextPreference) {
                        // Stores "records" when no text is set; the summary itself comes from
                        // RecordsLocation, not from this text.
                        if (((EditTextPreference) preference).getText() == null) {
                            ((EditTextPreference) preference).setText("records");
                        }

                        RecordsLocation recordsLocation = RecordsLocation.instance;
                        Context context = this.getActivity();
                        // getActivity is null when the fragment is not attached, and this check
                        // then throws.
                        Intrinsics.checkExpressionValueIsNotNull(context, "activity");
                        folder = recordsLocation.getRecordsFolder(context);
                        ((EditTextPreference) preference).setSummary(folder.getAbsolutePath());
                    }
                    break;
                case 1854361281:
                    if (key.equals("audio_channels_preference") && preference instanceof ListPreference) {
                        // Same default-then-summary steps as the sample rate, with 1 as the
                        // default value.
                        if (((ListPreference) preference).getEntry() == null) {
                            ((ListPreference) preference).setValue("1");
                        }

                        ((ListPreference) preference).setSummary(((ListPreference) preference).getEntry());
                    }
                    break;
            }
        }

    }

    public void clearViewCache() {
        // A null cache is left as is; otherwise the map is emptied but kept.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preferences must be inflated before the loop below reads them from the screen.
        this.addPreferencesFromResource(R.xml.preferences);
        // Same count-minus-one loop as for categories: an empty screen skips it, and each
        // top-level item is visited once.
        int last = this.getPreferenceScreen().getPreferenceCount() - 1;
        if (0 <= last) {
            for (int index = 0; true; ++index) {
                Preference preference = this.getPreferenceScreen().getPreference(index);
                Intrinsics.checkExpressionValueIsNotNull(preference, "preferenceScreen.getPreference(i)");
                this.addPreferenceRecursively(preference);
                if (index == last) {
                    break;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, once the view hierarchy is torn down, to drop any cached views.
        this.clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so changes made while paused do not reach this fragment and it is
        // registered at most once at a time.
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume to match the removal in onPause.
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "sharedPreferences");
        Intrinsics.checkParameterIsNotNull(key, "key");
        // findPreference returns null for a key that is not on this screen, and the check below
        // then throws instead of updating.
        Preference preference = this.findPreference(key);
        Intrinsics.checkExpressionValueIsNotNull(preference, "findPreference(key)");
        this.updatePreferenceSummary(preference);
    }

    /**
     * May stay null; clearViewCache handles that.
     */
    private HashMap viewCache;
}
