/*
 * Carries a RecorderService inside an android.os.Binder, so whoever holds this binder reaches that
 * same service object through getService().
 */
package com.britevex.recorder.app.service;

import android.os.Binder;

public final class RecorderBinder extends Binder {
    final RecorderService mService;

    public final RecorderService getService() {
        return this.mService;
    }

    public RecorderBinder(RecorderService service) {
        this.mService = service;
    }
}
