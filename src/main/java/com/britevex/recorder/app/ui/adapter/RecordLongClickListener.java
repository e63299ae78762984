/*
 * Toggles a record's selection on long press, using its current index in the adapter's records.
 */
package com.britevex.recorder.app.ui.adapter;

import android.view.View;

import com.britevex.recorder.app.model.Record;

final class RecordLongClickListener implements View.OnLongClickListener {
    final RecordViewHolder holder;
    final Record record;

    @Override
    public final boolean onLongClick(View view) {
        this.holder.adapter.toggleSelection(this.holder.adapter.getRecords().indexOf(record));
        // Returning true consumes the long press, so the view does not fall back to opening its
        // context menu.
        return true;
    }

    RecordLongClickListener(RecordViewHolder holder, Record record) {
        this.holder = holder;
        this.record = record;
    }
}
