/*
 * Opens a row's context menu from its more button, first storing the row's adapter position on the
 * adapter as the last position.
 */
package com.britevex.recorder.app.ui.adapter;

import android.view.View;

final class MoreButtonClickListener implements View.OnClickListener {
    final RecordViewHolder holder;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.setLastPosition(this.holder.getAdapterPosition());
        view.showContextMenu();
    }

    MoreButtonClickListener(RecordViewHolder holder) {
        this.holder = holder;
    }
}
