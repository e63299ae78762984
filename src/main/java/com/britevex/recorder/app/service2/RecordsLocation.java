/*
 * Resolves the recordings folder under external storage from the "location_preference" setting.
 */
package com.britevex.recorder.app.service2;

import android.content.Context;
import android.os.Environment;

import com.britevex.context.ContextUtilsKt;

import java.io.File;

public final class RecordsLocation {
    public static final RecordsLocation instance;

    public final File getRecordsFolder(Context context) {
        String records = ContextUtilsKt.getDefaultSharedPreferences(context).getString("location_preference",
            "records");
        // With the default "records", this gives the "records" folder directly inside external
        // storage.
        return new File(Environment.getExternalStorageDirectory(), '/' + records);
    }

    static {
        instance = new RecordsLocation();
    }

    private RecordsLocation() {
    }
}
