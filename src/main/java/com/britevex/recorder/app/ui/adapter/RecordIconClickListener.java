/*
 * Toggles a record's selection from its icon on every tap, whether or not any row is already
 * selected.
 */
package com.britevex.recorder.app.ui.adapter;

import android.view.View;

import com.britevex.recorder.app.model.Record;

final class RecordIconClickListener implements View.OnClickListener {
    final RecordViewHolder holder;
    final Record record;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.toggleSelection(this.holder.adapter.getRecords().indexOf(this.record));
    }

    RecordIconClickListener(RecordViewHolder holder, Record record) {
        this.holder = holder;
        this.record = record;
    }
}
