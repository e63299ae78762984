/*
 * Exposes the rename, share, sync and delete menu ids from RecordingsAdapter.Companion. These are
 * the ids RecordViewHolder gives its context-menu items, so a chosen item can be matched against
 * these getters.
 */
package com.britevex.recorder.app.ui.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContextMenuIds {

    public final int getRenameId() {
        return RecordingsAdapter.Companion.getRenameOption();
    }

    public final int getShareId() {
        return RecordingsAdapter.Companion.getShareOption();
    }

    public final int getSyncId() {
        return RecordingsAdapter.Companion.getSyncOption();
    }

    public final int getDeleteId() {
        return RecordingsAdapter.Companion.getDeleteOption();
    }

    private ContextMenuIds() {
    }

    public ContextMenuIds(DefaultConstructorMarker marker) {
        this();
    }
}
