/*
 * Forwards each getter to AudioRecorder's static fields, so they always return the current values.
 * The marker constructor just calls the private one, and its instance is AudioRecorder.defaults.
 */
package com.britevex.recorder.app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecorderDefaults {

    private RecorderDefaults() {
    }

    public RecorderDefaults(DefaultConstructorMarker marker) {
        this();
    }

    public final int getAudioFormat() {
        return AudioRecorder.getAudioFormat();
    }

    public final int getBufferMultiplier() {
        return AudioRecorder.getBufferMultiplier();
    }

    public final int getBufferSize() {
        return AudioRecorder.getBufferSize();
    }
}
