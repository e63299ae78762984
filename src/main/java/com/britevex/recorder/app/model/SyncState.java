/*
 * Sync progress of a record, as UploadTask reports it: not synced, syncing, or synced.
 */
package com.britevex.recorder.app.model;

public enum SyncState {
    NOT_SYNCED, SYNCING, SYNCED;

    private SyncState() {
    }
}
