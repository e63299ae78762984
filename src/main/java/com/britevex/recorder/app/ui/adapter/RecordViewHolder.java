/*
 * Holds one row of the recordings list and fills it from a Record on each bind. It sets the name
 * and the duration-and-date text, the click handlers, selected or unselected styling, and a cloud
 * icon for the sync state. Selection is read from the adapter by the record's index in its records
 * list, and every row click routes back through the adapter. The holder also builds the row's
 * four-item context menu, which the more button opens.
 */
package com.britevex.recorder.app.ui.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.britevex.recandsave.R;
import com.britevex.recorder.app.ViewIds;
import com.britevex.recorder.app.model.Record;
import com.britevex.recorder.app.model.SyncState;

import kotlin.NoWhenBranchMatchedException;

public final class RecordViewHolder extends RecyclerView.ViewHolder
        implements View.OnCreateContextMenuListener {
    final RecordingsAdapter adapter;

    /**
     * Every bind replaces all listeners with new ones that capture this record, so a recycled
     * holder does not act on the record it showed before.
     */
    public final void bind(Record record) {
        this.itemView.setOnCreateContextMenuListener(this);
        this.itemView.setOnClickListener(new RecordClickListener(this, record));
        this.itemView.setOnLongClickListener(new RecordLongClickListener(this, record));
        ((TextView) this.itemView.findViewById(ViewIds.name)).setText(record.getFile().getName());
        ((TextView) this.itemView.findViewById(ViewIds.description))
                .setText(this.adapter.formatTime(record.getDuration())
                        + " - "
                        + this.adapter.formatDate(record.getFile().lastModified()));
        ((ImageView) this.itemView.findViewById(ViewIds.iconBg)).setOnClickListener
                (new RecordIconClickListener(this, record));
        ((FrameLayout) this.itemView.findViewById(ViewIds.moreButton)).setOnClickListener
                (new MoreButtonClickListener(this));
        // selected rows get a highlighted background and a check icon
        if (this.adapter.getSelectedItems().get(this.adapter.getRecords().indexOf(record), false)) {
            this.itemView.setBackgroundColor(this.itemView.getResources().getColor(R.color.selected_row_bg));
            ((ImageView) this.itemView.findViewById(ViewIds.iconBg)).setImageResource(R.drawable.icon_selected);
            ((ImageView) this.itemView.findViewById(ViewIds.icon)).setImageResource(R.drawable.ic_check);
        } else {
            // Both branches set the background and both icons, so a recycled row never keeps the
            // look of a previously selected record.
            this.itemView.setBackground(null);
            ((ImageView) this.itemView.findViewById(ViewIds.iconBg)).setImageResource(R.drawable.icon);
            ((ImageView) this.itemView.findViewById(ViewIds.icon)).setImageResource(R.drawable.ic_microphone_outline);
        }

        ImageView cloudView = (ImageView) this.itemView.findViewById(ViewIds.cloudView);
        SyncState state = record.getState();
        Drawable drawable;
        // NOT_SYNCED maps to a null drawable, which clears any cloud icon left from an earlier
        // bind. An unlisted SyncState constant throws NoWhenBranchMatchedException, and a null
        // state makes the switch throw NullPointerException.
        switch (state) {
            case NOT_SYNCED:
                drawable = null;
                break;
            case SYNCING:
                drawable = this.itemView.getResources().getDrawable(R.drawable.ic_cloud_upload);
                break;
            case SYNCED:
                drawable = this.itemView.getResources().getDrawable(R.drawable.ic_cloud_done);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        cloudView.setImageDrawable(drawable);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // All four items use group 0 and order 0, so they appear in the order added; their ids are
        // the companion values also exposed by ContextMenuIds.
        menu.add(0, RecordingsAdapter.Companion.getRenameOption(), 0, "Rename");
        menu.add(0, RecordingsAdapter.Companion.getShareOption(), 0, "Share");
        menu.add(0, RecordingsAdapter.Companion.getSyncOption(), 0, "Sync");
        menu.add(0, RecordingsAdapter.Companion.getDeleteOption(), 0, "Delete");
    }

    public RecordViewHolder(RecordingsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
    }
}
