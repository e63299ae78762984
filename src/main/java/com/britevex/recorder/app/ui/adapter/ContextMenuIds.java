package com.britevex.recorder.app.ui.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Forwards to RecordingsAdapter's item ids, which RecordViewHolder uses for its four context menu
 * entries.
 */
public final class ContextMenuIds {

    public final int getRenameId() {
        return RecordingsAdapter.getRenameItemId();
    }

    public final int getShareId() {
        return RecordingsAdapter.getShareItemId();
    }

    public final int getSyncId() {
        return RecordingsAdapter.getSyncItemId();
    }

    public final int getDeleteId() {
        return RecordingsAdapter.getDeleteItemId();
    }

    private ContextMenuIds() {
    }

    public ContextMenuIds(DefaultConstructorMarker marker) {
        this();
    }
}
