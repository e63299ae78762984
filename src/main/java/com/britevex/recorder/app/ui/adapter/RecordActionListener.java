/*
 * Callbacks from the recordings list for tapped records, empty-state changes and selection-count
 * changes.
 */
package com.britevex.recorder.app.ui.adapter;

import com.britevex.recorder.app.model.Record;

public interface RecordActionListener {

    void onRecordClicked(Record record);

    void onEmptyStateChanged(boolean empty);

    void onSelectionCountChanged(int count);
}
