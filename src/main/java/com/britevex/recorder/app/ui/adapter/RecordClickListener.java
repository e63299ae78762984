/*
 * Handles a tap on a row: with nothing selected it reports the record to the adapter's listener,
 * otherwise the tap toggles that record's selection.
 */
package com.britevex.recorder.app.ui.adapter;

import android.view.View;

import com.britevex.recorder.app.model.Record;

final class RecordClickListener implements View.OnClickListener {
    final RecordViewHolder holder;
    final Record record;

    @Override
    public final void onClick(View view) {
        if (this.holder.adapter.getSelectedItems().size() == 0) {
            this.holder.adapter.getListener().onRecordClicked(record);
        } else {
            // The index is looked up in the adapter's records at click time, not when the row was
            // bound.
            this.holder.adapter.toggleSelection(this.holder.adapter.getRecords().indexOf(record));
        }
    }

    RecordClickListener(RecordViewHolder holder, Record record) {
        this.holder = holder;
        this.record = record;
    }
}
