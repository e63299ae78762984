/*
 * Gives instance access to three String values held by RecorderService.Companion. Each getter
 * forwards to a companion getter, and the marker constructor is the only public way to create one.
 */
package com.britevex.recorder.app.service;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecorderActions {

    public final String getActionStart() {
        return RecorderService.Companion.getExtraFilename();
    }

    public final String getActionStop() {
        return RecorderService.Companion.getActionStop();
    }

    public final String getActionPause() {
        return RecorderService.Companion.getActionPause();
    }

    private RecorderActions() {
    }

    public RecorderActions(DefaultConstructorMarker marker) {
        this();
    }
}
