/*
 * Kotlin no-argument function that builds a new AudioRecorder on each invoke. It uses the sample
 * rate and channel count from the service's default shared preferences and the records folder from
 * RecordsLocation.
 */
package com.britevex.recorder.app.service;

import android.content.SharedPreferences;

import com.britevex.context.ContextUtilsKt;
import com.britevex.recorder.app.AudioRecorder;
import com.britevex.recorder.app.service2.RecordsLocation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecordingConfigProvider extends Lambda implements Function0 {
    final RecorderService service;

    public final AudioRecorder createConfig() {
        SharedPreferences preferences = ContextUtilsKt.getDefaultSharedPreferences(this.service);

        // Both values are stored as strings: a missing key falls back to 44100 and 1, and a
        // non-numeric value makes parseInt throw NumberFormatException.
        int sampleRate = Integer.parseInt(preferences.getString("sample_rate_preference", "44100"));
        int channels = Integer.parseInt(preferences.getString("audio_channels_preference", "1"));

        return new AudioRecorder(sampleRate, channels,
                RecordsLocation.instance.getRecordsFolder(this.service));
    }

    @Override
    public Object invoke() {
        return this.createConfig();
    }

    RecordingConfigProvider(RecorderService service) {
        super(0);
        this.service = service;
    }
}
