/*
 * Sorts File objects by descending lastModified; elements must be Files or the casts throw
 * ClassCastException.
 */
package com.britevex.recorder.app.ui.adapter;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders files by last modification time, newest first. */
public final class NewestFirstComparator implements Comparator {
    @Override
    public int compare(Object fileA, Object fileB) {
        // Arguments are swapped: for A at 100 and B at 200, compareValues(200, 100) is positive,
        // so B sorts first.
        return ComparisonsKt.compareValues(Long.valueOf(((File) fileB).lastModified()),
                Long.valueOf(((File) fileA).lastModified()));
    }

    NewestFirstComparator() {
    }
}
