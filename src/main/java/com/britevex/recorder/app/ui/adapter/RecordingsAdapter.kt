/*
 * A RecyclerView adapter that lists the .wav recordings of a directory, newest first, each wrapped
 * as a Record that starts as NOT_SYNCED. Selection is kept by row position in a
 * SparseBooleanArray, apart from the record list. Selection counts and empty-list changes are
 * reported to the RecordActionListener. Each mutator finds its record with indexOf, changes the
 * list and then sends the matching notify call, so only the affected rows rebind. View holders
 * receive the adapter itself along with the inflated row.
 */
package com.britevex.recorder.app.ui.adapter

import android.support.v7.widget.RecyclerView
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.britevex.recandsave.R
import com.britevex.recorder.app.model.Record
import com.britevex.recorder.app.model.SyncState
import org.ocpsoft.prettytime.PrettyTime
import java.io.File
import java.util.Date

class RecordingsAdapter(private val directory: File, val listener: RecordActionListener) :
    RecyclerView.Adapter<RecordViewHolder>() {

    companion object {
        val renameOption = 1
        val shareOption = 2
        val syncOption = 3
        val deleteOption = 4
    }

    /**
     * The list is read from disk once, at construction, and later changes come only through the
     * mutators below.
     */
    val records = loadRecordings()
    var selectedItems = SparseBooleanArray(records.size)
        private set
    var lastPosition = 0
    private var recyclerView: RecyclerView? = null

    /**
     * For example, 59 seconds gives "00:00:59" and 3600 gives "01:00:00".
     */
    fun formatTime(seconds: Int) = String.format("%02d:%02d:%02d",
        seconds / 3600,
        seconds / 60 - (seconds / 3600) * 60,
        seconds - (seconds / 3600) * 3600 - (seconds / 60 - (seconds / 3600) * 60) * 60)

    /**
     * Returns a relative phrase for the moment; a new PrettyTime is made on every call.
     */
    fun formatDate(timeMillis: Long) = PrettyTime().format(Date(timeMillis))

    // .wav files of the directory, sorted newest first
    private fun loadRecordings() = directory
        .takeIf { it.exists() }
        ?.listFiles()
        .orEmpty()
        .filterTo(ArrayList(), { it.name.toLowerCase().endsWith(".wav") })
        .sortedWith(NewestFirstComparator())
        .map { Record(it, SyncState.NOT_SYNCED) }
        .toMutableList()

    fun updateRecordingFile(record: Record, newFile: File): Record {
        // The record must already be in the list, because indexOf returns -1 otherwise and the
        // indexing throws.
        val index = records.indexOf(record)
        records[index].file = newFile
        notifyItemChanged(index)
        return records[index]
    }

    fun addRecording(file: File): Record {
        val record = Record(file, SyncState.NOT_SYNCED)
        // Inserting at 0 keeps the newest-first order used by loadRecordings.
        records.add(0, record)
        notifyItemInserted(0)
        listener.onEmptyStateChanged(records.isEmpty())
        return record
    }

    fun removeRecording(record: Record) {
        // The file is deleted from disk before the row leaves the list.
        record.file.delete()
        val index = records.indexOf(record)
        records.removeAt(index)
        notifyItemRemoved(index)
        listener.onEmptyStateChanged(records.isEmpty())
    }

    fun setRecordingState(record: Record, state: SyncState) {
        val index = records.indexOf(record)
        records[index].state = state
        notifyItemChanged(index)
    }

    fun selectAll() {
        // Runs no iterations for an empty list, since 0..-1 is empty.
        for (i in 0..records.size - 1)
            selectedItems.put(i, true)
        notifyDataSetChanged()
        // size() equals the number of selected rows only because deselection deletes keys rather
        // than storing false.
        listener.onSelectionCountChanged(selectedItems.size())
    }

    fun toggleSelection(position: Int) {
        if (selectedItems.get(position, false))
            // The key is deleted rather than set to false, so that size() stays equal to the
            // selection count.
            selectedItems.delete(position)
        else
            selectedItems.put(position, true)

        notifyItemChanged(position)
        listener.onSelectionCountChanged(selectedItems.size())
    }

    fun clearSelection() {
        // The selected records are collected before clearing, so that their rows can be found and
        // rebound as unselected.
        val selected = getSelectedRecordings()
        selectedItems.clear()
        for (record in selected) notifyItemChanged(records.indexOf(record))
    }

    fun deleteSelected() {
        val recordingsToDelete = ArrayList<Record>()
        // Records are collected first and removed afterwards, because each removal shifts the
        // positions that the selection keys refer to.
        for (i in 0..records.size - 1) {
            if (selectedItems.get(i, false)) recordingsToDelete.add(records[i])
            selectedItems.delete(i)
        }
        recordingsToDelete.forEach(this::removeRecording)
    }

    fun getSelectedRecordings(): List<Record> {
        val selectedRecordings = ArrayList<Record>()
        for (i in 0..records.size - 1) {
            if (selectedItems.get(i, false)) selectedRecordings.add(records[i])
        }
        return selectedRecordings
    }

    override fun getItemCount() = records.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView?) {
        super.onAttachedToRecyclerView(recyclerView)
        // Holds the attached view and drops it on detach.
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        // attachToRoot is false so that the RecyclerView can add the row itself; the layout's root
        // must be a RelativeLayout for the cast to work.
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_row_record, parent, false)
            .let { RecordViewHolder(this, it as RelativeLayout) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView?) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
