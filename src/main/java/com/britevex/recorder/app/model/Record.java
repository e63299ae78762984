/*
 * Pairs a recording file with its Drive sync state and compares records by both fields.
 * getDuration reads the file's duration metadata through MediaMetadataRetriever and returns it in
 * whole seconds.
 */
package com.britevex.recorder.app.model;

import android.media.MediaMetadataRetriever;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class Record {

    private File file;
    private SyncState state;

    public Record(File file, SyncState state) {
        this.file = file;
        this.state = state;
    }

    /**
     * Returns 0 when the data source can't be set, the key is missing or the value is not a
     * number. For example, 4500 ms gives 4500 / 1000 = 4 seconds, because the division truncates.
     */
    public final int getDuration() {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
                retriever.setDataSource(file.getPath());
                return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            } catch (Exception e) {
                return 0;
            } finally {
                // Release runs on every path, including both returns, so the retriever's native
                // resources are always freed.
                retriever.release();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final File getFile() {
        return file;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final SyncState getState() {
        return state;
    }

    public final void setState(SyncState state) {
        this.state = state;
    }

    @Override
    public boolean equals(Object other) {
        // Two records are equal when both their files and their states are equal; areEqual lets a
        // null field match only null.
        if (this != other) {
            if (other instanceof Record) {
                Record record = (Record) other;
                if (Intrinsics.areEqual(file, record.file) && Intrinsics.areEqual(state, record.state)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with multiplier 31 and treats null as 0, which keeps it
        // consistent with equals. Both fields have setters, so changing one changes the hash.
        int result = file != null ? file.hashCode() : 0;
        result = result * 31 + (state != null ? state.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Record(file=" + this.file + ", state=" + this.state + ")";
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
